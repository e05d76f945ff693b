package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

/**
 * Branch of the tenant, downloaded from the server. The server's id is kept as the row id, because
 * a Shift names its branch by that id.
 */
public class Branch {

	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
	private long id;
	@DatabaseField
	private String code;
	@DatabaseField
	private String name;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The branch spinners show this text.
	 */
	@Override
	public String toString() {
		return name;
	}
}
