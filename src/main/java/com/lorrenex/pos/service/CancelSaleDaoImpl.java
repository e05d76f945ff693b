/*
 * Implements CancelSaleDao over the cancel-sale data-access object from LoadContext.getHelper(),
 * using an ORMLite query builder to pick rows by their sync flag.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.CancelSale;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class CancelSaleDaoImpl implements CancelSaleDao {

	@Override
	public void insert(CancelSale sales) throws Exception {
		LoadContext.getHelper().getCancelsaleDao().create(sales);
	}
	
	@Override
	public void update(CancelSale canceledSale) throws Exception {
		LoadContext.getHelper().getCancelsaleDao().update(canceledSale);
	}
	
	@Override
	public List<CancelSale> getAllUnsyncData() throws Exception {
		List<CancelSale>aList=  new ArrayList<CancelSale>();
		QueryBuilder<CancelSale, Integer> queryBuilder = LoadContext.getHelper().getCancelsaleDao().queryBuilder();
		// Selects rows whose sync_flag column equals "N"; rows with any other value, including
		// null, are left out.
		aList = queryBuilder.where().eq("sync_flag", "N").query();		
		return aList;
	}

}
