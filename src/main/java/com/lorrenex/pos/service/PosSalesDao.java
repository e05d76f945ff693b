/*
 * Contract for storing PosSales records and querying them by send flag, business date, receipt
 * number, delivery state or park state, along with ticket and subscriber operations.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.PosSales;

import java.util.List;

public interface PosSalesDao {

	/**
	 * Returns the id of the stored sale, which is also the sale its line items are linked to.
	 */
	public long insert(PosSales dto) throws Exception;
	public void update(PosSales dto) throws Exception;
	public void delete(PosSales dto) throws Exception;
	public List<PosSales> findAllUnsentSales() throws Exception;
	public List<PosSales> findAllSales() throws Exception;
	public List<PosSales> findAllSalesByBusinessDate(String businessDate) throws Exception;
	public List<PosSales> findAllParkedSalesByBusinessDate(String businessDate) throws Exception;
	public long getLastTicketId() throws Exception;
	public List<PosSales> findSalesByReceiptNo(String no) throws Exception;
	public List<PosSales> findAllDeliverySales() throws Exception;
	public void updateSubscriberStatus(String subscriberId) throws Exception;
	public List<PosSales> findAllUnPublishedParkSalesByBusinessDate(String businessDate) throws Exception;
}
