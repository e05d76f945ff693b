/*
 * Persists inventory items through the helper's inventory item DAO and joins in conversion rules
 * from LoadContext's conversion rule DAO. Both lookups keep only active items and attach each
 * item's rules, keyed by inventoryItemId. The unit lookup then flattens the first item's rules
 * into a list of unit names.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.ConversionRule;
import com.lorrenex.pos.domain.InventoryItem;

import java.util.ArrayList;
import java.util.List;

public class InventoryItemDaoImpl implements InventoryItemDao{

    @Override
    public void insert(InventoryItem dto) throws Exception {
        LoadContext.getHelper().getInventoryItemDao().create(dto);
        
    }

    @Override
    public void update(InventoryItem dto) throws Exception {
        
    }

    @Override
    public void delete(InventoryItem dto) throws Exception {
        
    }

    @Override
    public void deleteAll() throws Exception {
        List<InventoryItem> inventoryItems=new ArrayList<InventoryItem>();
        inventoryItems=LoadContext.getHelper().getInventoryItemDao().queryForAll();
        if(inventoryItems.size()>0){
            LoadContext.getHelper().getInventoryItemDao().delete(inventoryItems);
        }        
    }

    @Override
    public List<InventoryItem> findAllInventoryItemsByCategory(String category) throws Exception {
        List<InventoryItem> inventoryItems=new ArrayList<InventoryItem>();
        // The category must match exactly and active must be true. Results come back in ascending
        // name order.
        inventoryItems=LoadContext.getHelper().getInventoryItemDao().queryBuilder().orderBy("name", true).where().eq("category", category).and().eq("active", true).query();
        for(InventoryItem inventoryItem:inventoryItems){
            // Rules are attached in memory, with one conversion rule query for each item returned.
            inventoryItem.setConversionRules(LoadContext.getConversionRuleDao().findByInvId(inventoryItem.getInventoryItemId()));
        }
        return inventoryItems;
    }

    @Override
    public List<String> findUOMByInventoryItemId(long id) throws Exception {
        List<InventoryItem> inventoryItems=new ArrayList<InventoryItem>();
        List<String> uoms=new ArrayList<String>();
        // Matches on the inventoryItemId column rather than the row id, and only among active
        // items.
        inventoryItems=LoadContext.getHelper().getInventoryItemDao().queryBuilder().where().eq("inventoryItemId", id).and().eq("active", true).query();
        for(InventoryItem inventoryItem:inventoryItems){
            inventoryItem.setConversionRules(LoadContext.getConversionRuleDao().findByInvId(inventoryItem.getInventoryItemId())); 
        }
        // Only the first matching item is used. With rules, each rule adds its from unit and then
        // its to unit, so rules box→pcs and carton→box give [box, pcs, carton, box], duplicates
        // kept. Without rules, the item's own uom is the only entry. No match returns an empty
        // list.
        if(inventoryItems.size()>0){
            if(inventoryItems.get(0).getConversionRules().size()>0){
                for(ConversionRule c : inventoryItems.get(0).getConversionRules()){
                    uoms.add(c.getFromUnit());
                    uoms.add(c.getToUnit());
                   
                }
            }else{
                 uoms.add(inventoryItems.get(0).getUom());
            }
        }
        return uoms;
    }

}
