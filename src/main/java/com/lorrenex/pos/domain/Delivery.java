/*
 * ORMLite row that ties a receipt number to a delivery person, with assignment, closing and two
 * sync markers. Every column besides the generated id is a String. Callers therefore decide which
 * values mean set or unset, and this class checks none of them.
 */
package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

public class Delivery {
	/**
	 * Filled in by ORMLite when the row is inserted; a new object keeps 0 until then.
	 */
	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private String receiptNo;
	@DatabaseField
	private String assaigned;
	@DatabaseField
	private String deliveryBoy;
	@DatabaseField
	private String assaign_sync;
	@DatabaseField
	private String close_sync;
	@DatabaseField
	private String closed;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public String getDeliveryBoy() {
		return deliveryBoy;
	}

	public void setDeliveryBoy(String deliveryBoy) {
		this.deliveryBoy = deliveryBoy;
	}

	public String getAssaign_sync() {
		return assaign_sync;
	}

	public void setAssaign_sync(String assaign_sync) {
		this.assaign_sync = assaign_sync;
	}

	public String getClose_sync() {
		return close_sync;
	}

	public void setClose_sync(String close_sync) {
		this.close_sync = close_sync;
	}

	public String getAssaigned() {
		return assaigned;
	}

	public void setAssaigned(String assaigned) {
		this.assaigned = assaigned;
	}

	public String getClosed() {
		return closed;
	}

	public void setClosed(String closed) {
		this.closed = closed;
	}

}
