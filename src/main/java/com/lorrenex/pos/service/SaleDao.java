/*
 * Contract for sales with their items and tables: create, update and delete a sale, find sales by
 * business date, sale id or park code, and read or set the handshake state of parked orders.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Sale;

import java.util.List;

public interface SaleDao {
	public void insert(Sale dto) throws Exception;
	public void update(Sale dto) throws Exception;
	public void delete(Sale dto) throws Exception;
	public List<Sale> findSalesByBusinessDate(String date) throws Exception;
	public void deleteSaleByParkCode(String code) throws Exception;
	public Sale getSaleByParkCode(String code) throws Exception;
	public List<Sale> findAllUnPublishedParkeOrdersBuBusinessDate(String businessDate) throws Exception;
	public void updateParkedSaleState(String code) throws Exception;
	public Sale getSaleBySaleId(long id) throws Exception;
	
	

}
