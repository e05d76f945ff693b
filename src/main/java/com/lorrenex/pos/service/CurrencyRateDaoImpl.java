/*
 * Implements CurrencyRateDao over the currency-rate data-access object from
 * LoadContext.getHelper(). getConversionRate catches query errors itself: a failed query is logged
 * and treated as no match, so the method returns zero instead of throwing.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.CurrencyRate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CurrencyRateDaoImpl implements CurrencyRateDao {

	@Override
	public void insert(CurrencyRate currencyRateDto) throws Exception {

		LoadContext.getHelper().getCurrencyRateDao().create(currencyRateDto);

	}

	@Override
	public void update(CurrencyRate currencyRateDto) throws Exception {

	}

	@Override
	public void delete(CurrencyRate currencyRateDto) throws Exception {


	}

	@Override
	public void deleteAll() throws Exception {
		List<CurrencyRate> aList=  new ArrayList<CurrencyRate>();
		aList = LoadContext.getHelper().getCurrencyRateDao().queryForAll();
		if (aList.size() > 0)
		LoadContext.getHelper().getCurrencyRateDao().delete(aList);
	}

	@Override
	public double getConversionRate(String code) {

		// Starts as an empty list so that, if the query throws, the iteration below still runs and
		// falls through to zero.
		List<CurrencyRate> list = new ArrayList<CurrencyRate>();	
		QueryBuilder<CurrencyRate, Integer> queryBuilder;
		try {
			queryBuilder = LoadContext.getHelper().getCurrencyRateDao().queryBuilder();
		
		Where<CurrencyRate, Integer> where = queryBuilder.where();
		
		// Matches on the currencyCode column; when several rates exist for one code, the first
		// returned row wins.
		list = where.eq("currencyCode", code).query();
		} catch (SQLException e) {
		
			e.printStackTrace();
		}
		Iterator<CurrencyRate> iterate =list.iterator();
		if (iterate .hasNext()) {
			CurrencyRate currencyRate = iterate.next();
			return currencyRate.getConversionRate();
		}
		// Zero means no rate row was found for the code or the query failed.
		return 0;
	}

}
