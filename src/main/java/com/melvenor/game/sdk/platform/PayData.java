/*
 * Order data the game fills in and GameSdkManager hands unchanged to the channel's payPlatformSdk.
 * Product fields describe the purchase, and the server and role fields repeat the names in
 * GameRoleInfo so the order carries its role. Getters exist only for money, product name and
 * description, extInfo, and server and role id and name; the other fields are set here with no
 * reader in this class.
 */
package com.melvenor.game.sdk.platform;

/**
 * 支付订单信息
 */
public class PayData {
	/**
	 * Price as a float, so amounts are binary approximations: 0.1f is not stored exactly.
	 */
	private float money;
	private String productName;
	private String productDec;
	private String productId;
	/**
	 * Count and exchangeRate are plain ints with no range check on set.
	 */
	private int productCount;
	private String currencyName;
	private int exchangeRate;
	private String extInfo;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private float balance;
	private String roleVip;
	private String partyName;

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDec() {
		return productDec;
	}

	public void setProductDec(String productDec) {
		this.productDec = productDec;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public void setExchangeRate(int exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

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

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setBalance(float balance) {
		this.balance = balance;
	}

	public void setRoleVip(String roleVip) {
		this.roleVip = roleVip;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}
}
