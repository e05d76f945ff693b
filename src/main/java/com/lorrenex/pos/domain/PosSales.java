/*
 * Holds one point-of-sale sale as an ORMLite-mapped row, where each field marked @DatabaseField is
 * a column that ORMLite reads and writes directly. Item lines and payment lines live in their own
 * tables and are reached through two lazy foreign collections, which ORMLite fills only on objects
 * it loads or refreshes. The accessors store and return values as given, with no checks or derived
 * totals. The only logic is clone, which builds a detached copy field by field and copies both
 * collections into fresh lists. No call order is required, and all state sits in the instance
 * fields.
 */
package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Implements Cloneable, but clone below builds the copy by hand instead of calling Object.clone,
 * so the marker interface plays no part in how copies are made.
 */
public class PosSales implements Cloneable{
	
	/**
	 * Primary key that the database assigns on insert. Until the object is saved it holds the long
	 * default of zero.
	 */
	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private boolean isParked;
	@DatabaseField
	private String parkCode;
	@DatabaseField
	private long customer;
	@DatabaseField
	private String customerName;
	@DatabaseField
	private double chequePaid;
	@DatabaseField
	private double cardPaid;
	@DatabaseField
	private double cashPaid;
	@DatabaseField
	private String dateCreated;
	@DatabaseField
	private String membershipNumber;
	@DatabaseField
	private String membershipType;
	@DatabaseField
	private String receiptNo;
	@DatabaseField
	private String comments;
	@DatabaseField
	private String businessDate;
	@DatabaseField
	private int guests;
	@DatabaseField
	private String cashierCode;
	@DatabaseField
	private String shiftCode;
	@DatabaseField
	private double amount;
	@DatabaseField
	private double discount;
	@DatabaseField
	private double netAmount;
	@DatabaseField
	private double taxAmount;
	@DatabaseField
	private String status;
	@DatabaseField
	private String profitCenter;
	@DatabaseField
	private String terminalCode;
	@DatabaseField
	private String branchCode;
	@DatabaseField
	private String cardNumber;
	@DatabaseField
	private String paymentMode;
	@DatabaseField
	private String flag;
	@DatabaseField
	private boolean invoiced;
	@DatabaseField
	private String customerCode;
	@DatabaseField
	private double credit=0;
	@DatabaseField
	private String parkId;
	@DatabaseField
	private double voucherAmount;
	@DatabaseField
	private String voucherCode;
	@DatabaseField
	private double discountPct;
	@DatabaseField
	private boolean pendingPaymentFlag;
	@DatabaseField
	private String foreignCurrency;
	@DatabaseField
	private String cancelCategory;
	@DatabaseField
	private String cardType;
	@DatabaseField
	private String deliveryBy;
	@DatabaseField
	private double conversionRate;
	@DatabaseField
	private double fcyAmount;
	@DatabaseField
	private double userPayAmount;
	@DatabaseField
	private double changeGiven;
	@DatabaseField
	private double tips;
	@DatabaseField
	private double deliveryCharges;
	@DatabaseField
	private String city;
	@DatabaseField
	private String address;
	@DatabaseField
	private String mobile;
	@DatabaseField
	private String discountCategory;
	/**
	 * Kept as text rather than a boolean, as is isDelivered below, so any test on it is a string
	 * comparison rather than a truth check.
	 */
	@DatabaseField
	private String isDeliveryBoyAssaigned;
	@DatabaseField
	private String deliveryBoy;
	/**
	 * A Boolean wrapper, so unlike the primitive booleans above it can be null, and it is null on
	 * a fresh instance. Unboxing it into a plain boolean while unset throws NullPointerException.
	 */
	@DatabaseField
	private Boolean isSelected;
	@DatabaseField
	private String isDelivered;
	/**
	 * Follows the same nullable-wrapper rule as isSelected: it is null until something sets it.
	 */
	@DatabaseField
	private Boolean isCanceled;
	@DatabaseField
	private long token;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public double getCashPaid() {
		return cashPaid;
	}
	public void setCashPaid(double cashPaid) {
		this.cashPaid = cashPaid;
	}
	public double getCardPaid() {
		return cardPaid;
	}
	public void setCardPaid(double cardPaid) {
		this.cardPaid = cardPaid;
	}
	public double getChequePaid() {
		return chequePaid;
	}
	public void setChequePaid(double chequePaid) {
		this.chequePaid = chequePaid;
	}
	public boolean isInvoiced() {
		return invoiced;
	}
	public void setInvoiced(boolean invoiced) {
		this.invoiced = invoiced;
	}
	public String getCustomerCode() {
		return customerCode;
	}
	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}
	public double getCredit() {
		return credit;
	}
	public void setCredit(double credit) {
		this.credit = credit;
	}
	public String getParkCode() {
		return parkCode;
	}
	public void setParkCode(String parkCode) {
		this.parkCode = parkCode;
	}
	public boolean isParked() {
		return isParked;
	}
	/**
	 * The field is named isParked, but its accessors use the JavaBean boolean form, isParked() and
	 * setParked().
	 */
	public void setParked(boolean isParked) {
		this.isParked = isParked;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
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
	public double getVoucherAmount() {
		return voucherAmount;
	}
	public void setVoucherAmount(double voucherAmount) {
		this.voucherAmount = voucherAmount;
	}
	public String getVoucherCode() {
		return voucherCode;
	}
	public void setVoucherCode(String voucherCode) {
		this.voucherCode = voucherCode;
	}
	public double getDiscountPct() {
		return discountPct;
	}
	public void setDiscountPct(double discountPct) {
		this.discountPct = discountPct;
	}
	public boolean isPendingPaymentFlag() {
		return pendingPaymentFlag;
	}
	public void setPendingPaymentFlag(boolean pendingPaymentFlag) {
		this.pendingPaymentFlag = pendingPaymentFlag;
	}
	public String getForeignCurrency() {
		return foreignCurrency;
	}
	public void setForeignCurrency(String foreignCurrency) {
		this.foreignCurrency = foreignCurrency;
	}
	public String getCancelCategory() {
		return cancelCategory;
	}
	public void setCancelCategory(String cancelCategory) {
		this.cancelCategory = cancelCategory;
	}
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public String getDeliveryBy() {
		return deliveryBy;
	}
	public void setDeliveryBy(String deliveryBy) {
		this.deliveryBy = deliveryBy;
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
	public double getTips() {
		return tips;
	}
	public void setTips(double tips) {
		this.tips = tips;
	}
	public double getDeliveryCharges() {
		return deliveryCharges;
	}
	public void setDeliveryCharges(double deliveryCharges) {
		this.deliveryCharges = deliveryCharges;
	}
	public String getParkId() {
		return parkId;
	}
	public void setParkId(String parkId) {
		this.parkId = parkId;
	}
	public String getDiscountCategory() {
		return discountCategory;
	}
	public void setDiscountCategory(String discountCategory) {
		this.discountCategory = discountCategory;
	}
	public String getIsDeliveryBoyAssaigned() {
		return isDeliveryBoyAssaigned;
	}
	public void setIsDeliveryBoyAssaigned(String isDeliveryBoyAssaigned) {
		this.isDeliveryBoyAssaigned = isDeliveryBoyAssaigned;
	}
	public String getDeliveryBoy() {
		return deliveryBoy;
	}
	public void setDeliveryBoy(String deliveryBoy) {
		this.deliveryBoy = deliveryBoy;
	}
	/**
	 * Returns the wrapper unchanged, so callers get null rather than false when nothing has been
	 * set.
	 */
	public Boolean getIsSelected() {
		return isSelected;
	}
	public void setIsSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}
	public String getIsDelivered() {
		return isDelivered;
	}
	public void setIsDelivered(String isDelivered) {
		this.isDelivered = isDelivered;
	}
	public Boolean getIsCanceled() {
		return isCanceled;
	}
	/**
	 * Accepts null, which puts the flag back into its unset state.
	 */
	public void setIsCanceled(Boolean isCanceled) {
		this.isCanceled = isCanceled;
	}
	public long getToken() {
		return token;
	}
	public void setToken(long token) {
		this.token = token;
	}
	public String getBranchCode() {
		return branchCode;
	}
	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}
	public String getBusinessDate() {
		return businessDate;
	}
	public void setBusinessDate(String businessDate) {
		this.businessDate = businessDate;
	}
	public String getCardNumber() {
		return cardNumber;
	}
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	public String getCashierCode() {
		return cashierCode;
	}
	public void setCashierCode(String cashierCode) {
		this.cashierCode = cashierCode;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public long getCustomer() {
		return customer;
	}
	public void setCustomer(long customer) {
		this.customer = customer;
	}
	public String getDateCreated() {
		return dateCreated;
	}
	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}
	public String getMembershipNumber() {
		return membershipNumber;
	}
	public void setMembershipNumber(String membershipNumber) {
		this.membershipNumber = membershipNumber;
	}
	public String getMembershipType() {
		return membershipType;
	}
	public void setMembershipType(String membershipType) {
		this.membershipType = membershipType;
	}
	public double getNetAmount() {
		return netAmount;
	}
	public void setNetAmount(double netAmount) {
		this.netAmount = netAmount;
	}
	public String getPaymentMode() {
		return paymentMode;
	}
	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}
	public String getProfitCenter() {
		return profitCenter;
	}
	public void setProfitCenter(String profitCenter) {
		this.profitCenter = profitCenter;
	}
	public String getReceiptNo() {
		return receiptNo;
	}
	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}
	public String getShiftCode() {
		return shiftCode;
	}
	public void setShiftCode(String shiftCode) {
		this.shiftCode = shiftCode;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public double getTaxAmount() {
		return taxAmount;
	}
	public void setTaxAmount(double taxAmount) {
		this.taxAmount = taxAmount;
	}
	public String getTerminalCode() {
		return terminalCode;
	}
	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}
	public int getGuests() {
		return guests;
	}
	public void setGuests(int guests) {
		this.guests = guests;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public double getDiscount() {
		return discount;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	/**
	 * Lazy (eager = false), so ORMLite supplies a collection that reads line items from their
	 * table when it is iterated, not when the sale is loaded. ORMLite requires PosItems to hold a
	 * foreign field of this type for this to work. On an instance built with new, the field stays
	 * null until setLineItems is called.
	 */
	@ForeignCollectionField(eager = false)
	private Collection<PosItems> lineItems;
	
	/**
	 * Returns the live collection, not a copy, so changes made through it affect this sale's
	 * lines.
	 */
	public Collection<PosItems> getLineItems() {
		return lineItems;
	}
	/**
	 * Replaces the collection wholesale. If a plain list is passed, adding to it writes nothing to
	 * the database.
	 */
	public void setLineItems(Collection<PosItems> lineItems) {
		this.lineItems = lineItems;
	}
	/**
	 * Uses the same lazy loading as lineItems, but for payment rows, so PaymentDetails likewise
	 * needs a foreign field pointing back to this class.
	 */
	@ForeignCollectionField(eager = false)
	private Collection<PaymentDetails> paymentDetails;
	/**
	 * Returns the live payment collection itself, so callers that modify it change this sale's
	 * payments.
	 */
	public Collection<PaymentDetails> getPaymentDetails() {
		return paymentDetails;
	}
	public void setPaymentDetails(Collection<PaymentDetails> paymentDetails) {
		this.paymentDetails = paymentDetails;
	}
	/**
	 * Returns a new PosSales with each persisted field copied by plain assignment. Strings and
	 * Boolean wrappers are shared, and because they are immutable, sharing them cannot carry later
	 * changes from one object to the other. Nothing here throws CloneNotSupportedException despite
	 * the declaration. Because the copy is written out by hand, any new column added to the class
	 * stays at its default in copies until an assignment for it is added here.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Built with new rather than super.clone(), so the copy starts with all defaults, and only
		// the fields assigned below carry over.
		PosSales ps = new PosSales();
		ps.amount=this.amount;
		ps.branchCode=this.branchCode;
		ps.businessDate=this.businessDate;
		ps.cancelCategory=this.cancelCategory;
		ps.cardNumber=this.cardNumber;
		ps.cardType=this.cardType;
		ps.cashierCode=this.cashierCode;
		ps.changeGiven=this.changeGiven;
		ps.comments=this.comments;
		ps.conversionRate=this.conversionRate;
		ps.customer=this.customer;
		ps.dateCreated=this.dateCreated;
		ps.deliveryBoy=this.deliveryBoy;
		ps.deliveryBy=this.deliveryBy;
		ps.deliveryCharges=this.deliveryCharges;
		ps.discount=this.discount;
		ps.discountCategory=this.discountCategory;
		ps.discountPct=this.discountPct;
		ps.fcyAmount=this.fcyAmount;
		ps.flag=this.flag;
		ps.foreignCurrency=this.foreignCurrency;
		ps.guests=this.guests;
		// The id is copied too, so the copy has the same primary key as the original and ORMLite
		// will treat both as the same row in id-based calls.
		ps.id=this.id;
		ps.isCanceled=this.isCanceled;
		ps.isDelivered=this.isDelivered;
		ps.isDeliveryBoyAssaigned=this.isDeliveryBoyAssaigned;
		ps.isSelected=this.isSelected;
		ps.membershipNumber=this.membershipNumber;
		ps.membershipType=this.membershipType;
		ps.netAmount=this.netAmount;
		ps.parkId=this.parkId;
		ps.paymentMode=this.paymentMode;
		ps.pendingPaymentFlag=this.pendingPaymentFlag;
		ps.profitCenter=this.profitCenter;
		ps.receiptNo=this.receiptNo;
		ps.shiftCode=this.shiftCode;
		ps.status=this.status;
		ps.taxAmount=this.taxAmount;
		ps.terminalCode=this.terminalCode;
		ps.tips=this.tips;
		ps.token=this.token;
		ps.userPayAmount=this.userPayAmount;
		ps.voucherAmount=this.voucherAmount;
		ps.voucherCode=this.voucherCode;
		ps.isParked=this.isParked;
		ps.parkCode=this.parkCode;
		ps.customerName=this.customerName;
		ps.chequePaid=this.chequePaid;
		ps.cardPaid=this.cardPaid;
		ps.cashPaid=this.cashPaid;
		ps.invoiced=this.invoiced;
		ps.customerCode=this.customerCode;
		ps.credit=this.credit;
		ps.city=this.city;
		ps.address=this.address;
		ps.mobile=this.mobile;
		// Copies the element references into a new ArrayList. Adding or removing lines on the copy
		// leaves the original's collection alone, but both still point at the same PosItems
		// objects. When the source is a lazy ORMLite collection, building the list iterates it and
		// so reads from the database. A null collection stays null in the copy.
		if(this.getLineItems()!=null){
        ps.lineItems=new ArrayList<PosItems>(this.lineItems);
		}
		// Makes the same shallow copy for payment rows, sharing the PaymentDetails objects
		// themselves. A null collection again stays null.
		if(this.getPaymentDetails()!=null){
        ps.paymentDetails=new ArrayList<PaymentDetails>(this.paymentDetails);
		}
		// The copy's collections are plain ArrayLists rather than ORMLite collections, so editing
		// them does not write anything back through the collection.
		return ps;
	}
	
}
