/*
 * Declares persistence for discount categories: single-record writes, wiping every category, and
 * listing them all.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.DiscountCategory;

import java.util.List;

public interface DiscountCategoryDao {

	public void insert(DiscountCategory dto) throws Exception;

    public void update(DiscountCategory dto) throws Exception;

    public void delet(DiscountCategory dto)throws Exception;
    
    public void deleteAllDiscountCategory() throws Exception;
    
    public List<DiscountCategory> findAllDiscountCategories() throws Exception;
}
