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

	/**
	 * Character set, code page and 44 characters per line are set on the device before any output.
	 * The device itself is opened in startPrint.
	 */
	public CaiosPrinter(){
		linePrinterDevice = new BuildinEx840();
		linePrinterDevice.setCharacterSet(LinePrinterDeviceBase.CharacterSet.CHARACTERSET_USA);
		linePrinterDevice.setPageMode(LinePrinterDeviceBase.PageMode.PAGEMODE_PC437);
		linePrinterDevice.setLineChars(44);
	    linePrinter = new LinePrinter();
	}

	/**
	 * The converter fills the list with the byte chunks for a cut. Returns true only if every
	 * chunk was written; an IOException stops writing and returns false.
	 */
	public boolean cut(){
		linePrinterDevice.initCutter();
		LinePrinterConvertBase localLinePrinterConvertBase = linePrinterDevice.getConverter();
		ArrayList<byte[]> localArrayList = new ArrayList<byte[]>();
		localLinePrinterConvertBase.cutPaper(localArrayList, 100);
		boolean result = false;

		try {
			Iterator<byte[]> localIterator = localArrayList.iterator();
			while (true) {
				if (!localIterator.hasNext()) {
					result = true;
					break;
				}
				byte[] arrayOfByte = localIterator.next();
				linePrinterDevice.write(arrayOfByte);
			}
		} catch (IOException localIOException) {

		}

		return result;
	}

	/**
	 * Closes both objects and always returns true. startPrint must run again before the next line.
	 */
	public boolean endPrint() {
		linePrinter.close();
		linePrinterDevice.close();
		return true;
	}


	public boolean lineFeed() {
		return lineFeed(1);
	}

	/**
	 * Prints paramInt empty lines, so zero or a negative count prints nothing.
	 */
	public boolean lineFeed(int paramInt){
		for(int i = 0; i < paramInt; i++) {			
			printLine("");
		}

		return true;
	}

	public boolean printBarcode(String paramString, BarcodeFormat paramBarcodeFormat) {
		return printBarcode(paramString, paramBarcodeFormat, Align.LEFT);
	}

	/**
	 * The code is printed as plain text; format and alignment are not used.
	 */
	public boolean printBarcode(String code, BarcodeFormat paramBarcodeFormat, Align paramAlign){
		return printLine(code);
	}

	public boolean printLine(String paramString){
		return printLine(paramString, new PrinterStyle());
	}

	public boolean printLine(String paramString, PrinterStyle paramPrinterStyle){
		// Each line is the style prefix, the text, then ESC|N and a newline, all sent in one
		// printNormal call.
		String str = paramPrinterStyle.toControlCodes() + paramString + "\u001b|N\n"; 
		linePrinter.printNormal(str);
		return true;
	}	

	/**
	 * Binds linePrinter to the configured device. printLine and lineFeed write through
	 * linePrinter, so call this first and endPrint afterwards.
	 */
	public boolean startPrint(){
		linePrinter.open(this.linePrinterDevice);
		return true;
	}
}
