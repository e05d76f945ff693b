/*
 * Stand-in for the Casio CAIOS device SDK, which no registry serves: only the members this
 * project calls, so that it compiles off the device. There is no device behind it.
 */
package jp.co.casio.caios.framework.device.lineprintertools;

import java.io.IOException;

public class LinePrinterDeviceBase {
    public enum CharacterSet { CHARACTERSET_USA }

    public enum PageMode { PAGEMODE_PC437 }

    public void setCharacterSet(CharacterSet characterSet) {
    }

    public void setPageMode(PageMode pageMode) {
    }

    public void setLineChars(int chars) {
    }

    public void initCutter() {
    }

    public LinePrinterConvertBase getConverter() {
        return new LinePrinterConvertBase();
    }

    public void write(byte[] data) throws IOException {
        throw new IOException("no device");
    }

    public void close() {
    }
}
