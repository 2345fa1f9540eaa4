#!/usr/bin/env python3
"""Stand-in server, not a real backend: the SDK's three backends on one local port.

/sdk/... the channel (ixtalor) server; /sdk/order/status stands in for billing: an order stays unpaid
unless a test's own call to /test/pay marks its game order number (cpNumber) paid. /paysdk/... the framework's (melvenor) login check.
/Api/... the norvano backend. Answers are computed from the request and the state kept here.
/test/... (reset, set, pay, state) is for tests only.  Run: python3 stubs/server.py [--port 18765]
"""
import argparse
import base64
import datetime
import json
import secrets
import time
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

DEFAULTS = {
    "game_id": "3011",
    "id_card_status": 1,  # 0 no real-name entry, 1 player may skip, else required
    "trial_seconds": 3600,  # online time without real-name
    "minor_seconds": 5400,
    "fatigue_hours": [22, 23, 0, 1, 2, 3, 4, 5, 6, 7],  # when a minor may not play
    "notice": {"title": "Notice", "content": "Welcome!"},
    "sdk_version": {"version": "2.1.4", "url": "http://localhost/sdk.apk", "content": "fixes"},
    "selflogin": 0,
    "payself": "0",
    "norvano_update": {"newversion": False, "updatetype": "2", "versionurl": "http://localhost/game.apk",
                       "updatecontent": "new version"},
}

state = {}


def reset():
    state.clear()
    state.update(settings=json.loads(json.dumps(DEFAULTS)), accounts={}, tokens={}, play_tokens={},
                 orders={}, paid=set(), roles=[], reports=[], sessions={}, users={}, pay_orders={})


def age_of(id_card):
    if len(id_card) != 18 or not id_card[:17].isdigit() or not (id_card[17].isdigit() or id_card[17] in "xX"):
        return None
    try:
        birth = datetime.date(int(id_card[6:10]), int(id_card[10:12]), int(id_card[12:14]))
    except ValueError:
        return None
    today = datetime.date.today()
    if birth > today:
        return None
    return today.year - birth.year - ((today.month, today.day) < (birth.month, birth.day))


def online_seconds(account):
    since = account["online_since"]
    return account["online_total"] + (time.time() - since if since else 0)


def new_account(uid, name, password, visitor):
    return {"uid": uid, "name": name, "password": password, "visitor": visitor, "id_card": "", "real_name": "",
            "age": None, "online_since": None, "online_total": 0}


def issue_login(account):
    token = secrets.token_hex(16)
    state["tokens"][token] = account["uid"]
    return ok({"uid": account["uid"], "name": account["name"], "token": token, "visitors": int(account["visitor"]),
               "visitorTimeOut": int(online_state(account) >= 2), "idCard": account["id_card"],
               "realName": account["real_name"], "idCardStatus": state["settings"]["id_card_status"]})


def ok(data=None):
    return {"code": 1, "msg": "success", "data": data or {}}


def fail(msg):
    return {"code": 0, "msg": msg}


def account_of(body):
    uid = state["tokens"].get(body.get("token") or "")
    return state["accounts"].get(uid)


def sdk(path, body):
    s = state["settings"]
    if path == "/sdk/user/login":
        name, password = (body.get("account") or "").strip(), body.get("password") or ""
        if not name or not password:
            return fail("账号和密码不能为空")
        account = next((a for a in state["accounts"].values() if a["name"] == name and not a["visitor"]), None)
        if account is None:
            uid = str(100000 + len(state["accounts"]))
            account = state["accounts"][uid] = new_account(uid, name, password, False)
        elif account["password"] != password:
            return fail("密码错误")
        return issue_login(account)
    if path == "/sdk/user/guest":
        uid = str(100000 + len(state["accounts"]))
        account = state["accounts"][uid] = new_account(uid, "游客" + uid, "", True)
        return issue_login(account)
    if path == "/sdk/update":
        return ok(s["sdk_version"])
    if path == "/sdk/notice":
        return ok(s["notice"])
    if path == "/sdk/order/status":
        order = state["orders"].get(body.get("orderId"))
        return ok({"paid": order["order"].get("cpNumber") in state["paid"]}) if order else fail("订单不存在")
    account = account_of(body)
    if account is None:
        return fail("请先登录")
    uid = account["uid"]
    if path in ("/sdk/secondary/login", "/sdk/secondary/switch"):
        for play_token in [t for t, u in state["play_tokens"].items() if u == uid]:
            del state["play_tokens"][play_token]
        play_token = secrets.token_hex(16)
        state["play_tokens"][play_token] = uid
        return ok({"userPlayToken": play_token})
    if path == "/sdk/user/logout":
        del state["tokens"][body["token"]]
        return ok()
    if path == "/sdk/role/report":
        state["roles"].append(dict(body, uid=uid))
        return ok()
    if path == "/sdk/user/report":
        report_online(account, int(body.get("type", 0)))
        return ok()
    if path == "/sdk/user/realname":
        real_name, id_card = (body.get("realName") or "").strip(), (body.get("idCard") or "").strip()
        age = age_of(id_card)
        if not real_name or age is None:
            return fail("请输入正确的姓名与18位身份证号")
        account.update(real_name=real_name, id_card=id_card, age=age)
        return ok({"age": age})
    if path == "/sdk/user/online":
        return ok({"state": online_state(account)})
    if path == "/sdk/order/create":
        if state["play_tokens"].get(body.get("userPlayToken")) != uid:
            return fail("小号凭证无效")
        order_id = "XT" + secrets.token_hex(8)
        state["orders"][order_id] = {"uid": uid, "order": body.get("order") or {}}
        return ok({"orderId": order_id})
    return None


