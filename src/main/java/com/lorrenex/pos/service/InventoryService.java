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

/**
 * Server-facing operations. Most get* and download* methods return nothing. The boolean results
 * and exceptions are the only outcome signals callers receive here.
 */
public interface InventoryService {
   
    public void getShifts(String userId) throws Exception;
    
    public void getImages(String category) throws Exception;
    
    public void getDiscountCategoryService(String itemsList) throws Exception;
    
    public void getMenuCategories(String data) throws Exception;
    
    public void getInventoryItems(String itemCode)throws Exception;
    
    public void getInventorycategories(String categoryList)throws Exception;

    public void getDeliveryService(String itemCode)throws Exception;
    
    public void getCurrencies(String curCodes)throws Exception;
    
    public void getCurrencyRates(String curCodes)throws Exception;
    
    public void getCancelCategories(String data) throws Exception;
    
    /**
     * Takes the tenant, user credentials and shift details with each call instead of relying on a
     * stored session.
     */
    public void downloadReport(String reportName, String tenantId, String userId, String password, int shiftId, String shiftNumber, String branch) throws Exception;
    public void downloadScreensByCinema(int cinemaID) throws Exception;
    
    public void downloadImages(String condition) throws Exception;
    
    public void getMenuOptions(String categoryList) throws Exception;
    
    public void getCustomModifiers(String categoryList) throws Exception;
    
    public void downloadSeatsByScreen(int cinemaId) throws Exception;
    
    public void getPosTenant(String data) throws Exception;
    
    public void getBranches(String branchIds) throws Exception;
    
    public void getProfitCenters(String profitCenters) throws Exception;
    
    public void getMenus(String menuIds) throws Exception;
    
    public void getCreditCustomers(String creditCustomers) throws Exception;
    
    public void getVouchers(String vouchers) throws Exception;
    
    /**
     * Sends one sale for the given branch.
     */
    public boolean uploadSalesToServer(PosSales posSales, String branch) throws Exception;
    // Will push Material Request Order to server.
    
    public boolean uploadMaterialRequestOrder(MaterialRequest materialRequest, String shiftNumber) throws Exception;
    
    public boolean doLogout(long termId,String sessionId) throws Exception;
    
    public boolean closeDeliveryOrder(String posSalesId) throws Exception;
    
    /**
     * closeDelivery and assaignDeliveryBoy take an actUrl from the caller. The plural list forms
     * below take only a user id.
     */
    public boolean closeDelivery(String remoteId, String userId, String actUrl) throws Exception;
    
    public boolean assaignDeliveryBoy(String remoteId, String userId, String actUrl) throws Exception;
    
    public void closeDeliveries(List<Delivery> deliveries, String userId) throws Exception;
    
    public void assaignDeliveries(List<Delivery> deliveries, String userId) throws Exception;
    
    public List<MROStatus> getOpenMRO(String userId, String branchId) throws Exception;
    
    /**
     * Overloaded. This form takes a list and a user and returns nothing. The other takes a single
     * posSalesId and returns a boolean.
     */
    public void cancelSales(List<CancelSale> cancels, String user) throws Exception;
    
    public void getSalesByReceipt(String user) throws Exception;
    
    public List<MenuItem> getCurrentStock(String user, String branchId, String clubId) throws Exception;
    
    public boolean doSendCash(PosCash posCash, String user) throws Exception;
    
    public Customer getCustomerDetails(String user, String token) throws Exception;
    
    public void saveCustomerDetails(List<Customer> customers, String user) throws Exception;
    
    public boolean cancelSales(String posSalesId) throws Exception;
    
    public boolean doSecLogin(String userId, String password,String token) throws Exception;
    
    public boolean doDeleteTicket(String receipNo, String user, String token,String actUrl,String cash,String merCode,String drawr,String notes) throws Exception;
    
    /**
     * Returns a String, unlike doSecLogin and loginToServer, which return a boolean.
     */
    public String doLogin(String user,String password,String deviceId,String token,String appId,String fromId)throws Exception;
    
    public boolean loginToServer(String userId, String password) throws Exception;
}
