/*
 * Holds intent extra keys for a chosen device's name and address, and the matching result code.
 */
package com.ixrazo.sanheapplication.util;

/**
 * 页面之间传递数据用的常量。
 */
public class Const {
    public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
    public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";
    //选择蓝牙设备后返回的结果码
    public static final int RESPONSE_DEVICE_SCAN = 1;
}
