/*
 * Contract to insert and update CancelSale records and fetch the unsynced ones.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.CancelSale;

import java.util.List;

public interface CancelSaleDao {
	public void insert(CancelSale sales) throws Exception;

	public void update(CancelSale canceledSale) throws Exception;

	public List<CancelSale> getAllUnsyncData() throws Exception;
}
