/*
 * Contract for storing screens together with their seat matrix and layouts, and for loading or
 * deleting them by screen id or name.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Screen;

public interface ScreenDao {
	
	public void insert(Screen dto) throws Exception;
	
	public void update(Screen dto) throws Exception;
	
	public void delete(Screen dto) throws Exception;
	
	public void deleteAll() throws Exception;
	
	public Screen getLayoutByScreenId(String id) throws Exception;
	
	public void deleteScreenByScreenId(String id) throws Exception;
	
	public Screen getLayoutByScreenName(String screenName) throws Exception;


}
