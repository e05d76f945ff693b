/*
 * Contract for links between sales and dining tables: save, change or remove a link, find the sale
 * for a table id, list a sale's table ids, and release the tables of a sale id, which SaleDaoImpl
 * does when deleting by park code.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Sale;
import com.lorrenex.pos.domain.SaleTable;

import java.util.List;

public interface SaleTableDao {
	public void insert(SaleTable dto) throws Exception;
	public void update(SaleTable dto) throws Exception;
	public void delete(SaleTable dto) throws Exception;
	public Sale getSaleByTableId(long id) throws Exception;
	public List<Long> getDiningTableIdsBySaleId(long id) throws Exception;
	public void updateTableDeSelectState(long id) throws Exception;
}
