package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

/**
 * A cinema screen downloaded from the server. refId is the server's id, which Screen.screen_id
 * holds as text.
 */
public class ScreenCinema {

	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private long refId;
	@DatabaseField
	private String screen;

	public long getRefId() {
		return refId;
	}

	public void setRefId(long refId) {
		this.refId = refId;
	}

	public String getScreen() {
		return screen;
	}

	public void setScreen(String screen) {
		this.screen = screen;
	}

	/**
	 * The screen spinner shows the name.
	 */
	@Override
	public String toString() {
		return screen;
	}
}
