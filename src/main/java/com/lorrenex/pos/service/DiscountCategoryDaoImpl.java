/*
 * Persists discount categories through the helper's discount category DAO. Inserting, clearing and
 * listing are all carried out by that DAO.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.DiscountCategory;

import java.util.ArrayList;
import java.util.List;

public class DiscountCategoryDaoImpl implements DiscountCategoryDao {

    
    @Override
    public void insert(DiscountCategory dto) throws Exception {
        LoadContext.getHelper().getDiscountCategoryDao().create(dto);
        
    }

    @Override
    public void update(DiscountCategory dto) throws Exception {
        
    }

    @Override
    public void delet(DiscountCategory dto) throws Exception {
        
    }

    @Override
    public void deleteAllDiscountCategory() throws Exception {
        List<DiscountCategory> discountCategories=new ArrayList<DiscountCategory>();
        // Loads every row and passes the whole list to a single delete call. The size check skips
        // that call when nothing is stored.
        discountCategories=LoadContext.getHelper().getDiscountCategoryDao().queryForAll();
        if(discountCategories.size()>0){
            LoadContext.getHelper().getDiscountCategoryDao().delete(discountCategories);
        }
        
    }

    @Override
    public List<DiscountCategory> findAllDiscountCategories() throws Exception {
        // The preset empty list is discarded, and the helper's query result is returned as is.
        List<DiscountCategory> discountCategories=new ArrayList<DiscountCategory>();
        discountCategories=LoadContext.getHelper().getDiscountCategoryDao().queryForAll();
        return discountCategories;
    }

}
