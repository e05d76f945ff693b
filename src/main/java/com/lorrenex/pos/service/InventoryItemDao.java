/*
 * Declares persistence for inventory items, plus lookups of active items by category and of the
 * units of measure usable for one item.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.InventoryItem;

import java.util.List;

public interface InventoryItemDao {
    public void insert(InventoryItem dto) throws Exception;

    public void update(InventoryItem dto) throws Exception;

    public void delete(InventoryItem dto)throws Exception;
    
    public void deleteAll() throws Exception;
    
    public List<InventoryItem> findAllInventoryItemsByCategory(String cateogry) throws Exception;
    
    public List<String> findUOMByInventoryItemId(long id) throws Exception;
    
}
