/*
 * Stores the sub-items of sale items through the helper's SaleSubItems DAO. Both lookups key on
 * the sale_item_id column, which holds the parent item's id.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.SaleItems;
import com.lorrenex.pos.domain.SaleSubItems;

import java.util.ArrayList;
import java.util.List;

public class SaleSubItemsDaoImpl implements SaleSubItemsdao{

	@Override
	public void insert(SaleSubItems dto) throws Exception {
		LoadContext.getHelper().getSaleSubItemsDao().create(dto);
		
	}

	@Override
	public void update(SaleSubItems dto) throws Exception {
		LoadContext.getHelper().getSaleSubItemsDao().update(dto);
		
	}

	@Override
	public void delete(SaleSubItems dto) throws Exception {
		LoadContext.getHelper().getSaleSubItemsDao().delete(dto);
	}

	@Override
	public List<SaleSubItems> getSaleSubItemsBySaleItem(SaleItems si)
			throws Exception {
		List<SaleSubItems> items = new ArrayList<SaleSubItems>();
		// Returns every sub-item of the given item, in whatever order the query yields them.
		items = LoadContext.getHelper().getSaleSubItemsDao().queryBuilder().where()
				.eq("sale_item_id", si.getId()).query();
		return items;
	}

	@Override
	public void deleteSubItemsByItemsId(SaleItems dto) throws Exception {
		List<SaleSubItems> items = new ArrayList<SaleSubItems>();
		// Fetches all sub-items of the item and removes them in one batch delete;
		// SaleItemsDaoImpl.update calls this before inserting the new list.
		items = LoadContext.getHelper().getSaleSubItemsDao().queryBuilder().where()
				.eq("sale_item_id", dto.getId()).query();
		LoadContext.getHelper().getSaleSubItemsDao().delete(items);
	}

}
