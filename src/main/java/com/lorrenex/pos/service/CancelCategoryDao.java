/*
 * Contract for storing CancelCategory records: insert, update and delete one, or delete them all;
 * each may throw.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.CancelCategory;

public interface CancelCategoryDao {
	
	public void insert(CancelCategory cancelCategoryDto) throws Exception;
	public void update(CancelCategory cancelCategoryDto) throws Exception;
	public void delete(CancelCategory cancelCategoryDto) throws Exception;
	public void deleteAllCancelCategories() throws Exception;

}
