/*
 * Service-layer access to rows that link a sale to dining tables, forwarding writes to the
 * helper's SaleTable DAO and answering lookups in either direction by querying on sale_id or
 * diningTable_id. Deselecting tables and resolving a sale both hand work on to other DAOs obtained
 * from LoadContext.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Sale;
import com.lorrenex.pos.domain.SaleTable;

import java.util.ArrayList;
import java.util.List;

public class SaleTableDaoImpl implements SaleTableDao{

	@Override
	public void insert(SaleTable dto) throws Exception {
		LoadContext.getHelper().getSaleTableDao().create(dto);
	}

	@Override
	public void update(SaleTable dto) throws Exception {
		LoadContext.getHelper().getSaleTableDao().update(dto);
	}

	@Override
	public void delete(SaleTable dto) throws Exception {
		LoadContext.getHelper().getSaleTableDao().delete(dto);
	}

	/**
	 * Returns the table id of every link row for the sale, in query order; a sale with no links
	 * gives an empty list, never null.
	 */
	@Override
	public List<Long> getDiningTableIdsBySaleId(long saleId)
			throws Exception {
		List<Long> ids=new ArrayList<Long>();
		List<SaleTable> saleTables=new ArrayList<SaleTable>();
		saleTables=LoadContext.getHelper().getSaleTableDao().queryBuilder().where().eq("sale_id", saleId).query();
		for (SaleTable saleTable : saleTables) {
			ids.add(saleTable.getDiningTable_id());
		}
		return ids;
	}
	/**
	 * Deselects each dining table linked to the given sale id by handing every table id to the
	 * dining-table DAO; a sale with no links changes nothing.
	 */
	@Override
	public void updateTableDeSelectState(long id) throws Exception {
		List<SaleTable> saleTables=new ArrayList<SaleTable>();
		saleTables=LoadContext.getHelper().getSaleTableDao().queryBuilder().where().eq("sale_id", id).query();
		for (SaleTable s : saleTables) {
			LoadContext.getDiningTableDao().updateTableDeSelectState(s.getDiningTable_id());
		}
		
	}


	/**
	 * Each matching row overwrites sale, so with two links for the table the last row's sale wins;
	 * no rows leaves it null.
	 */
	@Override
	public Sale getSaleByTableId(long id) throws Exception {
		Sale sale=null;
		List<SaleTable> saleTables=new ArrayList<SaleTable>();
		saleTables=LoadContext.getHelper().getSaleTableDao().queryBuilder().where().eq("diningTable_id", id).query();
		for (SaleTable s : saleTables) {
			sale=LoadContext.getSaleDao().getSaleBySaleId(s.getSale_id());
		}
		return sale;
	}
	

}
