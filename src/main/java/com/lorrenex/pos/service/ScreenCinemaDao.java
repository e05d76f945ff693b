/*
 * Contract for storing screen records and finding them, either all at once or by screen name.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.ScreenCinema;

import java.util.List;

public interface ScreenCinemaDao {
	
	public void insert(ScreenCinema dto) throws Exception;
	
	public void update(ScreenCinema dto) throws Exception;
	
	public void delete(ScreenCinema dto) throws Exception;
	
	public void deleteAll() throws Exception;
	
	public List<ScreenCinema> findAllScreens() throws Exception;
	
	/**
	 * Gives the matched screen's reference id as text, or null.
	 */
	public String getScreenIdByName(String name) throws Exception;

}
