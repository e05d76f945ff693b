package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

/**
 * Currency downloaded from the server. The one with baseCurrency set labels the amounts.
 */
public class Currency {

	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private String code;
	@DatabaseField
	private boolean baseCurrency;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isBaseCurrency() {
		return baseCurrency;
	}

	public void setBaseCurrency(boolean baseCurrency) {
		this.baseCurrency = baseCurrency;
	}

	/**
	 * The currency spinner shows the code.
	 */
	@Override
	public String toString() {
		return code;
	}
}
