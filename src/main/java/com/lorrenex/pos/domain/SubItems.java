/*
 * Maps a sub-item or add-on attached to a menu line, with its codes, name, add-on price, type,
 * quantity and discount, and defines the equality used to spot duplicates. Two sub-items are equal
 * when their item code, item name, menu item code and type match, whatever their id, quantity,
 * price or discount. hashCode draws on a subset of those same fields, so equal items hash alike.
 */
package com.lorrenex.pos.domain;

import com.j256.ormlite.field.DatabaseField;

import java.util.Objects;

public class SubItems 
{
	@DatabaseField(generatedId = true)
	private long id;
	
	@DatabaseField
	private long menuId;
	
	/**
	 * ORMLite names these columns ItemCode and ItemName after the capitalized fields.
	 */
	@DatabaseField
	private String ItemCode;
	
	@DatabaseField
	private String ItemName;
	
	@DatabaseField
	private double addOnPrice;
	
	@DatabaseField
	private String type;
	
	@DatabaseField
	private int quantity;
	
	@DatabaseField
	private String menuItemCode;
	
	@DatabaseField
	private MenuOption menuOption;
	
	@DatabaseField
	private double discount;
	
	
	

	
	

	public MenuOption getMenuOption() {
		return menuOption;
	}

	public void setMenuOption(MenuOption menuOption) {
		this.menuOption = menuOption;
	}

	public String getMenuItemCode() {
		return menuItemCode;
	}

	public void setMenuItemCode(String menuItemCode) {
		this.menuItemCode = menuItemCode;
	}

	public long getMenuId() {
		return menuId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setMenuId(long menuId) {
		this.menuId = menuId;
	}

	public String getItemCode() {
		return ItemCode;
	}

	public void setItemCode(String itemCode) {
		ItemCode = itemCode;
	}

	public String getItemName() {
		return ItemName;
	}

	public void setItemName(String itemName) {
		ItemName = itemName;
	}

	public double getAddOnPrice() {
		return addOnPrice;
	}

	public void setAddOnPrice(double addOnPrice) {
		this.addOnPrice = addOnPrice;
	}

	

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	@Override
	public boolean equals(Object _other) 
	{
		// Writes a line to standard output on every call and a second line on a mismatch, so each
		// set or list lookup that compares sub-items adds console output.
		System.out.println("Checking Dups in SI PLZ WAIT....");
	    // Anything that is not a SubItems, including null, is unequal and prints no mismatch
	    // message.
	    if (_other instanceof SubItems){
	      SubItems si = (SubItems)_other;
	      // A null field matches only a null field on the other item.
	      boolean found = (Objects.equals(ItemCode, si.getItemCode()) && Objects.equals(ItemName, si.getItemName())
	    		  			&& Objects.equals(menuItemCode, si.getMenuItemCode()) && Objects.equals(type, si.getType()));
	      // Example: two sub-items with the same codes, name and type but quantities 1 and 3 are
	      // equal, so a HashSet keeps only the first one added.
	      if(found){
	    		return true;
	      }
	      else
	      {
	    	  System.out.println("RETURNS THE CTRL FROM SI HAS NO DUPS FOUND..");
	    	  return false;
	      }
	    }
	    
	    return false;
	}
	
	@Override
	public int hashCode() {
	    // Only ItemCode and ItemName feed the hash, and equals compares both of them, so equal
	    // items always get the same hash. A null part adds nothing: if both are null the hash is
	    // 0, and if only the name is set the hash is the name's own hash.
	    int _hashCode = 0;
	    if (ItemCode != null)
	      _hashCode += ItemCode.hashCode();
	    
	    if (ItemName != null)
	      _hashCode = _hashCode * 29 + ItemName.hashCode();

	    return _hashCode;
	  }
}
