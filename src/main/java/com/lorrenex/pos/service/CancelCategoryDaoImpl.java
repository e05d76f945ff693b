/*
 * Implements CancelCategoryDao by passing each record to the cancel-category data-access object
 * from LoadContext.getHelper(); exceptions from that object propagate to the caller.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.CancelCategory;

import java.util.ArrayList;
import java.util.List;

public class CancelCategoryDaoImpl implements CancelCategoryDao{

	@Override
	public void insert(CancelCategory cancelCategoryDto) throws Exception {
		LoadContext.getHelper().getCancelCategoryDao().create(cancelCategoryDto);
		
	}

	@Override
	public void update(CancelCategory cancelCategoryDto) throws Exception {
		LoadContext.getHelper().getCancelCategoryDao().update(cancelCategoryDto);
		
	}

	@Override
	public void delete(CancelCategory cancelCategoryDto) throws Exception {
		LoadContext.getHelper().getCancelCategoryDao().delete(cancelCategoryDto);
		
	}

	@Override
	public void deleteAllCancelCategories() throws Exception {
		List<CancelCategory> aList=  new ArrayList<CancelCategory>();
		// Fetches every row first and issues one batch delete only when the list is non-empty, so
		// an empty table makes no delete call.
		aList = LoadContext.getHelper().getCancelCategoryDao().queryForAll();
		if (aList.size() > 0)
			LoadContext.getHelper().getCancelCategoryDao().delete(aList);
		
	}

}
