package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

/**
 * A customization text that can be added to an ordered item, such as "no onion".
 */
public class CustomMenuModifier {

	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The order table prints a list of modifiers, so each shows as its text.
	 */
	@Override
	public String toString() {
		return description;
	}
}
