/*
 * Stores settled sales with their line items through PosSalesDao and reads them back with each of
 * its queries. Three sales share one business date. R1 is unsent and dine-in, R2 is a sent
 * delivery, and R3 is a sent delivery but cancelled. Each expected count follows from which of
 * these the query should match. Line items are written by the same insert and read back per sale.
 */
package com.lorrenex.pos.service;

import static org.junit.Assert.assertEquals;

import com.lorrenex.pos.domain.PosItems;
import com.lorrenex.pos.domain.PosSales;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Settled sales kept for upload, through PosSalesDao and PosItemsDao.
 */
@RunWith(RobolectricTestRunner.class)
public class PosSalesDaoTest {

    @Before
    public void openDatabase() {
        // Runs before each test, so every DAO getter has a database to work on.
        LoadContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void salesAreFoundByFlagDateReceiptAndDelivery() throws Exception {
        // insert returns the new sale's id, used below to read its items directly.
        long unsent = LoadContext.getPosSalesDao().insert(posSales("R1", "N", "DINE IN"));
        LoadContext.getPosSalesDao().insert(posSales("R2", "Y", "DELIVERY"));
        PosSales cancelled = posSales("R3", "Y", "DELIVERY");
        cancelled.setIsCanceled(true);
        LoadContext.getPosSalesDao().insert(cancelled);

        List<PosSales> unsentSales = LoadContext.getPosSalesDao().findAllUnsentSales();
        // Only R1 has flag N, and its two lines come back attached to it.
        assertEquals(1, unsentSales.size());
        assertEquals(2, unsentSales.get(0).getLineItems().size());
        assertEquals(2, LoadContext.getPosItemsDao().getPosItemsBySaleId(unsent).size());
        // Three sales share the date but two are expected, so one is left out; R3 is the only
        // cancelled one.
        assertEquals(2, LoadContext.getPosSalesDao().findAllSalesByBusinessDate("2024-05-01").size());
        assertEquals(1, LoadContext.getPosSalesDao().findSalesByReceiptNo("R2").size());
        // R1, the unsent sale, gets no match by receipt, while the sent R2 gets one.
        assertEquals(0, LoadContext.getPosSalesDao().findSalesByReceiptNo("R1").size());
        // R2 and R3 are both delivery sales; only R2, the one not cancelled, is expected.
        assertEquals("R2", LoadContext.getPosSalesDao().findAllDeliverySales().get(0).getReceiptNo());
        assertEquals(1, LoadContext.getPosSalesDao().findAllDeliverySales().size());
    }

    private static PosSales posSales(String receiptNo, String flag, String profitCenter) {
        PosSales sales = new PosSales();
        sales.setReceiptNo(receiptNo);
        sales.setFlag(flag);
        sales.setProfitCenter(profitCenter);
        sales.setBusinessDate("2024-05-01");
        sales.setIsCanceled(false);
        sales.setIsDelivered("N");
        // A mutable list of two lines, so every sale stored here has two items.
        sales.setLineItems(new ArrayList<PosItems>(Arrays.asList(item("B1"), item("S1"))));
        return sales;
    }

    private static PosItems item(String code) {
        PosItems item = new PosItems();
        item.setMenuItemCode(code);
        item.setQuantity(1);
        return item;
    }
}
