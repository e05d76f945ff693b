/*
 * Persists and loads screens as aggregates: a screen row plus one seat matrix and a collection of
 * layout rows, each stored through its own DAO from LoadContext. Loading by id or name fetches the
 * screen row, then attaches the matrix and layouts; deleting by id removes children before the
 * screen itself. Name lookup first resolves the name to an id through the ScreenCinema DAO.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Screen;
import com.lorrenex.pos.domain.ScreenLayout;
import com.lorrenex.pos.domain.SeatMatrix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ScreenDaoImpl implements ScreenDao{

	@Override
	public void insert(Screen dto) throws Exception {
		// The screen is created before its children so each matrix and layout that references it
		// points at a stored row.
		LoadContext.getHelper().getScreenDao().create(dto);
		
		//insert seat matrix for the screen
		SeatMatrix  sm=dto.getRc();
		// A missing matrix is only logged; layouts are still inserted.
		if(sm!=null)
		{
		sm.setScreen(dto);
		LoadContext.getSeatMatrixDao().insert(sm);
		}else
		{
			System.out.println("MATRIX IS NULL.....");
		}
		
		Collection<ScreenLayout> screenLayouts= dto.getLayout();
		// Each layout is pointed back at this screen before insert; a null or empty collection
		// inserts nothing.
		if(screenLayouts!=null && screenLayouts.size()>0)
		{
			for (ScreenLayout screenLayout : screenLayouts) {
				screenLayout.setScreen(dto);
				LoadContext.getScreenLayoutDao().insert(screenLayout);
			}
		}else{
			
			System.out.println("LAYOUT IS NULL OR EMPTY");
		}
	}

	@Override
	public void update(Screen dto) throws Exception {
		LoadContext.getHelper().getScreenDao().update(dto);
		
	}

	@Override
	public void delete(Screen dto) throws Exception {
		LoadContext.getHelper().getScreenDao().delete(dto);
		
	}

	@Override
	public void deleteAll() throws Exception {
		List<Screen> screens=new ArrayList<Screen>();
		screens=LoadContext.getHelper().getScreenDao().queryForAll();
		for (Screen screen : screens) {
			delete(screen);
		}
	}

	@Override
	public Screen getLayoutByScreenId(String id) throws Exception {

		List<Screen> screens=new ArrayList<Screen>();
		screens=LoadContext.getHelper().getScreenDao().queryBuilder().where().eq("screen_id", id).query();
		System.out.println("SCREENS SIZE  "+screens.size());
		Iterator<Screen> iterator=screens.iterator();
		Screen screen;
		// Only the first matching screen is used and filled with its matrix and layouts; no match
		// returns null.
		if(iterator.hasNext())
		{
			screen=iterator.next();
			screen.setRc(LoadContext.getSeatMatrixDao().getSeatMatrixByScreen(screen));
			screen.setLayout(LoadContext.getScreenLayoutDao().getAllLayoutsByScreen(screen));
		}else{
			screen=null;
		}
		return screen;
	}

	@Override
	public void deleteScreenByScreenId(String id) throws Exception {
		List<Screen> screens=new ArrayList<Screen>();
		screens=LoadContext.getHelper().getScreenDao().queryBuilder().where().eq("screen_id", id).query();
		
		// Matrix and layouts go first so no child row is left pointing at a deleted screen.
		for (Screen screen : screens) {
			LoadContext.getSeatMatrixDao().deleteSeatMatryxByScreen(screen);
			LoadContext.getScreenLayoutDao().deleteLayoutsByScreen(screen);
			
			delete(screen);
		}
		
	}

	@Override
	public Screen getLayoutByScreenName(String screenName) throws Exception {

		List<Screen> screens=new ArrayList<Screen>();
		Screen screen=null;
		
		String screenId=LoadContext.getScreenCinemaDao().getScreenIdByName(screenName);
		
		// An unknown name, or one whose lookup gives null, returns null without querying screens.
		if(screenId!=null)
		{
			System.out.println(screenName+"     "+screenId);
			screens=LoadContext.getHelper().getScreenDao().queryBuilder().where().eq("screen_id", screenId).query();
			
			System.out.println("SCREENS SIZE  "+screens.size());
			Iterator<Screen> iterator=screens.iterator();
			if(iterator.hasNext())
			{
				screen=iterator.next();
				screen.setRc(LoadContext.getSeatMatrixDao().getSeatMatrixByScreen(screen));
				screen.setLayout(LoadContext.getScreenLayoutDao().getAllLayoutsByScreen(screen));
			}
		}
		return screen;
	}

}
