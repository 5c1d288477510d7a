/*
 * Receives a BLE scan's outcome: a named device found, or error text.
 */
package com.ixrazo.sanheapplication.ble;

public interface IBLEScan {
    public void onBLEFound(String name, String address);
    public void onError(String errorString);
}
