/*
 * ORMLite row for one table in a dining layout. It holds the table's name, type and floor name,
 * two sets of coordinates, selection and reservation markers, and links to the floor and the sale
 * at that table. Nothing here keeps the two coordinate sets or the floor link and floorName in
 * agreement.
 */
package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

public class DiningTable {
	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private double table_x_pos;
	@DatabaseField
	private String tableName;
	@DatabaseField
	private String isSelected;
	@DatabaseField
	private String isReserved;
	/**
	 * A foreign field with no auto-refresh: ORMLite stores only the referenced id in floor_id or
	 * sale_id. On a query it gives back an object whose id alone is set, so other fields of the
	 * floor or sale need a separate refresh.
	 */
	@DatabaseField(columnName = "floor_id", foreign = true)
	private DiningFloor diningFloor;
	@DatabaseField(columnName = "sale_id", foreign = true)
	private Sale sale;
	/**
	 * left and top are stored as floats, separate from the double table_x_pos and table_y_pos.
	 * Changing one pair does not change the other.
	 */
	@DatabaseField
	private float left;
	@DatabaseField
	private float top;
	@DatabaseField
	private double table_y_pos;
	@DatabaseField
	private String type;
	@DatabaseField
	private String floorName;

	public String getFloorName() {
		return floorName;
	}

	public void setFloorName(String floorName) {
		this.floorName = floorName;
	}

	public float getLeft() {
		return left;
	}

	public void setLeft(float left) {
		this.left = left;
	}

	public float getTop() {
		return top;
	}

	public void setTop(float top) {
		this.top = top;
	}

	public Sale getSale() {
		return sale;
	}

	public void setSale(Sale sale) {
		this.sale = sale;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public double getTable_x_pos() {
		return table_x_pos;
	}

	public void setTable_x_pos(double table_x_pos) {
		this.table_x_pos = table_x_pos;
	}

	public double getTable_y_pos() {
		return table_y_pos;
	}

	public void setTable_y_pos(double table_y_pos) {
		this.table_y_pos = table_y_pos;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(String isSelected) {
		this.isSelected = isSelected;
	}

	public String getIsReserved() {
		return isReserved;
	}

	public void setIsReserved(String isReserved) {
		this.isReserved = isReserved;
	}

	public DiningFloor getDiningFloor() {
		return diningFloor;
	}

	public void setDiningFloor(DiningFloor diningFloor) {
		this.diningFloor = diningFloor;
	}

	
	/**
	 * Builds the floor and sale parts from their own toString methods, so with a link that has
	 * only its id set, it prints only what those methods show for a bare object.
	 */
	@Override
	public String toString() {
		return "DiningTable [id=" + id + ", type=" + type + ", table_x_pos="
				+ table_x_pos + ", table_y_pos=" + table_y_pos + ", tableName="
				+ tableName + ", isSelected=" + isSelected + ", isReserved="
				+ isReserved + ", diningFloor=" + diningFloor + ", sale="
				+ sale + ", left=" + left + ", top=" + top + ", floorName="
				+ floorName + "]";
	}
	
	

}
