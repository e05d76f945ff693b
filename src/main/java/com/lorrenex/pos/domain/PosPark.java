/*
 * Holds a snapshot of a sale that is parked or checked out: totals, payment, customer and table
 * details as plain fields, and the ordered lines as MenuItems. Most members are plain accessors,
 * and getPosPark holds the logic. It reads a Sale, copies its header values, converts each
 * SaleItems and its SaleSubItems into MenuItems and SubItems, and reduces the dining tables to a
 * single tableRef text. Its boolean argument decides whether the result is marked as checked out
 * with a receipt number or as parked under the park code.
 */
package com.lorrenex.pos.domain;

import com.lorrenex.epos.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PosPark {
	
	private long id;
	private String parkCode;
	/**
	 * Filled by getPosPark with one entry per sale line, in the sale's iteration order.
	 */
	private List<MenuItems> menuItems;
	private String createdDate;
	private double amount;
	private String cashier;
	private String waiter;
	private String city;
	private String address;
	private String mobile;
	private String customer;
	private String profitCenter;
	private String tableRef;
	/**
	 * tabReprint and tabCheckout hold "Y" or "N". getPosPark sets both from the same flag, so they
	 * are equal on any object it builds.
	 */
	private String tabReprint;
	private String tabCheckout;
	private double discAmount;
	private double netAmount;
	private double userPayAmount;
	private double changeGiven;
	private String branchCode;
	private String businessDate;
	private double TaxAmount;
	private String voucherCode;
	private double VoucherAmount;
	private String cardNo;
	private String cardType;
	private double conversionRate;
	private double fcyAmount;
	private String foreignCurrency;
	private String invoiced;
	private double credit;
	private String paymentMode;
	private String comments;
	private long customerId;
	private String customerCode;
	private String discCategory;
	private double discPct;
	private String terminalCode;
	private String notes;
	private List<ItemModifier> saleCustomizations;

	/**
	 * Raw-typed set of table positions. getPosPark always leaves it null and puts the table
	 * information into tableRef instead.
	 */
	@SuppressWarnings("rawtypes")
	private Set<TablePosition> tables;
	
	
	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public List<ItemModifier> getSaleCustomizations() {
		return saleCustomizations;
	}

	public void setSaleCustomizations(List<ItemModifier> saleCustomizations) {
		this.saleCustomizations = saleCustomizations;
	}

	public String getTerminalCode() {
		return terminalCode;
	}

	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}

	public double getDiscPct() {
		return discPct;
	}

	public void setDiscPct(double discPct) {
		this.discPct = discPct;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getDiscCategory() {
		return discCategory;
	}

	public void setDiscCategory(String discCategory) {
		this.discCategory = discCategory;
	}

	public double getTaxAmount() {
		return TaxAmount;
	}

	public void setTaxAmount(double taxAmount) {
		TaxAmount = taxAmount;
	}

	public String getVoucherCode() {
		return voucherCode;
	}

	public void setVoucherCode(String voucherCode) {
		this.voucherCode = voucherCode;
	}

	public double getVoucherAmount() {
		return VoucherAmount;
	}

	public void setVoucherAmount(double voucherAmount) {
		VoucherAmount = voucherAmount;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public double getConversionRate() {
		return conversionRate;
	}

	public void setConversionRate(double conversionRate) {
		this.conversionRate = conversionRate;
	}

	public double getFcyAmount() {
		return fcyAmount;
	}

	public void setFcyAmount(double fcyAmount) {
		this.fcyAmount = fcyAmount;
	}

	public String getForeignCurrency() {
		return foreignCurrency;
	}

	public void setForeignCurrency(String foreignCurrency) {
		this.foreignCurrency = foreignCurrency;
	}

	public String getInvoiced() {
		return invoiced;
	}

	public void setInvoiced(String invoiced) {
		this.invoiced = invoiced;
	}

	public double getCredit() {
		return credit;
	}

	public void setCredit(double credit) {
		this.credit = credit;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public String getBusinessDate() {
		return businessDate;
	}

	public void setBusinessDate(String businessDate) {
		this.businessDate = businessDate;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getTabReprint() {
		return tabReprint;
	}

	public void setTabReprint(String tabReprint) {
		this.tabReprint = tabReprint;
	}

	public String getTabCheckout() {
		return tabCheckout;
	}

	public void setTabCheckout(String tabCheckout) {
		this.tabCheckout = tabCheckout;
	}

	public double getDiscAmount() {
		return discAmount;
	}

	public void setDiscAmount(double discAmount) {
		this.discAmount = discAmount;
	}

	public double getNetAmount() {
		return netAmount;
	}

	public void setNetAmount(double netAmount) {
		this.netAmount = netAmount;
	}

	public double getUserPayAmount() {
		return userPayAmount;
	}

	public void setUserPayAmount(double userPayAmount) {
		this.userPayAmount = userPayAmount;
	}

	public double getChangeGiven() {
		return changeGiven;
	}

	public void setChangeGiven(double changeGiven) {
		this.changeGiven = changeGiven;
	}

	public String getWaiter() {
		return waiter;
	}

	public void setWaiter(String waiter) {
		this.waiter = waiter;
	}

	public String getTableRef() {
		return tableRef;
	}

	public void setTableRef(String tableRef) {
		this.tableRef = tableRef;
	}

	@SuppressWarnings("rawtypes")
	public Set<TablePosition> getTables() {
		return tables;
	}

	public void setTables(Set<TablePosition> tables) {
		this.tables = tables;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getParkCode() {
		return parkCode;
	}

	public void setParkCode(String parkCode) {
		this.parkCode = parkCode;
	}

	public List<MenuItems> getMenuItems() {
		return menuItems;
	}

	public void setMenuItems(List<MenuItems> menuItems) {
		this.menuItems = menuItems;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getCashier() {
		return cashier;
	}

	public void setCashier(String cashier) {
		this.cashier = cashier;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getProfitCenter() {
		return profitCenter;
	}

	public void setProfitCenter(String profitCenter) {
		this.profitCenter = profitCenter;
	}
	
	/**
	 * Builds and returns a new PosPark from the sale; it neither reads nor changes the fields of
	 * the instance it is called on. With value true, the lines are marked as not parked and carry
	 * the sale's receipt number, and both tab flags become "Y". With false, the lines are parked
	 * under the sale's park code with a blank receipt number, and both flags become "N".
	 */
	public PosPark getPosPark(Sale sale, boolean value){
		PosPark posPark=new PosPark();
		posPark.setAddress(sale.getAddress());
		// amount takes the sale's gross total, while netAmount and discAmount below take the
		// sale's net total and its discount.
		posPark.setAmount(sale.getTotalAmount());
		posPark.setCashier(sale.getCashierCode());
		posPark.setCity(sale.getCity());
		posPark.setCreatedDate(sale.getDateCreated());
		posPark.setCustomer(sale.getCustomer());
		posPark.setMobile(sale.getMobileNo());
		posPark.setParkCode(sale.getParkCode());
		posPark.setProfitCenter(sale.getProfitCenter());
		posPark.setTabCheckout(value ? "Y" : "N");
		posPark.setTabReprint(value ? "Y" : "N");
		posPark.setNetAmount(sale.getNetAmount());
		posPark.setDiscAmount(sale.getDiscount());
		posPark.setUserPayAmount(sale.getUserPayAmount());
		posPark.setChangeGiven(sale.getChange());
		// The branch comes from the device-wide DeviceUtil singleton, not from the sale, so it
		// reflects the terminal running this code.
		posPark.setBranchCode(DeviceUtil.getInstance().getBranchCode());
		posPark.setBusinessDate(sale.getBusinessDate());
		posPark.setTaxAmount(sale.getTaxAmount());
		posPark.setVoucherCode(sale.getVoucherCode());
		posPark.setVoucherAmount(sale.getVoucherAmount());
		posPark.setCardNo(sale.getCardNo());
		posPark.setCardType(sale.getCardType());
		posPark.setConversionRate(sale.getConversionRate());
		posPark.setFcyAmount(sale.getFcyAmount());
		posPark.setForeignCurrency(sale.getForeignCurrency());
		posPark.setInvoiced(sale.getInvoiced());
		posPark.setCredit(sale.getCredit());
		posPark.setPaymentMode(sale.getPaymentMode());
		posPark.setComments(sale.getComments());
		posPark.setCustomerId(sale.getCustomerId());
		posPark.setDiscCategory(sale.getDiscCategory());
		posPark.setTerminalCode(sale.getTerminalCode());
		posPark.setNetAmount(sale.getNetAmount());
		
		List<MenuItems> menuItems=new ArrayList<MenuItems>();
		// Sale items are not null-checked, unlike sub-items and dining tables, so the sale must
		// supply a collection. An empty collection yields an empty menuItems list.
		for (SaleItems saleItems : sale.getSaleItems()) {
			MenuItems menuItem=new MenuItems();
			menuItem.setAddress(sale.getAddress());
			menuItem.setAltName("");
			menuItem.setBusinessDate(sale.getBusinessDate());
			menuItem.setCashier(sale.getCashierCode());
			// The category slot receives the item code, the same value that primaryItemCode gets
			// below.
			menuItem.setCategory(saleItems.getItemCode());
			menuItem.setCity(sale.getCity());
			menuItem.setCustomer(sale.getCustomer());
			menuItem.setDateCreated(sale.getDateCreated());
			// Discount, service charge and token are zeroed on each line; the sale-level discount
			// lives only in discAmount on the PosPark.
			menuItem.setDiscount(0);
			menuItem.setMobile(sale.getMobileNo());
			menuItem.setNotes("");
			menuItem.setParentCategory("");
			// For example, parking a sale with park code P7 gives each line park=false? No:
			// parking with value false gives each line park=true, parkId P7 and an empty
			// receiptNo. Checking out with value true gives park=false and the sale's receipt
			// number, and leaves parkId unset.
			if(value){
				menuItem.setPark(false);
				menuItem.setReceiptNo(sale.getReceiptNo());
			}else{
				menuItem.setPark(true);
				menuItem.setParkId(sale.getParkCode());
				menuItem.setReceiptNo("");
			}
			// price receives the line's amount rather than its unit price; the unit price goes
			// into unitPrice further down.
			menuItem.setPrice(saleItems.getAmount());
			menuItem.setPrimaryItemCode(saleItems.getItemCode());
			menuItem.setPrimaryItemName(saleItems.getItemName());
			menuItem.setProfitCenter(sale.getProfitCenter());
			menuItem.setQuantity(saleItems.getQty());
			menuItem.setServiceCharge(0);
			// Overwrites the empty notes set earlier with the line's own notes.
			menuItem.setNotes(saleItems.getNotes());
			menuItem.setModifiers(saleItems.getCustomizations());
			menuItem.setTableRef("");
			menuItem.setToken(0);
			menuItem.setUnitPrice(saleItems.getUnitPrice());
			menuItem.setWaiter("");
			// Always set, even when the line has no sub-items, so each MenuItems gets a non-null
			// list that may be empty.
			List<SubItems> sis=new ArrayList<SubItems>();
			if(saleItems.getSubItems()!=null){
				for (SaleSubItems ssi : saleItems.getSubItems()) {
					SubItems si=new SubItems();
					// A sub-item's unit price becomes its add-on price.
					si.setAddOnPrice(ssi.getUnitPrice());
					si.setDiscount(ssi.getDiscount());
					si.setItemCode(ssi.getItemCode());
					si.setItemName(ssi.getItemName());
					si.setQuantity(ssi.getQty());
					si.setType(ssi.getType());
					// Ties the sub-item back to its parent line through the parent's primary item
					// code.
					si.setMenuItemCode(menuItem.getPrimaryItemCode());
					sis.add(si);
				}
			}
			menuItem.setSubItems(sis);
			menuItems.add(menuItem);
		}
		// waiter is filled with the cashier code, while the waiter field on each line stays blank.
		posPark.setWaiter(sale.getCashierCode());
		// Only the first dining table in the collection's iteration order is used; the others are
		// copied but not read. A table on floor Main named 12 gives tableRef "SCR# Main SEAT# 12".
		if(sale.getDiningTables()!=null && sale.getDiningTables().size()>0){
			List<DiningTable> dts=new ArrayList<DiningTable>();
			for (DiningTable diningTable : sale.getDiningTables()) {
				dts.add(diningTable);
			}
			// Any exception while reading the first table's names falls back to an empty tableRef
			// and prints the stack trace.
			try {
				// Writes the floor and table names to standard output before the reference is
				// built.
				System.out.println("<><><><><><><"+dts.get(0).getFloorName()+" "+dts.get(0).getTableName());
				posPark.setTableRef("SCR# "+dts.get(0).getFloorName()+" SEAT# "+dts.get(0).getTableName());
			} catch (Exception e) {
				posPark.setTableRef("");
				e.printStackTrace();
			}
		}else{
			// A null or empty table collection also gives an empty tableRef rather than null.
			posPark.setTableRef("");
		}
		posPark.setTables(null);
		posPark.setMenuItems(menuItems);
		return posPark;
	}
}
