/*
 * ORMLite entity holding this terminal's tenant, terminal and branch as plain strings. Its
 * generated id has no accessor.
 */
package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

/**
 * This terminal's setup: tenant, terminal code and branch code.
 */
public class Device {

	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private String tenant;
	@DatabaseField
	private String terminal;
	/**
	 * A text code, not a link to a Branch row; Branch rows are keyed by the server's numeric id.
	 */
	@DatabaseField
	private String branch;

	public String getTenant() {
		return tenant;
	}

	public void setTenant(String tenant) {
		this.tenant = tenant;
	}

	public String getTerminal() {
		return terminal;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}
}
