/*
 * Maps one sale row for ORMLite: each @DatabaseField member becomes a column named after its Java
 * field, and the database fills id when the row is created. Totals, discounts, payments, and
 * voucher and foreign-currency figures are stored as doubles, while dates, codes and status values
 * are stored as text that nothing here parses. Line items and dining tables hang off the sale as
 * two lazy foreign collections. Apart from toString, every method reads or writes a single field,
 * so keeping the amounts consistent with each other rests with whoever calls the setters.
 */
package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.util.Collection;

/**
 * Sale overrides neither equals nor hashCode, so two Sale objects read for the same row are
 * different keys in a set or map. ORMLite creates instances through the implicit no-argument
 * constructor when it reads rows.
 */
public class Sale 
{
	/**
	 * The database generates this on insert. On an object that has not been created yet it stays 0
	 * unless setId is called.
	 */
	@DatabaseField(generatedId = true)
	private long id;
	

	/**
	 * The column is named isParkOrder after the field, while the accessors are isParkOrder and
	 * setParkOrder; isCancelled follows the same pattern.
	 */
	@DatabaseField
	private boolean isParkOrder;
	
	@DatabaseField
	private boolean isCancelled;
	
	@DatabaseField
	private String profitCenter;
	
	@DatabaseField
	private String terminalCode;
	
	@DatabaseField
	private String customer;
	
	@DatabaseField
	private String mobileNo;
	
	@DatabaseField
	private String address;
	
	@DatabaseField
	private String city;
	
	/**
	 * Held as a double, so the value carries binary rounding. Nothing in this class derives it
	 * from the line items or from netAmount, discount or tax.
	 */
	@DatabaseField
	private double totalAmount;
	
	@DatabaseField
	private String receiptNo;
	
	@DatabaseField
	private String parkCode;
	
	/**
	 * Business and creation dates are plain strings, so their format and ordering come only from
	 * the values passed to the setters.
	 */
	@DatabaseField
	private String businessDate;
	
	@DatabaseField
	private String dateCreated;
	
	@DatabaseField
	private String cashierCode;
	
	@DatabaseField
	private String statusFlag;
	
	@DatabaseField
	private double change;
	
	@DatabaseField
	private double netAmount;
	
	@DatabaseField
	private double discount;
	
	@DatabaseField
	private double discPct;
	
	/**
	 * A plain number rather than a foreign reference, so ORMLite links it to no customer row; an
	 * unset value reads as 0.
	 */
	@DatabaseField
	private long customerId;
	
	@DatabaseField
	private String comments;
	
	@DatabaseField
	private double userPayAmount;
	
	@DatabaseField
	private String paymentMode;
	
	@DatabaseField
	private double credit;
	
	@DatabaseField
	private String invoiced;
	
	@DatabaseField
	private double fcyAmount;
	
	@DatabaseField
	private String foreignCurrency;
	
	@DatabaseField
	private double conversionRate;
	
	@DatabaseField
	private String cardType;
	
	@DatabaseField
	private String cardNo;
	
	/**
	 * ORMLite names these columns VoucherAmount and TaxAmount after the capitalized fields, so
	 * schemas and raw queries must use that spelling.
	 */
	@DatabaseField
	private double  VoucherAmount;
	
	@DatabaseField
	private double  TaxAmount;
	
	@DatabaseField
	private String  voucherCode;
	
	@DatabaseField
	private String discCategory;
	
	@DatabaseField
	private String customerCode;
	
	
	

	
	
	
	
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

	public double getUserPayAmount() {
		return userPayAmount;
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

	/**
	 * No this. is needed because the field's name differs in case from the parameter;
	 * setVoucherAmount works the same way.
	 */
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

	public void setUserPayAmount(double userPayAmount) {
		this.userPayAmount = userPayAmount;
	}

	public double getChange() {
		return change;
	}

	public void setChange(double change) {
		this.change = change;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public double getNetAmount() {
		return netAmount;
	}

	public void setNetAmount(double netAmount) {
		this.netAmount = netAmount;
	}

	/**
	 * Although it is declared among the methods, this field is mapped like the ones above and is
	 * false until it is set.
	 */
	@DatabaseField
	private boolean handShake;

	public boolean isHandShake() {
		return handShake;
	}

	public void setHandShake(boolean handShake) {
		this.handShake = handShake;
	}

	/**
	 * For a sale read by ORMLite, this returns the lazy collection declared further down, so
	 * iterating it goes back to the database. On a Sale built with new and never read, it is null.
	 */
	public Collection<DiningTable> getDiningTables() {
		return diningTables;
	}

	public String getStatusFlag() {
		return statusFlag;
	}
	
	
	
	public void setStatusFlag(String statusFlag) {
		this.statusFlag = statusFlag;
	}

	public void setDiningTables(Collection<DiningTable> diningTables) {
		this.diningTables = diningTables;
	}

	/**
	 * With eager=false, ORMLite returns a collection that queries the item rows when it is
	 * iterated, instead of loading them along with the sale.
	 */
	@ForeignCollectionField(eager = false)
	private Collection<SaleItems> saleItems;

	@ForeignCollectionField(eager = false)
	private Collection<DiningTable> diningTables;

	public String getProfitCenter() {
		return profitCenter;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public boolean isParkOrder() {
		return isParkOrder;
	}

	public void setParkOrder(boolean isParkOrder) {
		this.isParkOrder = isParkOrder;
	}

	public boolean isCancelled() {
		return isCancelled;
	}

	public void setCancelled(boolean isCancelled) {
		this.isCancelled = isCancelled;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public String getBusinessDate() {
		return businessDate;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getCashierCode() {
		return cashierCode;
	}

	public void setCashierCode(String cashierCode) {
		this.cashierCode = cashierCode;
	}

	public void setBusinessDate(String businessDate) {
		this.businessDate = businessDate;
	}

	public String getParkCode() {
		return parkCode;
	}

	public void setParkCode(String parkCode) {
		this.parkCode = parkCode;
	}

	public void setProfitCenter(String profitCenter) {
		this.profitCenter = profitCenter;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Collection<SaleItems> getSaleItems() {
		return saleItems;
	}

	/**
	 * This only replaces the reference; nothing here writes the items to the database.
	 */
	public void setSaleItems(Collection<SaleItems> saleItems) {
		this.saleItems = saleItems;
	}

	/**
	 * Builds a JSON-like string from a subset of fields, leaving out terminal, payment, tax,
	 * discount, voucher, card and currency values. Text is put inside quotes without escaping, so
	 * a null field prints as "null", the same as that word.
	 */
	public String toString(){
		return "{id:" + id + ", isParkOrder:"+ isParkOrder
				+ ", isCancelled:"+ isCancelled +
				", profitCenter:\""+profitCenter+
				"\", customer:\""+customer+"\", mobileNo:\""+mobileNo+
				"\", address:\""+address+"\", city:\""+city+
				"\", totalAmount:"+totalAmount+ ", receiptNo:\"" +receiptNo+
				"\", parkCode:\"" +parkCode+"\", businessDate:\"" +businessDate+"\", dateCreated:\""
				+ dateCreated+"\", cashierCode:\""+cashierCode+"\", "
				+"saleItems:"+ saleItems+", diningTables:"+diningTables+"}";
	}
}
