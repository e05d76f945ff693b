/*
 * Implements CurrencyDao by delegating to the currency data-access object from
 * LoadContext.getHelper(). Plain writes and full listings forward directly, while getBaseCurrency
 * filters on the baseCurrency column with an ORMLite query.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Currency;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CurrencyDaoImpl implements CurrencyDao {

	@Override
	public void insert(Currency currencyDto) throws Exception {

		LoadContext.getHelper().getCurrencyDao().create(currencyDto);
	}

	@Override
	public void update(Currency currencyDto) throws Exception {

		LoadContext.getHelper().getCurrencyDao().update(currencyDto);
	}

	@Override
	public void delete(Currency currencyDto) throws Exception {

		LoadContext.getHelper().getCurrencyDao().delete(currencyDto);

	}

	@Override
	public void deleteAllCurrencies() throws Exception {
		List<Currency> aList=  new ArrayList<Currency>();
		// All rows are read so they can be handed to one batch delete, which is skipped when the
		// table is empty.
		aList = LoadContext.getHelper().getCurrencyDao().queryForAll();
		if (aList.size() > 0)
		LoadContext.getHelper().getCurrencyDao().delete(aList);
	}

	@Override
	public List<Currency> findAllCurrency() throws Exception {
		List<Currency> aList=  new ArrayList<Currency>();
		aList = LoadContext.getHelper().getCurrencyDao().queryForAll();
		return aList;
	}

	@Override
	public String getBaseCurrency() throws Exception {
	    List<Currency> list=  new ArrayList<Currency>();
	    
	    QueryBuilder<Currency, Integer> queryBuilder = LoadContext.getHelper().getCurrencyDao().queryBuilder();
		Where<Currency, Integer> where = queryBuilder.where();
		
		// Finds rows flagged as base currency; if several are flagged, the first one the query
		// returns supplies the code.
		list=	where.eq("baseCurrency", true).query();
	    Iterator<Currency> iterate = list.iterator();	    
		// The loop body returns at once, so it acts only as a check for a first element.
		while (iterate.hasNext()) {
			Currency aCurr = iterate.next();
			return aCurr.getCode();
		}		
		// No row is flagged as base currency, so the caller gets null instead of a code.
		return null;
	}

}
