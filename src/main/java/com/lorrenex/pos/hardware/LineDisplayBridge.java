/*
 * Passes text to the shared LineDisplay on a new thread per call, so setText returns at once.
 */
package com.lorrenex.pos.hardware;

public class LineDisplayBridge {
	private LineDisplay display;
	
	public LineDisplayBridge() {
		this.display = LineDisplay.getInstance();
	}
	
	/**
	 * Synchronized on this bridge, so two calls through one bridge never interleave their row
	 * writes, though which thread runs first is not fixed.
	 */
	private synchronized void actuallySetText(String txt1, String txt2) {
		this.display.setText(txt1, 1);
		this.display.setText(txt2, 2);
	}
	
	public void setOn(boolean on) {
		this.display.setBacklight(on);
	}
	
	public void setText(final String txt1, final String txt2) {
		new Thread(new Runnable() {
			public void run() {
				actuallySetText(txt1, txt2);
				}
		}).start();
	}
}
