/*
 * Stores sale items together with their customizations (ItemModifier rows) and sub-items. Each
 * child gets a reference to its item and is then saved through its own DAO from LoadContext.
 * Reading a sale's items also loads each item's sub-items but not its customizations, and deleting
 * by sale removes only the item rows, in one batch call.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.ItemModifier;
import com.lorrenex.pos.domain.Sale;
import com.lorrenex.pos.domain.SaleItems;
import com.lorrenex.pos.domain.SaleSubItems;

import java.util.ArrayList;
import java.util.List;

public class SaleItemsDaoImpl implements SaleItemsDao{

	@Override
	public void insert(SaleItems dto) throws Exception {
		// The item is created before its children so that the customizations and sub-items can
		// reference it.
		LoadContext.getHelper().getSaleItemsDao().create(dto);
		if(dto.getCustomizations() !=null && dto.getCustomizations().size() >0){
			for(ItemModifier sc : dto.getCustomizations()){
				sc.setSaleItems(dto);
				LoadContext.getSaleCustomizationDao().insert(sc);
				System.out.println("Inserted..");
			}
		}
		
		if(dto.getSubItems() != null){
			for(SaleSubItems si : dto.getSubItems()){
				si.setSaleItems(dto);
				LoadContext.getSaleSubItemsdao().insert(si);
			}
		}
		
	}

	@Override
	public void update(SaleItems dto) throws Exception {
		LoadContext.getHelper().getSaleItemsDao().update(dto);
		// Customizations are replaced only when the new list is non-empty, so an empty list keeps
		// the stored ones. Sub-items are replaced whenever the list is non-null, so an empty list
		// clears them.
		if(dto.getCustomizations() !=null && dto.getCustomizations().size() > 0){
			LoadContext.getSaleCustomizationDao().deleteCustomizationsBySaleItemsId(dto);
			for(ItemModifier sc : dto.getCustomizations()){
				sc.setSaleItems(dto);
				LoadContext.getSaleCustomizationDao().insert(sc);
			}
		}
		
		if(dto.getSubItems() != null){
			LoadContext.getSaleSubItemsdao().deleteSubItemsByItemsId(dto);
			for(SaleSubItems si : dto.getSubItems()){
				si.setSaleItems(dto);
				LoadContext.getSaleSubItemsdao().insert(si);
			}
		}
		
		
	}

	@Override
	public void delete(SaleItems dto) throws Exception {
		LoadContext.getHelper().getSaleItemsDao().delete(dto);
		
	}

	@Override
	public List<SaleItems> getSaleItemsBySale(Sale sale) throws Exception {
		List<SaleItems> items = new ArrayList<SaleItems>();
		// One sub-item query runs per item, and sub-items are set only when at least one exists;
		// otherwise the item's current list is left as it was.
		items = LoadContext.getHelper().getSaleItemsDao().queryBuilder().where()
				.eq("sale_id", sale.getId()).query();
		if(items !=null){
			for(SaleItems si  : items){
				List<SaleSubItems> subItems = LoadContext.getSaleSubItemsdao().getSaleSubItemsBySaleItem(si);
				if(subItems !=null && subItems.size() >0){
					si.setSubItems(subItems);
				}
				
			}
			
			
		}
		return items;
	}

	@Override
	public void deleteItemsBySaleId(Sale dto) throws Exception {
		List<SaleItems> items = new ArrayList<SaleItems>();
		// Fetches the rows whose sale_id equals this sale's id, then deletes them together in one
		// call.
		items = LoadContext.getHelper().getSaleItemsDao().queryBuilder().where()
				.eq("sale_id", dto.getId()).query();
		LoadContext.getHelper().getSaleItemsDao().delete(items);
		
	}

}
