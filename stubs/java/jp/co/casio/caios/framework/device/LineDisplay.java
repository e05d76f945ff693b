/*
 * Stand-in for the Casio CAIOS device SDK, which no registry serves: only the members this
 * project calls, so that it compiles off the device. There is no device behind it.
 */
package jp.co.casio.caios.framework.device;

public class LineDisplay {

    public void open(int mode, String deviceName) {
        System.out.println("LineDisplay: no device");
    }

    public void clear() {
    }

    public void setBacklight(int on) {
    }

    public void setText(byte[] firstRow, byte[] secondRow, int option) {
    }
}
