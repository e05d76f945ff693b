package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

/**
 * Discount category; discountPct is a percentage, 10 meaning 10 %.
 */
public class DiscountCategory {

	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private String name;
	@DatabaseField
	private double discountPct;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getDiscountPct() {
		return discountPct;
	}

	public void setDiscountPct(double discountPct) {
		this.discountPct = discountPct;
	}

	/**
	 * The discount spinner shows the name.
	 */
	@Override
	public String toString() {
		return name;
	}
}
