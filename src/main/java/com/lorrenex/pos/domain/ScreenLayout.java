/*
 * Maps one seat cell of a screen layout, keeping the row and column numbers and names, a seat
 * flag, a seat id and an internet-booking marker, all as text. A foreign link points back to the
 * owning Screen. The screen_id column stores that Screen's generated id, and Screen's layout
 * collection is read through this link.
 */
package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

public class ScreenLayout 
{
	@DatabaseField(generatedId=true)
	private long id;
	
	/**
	 * Row and column numbers are strings, so sorting them compares text: "10" sorts before "9".
	 */
	@DatabaseField
	private String row_no;
	
	@DatabaseField
	private String col_no;
	
	@DatabaseField
	private String row_name;
	
	@DatabaseField
	private String col_name;
	
	@DatabaseField
	private String seat_flag;
	
	@DatabaseField
	private String seat_id;
	
	@DatabaseField
	private String internet_booked;

	/**
	 * As a foreign field, only the Screen's id is filled when the row is read. This must be set
	 * before the row is created, or the row will not appear in that screen's layout collection.
	 */
	@DatabaseField(columnName="screen_id",foreign=true)
	private Screen screen;
	
	public Screen getScreen() {
		return screen;
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getRow_name() {
		return row_name;
	}

	public void setRow_name(String row_name) {
		this.row_name = row_name;
	}

	public String getCol_name() {
		return col_name;
	}

	public void setCol_name(String col_name) {
		this.col_name = col_name;
	}

	public String getSeat_id() {
		return seat_id;
	}

	public void setSeat_id(String seat_id) {
		this.seat_id = seat_id;
	}

	public String getRow_no() {
		return row_no;
	}

	public void setRow_no(String row_no) {
		this.row_no = row_no;
	}

	public String getCol_no() {
		return col_no;
	}

	public void setCol_no(String col_no) {
		this.col_no = col_no;
	}

	public String getSeat_flag() {
		return seat_flag;
	}

	public void setSeat_flag(String seat_flag) {
		this.seat_flag = seat_flag;
	}

	public String getInternet_booked() {
		return internet_booked;
	}

	public void setInternet_booked(String internet_booked) {
		this.internet_booked = internet_booked;
	}

	public String toString(){
		return "ScreenLayout [id="+id+", row_no="+row_no+", col_no="+col_no+
				", row_name="+row_name+", col_name="+col_name+
				", seat_flag="+seat_flag+", seat_id="+seat_id+
				", internet_booked="+internet_booked+"]";
	}
	
}
