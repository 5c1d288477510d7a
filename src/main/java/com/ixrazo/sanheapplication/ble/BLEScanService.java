package com.ixrazo.sanheapplication.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.ixrazo.sanheapplication.R;
import com.ixrazo.sanheapplication.util.Util_Permissions;

/**
 * Runs a Bluetooth LE scan that ends after SCAN_PERIOD and reports results or errors through
 * IBLEScan.
 */
public class BLEScanService {
    private static final String TAG = BLEScanService.class.getSimpleName();

    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    private IBLEScan iBLEScanCallBack = null;

    // Stops scanning after 6 seconds.
    private static final long SCAN_PERIOD = 6000;

    private String deviceAddress = null;
    /**
     * scanCount is set here and never read.
     */
    private int scanCount = 5;
    private Handler mHandler;

    /**
     * 构造函数
     *
     * @param context
     */
    public BLEScanService(Context context, IBLEScan scanCallBack) {
        mContext = context;
        iBLEScanCallBack = scanCallBack;
    }

    public void start() {
        Log.d(TAG, "start()");

        // Without the LE feature the scan never starts and only onError is called.
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Log.d(TAG, "not surpported ble");
            iBLEScanCallBack.onError(mContext.getResources().getString(R.string.ble_not_supported));
            return;
        }

        final BluetoothManager bluetoothManager =
                (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            Log.d(TAG, "BluetoothAdapter == null");
            iBLEScanCallBack.onError(mContext.getResources().getString(R.string.ble_sevice_not_supported));
            return;
        }

        //open bluetooth and scan
        mHandler = new Handler();
        openBluetooth();
        // Cleared before scanning so the timeout can tell whether anything was found in this run.
        deviceAddress = null;
        scanLeDevice();
    }

    /**
     * enable() returns before the adapter is on, so the scan that follows may start while
     * Bluetooth is still turning on.
     */
    private void openBluetooth() {
        // Ensures Bluetooth is enabled on the device. If Bluetooth is not
        // currently enabled, enable it directly.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            // enable() needs BLUETOOTH_CONNECT where the platform has it (Android 12 on).
            if (Util_Permissions.checkBluetoothPermission(Manifest.permission.BLUETOOTH_CONNECT, mContext)) {
                mBluetoothAdapter.enable();
            }
        }
    }

    // Device scan callback.
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (device != null) {
                //检查蓝牙连接权限
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT);
            }
            // device is dereferenced here even though the check above allows it to be null.
            Log.d(TAG, "auto device name:" + device.getName() + " address:" + device.getAddress());
            // 符合条件的设备
            if (device.getName() != null) {
                // Only devices that report a name count; every match calls onBLEFound, so one scan
                // can report several devices.
                deviceAddress = device.getAddress();
                iBLEScanCallBack.onBLEFound(device.getName(), deviceAddress);
            }
        }
    };

    /**
     * 可以有时间限制的函数
     */
    public void scanLeDevice() {
        // Stops scanning after a pre-defined scan period.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Where the platform has BLUETOOTH_SCAN (Android 12 on), without it the scan is
                // neither stopped nor reported as failed.
                if (!Util_Permissions.checkBluetoothPermission(Manifest.permission.BLUETOOTH_SCAN, mContext)) {
                    return;
                }
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
                // onError is sent only when no named device was found within SCAN_PERIOD.
                if (deviceAddress == null) {
                    iBLEScanCallBack.onError(mContext.getResources().getString(R.string.cannot_connect_device));
                }
            }
        }, SCAN_PERIOD);

        // If you want to scan for only specific types of peripherals,
        // you can instead call startLeScan(UUID[], BluetoothAdapter.LeScanCallback),
        // where the first parameter is an array of UUID objects that specify the GATT
        // services supported by the devices you are scanning for.
        boolean res = mBluetoothAdapter.startLeScan(mLeScanCallback);
        Log.d(TAG, "startLeScan result :" + res);
    }
}
