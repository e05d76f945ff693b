/*
 * Contract for a text display: open, show text, clear, close.
 */
package com.lorrenex.pos.peripheral;

public interface PoleDisplay {
	public void showTXTonLED (String txt);
	public void clearLED();
	public boolean closeLED();
	public boolean openLED();
}
