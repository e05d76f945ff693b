/*
 * Stand-in for the Casio CAIOS device SDK, which no registry serves: only the members this
 * project calls, so that it compiles off the device. There is no device behind it.
 */
package jp.co.casio.caios.framework.device;

public class Drawer {

    public void open(int mode, String deviceName) {
        System.out.println("Drawer: no device");
    }

    public void setOpen(int drawer) {
    }
}
