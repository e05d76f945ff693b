/*
 * ORMLite entity mapping each annotated field to a column, with id generated on insert. The link
 * to the parent line can be set but not read back here, so a sub-item's accessors never lead back
 * to the line. Type, qty and the three money fields are stored as given, without checks.
 */
package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

/**
 * A side or drink ordered with a SaleItems line, linked to it through sale_item_id.
 */
public class SaleSubItems {

	@DatabaseField(generatedId = true)
	private long id;
	/**
	 * Set this through setSaleItems before the insert; otherwise sale_item_id is stored empty and
	 * the sub-item is listed under no line.
	 */
	@DatabaseField(foreign = true, columnName = "sale_item_id")
	private SaleItems saleItems;
	@DatabaseField
	private String itemCode;
	@DatabaseField
	private String itemName;
	@DatabaseField
	private String type;
	@DatabaseField
	private int qty;
	@DatabaseField
	private double amount;
	@DatabaseField
	private double unitPrice;
	@DatabaseField
	private double discount;

	public void setSaleItems(SaleItems saleItems) {
		this.saleItems = saleItems;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}
}
