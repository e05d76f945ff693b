package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

import java.util.Objects;

/**
 * A side or drink that can go with a menu item (type SIDES or DRINKS), linked to it by menuId.
 */
public class MenuOption {

	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private long menuId;
	@DatabaseField
	private String itemCode;
	@DatabaseField
	private String itemName;
	@DatabaseField
	private double addOnPrice;
	@DatabaseField
	private double unitPrice;
	@DatabaseField
	private int quantity;
	@DatabaseField
	private String type;
	@DatabaseField
	private String menuItemCode;
	@DatabaseField
	private String image;

	public long getMenuId() {
		return menuId;
	}

	public void setMenuId(long menuId) {
		this.menuId = menuId;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public double getAddOnPrice() {
		return addOnPrice;
	}

	public void setAddOnPrice(double addOnPrice) {
		this.addOnPrice = addOnPrice;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMenuItemCode() {
		return menuItemCode;
	}

	public void setMenuItemCode(String menuItemCode) {
		this.menuItemCode = menuItemCode;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * Same option of the same item: itemCode, itemName, menuItemCode and type match. As in
	 * SubItems, a match merges this option's quantity into the other one, so a set keeps one
	 * option holding both quantities.
	 */
	@Override
	public boolean equals(Object _other) {
		if (_other instanceof MenuOption) {
			MenuOption mo = (MenuOption) _other;
			boolean found = (Objects.equals(itemCode, mo.getItemCode()) && Objects.equals(itemName, mo.getItemName())
					&& Objects.equals(menuItemCode, mo.getMenuItemCode()) && Objects.equals(type, mo.getType()));
			if (found && mo != this) {
				mo.setQuantity(mo.getQuantity() + getQuantity());
			}
			return found;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int _hashCode = 0;
		if (itemCode != null)
			_hashCode += itemCode.hashCode();

		if (itemName != null)
			_hashCode = _hashCode * 29 + itemName.hashCode();

		return _hashCode;
	}
}
