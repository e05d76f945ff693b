/*
 * ORMLite maps each annotated field to one column. The two collection fields are not columns: they
 * are lazily loaded foreign collections that are filled from the child tables' back-references
 * when the row is read through a DAO. Setters store their values unchecked. Amount, unitPrice and
 * discount are kept separately, and no method here derives one from the others.
 */
package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.util.Collection;

/**
 * One line of a Sale (column sale_id). Its customizations and sub-items point back to it through
 * sale_items_id and sale_item_id.
 */
public class SaleItems {

	/**
	 * Assigned by the database on insert; update and delete find the row by this value, so keep it
	 * as loaded.
	 */
	@DatabaseField(generatedId = true)
	private long id;
	/**
	 * Foreign field: only the sale's id is written to sale_id. A loaded line holds a Sale with
	 * just that id filled, unless it is refreshed.
	 */
	@DatabaseField(foreign = true, columnName = "sale_id")
	private Sale sale;
	@DatabaseField
	private String itemCode;
	@DatabaseField
	private String itemName;
	@DatabaseField
	private int qty;
	@DatabaseField
	private double amount;
	@DatabaseField
	private double unitPrice;
	@DatabaseField
	private double discount;
	@DatabaseField
	private String notes;
	/**
	 * Lazy (eager = false): the collection queries the child table when it is iterated. On a line
	 * never read from the database it is null unless it has been set.
	 */
	@ForeignCollectionField(eager = false)
	private Collection<ItemModifier> customizations;
	@ForeignCollectionField(eager = false)
	private Collection<SaleSubItems> subItems;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Sale getSale() {
		return sale;
	}

	public void setSale(Sale sale) {
		this.sale = sale;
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

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public Collection<ItemModifier> getCustomizations() {
		return customizations;
	}

	public void setCustomizations(Collection<ItemModifier> customizations) {
		this.customizations = customizations;
	}

	public Collection<SaleSubItems> getSubItems() {
		return subItems;
	}

	public void setSubItems(Collection<SaleSubItems> subItems) {
		this.subItems = subItems;
	}
}
