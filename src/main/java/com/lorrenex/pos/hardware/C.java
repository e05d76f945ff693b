/*
 * Global static slots for serial-port tool objects and their port settings. The tool fields stay
 * null until assigned; all three ports name the same device path, and the 58mm and 80mm printer
 * settings differ only in baud rate.
 */
package com.lorrenex.pos.hardware;


public class C {
    public static LedSerialPortTools ledSerialPortTools;             //信号灯
    public static PrinterSerialPortTools printSerialPortTools;       //串口打印机
    public static FingerSerialPortTools fingerSerialPortTools;      //指纹模组

    public static String ledPort = "/dev/ttyS6";
    public static int ledBaudrate = 9600;
    public static String printPort_58mm = "/dev/ttyS6";
    public static int printBaudrate_58mm = 115200;
    public static String printPort_80mm = "/dev/ttyS6";
    public static int printBaudrate_80mm = 9600;

}
