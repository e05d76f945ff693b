/*
 * ORMLite entity pairing a currency code with a conversion rate. Its generated id has no accessor,
 * so a rate is found by currencyCode.
 */
package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

/**
 * Conversion rate of one currency, found by its currencyCode.
 */
public class CurrencyRate {

	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private String currencyCode;
	/**
	 * A double, so converted amounts carry floating-point rounding; an unset rate reads 0.
	 */
	@DatabaseField
	private double conversionRate;

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public double getConversionRate() {
		return conversionRate;
	}

	public void setConversionRate(double conversionRate) {
		this.conversionRate = conversionRate;
	}
}
