/*
 * Lets the user pick a BLE device whose name starts with "ZSH" and hands its name and address back
 * through setResult(Const.RESPONSE_DEVICE_SCAN). onResume registers a Bluetooth state receiver,
 * tries to turn Bluetooth on, rebuilds the list and starts a scan that stops itself after
 * SCAN_PERIOD. onPause removes the receiver, stops the scan and empties the list. The scan start,
 * the delayed stop and the item click share mScanning, mHandler and mLeScanCallback, and scanning
 * is stopped with the same callback object that started it. Tapping the saved device name asks for
 * confirmation, then broadcasts a disconnect action and clears the saved address and name.
 */
package com.ixrazo.sanheapplication.ui.other;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.ixrazo.sanheapplication.R;
import com.ixrazo.sanheapplication.adapter.BlueDeviceAdapter;
import com.ixrazo.sanheapplication.databinding.ActivityBluetoothBinding;
import com.ixrazo.sanheapplication.util.Const;
import com.ixrazo.sanheapplication.util.SharedPreferencesHelper;
import com.ixrazo.sanheapplication.util.Util;
import com.ixrazo.sanheapplication.util.Util_Permissions;

import java.util.HashMap;

public class BlueActivity extends AppCompatActivity {


    private static final String TAG = BlueActivity.class.getSimpleName();
    Context mContext; /*上下文*/

    //定义ListView对象
    ListView lv_BT;
    //声明蓝牙列表适配器
    private BlueDeviceAdapter mLeDeviceListAdapter;
    /**
     * Stays null on hardware without Bluetooth; openBluetooth and scanLeDevice check for that
     * before using it.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private boolean mScanning;
    /**
     * Created on the main thread in onCreate, so the delayed scan stop runs on the main thread
     * too.
     */
    private Handler mHandler;
    /**
     * Length of one scan in milliseconds: 5000 ms is 5 seconds.
     */
    private static final long SCAN_PERIOD= 5000;

    HashMap<String, String> deviceMap =null;

    private TextView deviceAddress;
    private TextView deviceName;
    public SharedPreferencesHelper sharedPreferencesHelper;

    private ActivityBluetoothBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityBluetoothBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        lv_BT =findViewById(R.id.lv_BT);

        deviceAddress = findViewById(R.id.text_device_address);
        deviceName = findViewById(R.id.text_device_name);
        mContext = this;
        mHandler = new Handler();

