/*
 * Immutable request body; Gson uses each field name as its JSON key, so renaming a field changes
 * what the server receives.
 */
package com.norvano.fgysdk.model.protocol.params;

/**
 * FusionPay 的参数
 */
public class FygPayParams {
	private final String amount;
	private final String billno;
	private final String extrainfo;
	private final String subject;
	private final String serverid;
	private final String istest;
	private final String rolename;
	private final String rolelevel;
	private final String roleid;
	private final String agent;

	/**
	 * Ten positional String parameters: swapping two still compiles, so callers must keep this
	 * order.
	 */
	public FygPayParams(String amount, String billno, String extrainfo, String subject, String serverid,
						String istest, String rolename, String rolelevel, String roleid, String agent) {
		this.amount = amount;
		this.billno = billno;
		this.extrainfo = extrainfo;
		this.subject = subject;
		this.serverid = serverid;
		this.istest = istest;
		this.rolename = rolename;
		this.rolelevel = rolelevel;
		this.roleid = roleid;
		this.agent = agent;
	}
}
