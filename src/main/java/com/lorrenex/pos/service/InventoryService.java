/*
 * Declares the server-facing operations of the point of sale. These pull reference data such as
 * shifts, menus, currencies, customers and vouchers for a tenant, push sales, cash, material
 * request orders and cancellations, manage deliveries, and handle login and logout. The download
 * methods return void, so nothing they fetch is handed back to the caller. Several push and
 * delivery calls return a boolean instead. Nearly every call is scoped by a tenant string, but the
 * cinema and screen downloads take numeric ids, and downloadReport takes an int tenant id.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.CancelSale;
import com.lorrenex.pos.domain.Customer;
import com.lorrenex.pos.domain.Delivery;
import com.lorrenex.pos.domain.MROStatus;
import com.lorrenex.pos.domain.MaterialRequest;
import com.lorrenex.pos.domain.MenuItem;
import com.lorrenex.pos.domain.PosCash;
import com.lorrenex.pos.domain.PosSales;

import java.util.List;

public interface InventoryService {
   
    /**
     * Each of the get methods from here through getCancelCategories takes only the tenant string
     * and returns nothing.
     */
    public void getShifts(String tenant) throws Exception;
    
    /**
     * One of two image calls. downloadImages below has the same tenant-only signature.
     */
    public void getImages(String tenant) throws Exception;
    
    public void getDiscountCategoryService(String tenant) throws Exception;
    
    public void getMenuCategories(String tenant) throws Exception;
    
    public void getInventoryItems(String tenant)throws Exception;
    
    public void getInventorycategories(String tenant)throws Exception;

    public void getDeliveryService(String tenant)throws Exception;
    
    public void getCurrencies(String tenant)throws Exception;
    
    public void getCurrencyRates(String tenant)throws Exception;
    
    public void getCancelCategories(String tenant) throws Exception;
    
    /**
     * Takes the user credentials, branch, tenant id and date range with each call instead of
     * relying on a stored session.
     */
    public void downloadReport(String report, String user, String pwd, String branch, int tenantId, String fromDate, String toDate) throws Exception;
    /**
     * Unlike the other downloads, keyed by an int cinema id rather than a tenant string.
     */
    public void downloadScreensByCinema(int cinemaID) throws Exception;
    
    public void downloadImages(String tenant) throws Exception;
    
    public void getMenuOptions(String tenant) throws Exception;
    
    public void getCustomModifiers(String tenant) throws Exception;
    
    /**
     * Takes a numeric screen id and no tenant.
     */
    public void downloadSeatsByScreen(int screenId) throws Exception;
    
    public void getPosTenant(String tenant) throws Exception;
    
    public void getBranches(String tenant) throws Exception;
    
    public void getProfitCenters(String tenant) throws Exception;
    
    public void getMenus(String tenant) throws Exception;
    
    public void getCreditCustomers(String tenant) throws Exception;
    
    public void getVouchers(String tenant) throws Exception;
    
    /**
     * Sends one sale for the given tenant.
     */
    public boolean uploadSalesToServer(PosSales sales, String tenant) throws Exception;
    // Will push Material Request Order to server.
    
    public boolean uploadMaterialRequestOrder(MaterialRequest materialRequest, String tenant) throws Exception;
    
    /**
     * Takes the session token as a long, together with the tenant.
     */
    public boolean doLogout(long token,String tenant) throws Exception;
    
    /**
     * Takes only the tenant, with no receipt number or delivery list.
     */
    public boolean closeDeliveryOrder(String tenant) throws Exception;
    
    /**
     * closeDelivery and assaignDeliveryBoy take one receipt number and delivery boy from the
     * caller. The plural list forms below take them from each Delivery in the list.
     */
    public boolean closeDelivery(String receiptNo, String deliveryBoy, String tenant) throws Exception;
    
    public boolean assaignDeliveryBoy(String receiptNo, String deliveryBoy, String tenant) throws Exception;
    
    public void closeDeliveries(List<Delivery> deliveries, String tenant) throws Exception;
    
    public void assaignDeliveries(List<Delivery> deliveries, String tenant) throws Exception;
    
    /**
     * Returns MROStatus records for the given branch and tenant.
     */
    public List<MROStatus> getOpenMRO(String branch, String tenant) throws Exception;
    
    /**
     * Overloaded. This form takes a list and the tenant and returns nothing. The other takes only
     * the tenant and returns a boolean.
     */
    public void cancelSales(List<CancelSale> cancelSales, String tenant) throws Exception;
    
    /**
     * Takes only the tenant, with no receipt number, and returns nothing.
     */
    public void getSalesByReceipt(String tenant) throws Exception;
    
    /**
     * Returns stock as MenuItem records, filtered by branch and by a date passed as a string.
     */
    public List<MenuItem> getCurrentStock(String branch, String date, String tenant) throws Exception;
    
    public boolean doSendCash(PosCash posCash, String tenant) throws Exception;
    
    /**
     * Looks up one customer by mobile number within the tenant.
     */
    public Customer getCustomerDetails(String mobile, String tenant) throws Exception;
    
    /**
     * Takes a list, so several customers go in one call.
     */
    public void saveCustomerDetails(List<Customer> customers, String tenant) throws Exception;
    
    public boolean cancelSales(String tenant) throws Exception;
    
    /**
     * Returns a boolean, unlike doLogin, which returns a String.
     */
    public boolean doSecLogin(String user, String password,String tenant) throws Exception;
    
    /**
     * Identifies the ticket by receipt number, business date and branch code. It also records the
     * cashier, who cancelled it, the cancel category and comments.
     */
    public boolean doDeleteTicket(String receiptNo, String cashier, String comments,String cancelCategory,String canceledBy,String tenant,String bDate,String brCode) throws Exception;
    
    /**
     * Returns a String rather than a boolean, and ties the login to a shift, a device and a branch
     * code.
     */
    public String doLogin(String userName,String password,String shift,String tenant,String device,String branchCode)throws Exception;
    
    /**
     * Takes no tenant, unlike doLogin and doSecLogin.
     */
    public boolean loginToServer(String user, String pwd) throws Exception;
}
