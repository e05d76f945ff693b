/*
 * Contract for profit centers: insert one, clear all, or read them all.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.ProfitCenter;

import java.util.List;

public interface ProfitCenterDao {
	public void insert(ProfitCenter dto) throws Exception;
	public void deleteAll() throws Exception;
	public List<ProfitCenter> findAllProfitCenters() throws Exception;
}
