/*
 * Contract for the stored tenant record: insert, clear all and read the tenant details, plus
 * update and delete of a single record.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.PosTenant;

public interface PosTenantDao {
	public void insert(PosTenant dto) throws Exception;
	public void update(PosTenant dto) throws Exception;
	public void delete(PosTenant dto) throws Exception;
	public void deleteAll() throws Exception;
	public PosTenant getTenantDetails() throws Exception;
}
