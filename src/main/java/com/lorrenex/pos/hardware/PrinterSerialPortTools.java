package com.lorrenex.pos.hardware;

import java.io.IOException;

/**
 * The serial printer's port: written like the signal light's, through its device file.
 */
public class PrinterSerialPortTools extends LedSerialPortTools {

    public PrinterSerialPortTools(String port) throws IOException {
        super(port);
    }
}
