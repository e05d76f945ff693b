package com.lorrenex.pos.domain;

import java.util.List;

/**
 * EventBus event that hands the chosen floor and tables to the order screen.
 */
public class Table {

	private DiningFloor diningFloor;
	private List<DiningTable> diningTables;

	public DiningFloor getDiningFloor() {
		return diningFloor;
	}

	public void setDiningFloor(DiningFloor diningFloor) {
		this.diningFloor = diningFloor;
	}

	public List<DiningTable> getDiningTables() {
		return diningTables;
	}

	public void setDiningTables(List<DiningTable> diningTables) {
		this.diningTables = diningTables;
	}
}
