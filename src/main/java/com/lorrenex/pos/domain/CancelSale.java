/*
 * ORMLite entity for one cancelled sale: receipt number, cashier, validator, comments,
 * description, business date and branch, all kept as text. The row id is generated on insert and
 * has no accessor, so callers reach rows through the other columns.
 */
package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

/**
 * A cancelled sale waiting to be sent to the server. sync_flag is N until it is sent, then Y.
 */
public class CancelSale {

	/**
	 * Assigned by the database on insert; the shown code never sets or reads it.
	 */
	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private String receiptNo;
	@DatabaseField
	private String cashier;
	@DatabaseField
	private String comments;
	@DatabaseField
	private String description;
	@DatabaseField
	private String validatedBy;
	/**
	 * Business date and branch are plain text columns, not a date type or a foreign key, so
	 * queries on them match text.
	 */
	@DatabaseField
	private String businessDate;
	@DatabaseField
	private String branch;
	/**
	 * A new object holds null here until setSync_flag is called, and null matches neither "N" nor
	 * "Y".
	 */
	@DatabaseField
	private String sync_flag;

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public String getCashier() {
		return cashier;
	}

	public void setCashier(String cashier) {
		this.cashier = cashier;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getValidatedBy() {
		return validatedBy;
	}

	public void setValidatedBy(String validatedBy) {
		this.validatedBy = validatedBy;
	}

	public String getBusinessDate() {
		return businessDate;
	}

	public void setBusinessDate(String businessDate) {
		this.businessDate = businessDate;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getSync_flag() {
		return sync_flag;
	}

	public void setSync_flag(String sync_flag) {
		this.sync_flag = sync_flag;
	}
}
