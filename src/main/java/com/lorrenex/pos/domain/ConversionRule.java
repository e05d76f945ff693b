package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

/**
 * Unit conversion of an inventory item. inventory_id holds the server's inventoryItemId, not a
 * foreign key.
 */
public class ConversionRule {

	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private long inventory_id;
	@DatabaseField
	private String fromUnit;
	@DatabaseField
	private String toUnit;

	public long getInventory_id() {
		return inventory_id;
	}

	public void setInventory_id(long inventory_id) {
		this.inventory_id = inventory_id;
	}

	public String getFromUnit() {
		return fromUnit;
	}

	public void setFromUnit(String fromUnit) {
		this.fromUnit = fromUnit;
	}

	public String getToUnit() {
		return toUnit;
	}

	public void setToUnit(String toUnit) {
		this.toUnit = toUnit;
	}
}
