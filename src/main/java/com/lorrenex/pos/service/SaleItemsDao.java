/*
 * Contract for the items of a Sale: save, change or remove one item, load every item of a sale, or
 * delete them all at once.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Sale;
import com.lorrenex.pos.domain.SaleItems;

import java.util.List;

public interface SaleItemsDao {
	public void insert(SaleItems dto) throws Exception;
	public void update(SaleItems dto) throws Exception;
	public void delete(SaleItems dto) throws Exception;
	public List<SaleItems> getSaleItemsBySale(Sale dto) throws Exception;
	public void deleteItemsBySaleId(Sale dto) throws Exception;

}
