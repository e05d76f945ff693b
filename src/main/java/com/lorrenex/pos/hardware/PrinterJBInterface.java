package com.lorrenex.pos.hardware;

import java.io.IOException;

/**
 * The serial receipt printer on C.printPort_80mm. Without that port, initPrinter throws and the
 * caller logs it.
 */
public class PrinterJBInterface {

    /**
     * Opens the port once and sends ESC @ (initialise printer); safe to call on every resume.
     */
    public static void initPrinter() throws IOException {
        if (C.printSerialPortTools == null) {
            C.printSerialPortTools = new PrinterSerialPortTools(C.printPort_80mm);
        }
        C.printSerialPortTools.write(new byte[] { 0x1B, 0x40 });
    }

    public static void closePrinter() throws IOException {
        if (C.printSerialPortTools != null) {
            PrinterSerialPortTools tools = C.printSerialPortTools;
            C.printSerialPortTools = null;
            tools.close();
        }
    }
}
