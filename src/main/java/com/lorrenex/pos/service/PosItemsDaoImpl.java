/*
 * Passes PosItems rows straight to the helper's PosItems DAO for create, update and delete, and
 * reads a sale's line items by its id.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.PosItems;

import java.util.ArrayList;
import java.util.List;

public class PosItemsDaoImpl implements PosItemsDao{

	@Override
	public void insert(PosItems dto) throws Exception {
		LoadContext.getHelper().getPosItemsDao().create(dto);
	}

	@Override
	public void update(PosItems dto) throws Exception {
		LoadContext.getHelper().getPosItemsDao().update(dto);
	}

	@Override
	public void delete(PosItems dto) throws Exception {
		LoadContext.getHelper().getPosItemsDao().delete(dto);
	}

	@Override
	public List<PosItems> getPosItemsBySaleId(long sale_id)
			throws Exception {
		List<PosItems> lineItems = new ArrayList<PosItems>();
		// Filters on the sale_id column and sorts by id ascending, so rows with ids 7, 3 and 5
		// come back as 3, 5, 7; no match gives an empty result.
		lineItems  = LoadContext.getHelper().getPosItemsDao().queryBuilder()
				.orderBy("id", true).where().eq("sale_id",sale_id).query();
		return lineItems;
	}

}
