/*
 * Reads an order from the intent and shows its name, description and price. On pay it creates the
 * order on the server for the secondary account, then asks once whether it is paid. The outcome is
 * broadcast once as GameRechargeResult, and onDestroy reports 0 only if nothing was reported
 * before.
 */
package com.ixtalor.sdk.ui.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.sdk.core.content.LocalBroadcastManager;
import com.ixtalor.sdk.core.util.ToastHelper;
import com.ixtalor.sdk.data.api.ClientRequest;
import com.ixtalor.sdk.data.api.Constant;
import com.ixtalor.sdk.data.db.AccountManager;
import com.ixtalor.sdk.open.data.OrderBody;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 道具购买：显示订单，支付时先在服务器为小号下单，再向计费服务查询是否已付款。
 * 结果以 GameRechargeResult 发出：1 已付款，-1 失败，0 未付款就关闭
 */
public class GamePropsBuyActivity extends Activity {

	private OrderBody orderBody;

	/**
	 * Guards report so only the first code is broadcast.
	 */
	private boolean reported;

	/**
	 * The key must match the one read in onCreate, and the bundle has to be attached to the
	 * launching intent as extras.
	 */
	public static Bundle toBundle(OrderBody orderBody) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("order", orderBody);
		return bundle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderBody = (OrderBody) getIntent().getSerializableExtra("order");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(48, 32, 48, 32);
		TextView orderView = new TextView(this);
		// Prices print with two decimals, so 6.0 shows as ¥6.00.
		orderView.setText(String.format(Locale.CHINA, "%s\n%s\n¥%.2f", orderBody.getProductName(),
				orderBody.getProductDesc(), orderBody.getProductPrice()));
		layout.addView(orderView);
		final Button payButton = new Button(this);
		payButton.setText("支付");
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled at once so repeated taps cannot create several orders.
				payButton.setEnabled(false);
				pay();
			}
		});
		layout.addView(payButton);
		Button closeButton = new Button(this);
		closeButton.setText("关闭");
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout.addView(closeButton);
		setContentView(layout);
	}

	private void pay() {
		Map<String, Object> params = new HashMap<>();
		// Needs a secondary account stored by the login or switch flow.
		params.put("userPlayToken", AccountManager.with().getSecondaryAccount().getUserPlayToken());
		params.put("order", orderBody);
		ClientRequest.with().post("/sdk/order/create", params, new ClientRequest.Callback() {
			@Override
			public void onSuccess(JSONObject data) {
				ClientRequest.with().post("/sdk/order/status", Collections.singletonMap("orderId", data.optString("orderId")),
						new ClientRequest.Callback() {
							@Override
							public void onSuccess(JSONObject data) {
								// A missing paid flag reads as false, so an unpaid order reports
								// -1 rather than 0.
								if (!data.optBoolean("paid")) {
									ToastHelper.show("支付未完成");
								}
								report(data.optBoolean("paid") ? 1 : -1);
								// finish leads to onDestroy, whose report(0) is then ignored.
								finish();
							}

							@Override
							public void onFailure(String msg) {
								fail(msg);
							}
						});
			}

			@Override
			public void onFailure(String msg) {
				fail(msg);
			}
		});
	}

	private void fail(String msg) {
		ToastHelper.show(msg);
		report(-1);
		finish();
	}

	private void report(int code) {
		if (!reported) {
			reported = true;
			LocalBroadcastManager.getInstance(this).sendBroadcast(
					new Intent(Constant.getAction(this, ".GameRechargeResult")).putExtra("code", code));
		}
	}

	@Override
	protected void onDestroy() {
		// Closing without a pay result, for example with the close button, reports 0.
		report(0);
		super.onDestroy();
	}
}
