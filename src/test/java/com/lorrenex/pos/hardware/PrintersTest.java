/*
 * Checks printer output paths that need no hardware. A default PrinterStyle yields no control
 * codes. BTPrinter lists a bonded device of the printer class as a JSON array entry with id and
 * name. USBPrinter.print returns normally when no matching USB device is attached.
 */
package com.lorrenex.pos.hardware;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.os.Parcel;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;

/**
 * Printer output that runs without a printer: style codes, the paired Bluetooth printer list and
 * a USB print with no device attached.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintersTest {

    @Test
    public void defaultStyleAddsNoAlignmentOrHeightCodes() {
        assertEquals("", new PrinterStyle().toControlCodes());
    }

    @Test
    public void pairedPrinterListIsJson() throws Exception {
        // Granted first so reading bonded devices and their names passes the runtime permission
        // check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        // BluetoothClass has no public constructor, so one is read from a parcel holding the class
        // value; the data position is reset to 0 so the CREATOR reads back the int just written.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(BTPrinter.PRINTER_BT_CLASS);
        parcel.setDataPosition(0);
        shadowOf(printer).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(parcel));
        // The quotes in the name check that the JSON is escaped; left unescaped they would break
        // parsing or change the name read back.
        shadowOf(printer).setName("Bar \"2\"");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));

        JsonNode list = new ObjectMapper().readTree(new BTPrinter().getBTPrinters());
        assertEquals("00:11:22:33:44:55", list.get(0).get("id").asText());
        assertEquals("Bar \"2\"", list.get(0).get("name").asText());
    }

    @Test
    public void usbPrintWithNoDeviceAttachedReturns() {
        // No assertion: the test passes only if print throws nothing.
        new USBPrinter().print(RuntimeEnvironment.getApplication(), "1208:514", "Total 10.00\n");
    }
}
