/*
 * Default printer behaviour in which every operation does nothing and returns false, with a
 * 44-character line width, plus one shared instance. getInstance keeps the context in a static
 * field, overwritten on each call, and builds the instance only once, always as a CaiosPrinter.
 */
package com.lorrenex.pos.hardware;

import android.content.Context;

/**
 * Base class for all types of printer
 * 
 */
public class BasePrinter {
	static Context context; 
	public enum Align {LEFT, RIGHT, CENTER}
	public enum BarcodeFormat {EAN13}
	public enum Height {SINGLE, DOUBLE, QUAD}

	private static BasePrinter instance = null;
	
	public static BasePrinter getInstance(Context c){
		context = c;
		if(instance == null){
			instance = new CaiosPrinter();
		}
		return instance;
	}
	
	public boolean cut(){
		 return false;
	}

	


	public boolean endPrint() {
		
		return false;
	}
	
	public int getLineWidth(){
		return 44;
	}
	/**
	 * Detects if the printer is available
	 * @return true if printer is present
	 */	
	public boolean isAvailable() {
		return false;
	}
	public boolean kickCashDrawer() {
		
		return false;
	}
	
	public boolean lineFeed() {
		return false;
	}

	public boolean lineFeed(int count){
		return false;
	}


	public boolean printLine(String text){
		return false;
	}

	public boolean printLine(String text, PrinterStyle style){
		return false;
	}

	public boolean startPrint(){
		return false;
	}
}
