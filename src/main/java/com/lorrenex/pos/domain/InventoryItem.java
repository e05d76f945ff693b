package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

import java.util.List;

/**
 * Inventory item downloaded from the server. inventoryItemId is the server's id; the conversion
 * rules are stored apart and linked by that id.
 */
public class InventoryItem {

	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private long inventoryItemId;
	@DatabaseField
	private String itemCode;
	@DatabaseField
	private String name;
	@DatabaseField
	private String category;
	@DatabaseField
	private String uom;
	@DatabaseField
	private boolean active;

	/**
	 * Not persisted; filled from the JSON or by InventoryItemDao.
	 */
	private List<ConversionRule> conversionRules;

	public long getInventoryItemId() {
		return inventoryItemId;
	}

	public void setInventoryItemId(long inventoryItemId) {
		this.inventoryItemId = inventoryItemId;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getUom() {
		return uom;
	}

	public void setUom(String uom) {
		this.uom = uom;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public List<ConversionRule> getConversionRules() {
		return conversionRules;
	}

	public void setConversionRules(List<ConversionRule> conversionRules) {
		this.conversionRules = conversionRules;
	}
}
