/*
 * Single shared wrapper around the vendor cash drawer, created on first getInstance; the
 * constructor opens the device once and open() then sends the open request each time.
 */
package com.lorrenex.pos.hardware;

import jp.co.casio.caios.framework.device.Drawer;

public class CashDrawer {
	private static CashDrawer instance;
	private Drawer drawer;
	private CashDrawer() {
		this.drawer = new Drawer();
		this.drawer.open(2, null);
	}
	
	public static CashDrawer getInstance() {
		if (instance == null) {
			instance = new CashDrawer();
		}
		
		return instance;
	}
	
	public void open() {
		this.drawer.setOpen(1);
	}
}
