/*
 * Contract for storing Branch records: insert, update, delete one or all, list all, and look one
 * up by id; every method may throw.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Branch;

import java.util.List;

public interface BranchDao {
	
	public void insert(Branch branch) throws Exception;
	public void update(Branch branch) throws Exception;
	public void delete(Branch branch) throws Exception;
	public void deleteAll() throws Exception;
    public List<Branch> findAllBranchs() throws Exception;
    public Branch   getBranchById(long id) throws Exception;
}
