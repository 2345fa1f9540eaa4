/*
 * Mutable, Serializable order bean with a setter for every field and getters only for product
 * name, description and price.
 */
package com.ixtalor.sdk.open.data;

import java.io.Serializable;

/**
 * 充值订单：字段随下单请求原样发给服务器
 */
public class OrderBody implements Serializable {
	/**
	 * Gson, which ClientRequest uses for request bodies, takes JSON keys from field names, so
	 * renaming a field changes the key.
	 */
	private String productName;
	private String productDesc;
	/**
	 * A float, so a price such as 0.1 is stored as the nearest binary value.
	 */
	private float productPrice;
	private String cpNumber;
	private String gameServerId;
	private String gameServerName;
	private String roleId;
	private String roleName;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public float getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(float productPrice) {
		this.productPrice = productPrice;
	}

	public void setCpNumber(String cpNumber) {
		this.cpNumber = cpNumber;
	}

	public void setGameServerId(String gameServerId) {
		this.gameServerId = gameServerId;
	}

	public void setGameServerName(String gameServerName) {
		this.gameServerName = gameServerName;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
}
