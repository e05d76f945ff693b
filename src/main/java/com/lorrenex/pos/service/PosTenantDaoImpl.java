/*
 * Keeps tenant rows through the helper's PosTenant DAO, where only the first stored row is used as
 * the tenant details.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.PosTenant;

import java.util.List;

public class PosTenantDaoImpl implements PosTenantDao{

	@Override
	public void insert(PosTenant dto) throws Exception {
		LoadContext.getHelper().getPosTenantDao().create(dto);
		
	}

	@Override
	public void update(PosTenant dto) throws Exception {
	
		
	}

	@Override
	public void delete(PosTenant dto) throws Exception {
	
		
	}

	@Override
	public void deleteAll() throws Exception {
		// Removes every row with a single batch delete, and the call is skipped when the table is
		// empty.
		List<PosTenant> ls = LoadContext.getHelper().getPosTenantDao().queryForAll();
		if(ls.size() > 0){
			LoadContext.getHelper().getPosTenantDao().delete(ls);
		}
		
	}

	@Override
	public PosTenant getTenantDetails() throws Exception {
		// Returns the first row of the full list, or null when none exist; with several rows, the
		// rest are ignored.
		List<PosTenant> ls = LoadContext.getHelper().getPosTenantDao().queryForAll();
		return (ls.size() > 0)?ls.get(0):null;
	}

}
