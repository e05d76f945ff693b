/*
 * A Serializable line of an order. It carries the menu code, name, price, quantity and discount,
 * along with receipt, table, parking, customer, cashier, waiter, token and service-charge details.
 * It also keeps a reference to the MenuItem it came from, plus its modifiers and sub items.
 * Equality looks only at code and name, so a Set or a contains check treats two lines for the same
 * menu item as one, whatever their quantity, price, modifiers or receipt. Unlike MenuItem.equals,
 * comparing changes neither object.
 */
package com.lorrenex.pos.domain;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class MenuItems  implements Serializable {
		
	private long id;
	private long menuId;
	private String primaryItemCode;
	private String primaryItemName;
	private double price;
	private int quantity;
	private double discount;
	private String category;
	private String receiptNo;
	private String tableRef;
	/**
	 * The MenuItem this line came from. It is kept only as a reference, and nothing here copies
	 * its values into this line's fields.
	 */
	private MenuItem posMenus;
	private Collection<ItemModifier> modifiers;
	private List<SubItems> subItems;
	private String parkId;
	private String notes;
	private boolean park;
	private String customer;
	private String mobile;
	private String city;
	private String address;
	private String cashier;
	private String profitCenter;

	private String altName;
	private String businessDate;
	private String parentCategory;
	private double unitPrice;
	private String dateCreated;
	private String waiter;
	private int token;
	private double serviceCharge;

	public String getWaiter() {
		return waiter;
	}

	public Collection<ItemModifier> getModifiers() {
		return modifiers;
	}

	public void setModifiers(Collection<ItemModifier> modifiers) {
		this.modifiers = modifiers;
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

	public double getServiceCharge() {
		return serviceCharge;
	}
	public void setServiceCharge(double serviceCharge) {
		this.serviceCharge = serviceCharge;
	}
	public int getToken() {
		return token;
	}

	public void setToken(int token) {
		this.token = token;
	}

	public String getBusinessDate() {
		return businessDate;
	}

	public void setBusinessDate(String businessDate) {
		this.businessDate = businessDate;
	}

	public String getParentCategory() {
		return parentCategory;
	}

	public void setParentCategory(String parentCategory) {
		this.parentCategory = parentCategory;
	}

	public String getAltName() {
		return altName;
	}

	public void setAltName(String altName) {
		this.altName = altName;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}
	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getProfitCenter() {
		return profitCenter;
	}

	public void setProfitCenter(String profitCenter) {
		this.profitCenter = profitCenter;
	}

	public String getCashier() {
		return cashier;
	}

	public void setCashier(String cashier) {
		this.cashier = cashier;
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

	public String getParkId() {
		return parkId;
	}

	public void setParkId(String parkId) {
		this.parkId = parkId;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public boolean isPark() {
		return park;
	}

	public void setPark(boolean park) {
		this.park = park;
	}

	public MenuItem getPosMenus() {
		return posMenus;
	}

	public void setPosMenus(MenuItem posMenus) {
		this.posMenus = posMenus;
	}

	public List<SubItems> getSubItems() {
		return subItems;
	}

	public void setSubItems(List<SubItems> subItems) {
		this.subItems = subItems;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getMenuId() {
		return menuId;
	}

	public void setMenuId(long menuId) {
		this.menuId = menuId;
	}

	public String getPrimaryItemCode() {
		return primaryItemCode;
	}

	public void setPrimaryItemCode(String primaryItemCode) {
		this.primaryItemCode = primaryItemCode;
	}

	public String getPrimaryItemName() {
		return primaryItemName;
	}

	public void setPrimaryItemName(String primaryItemName) {
		this.primaryItemName = primaryItemName;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}
	
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	/**
	 * Returns true only when the argument is a MenuItems whose code and name both match, null
	 * matching null. A null argument fails instanceof and returns false.
	 */
	@Override
	public boolean equals(Object _other) {
		// Printed on each call, so a HashSet or list search logs this once per comparison.
		System.out.println("Checking duplicates in Menu Items PLZ WAIT..");
		boolean result = false;
		if(_other instanceof MenuItems) {
			MenuItems mi = (MenuItems)_other;
			// A null code or name matches only a null one on the other item.
			if(Objects.equals(primaryItemCode, mi.primaryItemCode) && Objects.equals(primaryItemName, mi.primaryItemName)) {
				System.out.println("Found Duplicates....");
				result = true;
			}
		}
		else {
			// Reached only for an argument that is not a MenuItems. A MenuItems whose code or name
			// differs also returns false, but prints nothing.
			System.out.println("No Duplicates found returning....");
			result = false;
		}
		return result;
	}

	/**
	 * Adds the code's hash, then multiplies by 29 and adds the name's hash; a null field adds
	 * nothing. For example, code null and name "A" give 29 * 0 + 65 = 65. Equal items share code
	 * and name, so they always get the same value, as a hash-based set needs.
	 */
	@Override
	public int hashCode() {
		int _hashCode = 0;
		if(primaryItemCode != null)
		_hashCode+=primaryItemCode.hashCode();
		// With a null name, the result is just the code's hash. So code "A" with a null name also
		// gives 65, a collision that equals then settles.
		if(primaryItemName != null)
		_hashCode = 29 * _hashCode + primaryItemName.hashCode();
		return _hashCode;
	}
}
