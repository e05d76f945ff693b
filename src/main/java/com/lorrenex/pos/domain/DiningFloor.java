package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.util.Collection;

/**
 * A floor plan of dining tables. Its tables point back to it through their floor_id column.
 */
public class DiningFloor {

	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private String floorName;
	@DatabaseField
	private String dateCreated;
	@DatabaseField
	private String profitCenter;
	/**
	 * Null until set or loaded, which marks the unsaved "Select Floor" entry.
	 */
	@ForeignCollectionField(eager = false)
	private Collection<DiningTable> diningTables;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getFloorName() {
		return floorName;
	}

	public void setFloorName(String floorName) {
		this.floorName = floorName;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public void setProfitCenter(String profitCenter) {
		this.profitCenter = profitCenter;
	}

	public Collection<DiningTable> getDiningTables() {
		return diningTables;
	}

	public void setDiningTables(Collection<DiningTable> diningTables) {
		this.diningTables = diningTables;
	}

	/**
	 * The floor spinner shows the name, and callers compare it as text.
	 */
	@Override
	public String toString() {
		return floorName;
	}
}
