/*
 * Contract for layout rows belonging to a screen: basic writes, bulk delete, and fetching or
 * deleting every layout of one screen.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Screen;
import com.lorrenex.pos.domain.ScreenLayout;

import java.util.List;

public interface ScreenLayoutDao {
	
	public void insert(ScreenLayout dto) throws Exception;
	
	public void update(ScreenLayout dto) throws Exception;
	
	public void delete(ScreenLayout dto) throws Exception;
	
	public void deleteAll() throws Exception;
	
	List<ScreenLayout> getAllLayoutsByScreen(Screen screen) throws Exception;
	
	public void deleteLayoutsByScreen(Screen screen) throws Exception;
	

}
