/*
 * Contract for CurrencyRate records: insert, update and delete one, delete all, and read the
 * conversion rate for a currency code without a checked exception.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.CurrencyRate;

public interface CurrencyRateDao {
	
	public void insert(CurrencyRate currencyRateDto) throws Exception;
	public void update(CurrencyRate currencyRateDto) throws Exception;
	public void delete(CurrencyRate currencyRateDto) throws Exception;
	public void deleteAll() throws Exception;
	public double getConversionRate(String code);	

}
