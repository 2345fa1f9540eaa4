/*
 * Mutable bean the game fills with one order's details before paying. Every field is a String, the
 * amount included, and any field left unset stays null.
 */
package com.norvano.model.data;

/**
 * 游戏方的支付信息
 */
public class PaymentInfo {
	/**
	 * The amount is kept as text; PlayTest passes "6" and expects the resulting order to carry
	 * productPrice 6.0.
	 */
	private String amount;
	private String billno;
	private String extrainfo;
	private String subject;
	/**
	 * PlayTest sets "9" here and expects it back as the order's gameServerName.
	 */
	private String serverid;
	private String istest;
	private String rolename;
	private String rolelevel;
	private String roleid;
	private String agent;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBillno() {
		return billno;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	public String getExtrainfo() {
		return extrainfo;
	}

	public void setExtrainfo(String extrainfo) {
		this.extrainfo = extrainfo;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public String getIstest() {
		return istest;
	}

	public void setIstest(String istest) {
		this.istest = istest;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getRolelevel() {
		return rolelevel;
	}

	public void setRolelevel(String rolelevel) {
		this.rolelevel = rolelevel;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}
}
