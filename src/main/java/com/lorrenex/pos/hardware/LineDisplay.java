/*
 * Single shared wrapper around the vendor two-row display. It keeps the bytes of both rows, so
 * setting one row resends the other unchanged; both start as 20-byte buffers and the display is
 * cleared once when the wrapper is created.
 */
package com.lorrenex.pos.hardware;

public class LineDisplay {
	private byte[] firstRow;
	private byte[] secondRow;
	private jp.co.casio.caios.framework.device.LineDisplay display;
	private static LineDisplay instance;

	private LineDisplay() {
		 this.display = new jp.co.casio.caios.framework.device.LineDisplay();
		 this.display.open(1, "localhost");
		 this.firstRow = new byte[20];
		 this.secondRow = new byte[20];
		 this.clear();
	}

	public static LineDisplay getInstance() {
		if (instance == null) {
			instance = new LineDisplay();
		}

		return instance;
	}

	public boolean clear() {
		this.display.clear();
		return true;
	}

	public void setBacklight(boolean on) {
		if (on) 
			this.display.setBacklight(1);
		else
			this.display.setBacklight(0);
	}
	
	public boolean setText(String text, int row) {
		// A row other than 1 or 2 changes neither buffer, but both rows are still resent; text
		// goes through getBytes with the default charset.
		switch (row) {
		case 1:
			this.firstRow = text.getBytes();
			break;
		case 2:
			this.secondRow = text.getBytes();
			break;
		}
	
		this.display.setText(this.firstRow, this.secondRow, 0);
		
		return true;
	}
}
