/*
 * Process-wide holder of terminal and tenant settings, reached through the lazily created
 * singleton from getInstance. setDevice fills most fields from local DAOs: the device record, base
 * currency, shift code, tenant details and messaging address, while setBranches reloads the branch
 * list. Other code reads the values through the getters and shares the three formatters for
 * display dates, display times and order numbers. Cashier code, token, profit center, business
 * date, selected tool and password are not loaded here and hold only what callers set.
 */
package com.lorrenex.epos.utils;

import com.lorrenex.pos.domain.Branch;
import com.lorrenex.pos.domain.CustomMenuModifier;
import com.lorrenex.pos.domain.Device;
import com.lorrenex.pos.domain.MQtt;
import com.lorrenex.pos.domain.PosTenant;
import com.lorrenex.pos.service.LoadContext;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DeviceUtil {

	private String terminal;
	private String branchCode;
	private String shift,cashierCode;
	private String tenant,selectedTool,baseCurrency;
	private long token;
	private String businessTemplate,businessModel,mqAddress, password;
	private int tenantId;
	private List<Branch> branches;
	/**
	 * Feature flags copied from the tenant record by setDevice; each stays false when no tenant
	 * record is found or when loading fails before the tenant block.
	 */
	private boolean allowCinemaScreens,allowTabCheckout,allowTabInventory,allowTableOrders,allowTabPosSync,allowTabPrint;
	
	/**
	 * No method here assigns this field, so getCustomMenuModifiers goes to the DAO on each call.
	 */
	private List<CustomMenuModifier> customMenuModifiers;
	
	/**
	 * Created on the first getInstance call and shared afterwards.
	 */
	private static DeviceUtil device;
	/**
	 * dd-MM-yyyy yields day, month and four-digit year joined by hyphens, and hh:mm a a 12-hour
	 * clock with an AM/PM marker in the default locale's text.
	 */
	private SimpleDateFormat dateFormat =new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
	private SimpleDateFormat timeFormat =new SimpleDateFormat("hh:mm a", Locale.getDefault());
	/**
	 * Twelve digits: two-digit year, month, day, then 24-hour hour, minute and second.
	 */
	private SimpleDateFormat orderFormat =new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
	private String profitCenter;
	private String businessDate;
	
	
	public String getMqAddress() {
		return mqAddress;
	}
	public void setMqAddress(String mqAddress) {
		this.mqAddress = mqAddress;
	}
	public int getTenantId() {
		return tenantId;
	}
	
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
	public void setTenantId(int tenantId) {
		this.tenantId = tenantId;
	}
	public String getBusinessTemplate() {
		return businessTemplate;
	}
	public void setBusinessTemplate(String businessTemplate) {
		this.businessTemplate = businessTemplate;
	}
	public String getBusinessModel() {
		return businessModel;
	}
	public void setBusinessModel(String businessModel) {
		this.businessModel = businessModel;
	}
	
	public String getBaseCurrency() {
		return baseCurrency;
	}
	public String getSelectedTool() {
		return selectedTool;
	}
	public void setSelectedTool(String selectedTool) {
		this.selectedTool = selectedTool;
	}
	public void setBaseCurrency(String baseCurrency) {
		this.baseCurrency = baseCurrency;
	}
	public String getShift() {
		return shift;
	}
	public void setShift(String shift) {
		this.shift = shift;
	}
	public List<Branch> getBranches() {
		return branches;
	}
	public void setBranches(List<Branch> branches) {
		this.branches = branches;
	}
	
	/**
	 * Because the field stays null, each call queries the DAO and returns that list without
	 * caching it; if the query throws, the stack trace is printed and the still-null field is
	 * returned.
	 */
	public List<CustomMenuModifier> getCustomMenuModifiers() {
		if(customMenuModifiers==null){
			try {
				return LoadContext.getCustomMenuModifierDao().getAllMenuModifiers();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return customMenuModifiers;
	}
	/**
	 * Clears the current list in place, which also empties the list object that earlier
	 * getBranches callers may still hold, then replaces it with all branches from the branch
	 * service. If that lookup throws, the field keeps the emptied old list, or null if there was
	 * none.
	 */
	public void setBranches() {
		if(branches!=null && branches.size()>0){
			branches.clear();
		}
		
		try {
			branches=LoadContext.getBranchService().findAllBranchs();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	public boolean isAllowCinemaScreens() {
		return allowCinemaScreens;
	}
	public void setAllowCinemaScreens(boolean allowCinemaScreens) {
		this.allowCinemaScreens = allowCinemaScreens;
	}
	public boolean isAllowTabCheckout() {
		return allowTabCheckout;
	}
	public void setAllowTabCheckout(boolean allowTabCheckout) {
		this.allowTabCheckout = allowTabCheckout;
	}
	public boolean isAllowTabInventory() {
		return allowTabInventory;
	}
	public void setAllowTabInventory(boolean allowTabInventory) {
		this.allowTabInventory = allowTabInventory;
	}
	public boolean isAllowTableOrders() {
		return allowTableOrders;
	}
	public void setAllowTableOrders(boolean allowTableOrders) {
		this.allowTableOrders = allowTableOrders;
	}
	public boolean isAllowTabPosSync() {
		return allowTabPosSync;
	}
	public void setAllowTabPosSync(boolean allowTabPosSync) {
		this.allowTabPosSync = allowTabPosSync;
	}
	public boolean isAllowTabPrint() {
		return allowTabPrint;
	}
	public void setAllowTabPrint(boolean allowTabPrint) {
		this.allowTabPrint = allowTabPrint;
	}
	/**
	 * Loads in two independent try blocks, so a failure while reading devices, currency or tenant
	 * still lets the messaging address load; errors are only printed.
	 */
	public void setDevice() {
		try {
			List<Device> devices= LoadContext.getDeviceDao().findAllDevices();
			String curr=LoadContext.getCurrencyDao().getBaseCurrency();
			// A missing base currency becomes the empty string rather than null.
			baseCurrency=curr==null?"":curr;
			// With several device records each pass overwrites the fields, so the last one wins;
			// with none, tenant, terminal, branch code and shift keep their previous values. The
			// shift code is fetched again on every pass.
			for(Device device:devices){
				this.tenant=device.getTenant();
				this.terminal=device.getTerminal();
				this.branchCode=device.getBranch();
				this.shift=LoadContext.getShiftService().getShiftCode();
				System.out.println(tenant+"  "+terminal+"    "+branchCode+"  "+shift);
			}
			
			// An exception from the device or currency queries skips this block as well, leaving
			// business model, template, tenant id and flags unchanged, as does a null tenant
			// record.
			PosTenant postenent=LoadContext.getPosTenantDao().getTenantDetails();
			if(postenent!=null){
				setBusinessModel(postenent.getBusinessModel());
				setBusinessTemplate(postenent.getBusinessTemplate());
				setTenantId(postenent.getId());
				setAllowCinemaScreens(postenent.isAllowCinemaScreens());
				setAllowTabCheckout(postenent.isAllowTabCheckout());
				setAllowTabInventory(postenent.isAllowTabInventory());
				setAllowTableOrders(postenent.isAllowTableOrders());
				setAllowTabPosSync(postenent.isAllowTabPosSync());
				setAllowTabPrint(postenent.isAllowTabPrint());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try{
			MQtt mt=	LoadContext.getMQttDao().getMQttService();
			// A null record leaves mqAddress at its previous value.
			if(mt!=null){
				mqAddress=mt.getAddress();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
	}
	/**
	 * Private so that instances come only from getInstance.
	 */
	private DeviceUtil(){
	
	}
	public SimpleDateFormat getDateFormat() {
		return dateFormat;
	}
	public void setDateFormat(SimpleDateFormat dateFormat) {
		this.dateFormat = dateFormat;
	}
	public SimpleDateFormat getTimeFormat() {
		return timeFormat;
	}
	public void setTimeFormat(SimpleDateFormat timeFormat) {
		this.timeFormat = timeFormat;
	}
	
	public SimpleDateFormat getOrderFormat() { 
		return orderFormat;
	}
	public void setOrderFormat(SimpleDateFormat orderFormat) {
		this.orderFormat = orderFormat;
	}
	public String getTenant() {
		return tenant;
	}
	public void setTenant(String tenant) {
		this.tenant = tenant;
	}
	public String getTerminal() {
		return terminal;
	}
	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}
	public String getBranchCode() {
		return branchCode;
	}
	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}
	public String getCashierCode() {
		return cashierCode;
	}
	public void setCashierCode(String cashierCode) {
		this.cashierCode = cashierCode;
	}
	
	public long getToken() {
		return token;
	}
	public void setToken(long token) {
		this.token = token;
	}
	public String getProfitCenter() {
		return profitCenter;
	}
	public void setProfitCenter(String profitCenter) {
		this.profitCenter = profitCenter;
	}
	
	public String getBusinessDate() {
		return businessDate;
	}
	public void setBusinessDate(String businessDate) {
		this.businessDate = businessDate;
	}
	/**
	 * Synchronized so that threads making the first call at the same time still share one
	 * instance.
	 */
	public static synchronized DeviceUtil getInstance(){
		  if(device==null){
              device=new DeviceUtil();
      }
      return device;
}
}
