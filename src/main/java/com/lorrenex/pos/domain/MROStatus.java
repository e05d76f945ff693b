package com.lorrenex.pos.domain;

/**
 * One line of an open material request as the server reports it, shown in the MRO status list.
 * Not stored; image is the local menu item's image.
 */
public class MROStatus {

	private String refNo;
	private String itemCode;
	private String itemName;
	private String status;
	private String date;
	private double requestedQty;
	private double approvedQty;
	private String image;

	public String getRefNo() {
		return refNo;
	}

	public void setRefNo(String refNo) {
		this.refNo = refNo;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public double getRequestedQty() {
		return requestedQty;
	}

	public void setRequestedQty(double requestedQty) {
		this.requestedQty = requestedQty;
	}

	public double getApprovedQty() {
		return approvedQty;
	}

	public void setApprovedQty(double approvedQty) {
		this.approvedQty = approvedQty;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
