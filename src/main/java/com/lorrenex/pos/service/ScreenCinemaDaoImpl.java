/*
 * Implements the screen contract over the helper's ScreenCinema DAO, with deleteAll removing rows
 * one by one through delete and the name lookup querying the screen column.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.ScreenCinema;

import java.util.ArrayList;
import java.util.List;

public class ScreenCinemaDaoImpl implements ScreenCinemaDao{

	@Override
	public void insert(ScreenCinema dto) throws Exception {
		LoadContext.getHelper().getScreenCinemaDao().create(dto);
	}

	@Override
	public void update(ScreenCinema dto) throws Exception {
		LoadContext.getHelper().getScreenCinemaDao().update(dto);
	}

	@Override
	public void delete(ScreenCinema dto) throws Exception {
		LoadContext.getHelper().getScreenCinemaDao().delete(dto);
	}

	/**
	 * Loads every row first, then deletes each one singly, so the number of delete calls equals
	 * the row count.
	 */
	@Override
	public void deleteAll() throws Exception {
		List<ScreenCinema> screenCinemas=new ArrayList<ScreenCinema>();
		screenCinemas=LoadContext.getHelper().getScreenCinemaDao().queryForAll();
		for (ScreenCinema screenCinema : screenCinemas) {
			delete(screenCinema);
		}
	}

	@Override
	public List<ScreenCinema> findAllScreens() throws Exception {
		List<ScreenCinema> screenCinemas=new ArrayList<ScreenCinema>();
		screenCinemas=LoadContext.getHelper().getScreenCinemaDao().queryForAll();
		return screenCinemas;
	}
	/**
	 * Takes the first row whose screen column equals name and turns its refId into text, for
	 * example refId 7 gives "7"; no match gives null. ScreenDaoImpl uses this text as its
	 * screen_id filter.
	 */
	public String getScreenIdByName(String name) throws Exception
	{
		List<ScreenCinema> screenCinemas=new ArrayList<ScreenCinema>();
		screenCinemas=LoadContext.getHelper().getScreenCinemaDao().queryBuilder().where().eq("screen", name).query();
		if(screenCinemas.size()>0)
		{
			return screenCinemas.get(0).getRefId()+"";
		}else{
		return null;
		}
	}
}
