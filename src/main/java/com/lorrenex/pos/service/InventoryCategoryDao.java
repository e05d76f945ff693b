/*
 * Declares persistence for inventory categories, with two lookups: one that returns only category
 * names and one that returns full category records.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.InventoryCategory;

import java.util.List;

public interface InventoryCategoryDao {
    public void insert(InventoryCategory dto) throws Exception;

    public void update(InventoryCategory dto) throws Exception;

    public void delete(InventoryCategory dto)throws Exception;
    
    public void deleteAll() throws Exception;
    
    public List<String> findAllInventoryCategories() throws Exception;

    public List<InventoryCategory> getAllInventoryCategories() throws Exception;
}
