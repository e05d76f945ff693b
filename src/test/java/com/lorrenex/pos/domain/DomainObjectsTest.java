/*
 * Checks value rules of the order objects without Android. equals on MenuItems and SubItems turns
 * on item codes, ignores quantities and leaves the argument unchanged. clone on PosSales carries
 * the line list and the payment, customer and park fields. PosPark.getPosPark turns a Sale into
 * menu items that keep its receipt number. The two builders fix every field but the ones passed,
 * so each assertion isolates one field.
 */
package com.lorrenex.pos.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Comparing, copying and parking the domain objects that carry an order.
 */
public class DomainObjectsTest {

    @Test
    public void menuItemsWithOtherCodesDiffer() {
        // Same quantity, different codes: equality must turn on the code.
        assertFalse(menuItems("BURGER", 1).equals(menuItems("FRIES", 1)));
    }

    @Test
    public void comparingMenuItemsLeavesTheQuantity() {
        // Quantity 1 against 2 still counts as equal, and the argument must still read 2
        // afterwards, so equals must not write to it.
        MenuItems other = menuItems("BURGER", 2);
        assertTrue(menuItems("BURGER", 1).equals(other));
        assertEquals(2, other.getQuantity());
    }

    @Test
    public void comparingSubItemsLeavesTheQuantity() {
        SubItems other = subItems("SALSA");
        assertTrue(subItems("SALSA").equals(other));
        assertEquals(1, other.getQuantity());
    }

    @Test
    public void subItemWithoutACodeDiffers() {
        // A null code on the receiving side must give false, not a match and not an exception.
        assertFalse(subItems(null).equals(subItems("SALSA")));
    }

    @Test
    public void saleCopyKeepsItsLines() throws Exception {
        PosSales sale = new PosSales();
        // A mutable list of two empty lines; the copy must report the same count.
        sale.setLineItems(new ArrayList<PosItems>(Arrays.asList(new PosItems(), new PosItems())));
        assertEquals(2, ((PosSales) sale.clone()).getLineItems().size());
    }

    @Test
    public void saleCopyKeepsPaymentsCustomerAndPark() throws Exception {
        PosSales sale = new PosSales();
        sale.setCashPaid(5);
        sale.setCardPaid(7);
        sale.setCustomerName("Rail Staff Club");
        sale.setParked(true);
        sale.setParkCode("P1");
        sale.setAddress("Platform 1");
        // clone returns Object, hence the cast; the checks below use a zero delta, so amounts must
        // copy exactly.
        PosSales copy = (PosSales) sale.clone();
        assertEquals(5, copy.getCashPaid(), 0);
        assertEquals(7, copy.getCardPaid(), 0);
        assertEquals("Rail Staff Club", copy.getCustomerName());
        assertTrue(copy.isParked());
        assertEquals("P1", copy.getParkCode());
        assertEquals("Platform 1", copy.getAddress());
    }

    @Test
    public void settledSaleItemsKeepTheReceiptNumber() {
        SaleItems item = new SaleItems();
        item.setItemCode("WATER");
        Sale sale = new Sale();
        sale.setReceiptNo("R7");
        sale.setSaleItems(new ArrayList<SaleItems>(Arrays.asList(item)));
        // The Sale holds one item coded WATER under receipt R7; with true as the second argument,
        // the first resulting menu item must carry R7.
        assertEquals("R7", new PosPark().getPosPark(sale, true).getMenuItems().get(0).getReceiptNo());
    }

    /**
     * The name is set equal to the code, so items from this builder differ only by code and
     * quantity.
     */
    private static MenuItems menuItems(String code, int quantity) {
        MenuItems item = new MenuItems();
        item.setPrimaryItemCode(code);
        item.setPrimaryItemName(code);
        item.setQuantity(quantity);
        return item;
    }

    /**
     * Every field but the code is fixed and quantity is 1, so a comparison tests the code alone.
     */
    private static SubItems subItems(String code) {
        SubItems item = new SubItems();
        item.setItemCode(code);
        item.setItemName("Salsa dip");
        item.setMenuItemCode("NACHOS");
        item.setType("SIDES");
        item.setQuantity(1);
        return item;
    }
}
