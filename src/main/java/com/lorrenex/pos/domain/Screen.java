/*
 * Maps a screen row that holds a text identifier, a SeatMatrix reference stored in the matrix_id
 * column, and a lazy collection of ScreenLayout rows.
 */
package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.util.Collection;

public class Screen 
{	
	@DatabaseField(generatedId=true)
	private long id;
	
	
	@DatabaseField
	private String screen_id;
	
	/**
	 * Without foreignAutoRefresh, ORMLite fills only the SeatMatrix id when reading, and its other
	 * fields stay unset until refreshed.
	 */
	@DatabaseField(columnName = "matrix_id", foreign = true)
	private SeatMatrix rc;
	
	/**
	 * Filled from ScreenLayout rows whose screen_id column holds this screen's generated id.
	 */
	@ForeignCollectionField(eager = false)
	private Collection<ScreenLayout> layout;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getScreen_id() {
		return screen_id;
	}

	public void setScreen_id(String screen_id) {
		this.screen_id = screen_id;
	}

	public SeatMatrix getRc() {
		return rc;
	}

	public void setRc(SeatMatrix rc) {
		this.rc = rc;
	}

	public Collection<ScreenLayout> getLayout() {
		return layout;
	}

	public void setLayout(Collection<ScreenLayout> layout) {
		this.layout = layout;
	}
	
	public String toString(){
		return "Screen [id="+id+", screen_id="+screen_id+
				", rc="+rc+", layout="+layout+"]";
	}
	
}
