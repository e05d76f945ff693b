/*
 * Finds attached USB receipt printers whose vendor and product IDs appear in a fixed table, and
 * sends text to one of them. getUSBPrinters compares each device's decimal "vid:pid" key with keys
 * built by USBPrinterType.getID and returns the matches as a JSON-style array string. print takes
 * one of those ids, opens the matching device, picks an outgoing endpoint on its first interface
 * and writes the text to it. Both methods fetch the UsbManager from the Context they are passed.
 */
package com.lorrenex.pos.hardware;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class USBPrinter {
	private Context context;
	private UsbManager mUsbManager ;
	/**
	 * Set by print to each device it scans; after the search loop it holds the matched device,
	 * whose interface is then read.
	 */
	private UsbDevice usbDevice;
	
	private void log(String s){
		Log.d("Orwin", s);
	}
	//USB connection 
	private HashMap<String, UsbDevice> usbPrinterHash(){
		// Needs context to be set first; getUSBPrinters assigns it just before calling here.
		mUsbManager =(UsbManager) context.getSystemService(Context.USB_SERVICE);
	    return mUsbManager.getDeviceList();
	}
	
	//Query usb devices for device name and vid/pid
	//Note: list all vid/pid of all pos printers here
	public String getUSBPrinters(Context ctx){
		ArrayList<USBPrinterType> arr;
		HashMap<String,USBPrinterType> supportedPrinters;
		
		arr = new ArrayList<USBPrinterType>();//create printer list
		supportedPrinters = new HashMap<String,USBPrinterType>();
		//add printers to the list
		arr.add(new USBPrinterType(0x04B8, 0x0202,"Epson TM-T88v")); // 1208:514
		arr.add(new USBPrinterType(0x04B8, 0x0E02, "Epson TM-T88v")); // 1208:3586
		arr.add(new USBPrinterType(0x04B8, 0x3587, "Epson TM-T70v")); // 1208:13703
		arr.add(new USBPrinterType(0x0525, 0XA700, "Epson compatible printer")); // 1317:42752
		arr.add(new USBPrinterType(0x1504, 0x001F, "Bixolon SRP-350II")); // 5380:31
		arr.add(new USBPrinterType(0x1504, 0x0016, "Bixolon SRP-F310")); // 5380:22
		arr.add(new USBPrinterType(0x0519, 0X0005, "Star TSP100")); // 1305:5
		arr.add(new USBPrinterType(0x0519, 0X0003, "Star TSP100")); // 1305:3
		arr.add(new USBPrinterType(0x0519, 0X0001, "Star TSP800")); // 1305:1
		
		// Keys use decimal IDs, so 0x04B8 and 0x0202 give "1208:514", the same form built from
		// each attached device below; a repeated key would keep only the later entry.
		for(USBPrinterType p: arr){
			supportedPrinters.put(p.getID(), p);
		}

		String res = "[";
		// Must come before usbPrinterHash, which reads context to get the UsbManager.
		this.context = ctx;
		Iterator<UsbDevice> devices = usbPrinterHash().values().iterator();
		 log(usbPrinterHash().keySet().toString());
		 while(devices.hasNext()) {
	    	   UsbDevice device = devices.next();
	    	   String vidPid = Integer.toString(device.getVendorId())+":"+Integer.toString(device.getProductId());
	    	   log(vidPid);
	    	   if(supportedPrinters.containsKey(vidPid)){
	    	    log("device"+vidPid);
	    	    // Output looks like [{"id":"1208:514", "name": "Epson TM-T88v"}].
	    	    res += "{\"id\":\"";
	    	    res += vidPid;
	    	    res += "\", \"name\": \"";
	    	    res += supportedPrinters.get(vidPid).getName();
	    	    res += "\"},";
	    	    
	    	   }
	       }
		 // Drops the comma after the last entry; with no match res is still "[", so the result
		 // becomes "[]".
		 if(res.charAt(res.length() -1)== ','){
			 res = res.substring(0, res.length() -1);
		 }
		 res += "]";
		 log(res);
		 return res;
	}
	

	
	public void print(Context ctx,String id, String param){
		mUsbManager = (UsbManager) ctx.getSystemService(Context.USB_SERVICE);
		HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
		Iterator<UsbDevice> devices = deviceList.values().iterator();
		UsbDeviceConnection usbConn = null;
		// Stops at the first device whose key equals id; with no match usbConn stays null and the
		// method returns below.
		while(devices.hasNext()) {
    	   usbDevice = devices.next();
    	   String vidPid = Integer.toString(usbDevice.getVendorId())+":"+Integer.toString(usbDevice.getProductId());
    	  
    	   if(vidPid.equals(id)){
    		   usbConn = mUsbManager.openDevice(usbDevice);
    		   log("opened device: " + id);
    		   break;
    	   }
		}
		// No attached device matches id, or it could not be opened.
		if(usbConn == null) return;
		// Only the first interface is examined.
		UsbInterface usbInterface = usbDevice.getInterface(0);
		log(String.format("#", usbInterface.getEndpointCount()));
		UsbEndpoint usbEPOut = null;
		// Any OUT-direction endpoint of bulk or control type becomes usbEPOut, and a later one
		// replaces an earlier one, so the highest-indexed match is used.
		for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
		    if (usbInterface.getEndpoint(i).getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
		        if (usbInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN) {
		            usbInterface.getEndpoint(i);
		            log(String.format("found inward endpoint: %d", i));
		        } else {
		            usbEPOut = usbInterface.getEndpoint(i);
		            log(String.format("found outward endpoint: %d", i));
		            log(String.format("\tmax packet: %d", usbEPOut.getMaxPacketSize()));
		        }
		    }else if (usbInterface.getEndpoint(i).getType() == UsbConstants.USB_ENDPOINT_XFER_CONTROL) {
		    	if (usbInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN) {
		            usbInterface.getEndpoint(i);
		            log(String.format("found inward control endpoint: %d", i));
		        } else {
		            usbEPOut = usbInterface.getEndpoint(i);
		            log(String.format("found outward control    endpoint: %d", i));
		            
		        }
		    }
		}
		// Closes the connection before giving up when no outgoing endpoint exists.
		if(usbEPOut==null) {
			usbConn.close();
			return;
		}
		
		// Encodes with the platform default charset.
		byte[] b = param.getBytes();
		
		// send the data one byte per bulk transfer
		for(int i=0;i<=b.length-1;i++){
			try{
				byte[] next = new byte[] {b[i]};
				usbConn.bulkTransfer(usbEPOut, next, next.length,500);
			}catch(Exception e){
				log(e.toString());
			}
		}
		usbConn.close();
	}

}
