/*
 * Persists Sale records together with their child rows: sale items through the SaleItems DAO and,
 * for park orders, SaleTable links to dining tables. Writes store the parent first so that
 * children can carry the sale id, and update replaces all stored items of the sale instead of
 * merging them. Reads by park code or sale id attach the items, and the date query returns parked
 * sales ahead of current ones, newest id first. The handShake column ties updateParkedSaleState,
 * which sets it true, to findAllUnPublishedParkeOrdersBuBusinessDate, which lists rows where it is
 * still false.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.DiningTable;
import com.lorrenex.pos.domain.Sale;
import com.lorrenex.pos.domain.SaleItems;
import com.lorrenex.pos.domain.SaleTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SaleDaoImpl implements SaleDao{

	@Override
	public void insert(Sale dto) throws Exception {
		// The sale is stored before its links and items so that dto.getId() refers to the stored
		// sale when the child rows are built.
		LoadContext.getHelper().getSaleDao().create(dto);
		
		// Table links are written only for park orders: each table is marked through
		// updateTableSelectState, then its SaleTable row is inserted.
		if(dto.isParkOrder()){ 
			if(dto.getDiningTables() !=null ){
				for(DiningTable table : dto.getDiningTables()){
					SaleTable st = new SaleTable();
					st.setSale_id(dto.getId());
					st.setDiningTable_id(table.getId());
					LoadContext.getDiningTableDao().updateTableSelectState(table);
					LoadContext.getSaleTableDao().insert(st);	
				}
			}
			
		}
		
		if(dto.getSaleItems() != null){
			for(SaleItems si : dto.getSaleItems()){
				// Each item gets the back-reference to this sale before insert, and
				// SaleItemsDaoImpl.insert then stores the item's customizations and sub-items as
				// well.
				si.setSale(dto);
				LoadContext.getSaleItemsDao().insert(si);
			}
		}
	}

	@Override
	public void update(Sale dto) throws Exception {
		LoadContext.getHelper().getSaleDao().update(dto);
		System.out.println(dto.getId()+"  >>>>>>>>>>>>>>>>>>>");
		if(dto.getSaleItems() !=null){
			// The stored items of the sale are deleted and the current list inserted again, so an
			// item dropped from the list is gone afterwards. A null list leaves the stored items
			// untouched, while an empty list clears them.
			LoadContext.getSaleItemsDao().deleteItemsBySaleId(dto);
			for(SaleItems si : dto.getSaleItems()){
				si.setSale(dto);
				System.out.println(" <<<<<<<<<<<<<<<  "+si.getSale().getId() +"  >>>>>>>>>>>>>>>>>>>");
				LoadContext.getSaleItemsDao().insert(si);
			}
		}
	}

	@Override
	public void delete(Sale dto) throws Exception {
		LoadContext.getHelper().getSaleDao().delete(dto);
		
	}

	@Override
	public List<Sale> findSalesByBusinessDate(String date) throws Exception {
		List<Sale> parkedSales = new ArrayList<Sale>();
		List<Sale> currentSales = new ArrayList<Sale>();
		// Two queries are used so that parked orders come first, each sorted by id descending:
		// parked ids 4 and 9 with current ids 5 and 8 yield 9, 4, 8, 5.
		parkedSales = LoadContext.getHelper().getSaleDao().queryBuilder().orderBy("id", false).where()
				.eq("businessDate", date).and().eq("isCancelled", false).and().eq("isParkOrder", true).query();
		
		currentSales = LoadContext.getHelper().getSaleDao().queryBuilder().orderBy("id", false).where()
				.eq("businessDate", date).and().eq("isCancelled", false).and().eq("isParkOrder", false).query();
		
		for(Sale dto : currentSales){
			for(SaleItems items : dto.getSaleItems()){
			}
		}
		
		parkedSales.addAll(currentSales);
		
		return parkedSales;
	}

	@Override
	public void deleteSaleByParkCode(String code) throws Exception {
		List<Sale> sales = new ArrayList<Sale>();
		// Each sale with this park code has its items deleted and its tables released through
		// updateTableDeSelectState, then all of the matching sales are removed in one batch.
		sales = LoadContext.getHelper().getSaleDao().queryBuilder().where().eq("parkCode", code).query();
		for(Sale dto :sales){
			LoadContext.getSaleItemsDao().deleteItemsBySaleId(dto);
			LoadContext.getSaleTableDao().updateTableDeSelectState(dto.getId());
		}
		LoadContext.getHelper().getSaleDao().delete(sales);
		
	}

	@Override
	public Sale getSaleByParkCode(String code) throws Exception {
		// Only the first matching sale is returned, with its items and their sub-items loaded;
		// null when no sale has the code.
		Iterator<Sale> it = LoadContext.getHelper().getSaleDao().queryBuilder().where().eq("parkCode", code).query().iterator();
		if(it.hasNext()){
			Sale dto = it.next();
			List<SaleItems> items = LoadContext.getSaleItemsDao().getSaleItemsBySale(dto);
			if(items!=null)
				dto.setSaleItems(items);
			return dto;
		}
		return null;
	}
	
	@Override
	public Sale getSaleBySaleId(long id) throws Exception {
		Iterator<Sale> it = LoadContext.getHelper().getSaleDao().queryBuilder().where().eq("id", id).query().iterator();
		if(it.hasNext()){
			Sale dto = it.next();
			List<SaleItems> items = LoadContext.getSaleItemsDao().getSaleItemsBySale(dto);
			if(items!=null)
				dto.setSaleItems(items);
			return dto;
		}
		return null;
	}

	@Override
	public List<Sale> findAllUnPublishedParkeOrdersBuBusinessDate(
			String buisnessDate) throws Exception {
		List<Sale> parkedSales = new ArrayList<Sale>();
		// Matches the date, non-canceled sales and handShake false, newest id first; isParkOrder
		// is not part of the condition.
		parkedSales = LoadContext.getHelper().getSaleDao().queryBuilder().orderBy("id", false).where()
				.eq("businessDate", buisnessDate).and().eq("isCancelled", false).and().eq("handShake", false).query();
		
		return parkedSales;
	}

	@Override
	public void updateParkedSaleState(String parkcode) throws Exception {
		List<Sale> parkedSales = new ArrayList<Sale>();
		// Every sale with the park code is set to handShake true and saved, which takes it out of
		// the unpublished list above.
		parkedSales = LoadContext.getHelper().getSaleDao().queryBuilder().where().eq("parkCode", parkcode).query();
		for(Sale dto : parkedSales){
			dto.setHandShake(true);
			LoadContext.getHelper().getSaleDao().update(dto);
		}
	}

	

}
