package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

/**
 * Address of the MQTT broker of the main POS.
 */
public class MQtt {

	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private String address;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
