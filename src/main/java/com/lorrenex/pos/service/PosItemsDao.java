/*
 * Contract for persisting PosItems line items and for reading back those that belong to one sale,
 * given that sale's id.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.PosItems;

import java.util.List;

public interface PosItemsDao {
	public void insert(PosItems dto) throws Exception;
	public void update(PosItems dto) throws Exception;
	public void delete(PosItems dto) throws Exception;
	public List<PosItems> getPosItemsBySaleId(long id) throws Exception; 
	
}
