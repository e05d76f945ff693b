/*
 * Fixed command frames, one byte array per command, each with its own length and meant to be sent
 * whole as given. The arrays are public, static and not final, so they are shared, and a write
 * into one changes it for every later sender.
 */
package com.lorrenex.pos.hardware;

public class FingerControl {
    /**抄录图像  搜*/
    public static byte[] genImg = {(byte) 0xEF, (byte) 0X01, (byte) 0XFF, (byte) 0XFF, (byte) 0XFF, (byte) 0XFF, (byte) 0X01, (byte) 0X00, (byte) 0X03, (byte) 0X01, (byte) 0X00, (byte) 0X05};
    /*生成指纹特征*/
    public static byte[] img2Tz = {(byte) 0xEF, (byte) 0X01, (byte) 0XFF, (byte) 0XFF, (byte) 0XFF, (byte) 0XFF, (byte) 0X01, (byte) 0X00, (byte) 0X04, (byte) 0X02, (byte) 0X01, (byte) 0X00, (byte) 0X08};
    /**第二次生成指纹特征 搜**/
    public static byte[] img2Tz1 = {(byte) 0xEF, (byte) 0X01, (byte) 0XFF, (byte) 0XFF, (byte) 0XFF, (byte) 0XFF, (byte) 0X01, (byte) 0X00, (byte) 0X04, (byte) 0X02, (byte) 0X02, (byte) 0X00, (byte) 0X09};
    /*生成模版 */
    public static byte[] regModel = {(byte) 0xEF, (byte) 0X01, (byte) 0XFF, (byte) 0XFF, (byte) 0XFF, (byte) 0XFF, (byte) 0X01, (byte) 0X00, (byte) 0X03, (byte) 0X05, (byte) 0X00, (byte) 0X09};
    /** 存储模版  搜 ，可用于录入指纹的模式*/
    public static byte[] store = {(byte) 0xEF, (byte) 0X01, (byte) 0XFF, (byte) 0XFF, (byte) 0XFF, (byte) 0XFF, (byte) 0X01, (byte) 0X00, (byte) 0X06, (byte) 0X06, (byte) 0X02, (byte) 0X00, (byte) 0X02, (byte) 0X00, (byte) 0X11};
    /** 读取有效模板个数*/
    public static byte[] templeteNum = {(byte) 0xEF, (byte) 0X01, (byte) 0XFF, (byte) 0XFF, (byte) 0XFF, (byte) 0XFF, (byte) 0X01, (byte) 0X00, (byte) 0X03, (byte) 0X1D, (byte) 0X00, (byte) 0X21};
    /** 搜索指纹  用于识别*/
    public static byte[] search = {(byte) 0xEF, (byte) 0X01, (byte) 0XFF, (byte) 0XFF, (byte) 0XFF, (byte) 0XFF, (byte) 0X01, (byte) 0X00, (byte) 0X08, (byte) 0X04, (byte) 0X02, (byte) 0X00, (byte) 0X00, (byte) 0X03, (byte) 0XA1, (byte) 0X00, (byte) 0XB3};
    /** 清除所有模版*/
    public static byte[] clear = {(byte) 0xEF, (byte) 0X01, (byte) 0XFF, (byte) 0XFF, (byte) 0XFF, (byte) 0XFF, (byte) 0X01, (byte) 0X00, (byte) 0X03, (byte) 0X0D, (byte) 0X00, (byte) 0X11};

}
