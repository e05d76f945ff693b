/*
 * Stores one line of a sale as an ORMLite row: item code, pricing, discount, tax, quantity and
 * ordering values, plus a link to the owning PosSales through the sale_id column. Each column has
 * a plain getter and setter, and clone builds a field-by-field copy of the line.
 */
package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

public class PosItems implements Cloneable{
	/**
	 * ORMLite generates this value when the row is created, so a new instance holds 0 until then.
	 */
	@DatabaseField(generatedId = true)
	private long id;
	
	/**
	 * Stored as the sale_id column, which holds the owning PosSales id. An ORMLite foreign field
	 * without auto-refresh comes back from a query with only that id filled in.
	 */
	@DatabaseField(foreign = true, columnName = "sale_id")
	private PosSales posSales;
	
	@DatabaseField
	private String menuItemCode;
	
	@DatabaseField
	private boolean modifier;
	
	@DatabaseField
	private double amount;
	
	@DatabaseField
	private double discountAmount;
	
	@DatabaseField
	private double discountPct;
	
	@DatabaseField
	private boolean optionalItem;
	
	@DatabaseField
	private int quantity;
	
	@DatabaseField
	private int seq;
	
	@DatabaseField
	private boolean showBill;
	
	@DatabaseField
	private double taxAmount;
	
	@DatabaseField
	private double unitPrice;
	
	@DatabaseField
	private double netAmount;
	
	@DatabaseField
	private int menuItemSeq;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public PosSales getPosSales() {
		return posSales;
	}

	public void setPosSales(PosSales posSales) {
		this.posSales = posSales;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public double getDiscountPct() {
		return discountPct;
	}

	public void setDiscountPct(double discountPct) {
		this.discountPct = discountPct;
	}

	public boolean isModifier() {
		return modifier;
	}

	public void setModifier(boolean modifier) {
		this.modifier = modifier;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public double getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(double taxAmount) {
		this.taxAmount = taxAmount;
	}

	public boolean isShowBill() {
		return showBill;
	}

	public void setShowBill(boolean showBill) {
		this.showBill = showBill;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public boolean isOptionalItem() {
		return optionalItem;
	}

	public void setOptionalItem(boolean optionalItem) {
		this.optionalItem = optionalItem;
	}

	public double getNetAmount() {
		return netAmount;
	}

	public void setNetAmount(double netAmount) {
		this.netAmount = netAmount;
	}

	public String getMenuItemCode() {
		return menuItemCode;
	}

	public void setMenuItemCode(String menuItemCode) {
		this.menuItemCode = menuItemCode;
	}

	public int getMenuItemSeq() {
		return menuItemSeq;
	}

	public void setMenuItemSeq(int menuItemSeq) {
		this.menuItemSeq = menuItemSeq;
	}
	
	 /**
	  * Builds a new PosItems directly instead of calling Object.clone, copying each persisted
	  * column one by one. The id is copied too, so the copy carries the same generated key. The
	  * posSales link is not copied and stays null on the copy. Nothing in the body throws, so the
	  * declared CloneNotSupportedException is never raised here.
	  */
	 public Object clone() throws CloneNotSupportedException{  
	        PosItems pi = new PosItems();
	        pi.amount = amount;
	        pi.discountAmount = discountAmount;
	        pi.discountPct = discountPct;
	        pi.id = id;
	        pi.menuItemCode = menuItemCode;
	        pi.menuItemSeq = menuItemSeq;
	        pi.modifier = modifier;
	        pi.netAmount = netAmount;
	        pi.optionalItem = optionalItem;
	        pi.quantity = quantity;
	        pi.seq = seq;
	        pi.showBill = showBill;
	        pi.taxAmount = taxAmount;
	        pi.unitPrice = unitPrice;
	       
	        return pi;  
	    }  
}
