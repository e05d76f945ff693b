package com.lorrenex.pos.domain;

import java.util.List;

/**
 * EventBus event that opens the order screen on a parked order (parkCode set) or on an empty one
 * (parkCode null).
 */
public class OpenPark {

	private String parkCode;
	private String profitCenter;
	private List<MenuItem> menuItems;

	public String getParkCode() {
		return parkCode;
	}

	public void setParkCode(String parkCode) {
		this.parkCode = parkCode;
	}

	public String getProfitCenter() {
		return profitCenter;
	}

	public void setProfitCenter(String profitCenter) {
		this.profitCenter = profitCenter;
	}

	public List<MenuItem> getMenuItems() {
		return menuItems;
	}

	public void setMenuItems(List<MenuItem> menuItems) {
		this.menuItems = menuItems;
	}
}
