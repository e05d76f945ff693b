/*
 * Contract to open and close a cash drawer, each returning a boolean.
 */
package com.lorrenex.pos.peripheral;

public interface CashDrawer {
	boolean openCashDrawer();
	boolean closeCashDrawer();
}
