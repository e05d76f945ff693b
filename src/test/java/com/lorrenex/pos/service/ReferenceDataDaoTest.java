/*
 * Fills each reference-data table through its DAO and checks the filtering and ordering each query
 * applies. Lookups by key return null when nothing matches. Unsynced and unsent lists keep only
 * rows flagged N. Menu and inventory lists drop hidden or inactive rows where the query does so,
 * and come back sorted. Each test initialises LoadContext first, and the checks made before any
 * insert rely on the tables starting empty.
 */
package com.lorrenex.pos.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lorrenex.pos.domain.CancelSale;
import com.lorrenex.pos.domain.ConversionRule;
import com.lorrenex.pos.domain.Currency;
import com.lorrenex.pos.domain.CurrencyRate;
import com.lorrenex.pos.domain.CustomMenuModifier;
import com.lorrenex.pos.domain.Customer;
import com.lorrenex.pos.domain.Delivery;
import com.lorrenex.pos.domain.InventoryCategory;
import com.lorrenex.pos.domain.InventoryItem;
import com.lorrenex.pos.domain.Login;
import com.lorrenex.pos.domain.MaterialRequest;
import com.lorrenex.pos.domain.MenuCategory;
import com.lorrenex.pos.domain.MenuItem;
import com.lorrenex.pos.domain.MenuOption;
import com.lorrenex.pos.domain.Voucher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The queries of the DAOs of downloaded and local reference data, on the database DatabaseHelper
 * creates.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferenceDataDaoTest {

    @Before
    public void openDatabase() {
        // Runs before each test; every DAO used below comes from LoadContext.
        LoadContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void customersAreFoundByPhoneCreditAndSyncFlag() throws Exception {
        CustomerDao dao = LoadContext.getCustomerDao();
        // Customer 42 has credit enabled and sync flag N; customer 43 has neither.
        dao.insert(customer(42, "Asha", "111", true, "N"));
        dao.insert(customer(43, "Ben", "222", false, "Y"));

        // The id set before insert is kept, and the phone number is the lookup key.
        assertEquals(42, dao.getCustomer("111").getId());
        assertEquals("Ben", dao.getCustomer("222").getName());
        // An unknown phone yields null rather than an exception.
        assertNull(dao.getCustomer("333"));
        assertEquals("Asha", dao.getCreditCustomer("111").getName());
        // Customer 43 exists but has credit disabled, so the credit lookup must skip it.
        assertNull(dao.getCreditCustomer("222"));
        // Only the customer with sync flag N counts as unsynced.
        List<Customer> unsynced = dao.getUnsyncedCustomers();
        assertEquals(1, unsynced.size());
        assertEquals("Asha", unsynced.get(0).getName());
    }

    @Test
    public void baseCurrencyAndRatesAreFound() throws Exception {
        // Null while the currency table is empty; this relies on the test starting with no rows.
        assertNull(LoadContext.getCurrencyDao().getBaseCurrency());
        LoadContext.getCurrencyDao().insert(currency("USD", false));
        // Two currencies, only INR marked as base, so getBaseCurrency must return that code.
        LoadContext.getCurrencyDao().insert(currency("INR", true));
        CurrencyRate rate = new CurrencyRate();
        rate.setCurrencyCode("USD");
        rate.setConversionRate(83.5);
        LoadContext.getCurrencyRateDao().insert(rate);

        assertEquals("INR", LoadContext.getCurrencyDao().getBaseCurrency());
        // The stored rate reads back exactly, with zero delta.
        assertEquals(83.5, LoadContext.getCurrencyRateDao().getConversionRate("USD"), 0);
        // A code with no stored rate gives 0, not null or an exception.
        assertEquals(0, LoadContext.getCurrencyRateDao().getConversionRate("EUR"), 0);
    }

    @Test
    public void unsyncedCancelledSalesAreListed() throws Exception {
        LoadContext.getCancelSaleDao().insert(cancelSale("R1", "N"));
        LoadContext.getCancelSaleDao().insert(cancelSale("R2", "Y"));

        // Of R1 flagged N and R2 flagged Y, only R1 is listed.
        List<CancelSale> unsynced = LoadContext.getCancelSaleDao().getAllUnsyncData();
        assertEquals(1, unsynced.size());
        assertEquals("R1", unsynced.get(0).getReceiptNo());
    }

    @Test
    public void customModifiersComeSortedByDescription() throws Exception {
        LoadContext.getCustomMenuModifierDao().insert(modifier("no onion"));
        LoadContext.getCustomMenuModifierDao().insert(modifier("extra cheese"));

        // Inserted as no onion and then extra cheese, read back sorted by description and compared
        // as the list's printed form.
        assertEquals("[extra cheese, no onion]",
                LoadContext.getCustomMenuModifierDao().getAllMenuModifiers().toString());
    }

    @Test
    public void menuCategoriesItemsAndOptionsAreFiltered() throws Exception {
        MenuCategoryDao categories = LoadContext.getMenuCategoryDao();
        // Categories go in out of order: Drinks seq 2, Burgers seq 1, Staff seq 3 but hidden, and
        // Old seq 0 made inactive.
        categories.insert(category("Drinks", 2, false));
        categories.insert(category("Burgers", 1, false));
        categories.insert(category("Staff", 3, true));
        MenuCategory inactive = category("Old", 0, false);
        inactive.setActive(false);
        categories.insert(inactive);

        // findAllCategories drops both the hidden and the inactive category and sorts by seq,
        // giving Burgers then Drinks.
        assertEquals(Arrays.asList("Burgers", "Drinks"), names(categories.findAllCategories()));
        // getAllCategories keeps the hidden Staff but still drops Old; had Old been kept, its seq
        // 0 would have put it first.
        assertEquals(Arrays.asList("Burgers", "Drinks", "Staff"), names(categories.getAllCategories()));

        MenuItemDao items = LoadContext.getMenuItemDao();
        // All three are in Burgers: B1 seq 2, visible and active; B2 seq 1, hidden and active; B3
        // seq 3, inactive.
        items.insert(menuItem(7, "B1", "Veg Burger", "Burgers", 2, false, true));
        items.insert(menuItem(8, "B2", "Cheese Burger", "Burgers", 1, true, true));
        items.insert(menuItem(9, "B3", "Old Burger", "Burgers", 3, false, false));

        // getMenuItemsByCategory keeps only B1, so it drops both hidden and inactive items.
        assertEquals(1, items.getMenuItemsByCategory("Burgers").size());
        // findAllMenuByCategory keeps B1 and B2 and drops the inactive B3; B2 comes first because
        // its seq 1 is lower.
        assertEquals(2, items.findAllMenuByCategory("Burgers").size());
        assertEquals("Cheese Burger", items.findAllMenuByCategory("Burgers").get(0).getPrimaryItemName());
        assertEquals("Veg Burger", items.getMenuItemByCode("B1").getPrimaryItemName());
        assertNull(items.getMenuItemByCode("X"));
        // No name contains b2, so the lower-case term must match the code B2 regardless of case.
        assertEquals(1, items.searchMenuItems("b2").size());
        // Every name contains Burger and all three match, including the hidden and the inactive
        // item.
        assertEquals(3, items.searchMenuItems("Burger").size());

        LoadContext.getMenuOptionDao().insert(option(7, "S1", "Fries"));
        LoadContext.getMenuOptionDao().insert(option(8, "S2", "Cola"));

        // Options are tied to menu items by menu id; only S1 belongs to menu 7.
        List<MenuOption> options = LoadContext.getMenuOptionDao().findByMenuId(7);
        assertEquals(1, options.size());
        assertEquals("Fries", options.get(0).getItemName());
        assertEquals("Cola", LoadContext.getMenuOptionDao().findbyItemCode("S2").getItemName());
        // An unknown item code gives null.
        assertNull(LoadContext.getMenuOptionDao().findbyItemCode("S3"));
    }

    @Test
    public void inventoryItemsComeWithTheirUnits() throws Exception {
        InventoryCategory rice = new InventoryCategory();
        rice.setName("Rice");
        rice.setActive(true);
        LoadContext.getInventoryCategoryDao().insert(rice);
        // Flour is never set active.
        InventoryCategory old = new InventoryCategory();
        old.setName("Flour");
        LoadContext.getInventoryCategoryDao().insert(old);

        // getAllInventoryCategories returns only the active Rice, while findAllInventoryCategories
        // returns the names of both, sorted.
        assertEquals(1, LoadContext.getInventoryCategoryDao().getAllInventoryCategories().size());
        assertEquals(Arrays.asList("Flour", "Rice"), LoadContext.getInventoryCategoryDao().findAllInventoryCategories());

        LoadContext.getInventoryItemDao().insert(inventoryItem(100, "Basmati", "Rice", "KG"));
        LoadContext.getInventoryItemDao().insert(inventoryItem(101, "Sona", "Rice", "BAG"));
        // One rule, converting BAG to KG, for item 100 only.
        ConversionRule rule = new ConversionRule();
        rule.setInventory_id(100);
        rule.setFromUnit("BAG");
        rule.setToUnit("KG");
        LoadContext.getConversionRuleDao().insert(rule);

        // Items of the category come back with their conversion rules attached; Basmati, inserted
        // first, is listed first.
        List<InventoryItem> items = LoadContext.getInventoryItemDao().findAllInventoryItemsByCategory("Rice");
        assertEquals("Basmati", items.get(0).getName());
        assertEquals(1, items.get(0).getConversionRules().size());
        assertEquals(1, LoadContext.getConversionRuleDao().findByInvId(100).size());
        // For item 100 the units combine its own KG with the rule's BAG, listed BAG then KG; item
        // 101 has no rule and lists only its own BAG.
        assertEquals(Arrays.asList("BAG", "KG"), LoadContext.getInventoryItemDao().findUOMByInventoryItemId(100));
        assertEquals(Arrays.asList("BAG"), LoadContext.getInventoryItemDao().findUOMByInventoryItemId(101));
    }

    @Test
    public void voucherIsFoundByPromoCode() throws Exception {
        Voucher voucher = new Voucher();
        voucher.setPromoCode("SAVE10");
        voucher.setVoucherCost(10);
        LoadContext.getVoucherDao().insert(voucher);

        assertEquals(10, LoadContext.getVoucherDao().findVoucherByCode("SAVE10").getVoucherCost(), 0);
        // A promo code that was never stored gives null.
        assertNull(LoadContext.getVoucherDao().findVoucherByCode("SAVE20"));
    }

    @Test
    public void loginsAreFoundByUserAndPasswordAndByUnsentFlag() throws Exception {
        Login login = new Login();
        login.setUserId("anna");
        login.setPassword("1234");
        login.setBusiness_date("2024-05-01");
        login.setSendFlag("N");
        login.setToken(5L);
        LoadContext.getLoginDao().insert(login);

        assertNotNull(LoadContext.getLoginDao().getLoginByUserNPassword("anna", "1234"));
        // A wrong password finds nothing even though the user exists.
        assertNull(LoadContext.getLoginDao().getLoginByUserNPassword("anna", "9999"));
        assertEquals(1, LoadContext.getLoginDao().findAllUnsendFlags("2024-05-01").size());
        // The unsent list is filtered by business date, so the following day returns none.
        assertEquals(0, LoadContext.getLoginDao().findAllUnsendFlags("2024-05-02").size());
    }

    @Test
    public void unsentMaterialRequestsAndDeliveriesAreListed() throws Exception {
        MaterialRequest request = new MaterialRequest();
        request.setMrRefNo("MR1");
        request.setSendFlag("N");
        LoadContext.getMaterialRequestDao().insert(request);
        MaterialRequest sent = new MaterialRequest();
        sent.setSendFlag("Y");
        LoadContext.getMaterialRequestDao().insert(sent);
        // Of two requests only the one flagged N is unsent; the sent one, which has no reference
        // number, is not listed.
        assertEquals("MR1", LoadContext.getMaterialRequestDao().findAllUnSentRequests().get(0).getMrRefNo());
        assertEquals(1, LoadContext.getMaterialRequestDao().findAllUnSentRequests().size());

        // R1 is assigned but neither synced nor closed; R2 is assigned, synced and closed, with
        // its close not yet synced.
        LoadContext.getDeliveryDao().insert(delivery("R1", "N", "N", "N"));
        LoadContext.getDeliveryDao().insert(delivery("R2", "Y", "Y", "N"));
        // R1 is the first delivery with an unsynced assignment, and R2 the first closed one with
        // an unsynced close.
        assertEquals("R1", LoadContext.getDeliveryDao().getUnsyncAssaigns().get(0).getReceiptNo());
        assertEquals("R2", LoadContext.getDeliveryDao().getUnsyncCloseDeliveries().get(0).getReceiptNo());
        assertNotNull(LoadContext.getDeliveryDao().getDeliveryByReceiptNo("R2"));
        // An unknown receipt gives null.
        assertNull(LoadContext.getDeliveryDao().getDeliveryByReceiptNo("R3"));
    }

    /**
     * The builders below set only the fields the queries here filter or sort on.
     */
    private static Customer customer(long id, String name, String phone, boolean credit, String syncFlag) {
        Customer customer = new Customer();
        customer.setId(id);
        customer.setName(name);
        customer.setPhoneNumber(phone);
        customer.setEnableCredit(credit);
        customer.setSync_flag(syncFlag);
        return customer;
    }

    private static Currency currency(String code, boolean base) {
        Currency currency = new Currency();
        currency.setCode(code);
        currency.setBaseCurrency(base);
        return currency;
    }

    private static CancelSale cancelSale(String receiptNo, String syncFlag) {
        CancelSale sale = new CancelSale();
        sale.setReceiptNo(receiptNo);
        sale.setSync_flag(syncFlag);
        return sale;
    }

    private static CustomMenuModifier modifier(String description) {
        CustomMenuModifier modifier = new CustomMenuModifier();
        modifier.setDescription(description);
        return modifier;
    }

    private static MenuCategory category(String name, long seq, boolean hide) {
        MenuCategory category = new MenuCategory();
        category.setName(name);
        category.setSeq(seq);
        category.setHide(hide);
        return category;
    }

    /**
     * Category names in the order the DAO returned them, so the assertions check order as well as
     * membership.
     */
    private static List<String> names(List<MenuCategory> categories) {
        String[] names = new String[categories.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = categories.get(i).getName();
        }
        return Arrays.asList(names);
    }

    private static MenuItem menuItem(long menuId, String code, String name, String category, long seq,
            boolean hide, boolean active) {
        MenuItem item = new MenuItem();
        item.setMenuId(menuId);
        item.setPrimaryItemCode(code);
        item.setPrimaryItemName(name);
        item.setCategory(category);
        item.setSeq(seq);
        item.setHide(hide);
        item.setActive(active);
        return item;
    }

    private static MenuOption option(long menuId, String code, String name) {
        MenuOption option = new MenuOption();
        option.setMenuId(menuId);
        option.setItemCode(code);
        option.setItemName(name);
        return option;
    }

    private static InventoryItem inventoryItem(long id, String name, String category, String uom) {
        InventoryItem item = new InventoryItem();
        item.setInventoryItemId(id);
        item.setName(name);
        item.setCategory(category);
        item.setUom(uom);
        item.setActive(true);
        return item;
    }

    /**
     * Every delivery built here is marked assigned; the flags passed decide which unsynced list it
     * lands in.
     */
    private static Delivery delivery(String receiptNo, String assignSync, String closed, String closeSync) {
        Delivery delivery = new Delivery();
        delivery.setReceiptNo(receiptNo);
        delivery.setAssaigned("Y");
        delivery.setAssaign_sync(assignSync);
        delivery.setClosed(closed);
        delivery.setClose_sync(closeSync);
        return delivery;
    }
}
