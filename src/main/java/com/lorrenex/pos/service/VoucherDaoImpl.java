/*
 * Keeps voucher rows through the helper's Voucher DAO, looking them up by the promoCode column and
 * clearing them with one batch delete.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Voucher;

import java.util.ArrayList;
import java.util.List;

public class VoucherDaoImpl implements VoucherDao{

	@Override
	public void insert(Voucher dto) throws Exception {
		LoadContext.getHelper().getVoucherDao().create(dto);
	}

	/**
	 * Returns the first voucher whose promoCode equals the argument, or null when none does; rows
	 * beyond the first are ignored.
	 */
	@Override
	public Voucher findVoucherByCode(String promoCode) throws Exception {
		Voucher voucher=null;
		List<Voucher> vouchers=new ArrayList<Voucher>();
		vouchers=LoadContext.getHelper().getVoucherDao().queryBuilder().where().eq("promoCode", promoCode).query();
		if(vouchers.size()>0)
		{
			voucher=vouchers.get(0);
		}
		return voucher;
	}

	@Override
	public void deleteAll() throws Exception {
		List<Voucher> vouchers=new ArrayList<Voucher>();
		vouchers=LoadContext.getHelper().getVoucherDao().queryForAll();
		if(vouchers.size()>0)
		{
			LoadContext.getHelper().getVoucherDao().delete(vouchers);
		}
	}

}
