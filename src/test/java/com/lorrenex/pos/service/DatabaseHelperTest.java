/*
 * Opens the database once through LoadContext and checks that DatabaseHelper's creation step made
 * every table the DAOs use. The tables are read back from sqlite_master.
 */
package com.lorrenex.pos.service;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void firstOpenCreatesEveryTable() {
        // init must run before getHelper; opening the readable database is what runs table
        // creation on a fresh install.
        LoadContext.init(RuntimeEnvironment.getApplication());
        Cursor cursor = LoadContext.getHelper().getReadableDatabase()
                .rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        List<String> tables = new ArrayList<String>();
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();

        List<String> missing = new ArrayList<String>(Arrays.asList("device", "profitcenter", "branch", "shift",
                "cancelcategory", "cancelsale", "currency", "currencyrate", "delivery", "customer",
                "custommenumodifier", "discountcategory", "login", "menucategory", "menuitem", "menuoption",
                "poscash", "positems", "vouchers", "paymentdetails", "possales", "voucher", "materialrequest",
                "saletable", "salesubitems", "saleitems", "itemmodifier", "sale", "diningtable", "diningfloor",
                "postenant", "conversionrule", "inventoryitem", "inventorycategory", "screen", "screenlayout",
                "seatmatrix", "screencinema", "mqtt"));
        // Removing the created names leaves only the missing ones; tables beyond this list do not
        // fail the test.
        missing.removeAll(tables);
        // Comparing with an empty list makes a failure print the names of the missing tables.
        assertEquals(new ArrayList<String>(), missing);
    }
}
