/*
 * Prints text to a Bluetooth device and lists bonded printers as JSON. print opens an RFCOMM
 * socket to the device address, writes the string's bytes and closes the socket again, so each
 * call uses one short connection. The open flag set by openConnection decides whether printRaw
 * writes at all, and the stream and socket fields are shared by the open, write and close steps.
 */
package com.lorrenex.pos.hardware;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.json.JSONObject;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

@SuppressWarnings("unused")
public class BTPrinter extends BasePrinter {
	
	// Bluetooth device class reported by printers
	final static int PRINTER_BT_CLASS = 0x680;
	UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); 
	int REQUEST_ENABLE_BT = 1;
	boolean open = false;
	static int interfaceID = 0;

	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothSocket sock;
	private OutputStream out;
	private BluetoothDevice device;

	public BTPrinter(){
		try{
			// On Android a device without Bluetooth yields null here; later calls then throw
			// inside their try blocks, so openDevice returns false and getBTPrinters returns "[]".
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		} catch(Exception e){
			System.out.println(String.format("Error acquiring bluetooth adapter: %s", e.getMessage()));
		}


	}


	private boolean closeConnection() {
		boolean result = false;
		try{
			// Any exception, such as a null stream when no connection was ever opened, leaves the
			// result false.
			out.close();
			sock.close();
			result = true;
		} catch(Exception e) {
		}

		return result;
	}


	private boolean openConnection(String id){
		open = openDevice(id);
		return open;
	}




	private boolean openDevice(String id){

		boolean result = true;
		try{
			device = mBluetoothAdapter.getRemoteDevice(id);

			sock = device.createRfcommSocketToServiceRecord(MY_UUID);
			out = sock.getOutputStream();
			// connect blocks until the link is up or throws, and a throw makes this method report
			// false.
			sock.connect();
		}catch(Exception e){
			result=false;
		}
		return result;
	}

	private boolean printRaw(String message){
		if(open){
			// getBytes uses the platform default charset.
			byte b[] = message.getBytes();
			try {
				out.write(b);
				return  true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	

	/**
	 * 
	 * @return list of bluetooth printers in JSON format
	 */
	public String getBTPrinters(){
		// Builds the list by concatenation, e.g. [{"id":"..", "name": ".."}]. Only bonded devices
		// whose class equals PRINTER_BT_CLASS are listed.
		String devices = "[";

		try{
			Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

			if(pairedDevices.size() > 0){
				for(BluetoothDevice btDevice : pairedDevices){
					if(btDevice.getBluetoothClass().getDeviceClass() == PRINTER_BT_CLASS){
						devices += "{\"id\":\"" + btDevice.getAddress() + "\", \"name\": ";
						devices +=  JSONObject.quote(btDevice.getName());
						devices +=  "},";
					}

				}
				// Example: two matching devices leave the text ending in "}," and the comma is cut
				// before "]" is added; with no matches the last char is '[', so the result is
				// "[]".
				if(devices.charAt(devices.length() - 1) == ','){
					devices = devices.substring(0, devices.length() -1);
				}
			}
			devices += "]";

		}catch(Exception e){
			System.out.println("error getting printers " + e.getMessage());
			devices = "[]";
		}


		return devices;


	}

	@Override
	public boolean endPrint() {
		return closeConnection();
	}


	@Override
	public int getLineWidth() {
		return 42;
	}


	public void print(String id, String str) {
		// Return values are ignored: if opening fails, open is false and printRaw writes nothing.
		openConnection(id);
		printRaw(str);
		closeConnection();
		
	}




}
