/*
 * Plain holder for the role the game reports through GameSdkManager.reportGameRole, which passes
 * it on to the channel's commitGameRole. Server and role identity, level, VIP, reincarnation,
 * fighting capacity and party are strings, so the caller converts numeric values itself; creation
 * time is a long, balance a float and uploadType an int. roleCTime, balance, reincarnation and
 * uploadType have setters only, so nothing in this class reads them back.
 */
package com.melvenor.game.sdk.data.bean;

/**
 * 角色信息
 */
public class GameRoleInfo {
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private long roleCTime;
	private float balance;
	private String roleVip;
	private String reincarnation;
	private String fightingCapacity;
	private String partyName;
	private int uploadType;

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleCTime(long roleCTime) {
		this.roleCTime = roleCTime;
	}

	public void setBalance(float balance) {
		this.balance = balance;
	}

	public String getRoleVip() {
		return roleVip;
	}

	public void setRoleVip(String roleVip) {
		this.roleVip = roleVip;
	}

	public void setReincarnation(String reincarnation) {
		this.reincarnation = reincarnation;
	}

	public String getFightingCapacity() {
		return fightingCapacity;
	}

	public void setFightingCapacity(String fightingCapacity) {
		this.fightingCapacity = fightingCapacity;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setUploadType(int uploadType) {
		this.uploadType = uploadType;
	}
}
