/*
 * ORMLite entity for a customer: contact details, a credit switch and three text flags. The row id
 * can take the server's value, and the flags are written through setters but never read back
 * through this class.
 */
package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

/**
 * Customer downloaded from the server. The server's id is kept as the row id, because it is sent
 * back with the sales of this customer.
 */
public class Customer {

	/**
	 * allowGeneratedIdInsert makes ORMLite store an id passed to setId as is. An id left at 0
	 * makes the database generate one instead.
	 */
	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
	private long id;
	@DatabaseField
	private String name;
	@DatabaseField
	private String phoneNumber;
	@DatabaseField
	private String address;
	@DatabaseField
	private String city;
	/**
	 * A boolean column that is separate from the text credit_flag; the two are set independently.
	 */
	@DatabaseField
	private boolean enableCredit;
	@DatabaseField
	private String flag;
	@DatabaseField
	private String credit_flag;
	@DatabaseField
	private String sync_flag;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public boolean isEnableCredit() {
		return enableCredit;
	}

	public void setEnableCredit(boolean enableCredit) {
		this.enableCredit = enableCredit;
	}

	/**
	 * The three flag columns have setters only, so their values go to the database but cannot be
	 * read through this class.
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setCredit_flag(String credit_flag) {
		this.credit_flag = credit_flag;
	}

	public void setSync_flag(String sync_flag) {
		this.sync_flag = sync_flag;
	}
}