        // Use this check to determine whether BLE is supported on the device.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Log.d(TAG,"手机不支持ble");
            Util.showToast(this, R.string.ble_not_supported, Toast.LENGTH_SHORT);

        }

        // Initializes a Bluetooth adapter through BluetoothManager.
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            Log.d(TAG,"手机不支持蓝牙BluetoothAdapter");
            Toast.makeText(this, R.string.ble_sevice_not_supported, Toast.LENGTH_SHORT).show();
        }

        //返回按钮
        LinearLayout backLinearLayout = findViewById(R.id.ll_blueToothTitle);
        backLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //点击蓝牙名字，断开并且清空蓝牙缓存
        deviceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(mContext)
                        .setTitle("确定断开连接并取消绑定吗")
                        .setPositiveButton("确定",  new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d(TAG,"断开ble");
                                final Intent intent = new Intent("com.ict.bluetooth.le.ACTION_GATT_DISCONNECT");
                                sendBroadcast(intent);
                                // The helper is created in onResume, which has run before the
                                // dialog can be tapped. Emptying both stored values makes onResume
                                // skip showing a saved device next time.
                                if (sharedPreferencesHelper != null) {
                                    sharedPreferencesHelper.put("blueAddress", "");//清除蓝牙MAC地址
                                    sharedPreferencesHelper.put("blueName", "");    //清除蓝牙名字
                                    deviceAddress.setText("");
                                    deviceName.setText("");
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Registered on each resume and unregistered in onPause, so each registration has a
        // matching unregister.
        registerReceiver(mStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        openBluetooth();

//        listview，显示搜索到的蓝牙名字和地址
        mLeDeviceListAdapter = new BlueDeviceAdapter(mContext);
        lv_BT.setAdapter(mLeDeviceListAdapter);

        //listview单击事件
        lv_BT.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item at the tapped position may be null; a null item is ignored.
                final BluetoothDevice device = mLeDeviceListAdapter.getItem(position);
                //判断蓝牙设备是否为空
                if (device == null) return;
                final Intent intent = new Intent();
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT);
                intent.putExtra(Const.EXTRAS_DEVICE_NAME, device.getName());
                intent.putExtra(Const.EXTRAS_DEVICE_ADDRESS, device.getAddress());
                // A running scan is stopped with the same callback that started it before the
                // result is returned.
                if (mScanning) {
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    mScanning = false;
                }
                // MeterFragment reads the name and address extras from this intent in
                // onActivityResult.
                setResult(Const.RESPONSE_DEVICE_SCAN, intent);
                finish();
            }
        });


        // Started straight after openBluetooth; if Bluetooth is still turning on, mStateReceiver
        // starts another scan once it reports STATE_ON.
        scanLeDevice(true);

        if (sharedPreferencesHelper == null) {
            sharedPreferencesHelper = new SharedPreferencesHelper(getBaseContext());
        }
        // A saved address is shown together with its name; an empty address means none is saved,
        // and both fields are left unchanged.
        String mac = (String) sharedPreferencesHelper.getSharedPreference("blueAddress", "");
        //已保存过蓝牙设备时显示其地址和名字
        if (!Util.isStringEmpty(mac)) {
            String name = (String) sharedPreferencesHelper.getSharedPreference("blueName", "");
            deviceAddress.setText(mac);
            deviceName.setText("" + name);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "pppppppppppppp");
        // Stops scanning while the activity is paused, and its delayed stop with it.
        unregisterReceiver(mStateReceiver);
        scanLeDevice(false);
        // Empties the list so stale results are not kept while the activity is paused.
        mLeDeviceListAdapter.clear();
    }

    //open bluetooth
    private void openBluetooth() {
        // Acts only when there is an adapter and it is currently off.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            Log.i(TAG, "openBluetooth: openBluetooth()");
            // Turns the radio on without asking the user, where BLUETOOTH_CONNECT allows it (from
            // Android 12 on). A scan started right afterwards may find nothing until the adapter
            // is on: mStateReceiver scans again then.
            if (Util_Permissions.checkBluetoothPermission(Manifest.permission.BLUETOOTH_CONNECT, this)) {
                mBluetoothAdapter.enable();
            }
        }
    }

    // Scans again once the radio is on.
    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ERROR is the default if the extra is missing. Only STATE_ON starts a scan, so
            // transitional states such as STATE_TURNING_ON are ignored.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                scanLeDevice(true);
            }
        }
    };

    private void scanLeDevice(final boolean enable) {
        // With true it schedules a stop SCAN_PERIOD later and then starts scanning; with false it
        // stops at once. A second call with true while scanning resets the 5-second window,
        // because the earlier delayed stop is removed first.
        Log.i(TAG, "scanLeDevice: enable:" + enable);
        if (mBluetoothAdapter == null) {
            return;
        }
        // A delayed stop of an earlier scan would end this one early.
        mHandler.removeCallbacksAndMessages(null);
        if (enable) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // mScanning is cleared before stopping, so a click after the timeout does not
                    // try to stop the scan again.
                    mScanning = false;
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_SCAN);
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            }, SCAN_PERIOD);

            mScanning = true;
            Log.i(TAG, "scanLeDevice: startLeScan");
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }


    // Device scan callback.
    private BluetoothAdapter.LeScanCallback mLeScanCallback =  new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Each result is moved to the UI thread because it changes the list adapter and its
            // view.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT);
                    Log.i(TAG, "run: " + device.getName() + " " + device.getAddress());
                    // Devices with no name are skipped, and only names starting with "ZSH" are
                    // added to the list, which is then redrawn.
                    if (device.getName() != null) {
                        if (device.getName().startsWith("ZSH")) {
                            Log.i(TAG, "run: device name:" + device.getName());
                            mLeDeviceListAdapter.addDevice(device);
                            mLeDeviceListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    };

}
