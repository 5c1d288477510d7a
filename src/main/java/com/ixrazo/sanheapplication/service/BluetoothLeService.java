/*
 * Runs a bound Android service that owns one GATT connection to a BLE device. A client binds to
 * get the instance through LocalBinder, calls initialize to fetch the adapter, then calls connect
 * with a device address. The callback object reports connection, service discovery and
 * notifications as broadcast intents, with data turned into hex text. One BluetoothGatt is held at
 * a time, and unbinding closes it.
 */
package com.ixrazo.sanheapplication.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * 管理与仪表的 GATT 连接，连接状态和仪表发来的数据以广播发给 MainActivity。
 */
public class BluetoothLeService extends Service {
    private static final String TAG = BluetoothLeService.class.getSimpleName();

    public final static String ACTION_GATT_CONNECTED = "com.ict.bluetooth.le.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.ict.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.ict.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "com.ict.bluetooth.le.ACTION_DATA_AVAILABLE";
    public final static String EXTRA_DATA = "com.ict.bluetooth.le.EXTRA_DATA";

    //仪表的特征6、特征7（特征7用于写指令和接收通知）
    public final static UUID UUID_CHAR6 = UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb");
    public final static UUID UUID_CHAR7 = UUID.fromString("0000fff7-0000-1000-8000-00805f9b34fb");

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.i(TAG, "Connected to GATT server.");
                broadcastUpdate(ACTION_GATT_CONNECTED);
                // Service discovery starts as soon as the link is up; its result comes back in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i(TAG, "Disconnected from GATT server.");
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // getServices is empty before discovery completes, so clients look up
                // characteristics after this broadcast.
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            } else {
                Log.w(TAG, "onServicesDiscovered received: " + status);
            }
        }

        // Newer Android versions call this form with the value passed in; older ones call the
        // two-argument form below, which reads the value from the characteristic. Both feed
        // broadcastData.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            broadcastData(value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            broadcastData(characteristic.getValue());
        }
    };

    private void broadcastUpdate(final String action) {
        sendBroadcast(new Intent(action));
    }

    //数据以大写十六进制字符串发送，每字节两位
    private void broadcastData(byte[] data) {
        // Empty or missing notifications are dropped, so no broadcast carries an empty string.
        if (data == null || data.length == 0) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder(data.length * 2);
        for (byte byteChar : data) {
            // %02X keeps leading zeros and upper case, e.g. bytes 0x0A and 0xFF become "0AFF"; a
            // negative byte is formatted as unsigned, so it still takes two digits.
            stringBuilder.append(String.format("%02X", byteChar));
        }
        final Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        intent.putExtra(EXTRA_DATA, stringBuilder.toString());
        sendBroadcast(intent);
    }

    /**
     * Gives in-process clients direct access to this service instance after binding.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Releasing the GATT here keeps the connection from outliving the last bound client.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Must succeed before connect, which refuses to run while mBluetoothAdapter is null. Returns
     * false when the system has no Bluetooth manager or adapter.
     */
    public boolean initialize() {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    public boolean connect(final String address) {
        if (mBluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // Any earlier connection is closed first, so calling connect again replaces the connection
        // rather than adding one.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
        }
        // autoConnect false asks for a direct attempt now. The outcome arrives later in
        // onConnectionStateChange, so true only means the attempt started.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        Log.d(TAG, "Trying to create a new connection.");
        return mBluetoothGatt != null;
    }

    public void disconnect() {
        if (mBluetoothGatt == null) {
            return;
        }
        // disconnect keeps the BluetoothGatt object, so close is still needed to release it.
        mBluetoothGatt.disconnect();
    }

    public void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    /**
     * The caller sets the characteristic's value before this call; false is returned when there is
     * no connection.
     */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt == null) {
            return false;
        }
        return mBluetoothGatt.writeCharacteristic(characteristic);
    }

    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothGatt == null) {
            return false;
        }
        return mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothGatt == null) {
            return null;
        }
        return mBluetoothGatt.getServices();
    }

    public BluetoothGatt getBluetoothGatt() {
        return mBluetoothGatt;
    }
}
