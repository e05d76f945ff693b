/*
 * Opens the local SQLite database ePOSDB.sqlite through ORMLite, creates one table per domain
 * class the first time the database is created, and hands out one DAO per entity. Each getter
 * builds its DAO with getDao on its first call and keeps it in a field, so later calls return the
 * same object. The superclass calls onCreate when the database is new. It calls onUpgrade when the
 * stored schema version is lower than DATABASE_VERSION, and that method rebuilds the whole schema
 * by dropping every table and then calling onCreate.
 */
package com.lorrenex.pos.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lorrenex.pos.domain.Branch;
import com.lorrenex.pos.domain.CancelCategory;
import com.lorrenex.pos.domain.CancelSale;
import com.lorrenex.pos.domain.ConversionRule;
import com.lorrenex.pos.domain.Currency;
import com.lorrenex.pos.domain.CurrencyRate;
import com.lorrenex.pos.domain.CustomMenuModifier;
import com.lorrenex.pos.domain.Customer;
import com.lorrenex.pos.domain.Delivery;
import com.lorrenex.pos.domain.Device;
import com.lorrenex.pos.domain.DiningFloor;
import com.lorrenex.pos.domain.DiningTable;
import com.lorrenex.pos.domain.DiscountCategory;
import com.lorrenex.pos.domain.InventoryCategory;
import com.lorrenex.pos.domain.InventoryItem;
import com.lorrenex.pos.domain.ItemModifier;
import com.lorrenex.pos.domain.Login;
import com.lorrenex.pos.domain.MQtt;
import com.lorrenex.pos.domain.MaterialRequest;
import com.lorrenex.pos.domain.MaterialRequestItems;
import com.lorrenex.pos.domain.MenuCategory;
import com.lorrenex.pos.domain.MenuItem;
import com.lorrenex.pos.domain.MenuOption;
import com.lorrenex.pos.domain.PaymentDetails;
import com.lorrenex.pos.domain.PosCash;
import com.lorrenex.pos.domain.PosItems;
import com.lorrenex.pos.domain.PosSales;
import com.lorrenex.pos.domain.PosTenant;
import com.lorrenex.pos.domain.ProfitCenter;
import com.lorrenex.pos.domain.Sale;
import com.lorrenex.pos.domain.SaleItems;
import com.lorrenex.pos.domain.SaleSubItems;
import com.lorrenex.pos.domain.SaleTable;
import com.lorrenex.pos.domain.Screen;
import com.lorrenex.pos.domain.ScreenCinema;
import com.lorrenex.pos.domain.ScreenLayout;
import com.lorrenex.pos.domain.SeatMatrix;
import com.lorrenex.pos.domain.Shift;
import com.lorrenex.pos.domain.Voucher;
import com.lorrenex.pos.domain.Vouchers;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Extends ORMLite's Android open helper, which wraps SQLiteOpenHelper. The superclass compares the
 * version stored in the file with the one passed to the constructor to decide whether onCreate or
 * onUpgrade runs. It also supplies the ConnectionSource that both callbacks and getDao work
 * through.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper{
        /**
         * The app's private database directory holds the file under this name. Changing it makes
         * the app open a new, empty database rather than carry the old file over.
         */
        private static final String DATABASE_NAME = "ePOSDB.sqlite";
        /**
         * Schema version handed to SQLiteOpenHelper. Raising it, say from 4 to 5, makes the next
         * open of an existing version-4 file call onUpgrade, which drops and recreates every table
         * and so deletes every row stored locally.
         */
        private static final int DATABASE_VERSION = 4;

        /**
         * Cached DAOs, one per entity class, each null until its getter first succeeds. A null
         * here means the getter has not run yet or getDao has thrown on every attempt so far. Some
         * fields start with an explicit null and some rely on the default, which is the same
         * value.
         */
        private Dao<Device, Integer> deviceDao;
        private Dao<CancelCategory, Integer> cancelCategoryDao=null;
        private Dao<Branch, Integer> branchDao=null;
        private Dao<CancelSale, Integer> cancelSaleDao=null;
        private Dao<Currency, Integer> currencyDao=null;
        private Dao<CurrencyRate, Integer> currencyRateDao=null;
        private Dao<Delivery, Integer> deliveryDao=null;
        private Dao<Customer, Integer> customerDao=null;
        private Dao<CustomMenuModifier, Integer> customMenuModifierDao=null;
        private Dao<PosItems, Integer> posItemsDao;

        private Dao<DiscountCategory, Integer> discountCategoryDao=null;
        private Dao<Login, Integer> loginDao;
        private Dao<MenuCategory,Integer> menuCategoryDao;
        private Dao<MenuItem,Integer> menuItemDao;
        private Dao<MenuOption,Integer> menuOptionDao;
        private Dao<PosCash,Integer> posCashDao;
        private Dao<PosSales,Integer> posSalesDao;
        private Dao<Voucher,Integer> voucherDao;

        private Dao<PosTenant,Integer> posTenantDao;
        private Dao<DiningTable,Integer> diningTableDao;
        private Dao<Sale,Integer> saleDao;
        private Dao<DiningFloor,Integer> diningFloorDao;
        private Dao<ProfitCenter,Integer> profitCenterDao=null;
        private Dao<Shift,Integer> shiftDao=null;
        /*******Inventory************/
        private Dao<MaterialRequest,Integer> materialRequestDao;
        private Dao<MaterialRequestItems,Integer> materialRequestItemsDao;

        private Dao<SaleTable, Integer> saleTableDao;
        private Dao<SaleSubItems, Integer> saleSubItemsDao;
        private Dao<SaleItems, Integer> saleItemsDao;
        /**
         * Holds the ItemModifier DAO despite its name; getSaleCustomizationDao returns it.
         */
        private Dao<ItemModifier, Integer> saleCustomizationDao;


        private Dao<ConversionRule,Integer> conversionRuleDao;
        private Dao<InventoryItem, Integer> inventoryItemDao;
        private Dao<InventoryCategory, Integer> inventoryCategoryDao;

        /**Cinema**/
        private Dao<Screen, Integer> screenDao;
        private Dao<ScreenCinema, Integer> screenCinemaDao;
        private Dao<ScreenLayout, Integer> screenLayoutDao;
        private Dao<SeatMatrix, Integer> seatMatrixDao;

        private Dao<MQtt, Integer> mQttDao;

/**
 * Passes a null CursorFactory so SQLite's default cursors are used. No table is touched here: the
 * file is opened on the first database access, and that is when onCreate or onUpgrade can run.
 */
public DatabaseHelper(Context applicationContext) {
    super(applicationContext, DATABASE_NAME, null, DATABASE_VERSION);
}

    /**
     * Every getter below uses this lazy pattern. On the first call getDao builds the DAO and
     * stores it. If getDao throws, the stack trace is printed, the field stays null and null is
     * returned, so the caller gets null and the next call tries again. After a success, calls skip
     * getDao and return the stored DAO.
     */
    public Dao<ItemModifier, Integer> getSaleCustomizationDao() {
            if(saleCustomizationDao==null)
            {
                try {
                    saleCustomizationDao=getDao(ItemModifier.class);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        return saleCustomizationDao;
    }

    /**
     * The MQtt table is the last one created in onCreate and the last one dropped in onUpgrade.
     */
    public Dao<MQtt, Integer> getMQttDao() {
        if(mQttDao==null)
        {
            try {
                mQttDao=getDao(MQtt.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mQttDao;
    }

    /**
     * SeatMatrix is one of the four cinema entities, with Screen, ScreenLayout and ScreenCinema.
     * All four tables are created together near the end of onCreate.
     */
    public Dao<SeatMatrix, Integer> getSeatMatrixDao() {
    if(seatMatrixDao==null)
    {
        try {
            seatMatrixDao=getDao(SeatMatrix.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
        return seatMatrixDao;
    }

    public Dao<ScreenLayout, Integer> getScreenLayoutDao() {
        if(screenLayoutDao==null)
        {
            try {
                screenLayoutDao=getDao(ScreenLayout.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return screenLayoutDao;
    }

    public Dao<ScreenCinema, Integer> getScreenCinemaDao() {
        if(screenCinemaDao==null)
        {
            try {
                screenCinemaDao=getDao(ScreenCinema.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return screenCinemaDao;
    }

    public Dao<Screen, Integer> getScreenDao() {
        if(screenDao==null)
        {
            try {
                screenDao=getDao(Screen.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return screenDao;
    }

    public Dao<PosTenant, Integer> getPosTenantDao() {
        if(posTenantDao==null)
        {
            try {
                posTenantDao=getDao(PosTenant.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return posTenantDao;
    }


    /**
     * Returns the ConversionRule DAO.
     */
    public Dao<ConversionRule, Integer> getConversionRuleDao() {
        if(conversionRuleDao==null)
        {
            try {
                conversionRuleDao=getDao(ConversionRule.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return conversionRuleDao;
    }

    /**
     * The InventoryItem, InventoryCategory and ConversionRule tables are created next to each
     * other in onCreate, right after PosTenant.
     */
    public Dao<InventoryItem, Integer> getInventoryItemDao() {
        if(inventoryItemDao==null)
        {
            try {
                inventoryItemDao=getDao(InventoryItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return inventoryItemDao;
    }

    public Dao<InventoryCategory, Integer> getInventoryCategoryDao() {
        if(inventoryCategoryDao==null)
        {
            try {
                inventoryCategoryDao=getDao(InventoryCategory.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return inventoryCategoryDao;
    }

    /**
     * onCreate creates the SaleTable, SaleSubItems and SaleItems tables in that order, just before
     * the ItemModifier table and ahead of Sale.
     */
    public Dao<SaleTable, Integer> getSaleTableDao() {
        if(saleTableDao == null) {
            try {
                saleTableDao = getDao(SaleTable.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return this.saleTableDao;
    }


    public Dao<SaleSubItems, Integer> getSaleSubItemsDao() {
        if(saleSubItemsDao == null) {
            try {
                saleSubItemsDao = getDao(SaleSubItems.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return this.saleSubItemsDao;
    }


    public Dao<SaleItems, Integer> getSaleItemsDao() {
        if(saleItemsDao == null) {
            try {
                saleItemsDao = getDao(SaleItems.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return this.saleItemsDao;
    }

    /**
     * The DiningTable table is created before DiningFloor in onCreate and is also dropped before
     * it in onUpgrade.
     */
    public Dao<DiningTable, Integer> getDiningTableDao() {
        if(diningTableDao==null)
        {
            try {
                diningTableDao=getDao(DiningTable.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return diningTableDao;
    }

    public Dao<PosItems, Integer> getPosItemsDao() {
        if(posItemsDao==null)
        {
            try {
                posItemsDao=getDao(PosItems.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return posItemsDao;
    }

    public Dao<DiningFloor, Integer> getDiningFloorDao() {
        if(diningFloorDao==null)
        {
            try {
                diningFloorDao=getDao(DiningFloor.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return diningFloorDao;
    }



    public Dao<Sale, Integer> getSaleDao() {
        if(saleDao==null)
        {
            try {
                saleDao=getDao(Sale.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return saleDao;
    }
    /*****INVENTORY****/
    public Dao<MaterialRequestItems, Integer> getMaterialRequestItemsDao() {
        // MaterialRequestItems is created right after MaterialRequest in onCreate and dropped
        // right after it in onUpgrade.
        if(materialRequestItemsDao==null)
        {
            try {
                materialRequestItemsDao=getDao(MaterialRequestItems.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return materialRequestItemsDao;
    }

    public Dao<MaterialRequest, Integer> getMaterialRequestDao() {
        if(materialRequestDao==null)
        {
            try {
                materialRequestDao=getDao(MaterialRequest.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return materialRequestDao;
    }



    public Dao<Device, Integer> getDeviceDao() {
        if(deviceDao==null)
        {
            try {
                deviceDao=getDao(Device.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return deviceDao;
    }

    /**
     * Returns the DAO for Voucher only. The similarly named Vouchers table and the PaymentDetails
     * table are created and dropped by this helper, but neither has a getter here.
     */
    public Dao<Voucher, Integer> getVoucherDao() {
        if(voucherDao==null)
        {
            try {
                voucherDao=getDao(Voucher.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return voucherDao;
    }


    public Dao<PosSales, Integer> getPosSalesDao() {
        if(posSalesDao==null)
        {
            try {
                posSalesDao=getDao(PosSales.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return posSalesDao;
    }

    public Dao<PosCash, Integer> getPosCashDao() {
        if(posCashDao==null)
        {
            try {
                posCashDao=getDao(PosCash.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return posCashDao;
    }

    public Dao<MenuOption, Integer> getMenuOptionDao() {
        if(menuOptionDao==null)
            {
                try {
                    menuOptionDao=getDao(MenuOption.class);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
        }
        return menuOptionDao;
    }

    public Dao<MenuItem, Integer> getMenuItemDao() {
        if(menuItemDao==null)
        {
            try {
                menuItemDao=getDao(MenuItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return menuItemDao;
    }



    public Dao<MenuCategory, Integer> getMenuCategoryDao() {
        if(menuCategoryDao==null)
        {
            try {
                menuCategoryDao=getDao(MenuCategory.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return menuCategoryDao;
    }

    public Dao<Login, Integer> getLoginDao() {
        if(loginDao==null)
        {
            try {
                loginDao=getDao(Login.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return loginDao;
    }


    public Dao<DiscountCategory, Integer> getDiscountCategoryDao() {
        if(discountCategoryDao==null)
        {
            try {
                discountCategoryDao=getDao(DiscountCategory.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return discountCategoryDao;
    }

    /**
     * DeliveryDaoImpl calls getDeliveryDao and invokes methods on the result directly, so a null
     * return here shows up as a NullPointerException inside those methods.
     */
    public Dao<Delivery, Integer> getDeliveryDao() {
        if(deliveryDao==null)
        {
            try {
                deliveryDao=getDao(Delivery.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return deliveryDao;
    }

    public Dao<CustomMenuModifier, Integer> getCustomMenuModifierDao() {
        if(customMenuModifierDao==null)
        {
            try {
                customMenuModifierDao=getDao(CustomMenuModifier.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return customMenuModifierDao;
    }

    public Dao<Customer, Integer> getCustomerDao() {
        if(customerDao==null)
        {
            try {
                customerDao=getDao(Customer.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return customerDao;
    }

    public Dao<CurrencyRate, Integer> getCurrencyRateDao() {
        if(currencyRateDao==null)
        {
            try {
                currencyRateDao=getDao(CurrencyRate.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return currencyRateDao;
    }

    public Dao<Currency, Integer> getCurrencyDao() {
        if(currencyDao==null)
        {
            try {
                currencyDao=getDao(Currency.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return currencyDao;
    }

    public Dao<CancelSale, Integer> getCancelsaleDao() {
        if(cancelSaleDao==null)
        {
            try {
                cancelSaleDao=getDao(CancelSale.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return cancelSaleDao;
    }

    public Dao<CancelCategory, Integer> getCancelCategoryDao() {
        if(cancelCategoryDao==null)
        {
            try {
                cancelCategoryDao=getDao(CancelCategory.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return cancelCategoryDao;
    }


    public Dao<ProfitCenter, Integer> getProfitCenterDao() {
        if(profitCenterDao==null)
        {
            try {
                profitCenterDao=getDao(ProfitCenter.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return profitCenterDao;
    }

    public Dao<Branch, Integer> getBranchDao() {
        if(branchDao==null)
        {
            try {
                branchDao=getDao(Branch.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return branchDao;
    }

    public Dao<Shift, Integer> getShiftDao() {
        if(shiftDao==null) {
            try {
                shiftDao=getDao(Shift.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return shiftDao;
    }

    /**
     * The superclass calls this once, when the database is first created, inside the transaction
     * of that open. Tables are created one at a time in the listed order. Each createTable issues
     * a plain CREATE TABLE, so running this against a database that already holds one of these
     * tables fails at that table.
     */
    @Override
public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            System.out.println("*****************CREATING TABLES******************");
        // Each entity with a getter above gets its table here, 40 tables in all, including
        // Vouchers and PaymentDetails, which have no getter. An entity added to this helper needs
        // a createTable line here and a matching dropTable line in onUpgrade.
        TableUtils.createTable(connectionSource, Device.class);
            TableUtils.createTable(connectionSource,ProfitCenter.class);
            TableUtils.createTable(connectionSource,Branch.class);
            TableUtils.createTable(connectionSource,Shift.class);
            TableUtils.createTable(connectionSource,CancelCategory.class);
            TableUtils.createTable(connectionSource,CancelSale.class);
            TableUtils.createTable(connectionSource,Currency.class);
            TableUtils.createTable(connectionSource,CurrencyRate.class);
            TableUtils.createTable(connectionSource,Delivery.class);
            TableUtils.createTable(connectionSource,Customer.class);
            TableUtils.createTable(connectionSource,CustomMenuModifier.class);
            TableUtils.createTable(connectionSource,DiscountCategory.class);

            TableUtils.createTable(connectionSource,Login.class);
            TableUtils.createTable(connectionSource,MenuCategory.class);
            TableUtils.createTable(connectionSource,MenuItem.class);
            TableUtils.createTable(connectionSource,MenuOption.class);
            TableUtils.createTable(connectionSource,PosCash.class);
            TableUtils.createTable(connectionSource,PosItems.class);
            TableUtils.createTable(connectionSource,Vouchers.class);
            TableUtils.createTable(connectionSource,PaymentDetails.class);
            TableUtils.createTable(connectionSource,PosSales.class);
            TableUtils.createTable(connectionSource,Voucher.class);

            TableUtils.createTable(connectionSource,MaterialRequest.class);
            TableUtils.createTable(connectionSource,MaterialRequestItems.class);
            TableUtils.createTable(connectionSource, SaleTable.class);
            TableUtils.createTable(connectionSource, SaleSubItems.class);
            TableUtils.createTable(connectionSource, SaleItems.class);
            TableUtils.createTable(connectionSource, ItemModifier.class);



            TableUtils.createTable(connectionSource,Sale.class);
            TableUtils.createTable(connectionSource,DiningTable.class);
            TableUtils.createTable(connectionSource,DiningFloor.class);
            TableUtils.createTable(connectionSource,PosTenant.class);
            TableUtils.createTable(connectionSource,ConversionRule.class);
            TableUtils.createTable(connectionSource,InventoryItem.class);
            TableUtils.createTable(connectionSource,InventoryCategory.class);
            TableUtils.createTable(connectionSource,Screen.class);
            TableUtils.createTable(connectionSource,ScreenLayout.class);
            TableUtils.createTable(connectionSource,SeatMatrix.class);
            TableUtils.createTable(connectionSource,ScreenCinema.class);
            TableUtils.createTable(connectionSource,MQtt.class);
            System.out.println("*************************DONE CREATING TABLES STRUCTURE***************");
        } catch (android.database.SQLException e) {

            // An android.database.SQLException is logged and rethrown unchecked. The open that
            // triggered onCreate then fails, and the new version is not recorded.
            Log.e(DatabaseHelper.class.getName(), "UNABLE TO CREATE DATABASE", e);
            throw new RuntimeException(e);

        } catch (SQLException e) {
            // A java.sql.SQLException, the type TableUtils declares, is only printed. onCreate
            // then returns normally, so the open completes with only the tables created before the
            // one that failed.
            e.printStackTrace();
        }
    }

/**
 * The superclass calls this instead of onCreate when the stored version is lower than
 * DATABASE_VERSION, for example oldVersion 3 and newVersion 4. Both numbers are ignored and every
 * jump is handled the same way, so no row survives an upgrade.
 */
@Override
public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    try {
        Log.i(DatabaseHelper.class.getName(), "onUpgrade");
        // The third argument, true, tells dropTable to ignore errors, so a table missing from an
        // older schema does not stop the drops that follow. The list names the same 40 classes
        // that onCreate creates, in a different order.
        TableUtils.dropTable(connectionSource, Device.class, true);
        TableUtils.dropTable(connectionSource, ProfitCenter.class, true);
        TableUtils.dropTable(connectionSource, Branch.class, true);
        TableUtils.dropTable(connectionSource, Shift.class, true);
        TableUtils.dropTable(connectionSource, CancelSale.class, true);
        TableUtils.dropTable(connectionSource, Currency.class, true);
            TableUtils.dropTable(connectionSource,CurrencyRate.class,true);
        TableUtils.dropTable(connectionSource, Delivery.class, true);
        TableUtils.dropTable(connectionSource, Customer.class, true);
        TableUtils.dropTable(connectionSource, CustomMenuModifier.class, true);
        TableUtils.dropTable(connectionSource, PosItems.class, true);
        TableUtils.dropTable(connectionSource, Vouchers.class, true);
        TableUtils.dropTable(connectionSource, PaymentDetails.class, true);
        TableUtils.dropTable(connectionSource,DiscountCategory.class,true);
        TableUtils.dropTable(connectionSource,Login.class,true);
        TableUtils.dropTable(connectionSource,MenuCategory.class,true);
        TableUtils.dropTable(connectionSource,MenuItem.class,true);
        TableUtils.dropTable(connectionSource,MenuOption.class,true);
        TableUtils.dropTable(connectionSource,PosCash.class,true);
        TableUtils.dropTable(connectionSource,PosSales.class,true);
        TableUtils.dropTable(connectionSource,Voucher.class,true);
        TableUtils.dropTable(connectionSource,CancelCategory.class,true);

        TableUtils.dropTable(connectionSource, SaleTable.class, true);
        TableUtils.dropTable(connectionSource,DiningTable.class,true);
        TableUtils.dropTable(connectionSource,DiningFloor.class,true);
        TableUtils.dropTable(connectionSource,MaterialRequest.class,true);
        TableUtils.dropTable(connectionSource,MaterialRequestItems.class,true);

        TableUtils.dropTable(connectionSource, SaleSubItems.class, true);
        TableUtils.dropTable(connectionSource, SaleItems.class, true);
        TableUtils.dropTable(connectionSource, ItemModifier.class, true);
        TableUtils.dropTable(connectionSource,Sale.class,true);
        TableUtils.dropTable(connectionSource,PosTenant.class,true);
        TableUtils.dropTable(connectionSource,ConversionRule.class,true);
        TableUtils.dropTable(connectionSource,InventoryItem.class,true);
        TableUtils.dropTable(connectionSource,InventoryCategory.class,true);

        TableUtils.dropTable(connectionSource,SeatMatrix.class,true);
        TableUtils.dropTable(connectionSource,ScreenLayout.class,true);
        TableUtils.dropTable(connectionSource,ScreenCinema.class,true);
        TableUtils.dropTable(connectionSource,Screen.class,true);
        TableUtils.dropTable(connectionSource,MQtt.class,true);
        // Recreates the full schema only after every drop has run. If a table were left in place,
        // its createTable in onCreate would fail, and through the java.sql.SQLException catch
        // there the tables after it would not be created.
        onCreate(sqLiteDatabase, connectionSource);
    } catch (android.database.SQLException e) {
        // Handled the same way as in onCreate: the unchecked Android exception is logged and
        // rethrown, which fails the open.
        Log.e(DatabaseHelper.class.getName(), "Can't drop databases", e);
        throw new RuntimeException(e);

    } catch (SQLException e) {
        // A java.sql.SQLException from a drop is printed and the method returns, skipping the
        // remaining drops and the call to onCreate.
        e.printStackTrace();
    }
}

}
