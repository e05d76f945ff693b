package com.lorrenex.pos.hardware;

import java.io.IOException;

/**
 * The signal light on C.ledPort, which it shares with the printer. Without that port,
 * convertLedControl throws and the caller logs it.
 */
public class LedJBInterface {
    /**
     * Placeholders: the light's own on/off commands are not known in this project.
     */
    private static final byte[] LED_ON = { 0x01 };
    private static final byte[] LED_OFF = { 0x00 };

    /**
     * Opens the shared port for the light, once.
     */
    public static void convertLedControl() throws IOException {
        if (C.ledSerialPortTools == null) {
            C.ledSerialPortTools = new LedSerialPortTools(C.ledPort);
        }
    }

    public static void openLed() throws IOException {
        C.ledSerialPortTools.write(LED_ON);
    }

    public static void closeLed() throws IOException {
        if (C.ledSerialPortTools != null) {
            LedSerialPortTools tools = C.ledSerialPortTools;
            C.ledSerialPortTools = null;
            tools.write(LED_OFF);
            tools.close();
        }
    }
}
