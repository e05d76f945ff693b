/*
 * Persists item modifiers through the helper's sale customization DAO. Lookups by sale item filter
 * on the sale_items_id column. Deletion by sale item reuses that lookup and then removes the
 * matching rows one at a time.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.ItemModifier;
import com.lorrenex.pos.domain.SaleItems;

import java.util.ArrayList;
import java.util.List;

public class ItemModifierDaoImpl implements ItemModifierDao {

    @Override
    public void insert(ItemModifier saleCustomization) throws Exception {
        LoadContext.getHelper().getSaleCustomizationDao().create(saleCustomization);
        
    }

    @Override
    public void update(ItemModifier saleCustomization) throws Exception {
        LoadContext.getHelper().getSaleCustomizationDao().update(saleCustomization);
        
    }

    @Override
    public void delete(ItemModifier saleCustomization) throws Exception {
        LoadContext.getHelper().getSaleCustomizationDao().delete(saleCustomization);
        
    }

    @Override
    public void deleteAllSaleCustomizations() throws Exception {
        
    }

    @Override
    public List<ItemModifier> findAllCustomizationsBySaleItemId(SaleItems saleItems) throws Exception {
        List<ItemModifier> customizations =new ArrayList<ItemModifier>();
        // Only the sale item's id is used. A sale item with no modifiers yields no rows.
        customizations=LoadContext.getHelper().getSaleCustomizationDao().queryBuilder().where().eq("sale_items_id", saleItems.getId()).query();
        return customizations;
    }

    @Override
    public void deleteCustomizationsBySaleItemsId(SaleItems saleItems) throws Exception {
        List<ItemModifier> saleCustomizations =new ArrayList<ItemModifier>();
        // Reuses the lookup so that finding and deleting agree on which rows belong to the sale
        // item.
        saleCustomizations= findAllCustomizationsBySaleItemId(saleItems);
        if(saleCustomizations.size()>0){
            // Each row goes through this class's delete, one call per modifier. The size check
            // means no call is made when nothing matched.
            for(ItemModifier sc :saleCustomizations){
                delete(sc);
            }
        }
    }

}