def report_online(account, online):
    state["reports"].append({"uid": account["uid"], "type": online})
    if account["online_since"]:
        account["online_total"] += time.time() - account["online_since"]
    account["online_since"] = time.time() if online else None


def online_state(account):
    # 0 fine, 1 limit earnings, 2 over the time limit, 3 fatigue
    s = state["settings"]
    if account["age"] is None:
        return 2 if online_seconds(account) >= s["trial_seconds"] else 1
    if account["age"] >= 18:
        return 0
    if datetime.datetime.now().hour in s["fatigue_hours"]:
        return 3
    return 2 if online_seconds(account) >= s["minor_seconds"] else 1


def login_check(path, form):
    game_id = path.rsplit("/", 1)[-1]
    uid, token = form.get("user_id", [""])[0], form.get("token", [""])[0]
    if game_id == state["settings"]["game_id"] and token and state["tokens"].get(token) == uid:
        return {"code": 1, "msg": "success"}
    return {"code": 0, "msg": "登录验证失败"}


def result(ok_, msg="", data=None):
    return {"result": ok_, "msg": msg, "data": data if data is not None else {}}


def norvano(path, body, headers):
    s = state["settings"]
    if path == "/Api/Common/FusionInit":
        sessid = secrets.token_hex(12)
        state["sessions"][sessid] = {"token": secrets.token_hex(12), "user": None}
        return result(True, "", {"sessid": sessid, "token": state["sessions"][sessid]["token"], "qq": "10000",
                                 "phone": "400-000-0000", "selflogin": s["selflogin"], "serviceqq": "10001",
                                 "h5LoginLink": ""})
    if path == "/Api/Common/SdkUpdate":
        return result(True, "", s["norvano_update"])
    session = state["sessions"].get(headers.get("Sessid") or "")
    if session is None or session["token"] != headers.get("Token"):
        return result(False, "请先初始化")
    if path == "/Api/Common/FusionLogin":
        try:
            uid = json.loads(base64.b64decode(body.get("data") or ""))["token"]
        except (ValueError, KeyError, TypeError):
            return result(False, "登录参数错误")
        if uid not in state["tokens"].values():
            return result(False, "渠道账号未登录")
        name = "xt_" + uid
        user = state["users"].setdefault(name, {"uid": "9" + uid, "uname": name, "psd": "", "autonym": 0, "nonage": 0})
        return login(session, user)
    if path == "/Api/Common/SelfLogin":
        name, password = (body.get("uname") or "").strip(), body.get("psd") or ""
        if not name or not password:
            return result(False, "请输入账号和密码")
        user = state["users"].setdefault(name, {"uid": str(500000 + len(state["users"])), "uname": name,
                                                "psd": password, "autonym": 0, "nonage": 0})
        if user["psd"] != password:
            return result(False, "密码错误")
        return login(session, user)
    user = session["user"]
    if user is None:
        return result(False, "请先登录")
    if path == "/Api/Member/RealName":
        age = age_of((body.get("idcard") or "").strip())
        if not (body.get("realname") or "").strip() or age is None:
            return result(False, "请输入正确的姓名与18位身份证号")
        user.update(autonym=1, nonage=int(age < 18))
        return result(True, "实名成功")
    if path == "/Api/Member/getcertificate":
        return result(user["autonym"] == 1, "已实名" if user["autonym"] == 1 else "未实名")
    if path == "/Api/Member/FusionPay":
        if user["autonym"] != 1:
            return result(False, "请先实名后再支付！",
                          json.dumps({"isnonage": str(user["nonage"]), "isautonym": str(user["autonym"])}))
        order_id = "KL" + secrets.token_hex(8)
        state["pay_orders"][order_id] = dict(body, uid=user["uid"])
        return result(True, "", {"payself": s["payself"], "uid": user["uid"], "orderid": order_id,
                                 "purl": "http://localhost/pay/" + order_id})
    return None


def login(session, user):
    session["user"] = user
    return result(True, "登录成功", {"uid": user["uid"], "uname": user["uname"], "psd": user["psd"],
                                    "token": secrets.token_hex(16)})


def test(path, body):
    if path == "/test/reset":
        reset()
    elif path == "/test/set":
        state["settings"].update(body)
    elif path == "/test/pay":
        state["paid"].add(body.get("cpNumber"))
    elif path != "/test/state":
        return None
    return {k: state[k] for k in ("orders", "roles", "reports", "pay_orders")}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8")
        if self.path.startswith("/paysdk/sdklogin/"):
            answer = login_check(self.path, parse_qs(raw))
        else:
            body = json.loads(raw) if raw.strip() else {}
            if self.path.startswith("/Api/"):
                answer = norvano(self.path, body, self.headers)
            elif self.path.startswith("/test/"):
                answer = test(self.path, body)
            else:
                answer = sdk(self.path, body)
        payload = json.dumps(answer, ensure_ascii=False).encode("utf-8")
        self.send_response(404 if answer is None else 200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def log_message(self, fmt, *args):
        pass


if __name__ == "__main__":
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=18765)
    port = parser.parse_args().port
    reset()
    print("stand-in server on http://localhost:%d" % port, flush=True)
    HTTPServer(("localhost", port), Handler).serve_forever()
