/*
 * Implements BranchDao by forwarding each call to the branch data-access object returned by
 * LoadContext.getHelper(), which is fetched again on every call. The class keeps no state of its
 * own.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Branch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BranchDaoImpl implements BranchDao {

	@Override
	public void insert(Branch branch) throws Exception {
		
		LoadContext.getHelper().getBranchDao().create(branch);
		
	}
	
	@Override
	public void update(Branch branch) throws Exception {

		LoadContext.getHelper().getBranchDao().update(branch);
	}

	@Override
	public void delete(Branch branch) throws Exception {

		LoadContext.getHelper().getBranchDao().delete(branch);
		
	}

	@Override
	public void deleteAll() throws Exception {
		
		List<Branch> aList=  new ArrayList<Branch>();
		// Loads every Branch row; the bulk delete below runs only when at least one row exists.
		aList = LoadContext.getHelper().getBranchDao().queryForAll();
		if (aList.size() > 0)
			LoadContext.getHelper().getBranchDao().delete(aList);
	}

	@Override
	public List<Branch> findAllBranchs() throws Exception {
		
		List<Branch> aList=  new ArrayList<Branch>();
		aList = LoadContext.getHelper().getBranchDao().queryForAll(); 
		return aList;
	}

	@Override
	public Branch getBranchById(long id) throws Exception {
		Branch aBranch;
		List<Branch> list = new ArrayList<Branch>(); 
		
	    list = LoadContext.getHelper().getBranchDao().queryForAll();
	    
		// Scans all rows in memory and returns the first whose id equals the argument, so with ids
		// 3 and 7 stored, id 7 returns the second row and id 9 falls through to null.
		Iterator<Branch> iterate = list.iterator();
		while (iterate.hasNext()) {
			aBranch = iterate.next();
			
			if(aBranch.getId() == id)
			{
				
				return aBranch;
			}
		}
		// Reached when no row matched or the table is empty, so callers must handle a null result.
		System.out.println("BRANCH NULL....");
		return null;
	}

	

}
