/*
 * Maps a link row that pairs a sale id with a dining-table id. Both are plain long columns rather
 * than foreign references, so ORMLite joins nothing and each id is whatever was passed to its
 * setter.
 */
package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

public class SaleTable {

	@DatabaseField(generatedId = true)
	private long id;
	
	@DatabaseField
	private long sale_id;
	
	@DatabaseField
	private long diningTable_id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getSale_id() {
		return sale_id;
	}

	public void setSale_id(long sale_id) {
		this.sale_id = sale_id;
	}

	public long getDiningTable_id() {
		return diningTable_id;
	}

	public void setDiningTable_id(long diningTable_id) {
		this.diningTable_id = diningTable_id;
	}
	
	
}
