package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

/**
 * Profit centre, such as DINE IN, DELIVERY or PICK UP; the order screen shows one button each.
 */
public class ProfitCenter {

	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
