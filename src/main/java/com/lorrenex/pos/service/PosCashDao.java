/*
 * Contract for saving, changing and removing a single PosCash record; every method may throw any
 * exception.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.PosCash;

public interface PosCashDao {
	public void insert(PosCash dto) throws Exception;
	public void update(PosCash dto) throws Exception;
	public void delete(PosCash dto) throws Exception;
	
}
