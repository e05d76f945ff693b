/*
 * Implements PosCashDao by passing each record unchanged to the matching create, update or delete
 * call on the helper's PosCash DAO, so any failure reaches the caller.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.PosCash;

public class PosCashDaoImpl implements PosCashDao{

	@Override
	public void insert(PosCash dto) throws Exception {
		LoadContext.getHelper().getPosCashDao().create(dto); 
		
	}

	@Override
	public void update(PosCash dto) throws Exception {
		LoadContext.getHelper().getPosCashDao().update(dto);
		
	}

	@Override
	public void delete(PosCash dto) throws Exception {
		LoadContext.getHelper().getPosCashDao().delete(dto);
	}

}
