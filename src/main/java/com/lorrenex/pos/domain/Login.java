/*
 * ORMLite stores each annotated field as a column of this entity's table, with id assigned by the
 * database on insert. The class has setters but no getters, so stored values are read back through
 * the ORM's own field access rather than through accessors here.
 */
package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

/**
 * A login accepted by the server, kept so that later logins with the same user and password work
 * offline. sendFlag is N until the login is reported.
 */
public class Login {

	/**
	 * Assigned by the database on insert; with no setter, a new Login carries 0 until it is saved.
	 */
	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private String userId;
	@DatabaseField
	private String password;
	@DatabaseField
	private String userCode;
	@DatabaseField
	private String branch;
	@DatabaseField
	private String business_date;
	@DatabaseField
	private Date login_dtt_time;
	/**
	 * A primitive long, so an unset token is stored as 0 rather than null.
	 */
	@DatabaseField
	private long token;
	/**
	 * Stored as free text; nothing in this class limits it to N or to any other value.
	 */
	@DatabaseField
	private String sendFlag;
	@DatabaseField
	private String terminal;
	@DatabaseField
	private String shift;
	@DatabaseField
	private String user_role;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public void setBusiness_date(String business_date) {
		this.business_date = business_date;
	}

	public void setLogin_dtt_time(Date login_dtt_time) {
		this.login_dtt_time = login_dtt_time;
	}

	public void setToken(long token) {
		this.token = token;
	}

	public void setSendFlag(String sendFlag) {
		this.sendFlag = sendFlag;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	public void setShift(String shift) {
		this.shift = shift;
	}

	public void setUser_role(String user_role) {
		this.user_role = user_role;
	}
}
