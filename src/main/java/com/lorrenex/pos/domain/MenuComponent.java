/*
 * Plain pair of an inventory item code and its unit of measure, with no persistence mapping.
 */
package com.lorrenex.pos.domain;

public class MenuComponent {
	
	private String invItemCode;
	private String uom;
		
	public String getInvItemCode() {
		return invItemCode;
	}
	public void setInvItemCode(String invItemCode) {
		this.invItemCode = invItemCode;
	}
	public String getUom() {
		return uom;
	}
	public void setUom(String uom) {
		this.uom = uom;
	}	

}
