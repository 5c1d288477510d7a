/*
 * Carries a Bluetooth connection state, connected or not, together with the device name; these are
 * false and null until set.
 */
package com.ixrazo.sanheapplication.eventbus;

/**
 * 蓝牙连接状态：是否已连接，以及设备名字。
 */
public class BlueConnectStateEvent {
    private boolean mConnected;
    private String blueName;

    public boolean ismConnected() {
        return mConnected;
    }

    public void setmConnected(boolean mConnected) {
        this.mConnected = mConnected;
    }

    public String getBlueName() {
        return blueName;
    }

    public void setBlueName(String blueName) {
        this.blueName = blueName;
    }
}
