/*
 * ORMLite stores each annotated field as a column, with id generated on insert. The getters and
 * setters apply no checks, so any amount, sign or null text is kept exactly as given. Business
 * date and transaction time are plain text, so their format is whatever the caller writes, and
 * nothing here parses or compares them.
 */
package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

/**
 * A cash transaction of the till (deposit, withdrawal and the like), sent to the server as JSON.
 */
public class PosCash {

	/**
	 * No accessor: the id stays 0 on a new object until the ORM inserts the row and fills the
	 * field.
	 */
	@DatabaseField(generatedId = true)
	private long id;
	/**
	 * Primitive, so an amount never set is stored as 0 rather than null.
	 */
	@DatabaseField
	private double amount;
	@DatabaseField
	private String branchCode;
	@DatabaseField
	private String businessDate;
	@DatabaseField
	private String comments;
	@DatabaseField
	private String transactionType;
	@DatabaseField
	private String transUsername;
	@DatabaseField
	private String posUsername;
	@DatabaseField
	private String shiftCode;
	/**
	 * Text rather than a Date: it is stored and sent exactly as the caller formats it, with no
	 * parsing here.
	 */
	@DatabaseField
	private String transactionTime;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getBusinessDate() {
		return businessDate;
	}

	public void setBusinessDate(String businessDate) {
		this.businessDate = businessDate;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getTransUsername() {
		return transUsername;
	}

	public void setTransUsername(String transUsername) {
		this.transUsername = transUsername;
	}

	public String getPosUsername() {
		return posUsername;
	}

	public void setPosUsername(String posUsername) {
		this.posUsername = posUsername;
	}

	public String getShiftCode() {
		return shiftCode;
	}

	public void setShiftCode(String shiftCode) {
		this.shiftCode = shiftCode;
	}

	public String getTransactionTime() {
		return transactionTime;
	}

	public void setTransactionTime(String transactionTime) {
		this.transactionTime = transactionTime;
	}
}
