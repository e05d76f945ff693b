/*
 * Holds one supported printer's vendor ID, product ID and display name, and builds its "vid:pid"
 * lookup key.
 */
package com.lorrenex.pos.hardware;

//creates a type for easy searching
public class USBPrinterType{
		private int vendorID, productID;
		private String name;
		
		public USBPrinterType(int vid, int pid, String n){
			this.vendorID = vid;
			this.productID = pid;
			this.name = n;
		}
		public String getID(){
			// Decimal form, e.g. 1305 and 5 give "1305:5".
			return this.vendorID+":"+this.productID;
		}
		public String getName(){
			return this.name;
		}
		public int getProductID(){
			return this.productID;
		}
		public int getVendorID(){
			return this.vendorID;
		}
		
	}
