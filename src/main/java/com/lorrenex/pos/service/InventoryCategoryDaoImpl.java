/*
 * Persists inventory categories through the helper's inventory category DAO. The name list is
 * built from every row sorted by name. The record list is limited to active rows, also sorted by
 * name.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.InventoryCategory;

import java.util.ArrayList;
import java.util.List;

public class InventoryCategoryDaoImpl implements InventoryCategoryDao {

    public void insert(InventoryCategory dto) throws Exception {
        LoadContext.getHelper().getInventoryCategoryDao().create(dto);
        
    }

    @Override
    public void update(InventoryCategory dto) throws Exception {
        
    }

    @Override
    public void delete(InventoryCategory dto) throws Exception {
        
    }

    @Override
    public void deleteAll() throws Exception {
        List<InventoryCategory> inventoryCategories=new ArrayList<InventoryCategory>();
        inventoryCategories=LoadContext.getHelper().getInventoryCategoryDao().queryForAll();
        // When the table is empty the bulk delete is skipped. Otherwise all rows are removed in
        // one call.
        if(inventoryCategories.size()>0){
            LoadContext.getHelper().getInventoryCategoryDao().delete(inventoryCategories);
        }        
    }

    @Override
    public List<InventoryCategory> getAllInventoryCategories() throws Exception {
        List<InventoryCategory> inventoryCategories=new ArrayList<InventoryCategory>();
        // Returns only rows where active is true, in ascending name order.
        inventoryCategories=LoadContext.getHelper().getInventoryCategoryDao().queryBuilder().orderBy("name", true).where().eq("active", true).query();
        return inventoryCategories;
    }

    @Override
    public List<String> findAllInventoryCategories() throws Exception {
        List<String> categoryList=new ArrayList<String>();
        List<InventoryCategory> inventoryCategories=new ArrayList<InventoryCategory>();
        // Unlike getAllInventoryCategories, this does not filter on active, so names of inactive
        // categories are included. For example, rows Beverages (active) and Dry (inactive) give
        // [Beverages, Dry].
        inventoryCategories=LoadContext.getHelper().getInventoryCategoryDao().queryBuilder().orderBy("name", true).query();
        for(InventoryCategory inventoryCategory:inventoryCategories){
            categoryList.add(inventoryCategory.getName());
        }
        
        return categoryList;
    }
}
