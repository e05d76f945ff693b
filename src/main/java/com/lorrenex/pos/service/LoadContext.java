/*
 * Holds one shared database helper and one lazily created object for each data-access interface,
 * all in static fields, so any code can reach storage through static getters instead of passing
 * objects around. init builds the helper from an Android Context. Every getter other than
 * getHelper builds its implementation on the first call and returns the stored object after that.
 * The implementations shown here (login, MQtt, material request and menu) fetch the helper through
 * getHelper inside each method. Their getters can therefore be called before init, but their
 * methods cannot run until init has set the helper.
 */
package com.lorrenex.pos.service;

import android.content.Context;

public class LoadContext {

    /**
     * Stays null until init runs and is replaced by each later init call. The shown
     * implementations look it up again on every method call rather than keeping a copy, so after a
     * second init they use the new helper on their next call.
     */
    private static DatabaseHelper helper = null;
    /**
     * Each of these fields caches one implementation behind its interface type. Null means its
     * getter has not yet been called in this process. The only assignments in this class set a new
     * instance, so once set a field never goes back to null.
     */
    private static MaterialRequestDao materialRequestDao = null;
    private static CurrencyDao currencyDao = null;
    private static CurrencyRateDao currencyRateDao = null;
    private static DeviceDao deviceDao = null;
    private static CancelCategoryDao cancelCategoryDao = null;
    private static CancelSaleDao cancelSaleDao = null;
    private static DeliveryDao deliveryDao = null;
    private static CustomerDao customerDao = null;
    private static CustomMenuModifierDao customMenuModifierDao = null;
    private static DiscountCategoryDao discountCategoryDao = null;
    private static LoginDao loginDao = null;
    private static MenuCategoryDao menuCategoryDao = null;
    private static MenuItemDao menuItemDao = null;
    private static MenuOptionDao menuOptionDao = null;
    private static PosCashDao posCashDao = null;
    private static PosSalesDao posSalesDao = null;
    private static VoucherDao voucherDao = null;
    /**
     * These three fields are typed as concrete implementations, while their getters return the
     * interfaces ProfitCenterDao, BranchDao and ShiftDao.
     */
    private static ProfitCenterDaoImpl profitCenterInstance = null;
    private static BranchDaoImpl branchDaoInstance = null;
    private static ShiftDaoImpl shiftDaoInstance = null;
    private static SaleDao saleDao = null;
    private static DiningFloorDao diningFloorDao = null;
    private static PosItemsDao posItemsDao = null;
    private static DiningTableDao diningTableDao = null;
    private static SaleItemsDao saleItemsDao = null;
    private static SaleSubItemsdao saleSubItemsdao = null;
    private static SaleTableDao saleTableDao = null;
    private static PosTenantDao posTenantDao = null;
    private static ConversionRuleDao conversionRuleDao = null;
    private static InventoryItemDao inventoryItemDao = null;
    private static InventoryCategoryDao inventoryCategoryDao = null;

    private static ScreenDao screenDao = null;
    private static ScreenCinemaDao screenCinemaDao = null;
    private static ScreenLayoutDao screenLayoutDao = null;
    private static SeatMatrixDao seatMatrixDao = null;
    private static MQttDao mQttDao = null;
    private static ItemModifierDao saleCustomizationDao = null;

