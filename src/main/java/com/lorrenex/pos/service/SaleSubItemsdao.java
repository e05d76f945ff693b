/*
 * Contract for the sub-items of a sale item: save, change or remove one, list all that belong to
 * an item, or delete all of them for an item.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.SaleItems;
import com.lorrenex.pos.domain.SaleSubItems;

import java.util.List;

public interface SaleSubItemsdao {
	public void insert(SaleSubItems dto) throws Exception;
	public void update(SaleSubItems dto) throws Exception;
	public void delete(SaleSubItems dto) throws Exception;
	public List<SaleSubItems> getSaleSubItemsBySaleItem(SaleItems si) throws Exception;
	public void deleteSubItemsByItemsId(SaleItems dto) throws Exception;
	
}
