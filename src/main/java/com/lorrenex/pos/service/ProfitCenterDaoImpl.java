/*
 * Stores, clears and lists profit centers through the helper's ProfitCenter DAO, without any
 * filtering.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.ProfitCenter;

import java.util.ArrayList;
import java.util.List;

public class ProfitCenterDaoImpl implements ProfitCenterDao{

	@Override
	public void insert(ProfitCenter dto) throws Exception {
		LoadContext.getHelper().getProfitCenterDao().create(dto);
		
	}

	@Override
	public void deleteAll() throws Exception {
		// Every row is fetched, then all are removed in one batch delete; the delete call is
		// skipped when nothing is stored.
		List<ProfitCenter> ls = LoadContext.getHelper().getProfitCenterDao().queryForAll();
		if(ls.size() > 0){
			LoadContext.getHelper().getProfitCenterDao().delete(ls);
		}
		
	}

	@Override
	public List<ProfitCenter> findAllProfitCenters() throws Exception {
		List<ProfitCenter> ls = new ArrayList<ProfitCenter>();
		ls = LoadContext.getHelper().getProfitCenterDao().queryForAll();
		return ls;
	}

}
