/*
 * Persists PosSales records and answers filtered queries over them through the helper's PosSales
 * DAO. insert writes the sale first, then stores a clone of each line item that points at it,
 * using the PosItems DAO from LoadContext. findAllUnsentSales is the only query here that also
 * attaches line items; the others return sale rows only. Several queries leave out canceled sales
 * by requiring isCanceled to be false.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.PosItems;
import com.lorrenex.pos.domain.PosSales;

import java.util.ArrayList;
import java.util.List;

public class PosSalesDaoImpl implements PosSalesDao{

	@Override
	public long insert(PosSales dto) throws Exception {
		// The sale is stored before its items so that each cloned item can point at the stored
		// sale, and the id returned below belongs to that stored row.
		LoadContext.getHelper().getPosSalesDao().create(dto);
		if(dto.getLineItems() !=null && dto.getLineItems().size() > 0){
			for(PosItems pi : dto.getLineItems()){
				// The clone, not the original, gets the back-reference and is inserted, so the
				// items in dto's own list are not given the sale reference.
				PosItems item = (PosItems)pi.clone();
				item.setPosSales(dto);
				LoadContext.getPosItemsDao().insert(item);
			}
		}
		return dto.getId();
	}

	@Override
	public void update(PosSales dto) throws Exception {
		LoadContext.getHelper().getPosSalesDao().update(dto);
		
	}

	@Override
	public void delete(PosSales dto) throws Exception {
		LoadContext.getHelper().getPosSalesDao().delete(dto);
	}

	@Override
	public List<PosSales> findAllUnsentSales() throws Exception {
		List<PosSales> posSales = new  ArrayList<PosSales>();
		// Unsent sales are those whose flag column equals "N". Each one then has its items loaded
		// by id, one extra query per sale: 3 unsent sales cost 1 + 3 queries.
		posSales = LoadContext.getHelper().getPosSalesDao().queryBuilder()
				.where().eq("flag", "N").query();
		for(PosSales sale : posSales){
			sale.setLineItems(LoadContext.getPosItemsDao().getPosItemsBySaleId(sale.getId()));
		}
		return posSales;
	}

	@Override
	public List<PosSales> findAllSales() throws Exception {
		List<PosSales> posSales = new  ArrayList<PosSales>();
		posSales = LoadContext.getHelper().getPosSalesDao().queryForAll();
		return posSales;
	}

	@Override
	public List<PosSales> findAllSalesByBusinessDate(String businessDate)
			throws Exception {
		List<PosSales> posSales = new  ArrayList<PosSales>();
		// Matches the exact businessDate string and leaves out canceled sales; the line items are
		// not loaded.
		posSales = LoadContext.getHelper().getPosSalesDao().queryBuilder().where()
				.eq("businessDate", businessDate).and()
				.eq("isCanceled", false).query();
		return posSales;
	}

	@Override
	public List<PosSales> findAllParkedSalesByBusinessDate(
			String businessDate) throws Exception {
		List<PosSales> posSales = new  ArrayList<PosSales>();
		return posSales;
	}

	@Override
	public long getLastTicketId() throws Exception {
		return 0;
	}

	@Override
	public List<PosSales> findSalesByReceiptNo(String no) throws Exception {
		List<PosSales> posSales = new  ArrayList<PosSales>();
		// All three conditions must hold: this receipt number, not canceled, and flag "Y", the
		// opposite of the "N" that findAllUnsentSales looks for. A list is returned because
		// several rows may share a receipt number.
		posSales = LoadContext.getHelper().getPosSalesDao().queryBuilder().where()
			.eq("receiptNo", no).and().eq("isCanceled", false).and().eq("flag", "Y").query();
		return posSales;
	}

	@Override
	public List<PosSales> findAllDeliverySales()
			throws Exception {
		List<PosSales> posSales = new  ArrayList<PosSales>();
		// Selects sales still waiting for delivery: profitCenter "DELIVERY", not canceled, and
		// isDelivered "N".
		posSales = LoadContext.getHelper().getPosSalesDao().queryBuilder().where()
				.eq("profitCenter", "DELIVERY")
				.and().eq("isCanceled", false)
				.and().eq("isDelivered", "N").query();
		return posSales;
	}
	
	

	@Override
	public void updateSubscriberStatus(String subscriberId) throws Exception {
	}

	@Override
	public List<PosSales> findAllUnPublishedParkSalesByBusinessDate(
			String businessDate) throws Exception {
		List<PosSales> posSales = new  ArrayList<PosSales>();
		// Parked, non-canceled sales of the given date whose handShake is still false; all four
		// conditions must hold.
		posSales = LoadContext.getHelper().getPosSalesDao().queryBuilder().where()
				.eq("businessDate", businessDate).and()
				.eq("isCanceled", false).and()
				.eq("isParked", true).and()
				.eq("handShake", false).query();
		return posSales;
	}

}
