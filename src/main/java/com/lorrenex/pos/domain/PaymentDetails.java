package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

/**
 * Payment line of a PosSales, which lists these through the sale_id column.
 */
public class PaymentDetails {

	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField(foreign = true, columnName = "sale_id")
	private PosSales posSales;
}
