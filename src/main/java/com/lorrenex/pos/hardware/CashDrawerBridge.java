/*
 * Forwards open requests to the shared CashDrawer, creating it on first use.
 */
package com.lorrenex.pos.hardware;

public class CashDrawerBridge {
	private CashDrawer drawer;
	public CashDrawerBridge() {
		this.drawer = CashDrawer.getInstance();
	}
	
	public void open() {
		this.drawer.open();
	}
}
