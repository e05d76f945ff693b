/*
 * ORMLite row for one menu entry: codes, name, category, price, stock, display order and
 * customization flags. It also has lists of components, options and custom modifiers plus notes,
 * which are not columns. Two items with the same code, name and unit count as equal. Because
 * equals merges the item it is given, any equality check also changes quantity, price and options.
 */
package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

import java.util.List;

public class MenuItem implements Cloneable{

	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private long seq;
	@DatabaseField
	private boolean hide;
	@DatabaseField
	private long menuId;
	@DatabaseField
	private String primaryItemCode;
	@DatabaseField
	private String primaryItemName;
	@DatabaseField
	private String category;
	@DatabaseField
	private int noOfSideItems;
	@DatabaseField
	private int noOfDrinks;
	@DatabaseField
	private String image;
	@DatabaseField
	private double price;
	@DatabaseField
	private boolean active;
	@DatabaseField(columnName = "quantity")
	private int quantity;
	@DatabaseField
	private double unitPrice;
	@DatabaseField
	private String altName;
	@DatabaseField
	private int currentStock;
	@DatabaseField
	private String uom;
	@DatabaseField
	private double discountAmount;

	@DatabaseField
	private boolean allowCustomization;
	@DatabaseField
	private boolean allowReplacement;
	@DatabaseField
	private boolean allowExtras;
	@DatabaseField
	private String imageTag;


	private List<MenuComponent> primaryItemComponents;

	private List<MenuOption> menuOptions;

	private String notes;
	private List<CustomMenuModifier> customMenuModifiers;

	public List<CustomMenuModifier> getCustomMenuModifiers() {
		return customMenuModifiers;
	}

	public void setCustomMenuModifiers(List<CustomMenuModifier> customMenuModifiers) {
		this.customMenuModifiers = customMenuModifiers;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public List<MenuComponent> getPrimaryItemComponents() {
		return primaryItemComponents;
	}

	public void setPrimaryItemComponents(List<MenuComponent> primaryItemComponents) {
		this.primaryItemComponents = primaryItemComponents;
	}

	public List<MenuOption> getMenuOptions() {
		return menuOptions;
	}

	public void setMenuOptions(List<MenuOption> menuOptions) {
		this.menuOptions = menuOptions;
	}

	public String getAltName() {
		return altName;
	}

	public String getUom() {
		return uom;
	}

	public void setUom(String uom) {
		this.uom = uom;
	}

	public int getCurrentStock() {
		return currentStock;
	}

	public void setCurrentStock(int currentStock) {
		this.currentStock = currentStock;
	}

	public void setAltName(String altName) {
		this.altName = altName;
	}

	public String getImageTag() {
		return imageTag;
	}

	public void setImageTag(String imageTag) {
		this.imageTag = imageTag;
	}

	public long getSeq() {
		return seq;
	}

	public void setSeq(long seq) {
		this.seq = seq;
	}

	public boolean isHide() {
		return hide;
	}

	public void setHide(boolean hide) {
		this.hide = hide;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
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

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getNoOfSideItems() {
		return noOfSideItems;
	}

	public void setNoOfSideItems(int noOfSideItems) {
		this.noOfSideItems = noOfSideItems;
	}

	public int getNoOfDrinks() {
		return noOfDrinks;
	}

	public void setNoOfDrinks(int noOfDrinks) {
		this.noOfDrinks = noOfDrinks;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}



	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Hashes only code, name and uom, the same fields equals compares. A null uom hashes as 0, and
	 * so does "", so equals turning null into "" leaves the hash unchanged.
	 */
	@Override
	public int hashCode() {

		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((primaryItemCode == null) ? 0 : primaryItemCode.hashCode());
		result = prime * result
				+ ((primaryItemName == null) ? 0 : primaryItemName.hashCode());
		result = prime * result + ((uom == null) ? 0 : uom.hashCode());
		return result;
	}

	/**
	 * Side effects come with the answer. Both objects have a null uom replaced by "". On a match,
	 * the other item, not this one, gains one in quantity, has its price recomputed, and receives
	 * this item's options.
	 */
	@Override
	public boolean equals(Object obj) {

		// With ArrayList.contains(candidate), the candidate is this and the list element is mi. So
		// the element already in the list absorbs the candidate, and every further check adds one
		// again.
		MenuItem mi = (MenuItem) obj;
		if (mi.uom == null) {
			mi.uom = "";
		}
		if (this.uom == null) {
			this.uom = "";
		}
		if (mi.primaryItemCode.equals(this.primaryItemCode)
				&& mi.primaryItemName.equals(this.primaryItemName)
				&& mi.uom.equals(this.uom)) {
			// A match merges this item into the other one: quantity, price and options
			mi.setQuantity(mi.getQuantity() + 1);
			// The price is recomputed from unitPrice, not added to. For example, quantity 2 at
			// unitPrice 150 becomes quantity 3 with price 450, whatever price held before.
			mi.setPrice(mi.getUnitPrice() * mi.getQuantity());
			// The options are copied only when both items have a list. If the other item's list is
			// null, this item's options are not carried over.
			if (this.getMenuOptions()!=null && mi.getMenuOptions() != null) {
				mi.getMenuOptions().addAll(this.menuOptions);
			}
			if (this.getMenuOptions() != null) {
				for (MenuOption siIn : this.getMenuOptions()) {
					System.out.println("PREV ITEMS >>>> "
							+ siIn.getItemName() + "  " + siIn.getQuantity());
				}
			}
			if (mi.getMenuOptions() != null) {
				for (MenuOption si : mi.getMenuOptions()) {
					System.out.println("NEW ITEMS >>>> "
							+ si.getItemName() + "  " + si.getQuantity());

				}
			}
			return true;
		} else {
			return false;
		}
	}

	public boolean isAllowCustomization() {
		return allowCustomization;
	}

	public void setAllowCustomization(boolean allowCustomization) {
		this.allowCustomization = allowCustomization;
	}

	public boolean isAllowReplacement() {
		return allowReplacement;
	}

	public void setAllowReplacement(boolean allowReplacement) {
		this.allowReplacement = allowReplacement;
	}

	public boolean isAllowExtras() {
		return allowExtras;
	}

	public void setAllowExtras(boolean allowExtras) {
		this.allowExtras = allowExtras;
	}

	public double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}

	/**
	 * Leaves out id, quantity, unitPrice, uom, stock and the list fields.
	 */
	@Override
	public String toString() {
		return "Menu [menuId=" + menuId + ", primaryItemCode="
				+ primaryItemCode + ", primartItemName=" + primaryItemName
				+ ", category=" + category + ", noOfSideItems="
				+ noOfSideItems + ", noOfDrinks=" + noOfDrinks + ", image="
				+ image + ", price=" + price + ", active=" + active
				+ ", allowCustomization=" + allowCustomization
				+ ", allowReplacement=" + allowReplacement + ", allowExtras="
				+ allowExtras + "]";
	}

	/**
	 * super.clone is shallow, so a clone shares its option, component and modifier lists with the
	 * original. An equals merge that appends options into the clone's list also appends them into
	 * the original's.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
