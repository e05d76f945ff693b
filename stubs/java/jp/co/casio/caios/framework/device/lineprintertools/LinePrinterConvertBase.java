/*
 * Stand-in for the Casio CAIOS device SDK, which no registry serves: only the members this
 * project calls, so that it compiles off the device. There is no device behind it.
 */
package jp.co.casio.caios.framework.device.lineprintertools;

import java.util.ArrayList;

public class LinePrinterConvertBase {

    /**
     * Adds nothing to out: there is no printer to cut for.
     */
    public void cutPaper(ArrayList<byte[]> out, int feed) {
    }
}
