/*
 * Stores and looks up menu options through the DAO that LoadContext's helper supplies, with one
 * helper call per operation. Lookups filter on the menuId or itemCode column, and deleteAll reads
 * every row before removing them one at a time.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.MenuOption;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MenuOptionDaoImpl implements MenuOptionDao{

	@Override
	public void insert(MenuOption dto) throws Exception {
		LoadContext.getHelper().getMenuOptionDao().create(dto);		
	}

	@Override
	public void update(MenuOption dto) throws Exception {
		
		
	}

	@Override
	public void delete(MenuOption dto) throws Exception {
		
	}

	@Override
	public void deleteAll() throws Exception {
		
		// Every stored option is fetched first and then deleted row by row, so n options cost one
		// read and n deletes; an empty table skips the loop.
		List<MenuOption> ls = LoadContext.getHelper().getMenuOptionDao().queryForAll();
		if(ls.size() > 0){
			
			for(MenuOption dto :ls){
				LoadContext.getHelper().getMenuOptionDao().delete(dto);				
			}
		}
		
	}

	@Override
	public List<MenuOption> findByMenuId(long menuId) throws Exception {
		List<MenuOption> ls = new ArrayList<MenuOption>();
		ls = LoadContext.getHelper().getMenuOptionDao().queryBuilder().where().eq("menuId", menuId).query();
		return ls;
	}

	@Override
	public List<MenuOption> findAllMenuOptions() throws Exception {
		List<MenuOption> ls = new ArrayList<MenuOption>();
		ls = LoadContext.getHelper().getMenuOptionDao().queryForAll();
		return ls;
	}

	@Override
	public MenuOption findbyItemCode(String code) throws Exception {
		// Only the first row matching the code is returned, so duplicate item codes give whichever
		// row the query lists first; no match gives null.
		Iterator<MenuOption> it = LoadContext.getHelper().getMenuOptionDao().queryBuilder().where().eq("itemCode", code).query().iterator();
		return (it.hasNext())?it.next():null;		
		
	}
	
	
	
	

}
