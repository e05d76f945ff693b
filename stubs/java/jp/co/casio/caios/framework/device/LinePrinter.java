/*
 * Stand-in for the Casio CAIOS device SDK, which no registry serves: only the members this
 * project calls, so that it compiles off the device. There is no device behind it.
 */
package jp.co.casio.caios.framework.device;

import jp.co.casio.caios.framework.device.lineprintertools.LinePrinterDeviceBase;

public class LinePrinter {

    public void open(LinePrinterDeviceBase device) {
        System.out.println("LinePrinter: no device");
    }

    public void printNormal(String data) {
    }

    public void close() {
    }
}
