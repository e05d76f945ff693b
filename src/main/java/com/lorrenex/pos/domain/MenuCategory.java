package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

/**
 * Menu category, ordered by seq. Only active categories are listed, and hidden ones are left out
 * of the order screen.
 */
public class MenuCategory {

	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private String name;
	@DatabaseField
	private String image;
	@DatabaseField
	private long seq;
	/**
	 * True unless the server says otherwise, so a category made on the terminal is listed.
	 */
	@DatabaseField
	private boolean active = true;
	@DatabaseField
	private boolean hide;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setSeq(long seq) {
		this.seq = seq;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setHide(boolean hide) {
		this.hide = hide;
	}
}
