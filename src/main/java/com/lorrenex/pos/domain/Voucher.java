/*
 * Maps a voucher or promotion row for ORMLite. It holds an active flag, partial-redemption and
 * free-shipping flags, a validity window, a name, a description, a promo code, and how and by how
 * much the voucher redeems. Every field is a plain column alongside a generated id. Apart from
 * toString, every method only reads or writes one field, and no method checks the active flag, the
 * window or the amounts.
 */
package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

public class Voucher {
	
	/**
	 * The database fills this in when the row is created; it reads 0 before then.
	 */
	@DatabaseField(generatedId = true)
	private long id;
	
	@DatabaseField 
	private boolean active;
	
	@DatabaseField 
	private boolean allowPartialRedemption;
	
	/**
	 * Both ends of the validity window are strings, so nothing here parses them or checks that the
	 * start comes before the end.
	 */
	@DatabaseField 
	private String applicableFrom;
	
	@DatabaseField 
	private String applicableTo;
	
	@DatabaseField 
	private boolean applyFreeShipping;
	
	@DatabaseField 
	private String description;
	
	@DatabaseField 
	private String name;
	
	@DatabaseField 
	private String promoCode;
	
	/**
	 * Redemption basis, mode and value basis are free text, so their allowed values depend on
	 * whatever stores them.
	 */
	@DatabaseField 
	private String redemptionBasis;
	
	@DatabaseField 
	private String redemptionMode;
	
	/**
	 * No range or sign check is made when redemptionValue or voucherCost is set, and as doubles
	 * they carry binary rounding.
	 */
	@DatabaseField 
	private double redemptionValue;
	
	@DatabaseField 
	private double voucherCost;
	
	@DatabaseField 
	private String voucherValueBasis;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isAllowPartialRedemption() {
		return allowPartialRedemption;
	}

	public void setAllowPartialRedemption(boolean allowPartialRedemption) {
		this.allowPartialRedemption = allowPartialRedemption;
	}

	public String getApplicableFrom() {
		return applicableFrom;
	}

	public void setApplicableFrom(String applicableFrom) {
		this.applicableFrom = applicableFrom;
	}

	public String getApplicableTo() {
		return applicableTo;
	}

	public void setApplicableTo(String applicableTo) {
		this.applicableTo = applicableTo;
	}

	public boolean isApplyFreeShipping() {
		return applyFreeShipping;
	}

	public void setApplyFreeShipping(boolean applyFreeShipping) {
		this.applyFreeShipping = applyFreeShipping;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPromoCode() {
		return promoCode;
	}

	public void setPromoCode(String promoCode) {
		this.promoCode = promoCode;
	}

	public String getRedemptionBasis() {
		return redemptionBasis;
	}

	public void setRedemptionBasis(String redemptionBasis) {
		this.redemptionBasis = redemptionBasis;
	}

	public String getRedemptionMode() {
		return redemptionMode;
	}

	public void setRedemptionMode(String redemptionMode) {
		this.redemptionMode = redemptionMode;
	}

	public double getRedemptionValue() {
		return redemptionValue;
	}

	public void setRedemptionValue(double redemptionValue) {
		this.redemptionValue = redemptionValue;
	}

	public double getVoucherCost() {
		return voucherCost;
	}

	public void setVoucherCost(double voucherCost) {
		this.voucherCost = voucherCost;
	}

	public String getVoucherValueBasis() {
		return voucherValueBasis;
	}

	public void setVoucherValueBasis(String voucherValueBasis) {
		this.voucherValueBasis = voucherValueBasis;
	}
	
	
	 /**
	  * Lists every mapped field in declaration order. Text fields print without quotes, so a null
	  * value and the word null look the same.
	  */
	 public String toString(){
	   	return "Voucher [id="+id+", active="+active+
	   			", allowPartialRedemption="+allowPartialRedemption+
	   			", applicableFrom="+applicableFrom+
	   			", applicabeTo="+applicableTo+", applyFreeShipping="+applyFreeShipping+
	   			", description="+description+", name="+name+
	   			", promoCode="+promoCode+", redemptionBasis="+redemptionBasis+
	   			", redemptionMode="+redemptionMode+
	   			", redemptionValue="+redemptionValue+", voucherCost="+voucherCost+
	   			", voucherValueBasis="+voucherValueBasis+"]";
	    }
	 
}
