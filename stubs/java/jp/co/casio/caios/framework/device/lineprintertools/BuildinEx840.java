/*
 * Stand-in for the Casio CAIOS device SDK, which no registry serves: only the members this
 * project calls, so that it compiles off the device. There is no device behind it.
 */
package jp.co.casio.caios.framework.device.lineprintertools;

public class BuildinEx840 extends LinePrinterDeviceBase {
}
