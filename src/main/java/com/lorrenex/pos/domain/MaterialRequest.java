/*
 * ORMLite row for a material request from a branch: reference number, branch and user codes,
 * business and fulfillment dates, comments and a send flag. Its line items come from a foreign
 * collection of MaterialRequestItems rows.
 */
package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.util.Collection;

public class MaterialRequest {

	@DatabaseField(generatedId=true)
	private long id;
	@DatabaseField
	private String mrRefNo;
	@DatabaseField
	private String branchCode;
	@DatabaseField
	private String userCode;
	@DatabaseField
	private String businessDate;
	@DatabaseField
	private String expectedFulfillmentDate;
	@DatabaseField
	private String comments;
	@DatabaseField
	private String sendFlag;
	/**
	 * Lazy (eager=false): ORMLite does not load the items with the request. It queries them
	 * whenever the collection is iterated or sized, so this needs an open connection each time. An
	 * iteration that stops early should close its iterator.
	 */
	@ForeignCollectionField(eager=false)
	private Collection<MaterialRequestItems> lineItems;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getMrRefNo() {
		return mrRefNo;
	}
	public void setMrRefNo(String mrRefNo) {
		this.mrRefNo = mrRefNo;
	}
	public String getBranchCode() {
		return branchCode;
	}
	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public String getBusinessDate() {
		return businessDate;
	}
	public void setBusinessDate(String businessDate) {
		this.businessDate = businessDate;
	}
	public String getExpectedFulfillmentDate() {
		return expectedFulfillmentDate;
	}
	public void setExpectedFulfillmentDate(String expectedFulfillmentDate) {
		this.expectedFulfillmentDate = expectedFulfillmentDate;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	
	public String getSendFlag() {
		return sendFlag;
	}
	public void setSendFlag(String sendFlag) {
		this.sendFlag = sendFlag;
	}
	public Collection<MaterialRequestItems> getLineItems() {
		return lineItems;
	}
	/**
	 * Replaces the field with whatever collection is passed. Only a collection that ORMLite itself
	 * supplied is backed by the item rows.
	 */
	public void setLineItems(Collection<MaterialRequestItems> lineItems) {
		this.lineItems = lineItems;
	}
	
}
