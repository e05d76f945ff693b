/*
 * Holds one line's print style, by default left-aligned, not bold and single height, and turns it
 * into the escape prefix that CaiosPrinter.printLine puts before the text.
 */
package com.lorrenex.pos.hardware;

public class PrinterStyle {
	BasePrinter.Align alignment = BasePrinter.Align.LEFT;
	boolean bold = false;

	BasePrinter.Height height = BasePrinter.Height.SINGLE;
	public BasePrinter.Align getAlignment() {
		return this.alignment;
	}

	public boolean getBold() {
		return this.bold;
	}

	public BasePrinter.Height getHeight() {
		return this.height;
	}

	public void setAlignment(BasePrinter.Align align) {
		this.alignment = align;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public void setHeight(BasePrinter.Height height) {
		this.height = height;
	}

	/**
	 * Each sequence is added only when its setting asks for it: bold, right alignment, double
	 * height.
	 */
	public String toControlCodes() {
		StringBuilder codes = new StringBuilder();
		if (getBold()) 
			codes.append("\u001b|bC");
		
		if (getAlignment() == BasePrinter.Align.RIGHT)
			codes.append("\u001b|rA");
		if (getHeight() == BasePrinter.Height.DOUBLE)
			codes.append("\u001b|2C");
		return codes.toString();
	}
}
