/*
 * Contract for storing vouchers, finding one by promo code, and clearing them all.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Voucher;

public interface VoucherDao {
	
	public void insert(Voucher dto) throws Exception;
	
	public Voucher findVoucherByCode(String promoCode) throws Exception;
	
	public void deleteAll() throws Exception;


}
