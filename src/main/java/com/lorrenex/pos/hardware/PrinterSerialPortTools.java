package com.lorrenex.pos.hardware;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bytes to a serial port through its device file, e.g. /dev/ttyS6. The port keeps the
 * line settings (baud rate) it already has. A missing device file is not created.
 */
public class PrinterSerialPortTools {
    private FileOutputStream out;

    public PrinterSerialPortTools(String port) throws IOException {
        if (!new File(port).exists()) {
            throw new FileNotFoundException(port);
        }
        out = new FileOutputStream(port);
    }

    public void write(byte[] data) throws IOException {
        out.write(data);
        out.flush();
    }

    public void close() throws IOException {
        out.close();
    }
}
