/*
 * Stores layout rows through the helper's ScreenLayout DAO; per-screen queries match the screen_id
 * column against the given Screen and order by id, and deletions run row by row through delete.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Screen;
import com.lorrenex.pos.domain.ScreenLayout;

import java.util.ArrayList;
import java.util.List;

public class ScreenLayoutDaoImpl implements ScreenLayoutDao{

	@Override
	public void insert(ScreenLayout dto) throws Exception {
		LoadContext.getHelper().getScreenLayoutDao().create(dto);
	}

	@Override
	public void update(ScreenLayout dto) throws Exception {
		LoadContext.getHelper().getScreenLayoutDao().update(dto);
		
	}

	@Override
	public void delete(ScreenLayout dto) throws Exception {
		LoadContext.getHelper().getScreenLayoutDao().delete(dto);
		
	}

	@Override
	public void deleteAll() throws Exception {

		List<ScreenLayout> screenLayouts=new ArrayList<ScreenLayout>();
	screenLayouts=LoadContext.getHelper().getScreenLayoutDao().queryForAll();
		for (ScreenLayout screenLayout : screenLayouts) {
			delete(screenLayout);
		}
	}

	/**
	 * Results come back in ascending id order; ScreenDaoImpl attaches this list to a loaded
	 * screen, and a screen with no layouts gives an empty list.
	 */
	@Override
	public List<ScreenLayout> getAllLayoutsByScreen(Screen screen) throws Exception {
		List<ScreenLayout> screenLayouts=new ArrayList<ScreenLayout>();
		 screenLayouts= LoadContext.getHelper().getScreenLayoutDao().queryBuilder().orderBy("id", true).where().eq("screen_id", screen).query();
		System.out.println("SCREEN LAYOUTS SIZE ARE "+screenLayouts.size());
		return screenLayouts;
	}

	/**
	 * Uses the same query as getAllLayoutsByScreen, then deletes each row singly; ScreenDaoImpl
	 * calls it before removing the screen.
	 */
	@Override
	public void deleteLayoutsByScreen(Screen screen) throws Exception {
		List<ScreenLayout> screenLayouts=new ArrayList<ScreenLayout>();
		screenLayouts= LoadContext.getHelper().getScreenLayoutDao().queryBuilder().orderBy("id", true).where().eq("screen_id", screen).query();
		
		for (ScreenLayout screenLayout : screenLayouts) {
			delete(screenLayout);
		}	
		
	}

}
