/*
 * ORMLite entity with a category name and an active flag. With no foreign key, renaming a category
 * stops it matching items that stored the old name.
 */
package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

/**
 * Category of inventory items; InventoryItem.category holds its name.
 */
public class InventoryCategory {

	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private String name;
	/**
	 * False on a new object until setActive is called.
	 */
	@DatabaseField
	private boolean active;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