    /**
     * Builds a new DatabaseHelper on each call and leaves the cached DAO objects as they are,
     * because those objects hold no helper of their own.
     */
    public static void init(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * Returns null until init has been called. The shown DAO implementations call a method on this
     * result straight away, so using any of them before init fails with a NullPointerException.
     */
    public static DatabaseHelper getHelper() {
        return helper;
    }

    /**
     * This is the lazy pattern that every DAO getter below repeats. The first call constructs the
     * implementation and stores it in its static field. Later calls return that same object, so
     * all callers in the process share one instance per interface.
     */
    public static MaterialRequestDao getMaterialRequestDao() {
        if (materialRequestDao == null) {
            materialRequestDao = new MaterialRequestDaoImpl();
        }
        return materialRequestDao;
    }

    public static DeviceDao getDeviceDao() {
        if (deviceDao == null) {
            deviceDao = new DeviceDaoImpl();
        }
        return deviceDao;
    }

    public static CancelCategoryDao getCancelCategoryDao() {
        if (cancelCategoryDao == null) {
            cancelCategoryDao = new CancelCategoryDaoImpl();
        }
        return cancelCategoryDao;
    }

    public static CancelSaleDao getCancelSaleDao() {
        if (cancelSaleDao == null) {
            cancelSaleDao = new CancelSaleDaoImpl();
        }
        return cancelSaleDao;
    }

    public static CurrencyDao getCurrencyDao() {
        if (currencyDao == null) {
            currencyDao = new CurrencyDaoImpl();
        }
        return currencyDao;
    }

    public static CurrencyRateDao getCurrencyRateDao() {
        if (currencyRateDao == null) {
            currencyRateDao = new CurrencyRateDaoImpl();
        }
        return currencyRateDao;
    }

    public static DeliveryDao getDeliveryDao() {
        if (deliveryDao == null) {
            deliveryDao = new DeliveryDaoImpl();
        }
        return deliveryDao;
    }

    public static CustomerDao getCustomerDao() {
        if (customerDao == null) {
            customerDao = new CustomerDaoImpl();
        }
        return customerDao;
    }

    public static CustomMenuModifierDao getCustomMenuModifierDao() {
        if (customMenuModifierDao == null) {
            customMenuModifierDao = new CustomMenuModifierDaoImpl();
        }
        return customMenuModifierDao;
    }

    public static DiscountCategoryDao getDiscountCategoryDao() {
        if (discountCategoryDao == null) {
            discountCategoryDao = new DiscountCategoryDaoImpl();
        }
        return discountCategoryDao;
    }

    /**
     * The LoginDaoImpl returned here is used for credential lookups and for collecting unsent
     * login records for one business date.
     */
    public static LoginDao getLoginDao() {
        if (loginDao == null) {
            loginDao = new LoginDaoImpl();
        }
        return loginDao;
    }

    public static MenuCategoryDao getMenuCategoryDao() {
        if (menuCategoryDao == null) {
            menuCategoryDao = new MenuCategoryDaoImpl();
        }
        return menuCategoryDao;
    }

    /**
     * MenuItemDaoImpl has no fields of its own, so sharing this one instance means sharing only
     * the helper that it reads on each call.
     */
    public static MenuItemDao getMenuItemDao() {
        if (menuItemDao == null) {
            menuItemDao = new MenuItemDaoImpl();
        }
        return menuItemDao;
    }

    public static MenuOptionDao getMenuOptionDao() {
        if (menuOptionDao == null) {
            menuOptionDao = new MenuOptionDaoImpl();
        }
        return menuOptionDao;
    }

    public static PosCashDao getPosCashDao() {
        if (posCashDao == null) {
            posCashDao = new PosCashDaoImpl();
        }
        return posCashDao;
    }

    public static PosSalesDao getPosSalesDao() {
        if (posSalesDao == null) {
            posSalesDao = new PosSalesDaoImpl();
        }
        return posSalesDao;
    }

    public static VoucherDao getVoucherDao() {
        if (voucherDao == null) {
            voucherDao = new VoucherDaoImpl();
        }
        return voucherDao;
    }

    /**
     * Although the name says service, this returns the ProfitCenterDao interface, backed by the
     * cached ProfitCenterDaoImpl. getBranchService and getShiftService follow the same form, with
     * no braces around the assignment.
     */
    public static ProfitCenterDao getProfitCenterService() {
        if (profitCenterInstance == null)
            profitCenterInstance = new ProfitCenterDaoImpl();
        return profitCenterInstance;
    }

    public static BranchDao getBranchService() {
        if (branchDaoInstance == null)
            branchDaoInstance = new BranchDaoImpl();
        return branchDaoInstance;
    }

    public static ShiftDao getShiftService() {
        if (shiftDaoInstance == null)
            shiftDaoInstance = new ShiftDaoImpl();
        return shiftDaoInstance;
    }

    public static SaleDao getSaleDao() {
        if(saleDao == null) {
            saleDao = new SaleDaoImpl();
        }
        return saleDao;
    }

    public static DiningFloorDao getDiningFloorDao() {
        if(diningFloorDao == null) {
            diningFloorDao = new DiningFloorDaoImpl();
        }
        return diningFloorDao;
    }

    public static PosItemsDao getPosItemsDao() {
        if(posItemsDao == null) {
            posItemsDao = new PosItemsDaoImpl();
        }
        return posItemsDao;
    }

    public static DiningTableDao getDiningTableDao() {
        if(diningTableDao == null) {
            diningTableDao = new DiningTableDaoImpl();
        }
        return diningTableDao;
    }

    public static SaleItemsDao getSaleItemsDao() {
        if(saleItemsDao == null) {
            saleItemsDao = new SaleItemsDaoImpl();
        }
        return saleItemsDao;
    }

    public static SaleSubItemsdao getSaleSubItemsdao() {
        if(saleSubItemsdao == null) {
            saleSubItemsdao = new SaleSubItemsDaoImpl();
        }
        return saleSubItemsdao;
    }

    public static SaleTableDao getSaleTableDao() {
        if(saleTableDao == null) {
            saleTableDao = new SaleTableDaoImpl();
        }
        return saleTableDao;
    }

    public static PosTenantDao getPosTenantDao() {
        if(posTenantDao == null) {
            posTenantDao = new PosTenantDaoImpl();
        }
        return posTenantDao;
    }

    public static ConversionRuleDao getConversionRuleDao() {
        if(conversionRuleDao == null) {
            conversionRuleDao = new ConversionRuleDaoImpl();
        }
        return conversionRuleDao;
    }

    public static InventoryItemDao getInventoryItemDao() {
        if(inventoryItemDao == null) {
            inventoryItemDao = new InventoryItemDaoImpl();
        }
        return inventoryItemDao;
    }

    public static InventoryCategoryDao getInventoryCategoryDao() {
        if(inventoryCategoryDao == null) {
            inventoryCategoryDao = new InventoryCategoryDaoImpl();
        }
        return inventoryCategoryDao;
    }

    public static ScreenDao getScreenDao() {
        if(screenDao == null) {
            screenDao = new ScreenDaoImpl();
        }
        return screenDao;
    }

    public static ScreenCinemaDao getScreenCinemaDao() {
        if(screenCinemaDao == null) {
            screenCinemaDao = new ScreenCinemaDaoImpl();
        }
        return screenCinemaDao;
    }

    public static ScreenLayoutDao getScreenLayoutDao() {
        if(screenLayoutDao == null) {
            screenLayoutDao = new ScreenLayoutDaoImpl();
        }
        return screenLayoutDao;
    }

    public static SeatMatrixDao getSeatMatrixDao() {
        if(seatMatrixDao == null) {
            seatMatrixDao = new SeatMatrixDaoImpl();
        }
        return seatMatrixDao;
    }

    /**
     * The returned MQttDaoImpl stores MQtt rows, and its getMQttService hands back the first row
     * found, or null.
     */
    public static MQttDao getMQttDao() {
        if(mQttDao == null) {
            mQttDao = new MQttDaoImpl();
        }
        return mQttDao;
    }

    /**
     * The getter and field say sale customization, but the object created and returned is an
     * ItemModifierDaoImpl, typed as ItemModifierDao.
     */
    public static ItemModifierDao getSaleCustomizationDao() {
        if(saleCustomizationDao == null) {
            saleCustomizationDao = new ItemModifierDaoImpl();
        }
        return saleCustomizationDao;
    }
}
