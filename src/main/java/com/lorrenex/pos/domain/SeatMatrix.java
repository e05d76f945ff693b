package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

/**
 * Number of seat rows and columns of a Screen, linked to it through screen_id.
 */
public class SeatMatrix {

	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private int rows;
	@DatabaseField
	private int cols;
	@DatabaseField(foreign = true, columnName = "screen_id")
	private Screen screen;

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getCols() {
		return cols;
	}

	public void setCols(int cols) {
		this.cols = cols;
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
	}
}
