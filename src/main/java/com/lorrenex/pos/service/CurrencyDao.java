/*
 * Contract for Currency records: insert, update and delete one, delete all, list all, and read the
 * code of the base currency.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Currency;

import java.util.List;

public interface CurrencyDao {
	
	public void insert(Currency currencyDto) throws Exception;
	public void update(Currency currencyDto) throws Exception;
	public void delete(Currency currencyDto) throws Exception;
	public void deleteAllCurrencies() throws Exception;
	public List<Currency>findAllCurrency() throws Exception;
	public String getBaseCurrency() throws Exception;	
}
