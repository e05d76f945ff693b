package com.lorrenex.pos.domain;

/**
 * Stock balance of one item as the server reports it. Not stored.
 */
public class CurrentStock {

	private String itemCode;
	private double balanceQty;

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public double getBalanceQty() {
		return balanceQty;
	}

	public void setBalanceQty(double balanceQty) {
		this.balanceQty = balanceQty;
	}
}
