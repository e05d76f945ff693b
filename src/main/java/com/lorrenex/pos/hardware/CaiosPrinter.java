/*
 * Drives the built-in line printer through the vendor library. The constructor sets up the device
 * with a US character set and 44 characters per line; startPrint opens the printer on that device,
 * printLine and lineFeed send styled text through it, and endPrint closes both. Calls therefore go
 * startPrint, then any lines, then endPrint.
 */
package com.lorrenex.pos.hardware;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import jp.co.casio.caios.framework.device.LinePrinter;
import jp.co.casio.caios.framework.device.lineprintertools.BuildinEx840;
import jp.co.casio.caios.framework.device.lineprintertools.LinePrinterConvertBase;
import jp.co.casio.caios.framework.device.lineprintertools.LinePrinterDeviceBase;

public class CaiosPrinter extends BasePrinter {
	private BuildinEx840 linePrinterDevice = null;
	private LinePrinter linePrinter = null;

	public CaiosPrinter(){
		linePrinterDevice = new BuildinEx840();
		linePrinterDevice.setCharacterSet(LinePrinterDeviceBase.CharacterSet.CHARACTERSET_USA);
		linePrinterDevice.setPageMode(LinePrinterDeviceBase.PageMode.PAGEMODE_PC437);
		linePrinterDevice.setLineChars(44);
	    linePrinter = new LinePrinter();
	}

	public boolean cut(){
		linePrinterDevice.initCutter();
		LinePrinterConvertBase converter = linePrinterDevice.getConverter();
		ArrayList<byte[]> chunks = new ArrayList<byte[]>();
		converter.cutPaper(chunks, 100);
		boolean result = false;

		// Each chunk from the converter is written straight to the device; the result becomes true
		// only once every chunk is written, and an IOException leaves it false.
		try {
			Iterator<byte[]> iterator = chunks.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					result = true;
					break;
				}
				byte[] chunk = iterator.next();
				linePrinterDevice.write(chunk);
			}
		} catch (IOException e) {

		}

		return result;
	}

	public boolean endPrint() {
		linePrinter.close();
		linePrinterDevice.close();
		return true;
	}


	public boolean lineFeed() {
		return lineFeed(1);
	}

	/**
	 * Prints count empty lines, so zero or a negative count prints nothing.
	 */
	public boolean lineFeed(int count){
		for(int i = 0; i < count; i++) {			
			printLine("");
		}

		return true;
	}

	public boolean printBarcode(String code, BarcodeFormat format) {
		return printBarcode(code, format, Align.LEFT);
	}

	public boolean printBarcode(String code, BarcodeFormat format, Align align){
		return printLine(code);
	}

	public boolean printLine(String text){
		return printLine(text, new PrinterStyle());
	}

	public boolean printLine(String text, PrinterStyle style){
		// The style's sequences come first, and the same fixed sequence plus a newline closes
		// every line, whatever the style.
		String str = style.toControlCodes() + text + "\u001b|N\n"; 
		linePrinter.printNormal(str);
		return true;
	}	

	public boolean startPrint(){
		linePrinter.open(this.linePrinterDevice);
		return true;
	}
}
