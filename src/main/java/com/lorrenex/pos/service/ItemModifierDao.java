/*
 * Declares persistence for ItemModifier records, including finding and deleting every modifier
 * tied to one SaleItems record.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.ItemModifier;
import com.lorrenex.pos.domain.SaleItems;

import java.util.List;

public interface ItemModifierDao {
    public void insert(ItemModifier saleCustomization) throws Exception;

    public void update(ItemModifier saleCustomization) throws Exception;

    public void delete(ItemModifier saleCustomization)throws Exception;
    
    public void deleteAllSaleCustomizations() throws Exception;
    
    public List<ItemModifier> findAllCustomizationsBySaleItemId(SaleItems saleItems) throws Exception;
    
    public void deleteCustomizationsBySaleItemsId(SaleItems saleItems) throws Exception;
    
}
