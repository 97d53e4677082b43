/*
 * Plain holder for one payment request: product, price, order, quantity and role level.
 */
package com.evvavio.sdk;

/**
 * 游戏传入的支付参数
 */
public class YHPayParams {
	private String productName;
	/**
	 * A float, so a price such as 0.1 is held only approximately.
	 */
	private float price;
	private String orderID;
	private int buyNum;
	private int roleLevel;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}
}
