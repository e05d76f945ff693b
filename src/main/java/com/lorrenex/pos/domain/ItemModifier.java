package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

/**
 * One modifier text attached to a SaleItems row through the sale_items_id column, which stores
 * only that row's id.
 */
public class ItemModifier {

	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private String modifier;
	@DatabaseField(columnName = "sale_items_id" , foreign=true)
	private SaleItems saleItems;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getModifier() {
		return modifier;
	}
	public void setModifier(String modifier) {
		this.modifier = modifier;
	}
	/**
	 * Not public, so JavaObjectsConverter.toJson, which follows public getters, does not go back
	 * from a modifier into its SaleItems and round again through getCustomizations.
	 */
	SaleItems getSaleItems() {
		return saleItems;
	}
	public void setSaleItems(SaleItems saleItems) {
		this.saleItems = saleItems;
	}
	
	/**
	 * Returns just the text, so a list of modifiers prints as their texts. It is null when unset.
	 */
	@Override
	public String toString() {
		return modifier;
	}
	
}
