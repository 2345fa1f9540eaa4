/*
 * Mutable bean that describes the player's role for one report. The game sets scene_Id and any
 * role fields it has, then passes the bean to KLSDK.setExtData. All fields are Strings and stay
 * null until set.
 */
package com.norvano.model.data;

/**
 * 游戏方的角色信息；scene_Id 为 createRole、enterServer 或 levelUp
 */
public class RoleData {
	/**
	 * Picks the kind of report. PlayTest expects createRole, enterServer and levelUp to give
	 * upload types 3, 2 and 4, and any other value, such as chat, also gives 4.
	 */
	private String scene_Id;
	private String roleid;
	private String rolename;
	private String rolelevel;
	private String zoneid;
	private String zonename;
	private String serverid;
	private String servername;
	/**
	 * Stored as text but parsed as a number by setExtData: "2.5" is accepted, while "lots" throws
	 * NumberFormatException out of that call.
	 */
	private String balance;
	private String vip;
	private String partyname;
	private String rolectime;
	private String rolelevelmtime;

	public String getScene_Id() {
		return scene_Id;
	}

	public void setScene_Id(String scene_Id) {
		this.scene_Id = scene_Id;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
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

	public String getZoneid() {
		return zoneid;
	}

	public void setZoneid(String zoneid) {
		this.zoneid = zoneid;
	}

	public String getZonename() {
		return zonename;
	}

	public void setZonename(String zonename) {
		this.zonename = zonename;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public String getServername() {
		return servername;
	}

	public void setServername(String servername) {
		this.servername = servername;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getPartyname() {
		return partyname;
	}

	public void setPartyname(String partyname) {
		this.partyname = partyname;
	}

	public String getRolectime() {
		return rolectime;
	}

	public void setRolectime(String rolectime) {
		this.rolectime = rolectime;
	}

	public String getRolelevelmtime() {
		return rolelevelmtime;
	}

	public void setRolelevelmtime(String rolelevelmtime) {
		this.rolelevelmtime = rolelevelmtime;
	}
}
