/*
 * Writes parked sales through SaleDao and reads them back with the DAOs for items, sub-items,
 * customizations and tables. Inserting a sale stores its item lines with their sub-items and
 * customizations, plus links to dining tables, which are then marked selected. Deleting by park
 * code removes the sale and its lines and frees the tables. Updating an item replaces its
 * sub-items and customizations. Each test begins with a floor named Main holding two tables,
 * inserted in setup.
 */
package com.lorrenex.pos.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorrenex.pos.domain.DiningFloor;
import com.lorrenex.pos.domain.DiningTable;
import com.lorrenex.pos.domain.ItemModifier;
import com.lorrenex.pos.domain.Sale;
import com.lorrenex.pos.domain.SaleItems;
import com.lorrenex.pos.domain.SaleSubItems;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Parked sales with their items, sub-items, customizations and tables, through SaleDao and the
 * DAOs it calls.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleDaoTest {

    /**
     * Set in setup; its id, assigned on insert, is how the tests find its tables.
     */
    private DiningFloor floor;

    @Before
    public void openDatabaseWithAFloor() throws Exception {
        LoadContext.init(RuntimeEnvironment.getApplication());
        floor = new DiningFloor();
        floor.setFloorName("Main");
        // The tables are stored together with the floor, so getDiningTablesByFloor returns them
        // later.
        floor.setDiningTables(new ArrayList<DiningTable>(Arrays.asList(table("T1"), table("T2"))));
        LoadContext.getDiningFloorDao().insert(floor);
    }

    @Test
    public void parkedSaleIsFoundByParkCodeAndIdWithItsLines() throws Exception {
        Sale sale = parkedSale("P1");
        // insert sets the sale's id, which getSaleBySaleId uses below.
        LoadContext.getSaleDao().insert(sale);

        Sale found = LoadContext.getSaleDao().getSaleByParkCode("P1");
        SaleItems item = found.getSaleItems().iterator().next();
        assertEquals("B1", item.getItemCode());
        assertEquals(2, item.getQty());
        assertEquals("Fries", item.getSubItems().iterator().next().getItemName());
        // Customizations are read separately, keyed by the item read back, so that item must carry
        // its stored id.
        List<ItemModifier> modifiers = LoadContext.getSaleCustomizationDao().findAllCustomizationsBySaleItemId(item);
        assertEquals("no onion", modifiers.get(0).getModifier());
        assertEquals("P1", LoadContext.getSaleDao().getSaleBySaleId(sale.getId()).getParkCode());
        // No sale has park code P2, so the result is null.
        assertNull(LoadContext.getSaleDao().getSaleByParkCode("P2"));
    }

    @Test
    public void salesOfADayListParkedFirstUntilHandedOver() throws Exception {
        // A paid sale with no park code, inserted before the parked one.
        Sale paid = parkedSale(null);
        paid.setParkOrder(false);
        LoadContext.getSaleDao().insert(paid);
        LoadContext.getSaleDao().insert(parkedSale("P1"));

        List<Sale> sales = LoadContext.getSaleDao().findSalesByBusinessDate("2024-05-01");
        // The parked sale P1 comes first although it was inserted second.
        assertEquals("P1", sales.get(0).getParkCode());
        assertEquals(2, sales.size());
        // Both sales count as unpublished before any state update.
        assertEquals(2, LoadContext.getSaleDao().findAllUnPublishedParkeOrdersBuBusinessDate("2024-05-01").size());

        // Marking P1 leaves only the other sale unpublished.
        LoadContext.getSaleDao().updateParkedSaleState("P1");
        assertEquals(1, LoadContext.getSaleDao().findAllUnPublishedParkeOrdersBuBusinessDate("2024-05-01").size());
    }

    @Test
    public void parkingTakesTheTableAndDeletingTheParkFreesIt() throws Exception {
        // The first table of the floor, T1, still free at this point.
        DiningTable t1 = LoadContext.getDiningTableDao().getDiningTablesByFloor(floor.getId()).get(0);
        Sale sale = parkedSale("P1");
        sale.setDiningTables(Arrays.asList(t1));
        // Inserting with a table links it to the sale and marks the table selected.
        LoadContext.getSaleDao().insert(sale);

        assertEquals(Arrays.asList(t1.getId()), LoadContext.getSaleTableDao().getDiningTableIdsBySaleId(sale.getId()));
        assertEquals("P1", LoadContext.getSaleTableDao().getSaleByTableId(t1.getId()).getParkCode());
        assertEquals("Y", LoadContext.getDiningTableDao().getDiningTablesByFloor(floor.getId()).get(0).getIsSelected());

        LoadContext.getSaleDao().deleteSaleByParkCode("P1");
        assertNull(LoadContext.getSaleDao().getSaleByParkCode("P1"));
        // The original object still holds the deleted sale's id, and no items remain under it.
        assertEquals(0, LoadContext.getSaleItemsDao().getSaleItemsBySale(sale).size());
        // The table is free again, with flag N.
        assertEquals("N", LoadContext.getDiningTableDao().getDiningTablesByFloor(floor.getId()).get(0).getIsSelected());
    }

    @Test
    public void updatingAnItemReplacesItsSubItemsAndCustomizations() throws Exception {
        Sale sale = parkedSale("P1");
        LoadContext.getSaleDao().insert(sale);
        SaleItems item = sale.getSaleItems().iterator().next();

        // One new sub-item and one new customization, which must replace those written at insert.
        item.setSubItems(Arrays.asList(subItem("Cola")));
        item.setCustomizations(modifiers("extra cheese"));
        LoadContext.getSaleItemsDao().update(item);

        List<SaleSubItems> subItems = LoadContext.getSaleSubItemsdao().getSaleSubItemsBySaleItem(item);
        // One row, not two, so the old Fries row was removed rather than kept alongside Cola.
        assertEquals(1, subItems.size());
        assertEquals("Cola", subItems.get(0).getItemName());
        List<ItemModifier> modifiers = LoadContext.getSaleCustomizationDao().findAllCustomizationsBySaleItemId(item);
        assertEquals(1, modifiers.size());
        assertEquals("extra cheese", modifiers.get(0).getModifier());

        LoadContext.getSaleDao().update(sale);
        // Updating the whole sale again leaves one line, not a duplicate.
        assertEquals(1, LoadContext.getSaleItemsDao().getSaleItemsBySale(sale).size());
    }

    @Test
    public void floorsAndTheirTablesAreDeleted() throws Exception {
        // Deleting tables by floor empties Main's table list.
        LoadContext.getDiningTableDao().deleteAllTablesByFloor(floor);
        assertEquals(0, LoadContext.getDiningTableDao().getDiningTablesByFloor(floor.getId()).size());

        DiningFloor terrace = new DiningFloor();
        terrace.setFloorName("Terrace");
        terrace.setDiningTables(Arrays.asList(table("T9")));
        LoadContext.getDiningFloorDao().insert(terrace);
        // Deleting the floor by name must also remove its tables, checked below through the
        // terrace's stored id.
        LoadContext.getDiningFloorDao().deleteDiningFloorByName("Terrace");

        // Only Main remains in the floor list.
        assertEquals("[Main]", LoadContext.getDiningFloorDao().getAllFloors().toString());
        assertEquals(0, LoadContext.getDiningTableDao().getDiningTablesByFloor(terrace.getId()).size());
    }

    private static DiningTable table(String name) {
        DiningTable table = new DiningTable();
        table.setTableName(name);
        // Every table built here starts free, with flag N.
        table.setFloorName("Main");
        table.setIsSelected("N");
        return table;
    }

    /**
     * A parked sale of 2 x B1 with one side and one customization.
     */
    static Sale parkedSale(String parkCode) {
        SaleItems item = new SaleItems();
        item.setItemCode("B1");
        item.setItemName("Veg Burger");
        item.setQty(2);
        item.setUnitPrice(5);
        item.setAmount(10);
        item.setSubItems(Arrays.asList(subItem("Fries")));
        item.setCustomizations(modifiers("no onion"));
        Sale sale = new Sale();
        sale.setParkCode(parkCode);
        sale.setBusinessDate("2024-05-01");
        sale.setParkOrder(true);
        sale.setStatusFlag("PENDING");
        sale.setSaleItems(new ArrayList<SaleItems>(Arrays.asList(item)));
        return sale;
    }

    private static SaleSubItems subItem(String name) {
        SaleSubItems subItem = new SaleSubItems();
        // The item code is the upper-cased name, so Fries gives FRIES.
        subItem.setItemCode(name.toUpperCase());
        subItem.setItemName(name);
        subItem.setType("SIDES");
        subItem.setQty(1);
        return subItem;
    }

    private static Collection<ItemModifier> modifiers(String text) {
        ItemModifier modifier = new ItemModifier();
        modifier.setModifier(text);
        // Returned in a mutable ArrayList.
        return new ArrayList<ItemModifier>(Arrays.asList(modifier));
    }
}
