package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

/**
 * Cancel category downloaded from the server. It is only stored; no property is read.
 */
public class CancelCategory {

	@DatabaseField(generatedId = true)
	private long id;
}
