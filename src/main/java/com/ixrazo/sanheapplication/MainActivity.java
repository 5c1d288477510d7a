/*
 * Hosts a four-page bottom-navigation screen and drives a Bluetooth LE meter and a remote web
 * service from it. Saved preferences in onResume lead to binding BluetoothLeService, which
 * connects to the saved address; the service's broadcasts then flip mConnected, locate
 * characteristic 7 and deliver meter frames. Those frames are parsed into EventBus events for the
 * fragments, and acknowledgements or commands are written back through characteristic 7.
 * Background tasks log in for a server key, fetch a task list, upload results and store uploaded
 * rows in the database. Toasts from background threads go through updateHandler.
 */
package com.ixrazo.sanheapplication;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.Navigation;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixrazo.sanheapplication.bean.TestData;
import com.ixrazo.sanheapplication.ble.BLEScanService;
import com.ixrazo.sanheapplication.ble.IBLEScan;
import com.ixrazo.sanheapplication.databinding.ActivityMainBinding;
import com.ixrazo.sanheapplication.db.MyDatabase;
import com.ixrazo.sanheapplication.eventbus.BlueConnectStateEvent;
import com.ixrazo.sanheapplication.eventbus.HistoryDataEvent;
import com.ixrazo.sanheapplication.eventbus.HomeDataEvent;
import com.ixrazo.sanheapplication.eventbus.RealTimeDataEvent;
import com.ixrazo.sanheapplication.http.IxrazoHttp;
import com.ixrazo.sanheapplication.service.BluetoothLeService;
import com.ixrazo.sanheapplication.ui.history.HistoryFragment;
import com.ixrazo.sanheapplication.ui.home.HomeFragment;
import com.ixrazo.sanheapplication.ui.meter.MeterFragment;
import com.ixrazo.sanheapplication.ui.setting.SettingFragment;
import com.ixrazo.sanheapplication.util.SharedPreferencesHelper;
import com.ixrazo.sanheapplication.util.Util;
import com.ixrazo.sanheapplication.util.Util_Permissions;
import com.ixrazo.sanheapplication.view.FixFragmentNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;

/**
 * Also receives scan results from BLEScanService through the IBLEScan callbacks onBLEFound and
 * onError.
 */
public class MainActivity extends AppCompatActivity implements IBLEScan {
    private static final String TAG = MainActivity.class.getSimpleName();

    private ActivityMainBinding binding;

    NavController navController;
    BottomNavigationView navView;
    /**
     * Created lazily on the first connectBLE call and reused for every later scan.
     */
    BLEScanService autoBLEService = null;
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Set by findCharacteristic and cleared on disconnect; sendBLEMessageHandle and the delayed
     * descriptor write both return early while it is null.
     */
    private BluetoothGattCharacteristic mChar7Characteristic = null;
    private BluetoothGattCharacteristic mChar6Characteristic = null;
    private Context mContext;
    private ExecutorService mThreadService;
    public SharedPreferencesHelper sharedPreferencesHelper;
    public String mDeviceAddress = null;
    public String mDeviceName = null;
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected, so every use checks it
     * first.
     */
    private BluetoothLeService mBluetoothLeService;
    Thread connectThread = null;
    /**
     * Set true only by the CONNECTED broadcast and false by disconnect paths; onResume and
     * bindBLEService read it to decide whether to bind or tear down.
     */
    public boolean mConnected = false;
    /**
     * True from bindService until the matching unbindService, so unbinding is never attempted for
     * a connection that was not bound.
     */
    private boolean bindFlag = false;
    /**
     * Shared with BLEConnectionRunnable; volatile so the loop on its thread sees the value set by
     * interrupt() from another thread.
     */
    private volatile boolean isInterrupted = false;
    /**
     * Attempts left for connectBLE; startAutoBLE resets it to 5 and each connectBLE pre-decrements
     * it.
     */
    private int scanCount = 5;
    /**
     * Set to 0 when the server rejects the key, so that a successful re-login in GetCheckLoginTask
     * fetches the task list again; reset to 1 on any other reply.
     */
    private int keyFlag = 1;
    private HashMap<String, String> loginMap = new HashMap<>();
    private HashMap<String, String> getTaskMap = new HashMap<>();
    private HashMap<String, String> uploadTaskMap = new HashMap<>();
    /**
     * Guards registration so onDestroy only unregisters a receiver that was actually registered.
     */
    boolean hasStartedGattReceiver = false;
    private Handler mTimeHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        navView = findViewById(R.id.nav_view);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        navController = NavHostFragment.findNavController(fragment);
        // The custom navigator must be added to the provider before initNavGraph runs, because
        // every destination in the graph is created by it.
        FixFragmentNavigator fragmentNavigator = new FixFragmentNavigator(this, fragment.getChildFragmentManager(), fragment.getId());
        //2.获取导航器的提供者，用户决定创建或者查找哪一个导航器对象，取回之后进行一个添加的操作。
        NavigatorProvider provider = navController.getNavigatorProvider();
        //3.把自己改造的导航器对象添加到provider，完成了以自己的方式创建导航器对象
        provider.addNavigator(fragmentNavigator); //注册过程
        //4.创建NavGraph，用于后面向navController对象注册设置自己的导航关系对象，这里初始化了导航关系
        NavGraph graph = initNavGraph(provider, fragmentNavigator);
        //5.向NavController注册navGraph对象,完成自己导航关系的注册工作
        navController.setGraph(graph);

        // Navigating by a menu item's id only works when that id equals one of the destination ids
        // set in initNavGraph.
        navView.setOnNavigationItemSelectedListener(item -> {
            navController.navigate(item.getItemId()); return true;
        });

        mContext = this;
        // A second lookup of the same controller; the local name shadows the field but refers to
        // the host fragment's controller.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
		NavigationUI.setupWithNavController(binding.navView, navController);
        checkPermision();

        try{
            //注册GATT广播接收
            Log.i(TAG, "注册GATT广播接收");
            // Prevents a double registration, which would deliver every GATT broadcast twice.
            if(hasStartedGattReceiver == false){
                mContext.registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
                hasStartedGattReceiver = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requests the shared permission list in one batch when the helper reports true; otherwise
     * only logs.
     */
    private void checkPermision() {
        if (Util_Permissions.checkMorePermission(Util_Permissions.permissions, this)) {
            Util_Permissions.requestOneOrMorePermissions(Util_Permissions.permissions, Util_Permissions.REQUEST_MORE_PERMISSIONS_RESULT_CODE, this);
        } else {
            System.out.println("已获取权限");
        }
    }

    /**
     * Lists the five action strings that mGattUpdateReceiver compares against; an action missing
     * here never reaches the receiver.
     */
    public static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ict.bluetooth.le.ACTION_GATT_DISCONNECT");
        intentFilter.addAction("com.ict.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.ict.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.ict.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.ict.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * 权限获取回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Re-checks each permission itself instead of reading grantResults, and stops at the first
        // one not granted, so the success log prints only when the loop reaches the last index
        // with all of them granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Util_Permissions.REQUEST_MORE_PERMISSIONS_RESULT_CODE) {
            for (int i = 0; i < Util_Permissions.permissions.length; i++) {
                if (ActivityCompat.checkSelfPermission(MainActivity.this, Util_Permissions.permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                if (i == Util_Permissions.permissions.length - 1) {
                    System.out.println("已获取全部权限");
                }
            }
        }
    }

    /**
     * Starts the retry thread and gives connectBLE a fresh budget of five counts.
     */
    private void startAutoBLE() {
        Log.d(TAG, "startAutoBLE");
        connectThread = new BLEConnectionRunnable();
        connectThread.start();
        scanCount = 5;
    }

    /**
     * Goes through the overridden interrupt, which also sets isInterrupted so the loop exits even
     * though its sleep swallows the InterruptedException.
     */
    private void stopAutoBLE() {
        if (connectThread != null) {
            connectThread.interrupt();
        }

    }

    /**
     * AUTO_CONNECT_SLEEP_TIME is the retry period in milliseconds; the MSG_ values are the what
     * codes handled by handler.
     */
    private static final int MAX_SHOW_TIME_CONNECT_TIP = 2;
    private final static int AUTO_CONNECT_SLEEP_TIME = 8000;
    public static final int MSG_CONNECT_BLE = 90;
    public static final int MSG_FOUND_BLE = 91;
    public static final int MSG_UNFOUND_BLE = 92;
    /**
     * Tears down any current connection and binding first, so a scan always starts from a
     * disconnected, unbound state. The pre-decrement means, starting from 5, scans run at counts
     * 4, 3, 2 and 1, and the fifth call stops the retry thread instead.
     */
    private void connectBLE() {
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
        }
        if (bindFlag == true) {
            getApplicationContext().unbindService(mBLEServiceConnection);
        }
        mConnected = false;
        bindFlag = false;

        if (autoBLEService == null) {
            autoBLEService = new BLEScanService(this, this);
        }
        if (--scanCount > 0) {
            autoBLEService.start();
        } else {
            stopAutoBLE();
        }
    }

    /**
     * Runs on whatever thread BLEScanService calls from, so it only stores the result and hands
     * off to handler on the main thread.
     */
    public void onBLEFound(String name, String address) {
        mDeviceAddress = address;
        mDeviceName = name;
        Log.d(TAG, "onBLEFound address:" + mDeviceAddress + " name:" + mDeviceName);
        handler.sendEmptyMessage(MSG_FOUND_BLE);
    }

    /**
     * Clears the chosen device so a stale address is not reused, then passes the error text to
     * handler as the message object.
     */
    public void onError(String errorMsg) {
        mDeviceAddress = null;
        mDeviceName = null;
        handler.obtainMessage(MSG_UNFOUND_BLE, errorMsg).sendToTarget();
    }


    @Override
    protected void onResume() {
        // The preferences helper is created here, before any GATT broadcast can use it in
        // mGattUpdateReceiver.
        super.onResume();
        Log.i(TAG, "onResume");
        if (sharedPreferencesHelper == null) {
            sharedPreferencesHelper = new SharedPreferencesHelper(getBaseContext());
        }
        String blueAddress = (String) sharedPreferencesHelper.getSharedPreference("blueAddress", "");
        // Reconnects automatically only when not connected and an address was saved by an earlier
        // CONNECTED broadcast.
        if (mConnected == false && !Util.isStringEmpty(blueAddress)) {
            mDeviceAddress = blueAddress;
            mDeviceName = (String) sharedPreferencesHelper.getSharedPreference("blueName", "");
            bindBLEService(mDeviceAddress, mDeviceName);

        }

        String serverKey = (String) sharedPreferencesHelper.getSharedPreference("serverKey", "");
        // A missing key reads as an empty string, which is also shorter than 20, so both cases
        // trigger a new login.
        if (serverKey.length() < 20) {
            checkConfigServer();
        }



    }

    @Override
    protected void onDestroy() {
        // Both teardown steps sit in one try, so an exception while unregistering skips the
        // unbind.
        super.onDestroy();
        try {
            if(hasStartedGattReceiver == true){
                mContext.unregisterReceiver(mGattUpdateReceiver);
            }
            if (bindFlag == true) {
                getApplicationContext().unbindService(mBLEServiceConnection);
                bindFlag = false;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only attempts to turn the adapter on; it does not wait for it to finish turning on.
     */
    private void startBLE() {
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                //enable() needs BLUETOOTH_CONNECT where the platform has it (Android 12 on)
                if (!Util_Permissions.checkBluetoothPermission(Manifest.permission.BLUETOOTH_CONNECT, MainActivity.this)) {
                    Log.e(TAG, "未获取ble权限");
                } else {
                    bluetoothAdapter.enable();
                }
            }
        }
    }

    /**
     * Works as a toggle: when not connected it binds the service, and the connect happens later in
     * onServiceConnected; when already connected it disconnects, unbinds and clears both flags
     * instead.
     */
    public void bindBLEService(String str_mac, String str_name) {
        mDeviceAddress = str_mac;
        mDeviceName = str_name;

        startBLE();
        Log.d(TAG, "connect(): mConnected:" + mConnected);
        if (mConnected == false) {
            Intent gattServiceIntent = new Intent(MainActivity.this, BluetoothLeService.class);
            Log.d(TAG, "connect(): bindService");
            // Binds through the application context with BIND_AUTO_CREATE, so the service is
            // created if needed; unbinding must use the same context, as every unbind here does.
            mContext.getApplicationContext().bindService(gattServiceIntent, mBLEServiceConnection, BIND_AUTO_CREATE);
            bindFlag = true;
        } else {
            if (mBluetoothLeService != null) {
                mBluetoothLeService.disconnect();
            }
            if (bindFlag == true) {
                mContext.getApplicationContext().unbindService(mBLEServiceConnection);
            }
            mConnected = false;
            bindFlag = false;
        }
    }

    /**
     * onServiceConnected completes the chain started in bindBLEService by connecting to
     * mDeviceAddress, which must be set before binding.
     */
    private ServiceConnection mBLEServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            if (mBluetoothLeService == null) {
                Log.e(TAG, "不能获取BluetoothLeService");
                return;
            }
            // A failed initialize ends the activity rather than leaving a bound but unusable
            // service.
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "不能初始化Bluetooth");
                finish();
                return;
            }

            Log.d(TAG, "mBluetoothLeService connect:" + mDeviceAddress);
            mBluetoothLeService.connect(mDeviceAddress);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Cleared so the retry thread and senders treat the service as gone.
            mBluetoothLeService = null;
            Log.i(TAG, "service disconnected");
        }

        @Override
        public void onBindingDied(ComponentName name) {
            ServiceConnection.super.onBindingDied(name);
            Log.i(TAG, "service onBindingDied name:" + name);
        }
    };

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if ("com.ict.bluetooth.le.ACTION_GATT_DISCONNECT".equals(action)) {
                Log.d(TAG, "receiver ble disonnect");
                if (mBluetoothLeService != null) {
                    mBluetoothLeService.disconnect();
                }
            } else if ("com.ict.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                // Saving the address and name only after a real connection lets onResume reconnect
                // to the last working meter.
                mConnected = true;

                sharedPreferencesHelper.put("blueAddress", mDeviceAddress);
                sharedPreferencesHelper.put("blueName", mDeviceName);

                BlueConnectStateEvent blueConnectStateEvent = new BlueConnectStateEvent();
                blueConnectStateEvent.setmConnected(mConnected);
                blueConnectStateEvent.setBlueName(mDeviceName);
                EventBus.getDefault().post(blueConnectStateEvent);
            } else if ("com.ict.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                // Tells listeners first, then unbinds and drops both characteristics so no write
                // is attempted until services are found again.
                mConnected = false;
                Log.i(TAG, "receiver ble disonnected");
                BlueConnectStateEvent blueConnectStateEvent = new BlueConnectStateEvent();
                blueConnectStateEvent.setmConnected(mConnected);
                blueConnectStateEvent.setBlueName(mDeviceName);
                EventBus.getDefault().post(blueConnectStateEvent);

                if (bindFlag == true) {
                    mContext.getApplicationContext().unbindService(mBLEServiceConnection);
                }
                bindFlag = false;

                mChar6Characteristic = null;
                mChar7Characteristic = null;
            } else if ("com.ict.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                Log.i(TAG, "发现Gatt 服务");
                // 查找所需的特征
                if (mBluetoothLeService != null) {
                    // Characteristic lookup waits for service discovery, because before this
                    // broadcast the service list is not yet known.
                    findCharacteristic(mBluetoothLeService.getSupportedGattServices());
                }
            } else if ("com.ict.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                //接收数据
                String strBle = intent.getStringExtra("com.ict.bluetooth.le.EXTRA_DATA");
                Log.i(TAG, "收到测试数据：" + strBle);
                // The frame type is the first two characters of the data string.
                if (strBle.startsWith("01")) {
                    // 01类型数据不处理
                } else if (strBle.startsWith("02")) { //接收到启动数据
                    // Acknowledges the frame by echoing its characters 2 to 10 after a fixed
                    // prefix. For a frame starting "02AABBCCDD" the message is
                    // "FFFFFFFF06F402AABBCCDD", and sendBLEMessageHandle appends the checksum.
                    sendBLEMessageHandle("FFFFFFFF06F402" + strBle.substring(2, 10));

                    RealTimeDataEvent realTimeDataEvent = new RealTimeDataEvent();
                    realTimeDataEvent.setTestData(strBle);
                    EventBus.getDefault().post(realTimeDataEvent);


                } else if (strBle.startsWith("03")) { //接收历史数据
                    sendBLEMessageHandle("FFFFFFFF06F403" + strBle.substring(2, 10));
                    HistoryDataEvent historyDataEvent = new HistoryDataEvent();
                    TestData testData = new TestData();

                    // A history frame carries four 8-character fields at 2–10, 10–18, 18–26 and
                    // 26–34, so it needs at least 34 characters; each field is converted by its
                    // own Util helper.
                    String number = strBle.substring(2, 10);
                    String value1 = strBle.substring(10, 18);
                    String value2 = strBle.substring(18, 26);
                    String value3 = strBle.substring(26, 34);

                    number = Util.string2Int2Number(number);
                    testData.setGjnumber(number);

                    // value1 and value3 are read as floats and value2 as an int, matching the
                    // TestData setters.
                    float f1 = Util.string2Float(value1);
                    testData.setValue1(f1);

                    int i2 = Util.string2Int(value2);
                    testData.setValue2(i2);

                    float f3 = Util.string2Float(value3);
                    testData.setValue3(f3);

                    historyDataEvent.setTestData(testData);
                    EventBus.getDefault().post(historyDataEvent);


                } else if (strBle.startsWith("04")) {
                    // Types 04, 05 and 06 are status replies shown only as toasts; any other type
                    // is ignored.
                    Toast.makeText(context, "仪表已接收指令", Toast.LENGTH_SHORT).show();
                } else if (strBle.startsWith("05")) {
                    //存储数据传输完成
                    Toast.makeText(context, "仪表存储数据传输完成", Toast.LENGTH_SHORT).show();
                } else if (strBle.startsWith("06")) {
                    //eeprom无数据
                    Toast.makeText(context, "仪表没有存储数据", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    /**
     * Created on the main thread when the activity is constructed, so every message, including
     * those sent from the retry thread and scan callbacks, is handled there.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_CONNECT_BLE:
                    // connectBLE runs here rather than on the retry thread because it binds and
                    // unbinds the service.
                    connectBLE();
                    break;
                case MSG_FOUND_BLE:
                    //连接ble
                    Log.d(TAG, "MSG_FOUND_BLE address:" + mDeviceAddress + " name:" + mDeviceName);
                    // A found device ends the retry loop; the connect itself is not started from
                    // this case.
                    stopAutoBLE();
                    break;
            }
            // Returning false lets the handler's own handleMessage run too, which does nothing by
            // default.
            return false;
        }
    });


    /**
     * Every 8 seconds asks the main thread for a connect attempt while no service is bound or
     * available, until interrupt() sets isInterrupted.
     */
    class BLEConnectionRunnable extends Thread {

        @Override
        public void interrupt() {
            super.interrupt();
            isInterrupted = true;
            Log.d(TAG, "BLEConnectionRunnable interrupt:" + isInterrupted);
        }

        public void run() {
            // Loops on the shared flag rather than on Thread.interrupted(), because the catch
            // below consumes the thread's interrupt status.
            while (!isInterrupted) {
                Log.d(TAG, "BLEConnectionRunnable run,isInterrupted:" + isInterrupted);
                if (mBluetoothLeService == null || bindFlag == false) {
                    handler.sendEmptyMessage(MSG_CONNECT_BLE);
                }
                try {
                    Thread.sleep(AUTO_CONNECT_SLEEP_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.d(TAG, "BLEConnectionRunnable InterruptedException");
                }
            }
            Log.d(TAG, "BLEConnectionRunnable end");
        }
    }

    private void findCharacteristic(List<BluetoothGattService> gattServices) {
        // Nothing to search when discovery produced no services.
        if (gattServices == null || gattServices.size() == 0) return;
        UUID uuid = null;
        for (BluetoothGattService gattService : gattServices) {
            // -----Service的字段信息-----//
            Log.i(TAG, "service char uuid" + gattService.getUuid());
            List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
            if (gattCharacteristics == null || gattCharacteristics.size() == 0) continue;
            // Checks every characteristic of every service, so if several share a UUID the last
            // one found is kept.
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                uuid = gattCharacteristic.getUuid();
                Log.i(TAG, "char uuid" + uuid);
                if (BluetoothLeService.UUID_CHAR6.equals(uuid)) {
                    Log.i(TAG, "获取char6");
                    mChar6Characteristic = gattCharacteristic;
                } else if (BluetoothLeService.UUID_CHAR7.equals(uuid)) {
                    //添加char7的notify特性
                    Log.i(TAG, "获取char7");
                    mChar7Characteristic = gattCharacteristic;
                    //启动通知
                    if (mBluetoothLeService != null) {
                        // Enabling notification locally is not enough for the meter to send data;
                        // the descriptor write below is also needed.
                        mBluetoothLeService.setCharacteristicNotification(gattCharacteristic, true);
                    }
                    //根据蓝牙协议的要求还要设置BluetoothGattDescriptor的值
                    mTimeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //a disconnect within the delay has cleared the characteristic
                            if (mChar7Characteristic == null) {
                                return;
                            }
                            // This UUID is the standard client characteristic configuration
                            // descriptor; writing ENABLE_NOTIFICATION_VALUE to it asks the meter
                            // to start notifying.
                            BluetoothGattDescriptor descriptor = mChar7Characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                            if (descriptor != null) {
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT);
                                mBluetoothLeService.getBluetoothGatt().writeDescriptor(descriptor);
                                Log.i(TAG, "writeDescriptor descriptor");
                            }
                        }
                    }, 300);
                }
            }
        }
    }

    //验证ServerKey
    private void checkConfigServer() {
        // All six settings must be present and machineType positive before a login is attempted;
        // otherwise only a dialog asking for configuration is shown.
        String customer_id = (String) sharedPreferencesHelper.getSharedPreference("organization", "");
        String user_account = (String) sharedPreferencesHelper.getSharedPreference("account", "");
        String user_password = (String) sharedPreferencesHelper.getSharedPreference("password", "");

        String sbCode = (String) sharedPreferencesHelper.getSharedPreference("deviceNumber", "");
        String sbMac = (String) sharedPreferencesHelper.getSharedPreference("deviceId", "");
        int machineType = (int) sharedPreferencesHelper.getSharedPreference("machineType", 0);
        boolean isConfig = true;
        if (!(customer_id.length() > 0 && user_account.length() > 0 && user_password.length() > 0 && sbCode.length() > 0 && sbMac.length() > 0 && machineType > 0)) {
            isConfig = false;
        }

        if (isConfig == false) {
            new AlertDialog.Builder(this).setTitle("信息提示")
                    .setMessage("请完成配置服务器以及待测项目")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        } else {
            // loginMap is cleared and refilled on each call, and GetCheckLoginTask reads it on its
            // background thread.
            loginMap.clear();
            loginMap.put("customer_id", customer_id);
            loginMap.put("user_account", user_account);
            loginMap.put("user_password", user_password);
            GetCheckLoginTask checkLoginTask = new GetCheckLoginTask();
            checkLoginTask.execute((Void) null);
        }
    }

    /**
     * Needs the server key stored by GetCheckLoginTask; a key the server rejects sends GetYPTask
     * back through checkConfigServer.
     */
    public void getNewTask() {

        Log.i(TAG, "getNewTask: ");
        String customer_id = (String) sharedPreferencesHelper.getSharedPreference("organization", "");
        String key = (String) sharedPreferencesHelper.getSharedPreference("serverKey", "");
        int machineType = (int) sharedPreferencesHelper.getSharedPreference("machineType", 0);

        getTaskMap.clear();
        getTaskMap.put("customer_id", customer_id);
        getTaskMap.put("key", key);
        // machineType 1 selects one project id, and any other value, including the default 0,
        // selects the other.
        if (machineType == 1) {
            getTaskMap.put("xm_id", "mgkb.mgkb2013");
        } else {
            getTaskMap.put("xm_id", "hmglb.hmgj");
        }

        Log.i(TAG, "getNewTask customer_id:" + customer_id + " xm_id:" + getTaskMap.get("xm_id"));
        GetYPTask getYPTask = new GetYPTask();
        getYPTask.execute((Void) null);
    }

    /**
     * Messages of 10 characters or fewer are dropped without a write. The checksum covers
     * everything after the first 10 characters: for "FFFFFFFF01F2" it is computed over "F2" and
     * appended before conversion to bytes.
     */
    protected void sendBLEMessageHandle(String msg) {
        Log.i(TAG, "send ble msg:" + msg);
        if (msg.length() > 10) {
            String countStr = msg.substring(10, msg.length());
            String count = Util.makeChecksum(countStr);
            String sendStr = msg + count;
            Log.i(TAG, "send ble sendStr:" + sendStr);
            byte[] bValue = creatCharValueHexString(sendStr);
            if (bValue != null && bValue.length > 0) {
                // Rebuilds the bytes as uppercase hex for the log only; the bytes sent are bValue
                // itself.
                StringBuilder stringBuilderA = new StringBuilder(bValue.length);
                for (byte byteChar : bValue)
                    stringBuilderA.append(String.format("%02X", byteChar));
                Log.i(TAG, "send ble sendStr2:" + stringBuilderA.toString());
            }
            //no characteristic 7 before its services are found, nor after a disconnect
            if (mChar7Characteristic == null || mBluetoothLeService == null) {
                return;
            }
            // Writes only when both the characteristic and the service are present; the value is
            // set on the shared characteristic object before each write.
            mChar7Characteristic.setValue(bValue);
            mBluetoothLeService.writeCharacteristic(mChar7Characteristic);
        }
    }

    /**
     * Returns null for null input; otherwise the conversion is left to Util.hexStringToByteArray.
     */
    protected byte[] creatCharValueHexString(String HexString) {
        if (HexString == null) {
            return null;
        }
        return Util.hexStringToByteArray(HexString);
    }

    /**
     * Both meter commands pass through sendBLEMessageHandle, so they get the checksum and are
     * skipped when not connected.
     */
    public void getMeterHisoryData() {
        sendBLEMessageHandle("FFFFFFFF01F2");
    }

    public void deleteMeterHisoryData() {
        sendBLEMessageHandle("FFFFFFFF01F1");
    }

    /**
     * Sends loginMap to the check_login method; any reply containing the failure text clears the
     * stored key, and any other non-null reply becomes the new key.
     */
    public class GetCheckLoginTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                IxrazoHttp.getIxraZoCheckLogin("http://203.0.113.10:8002/jcdataservice/jcDataService",
                        "http://jcdataservice.platform.example/", "check_login", loginMap, new IxrazoHttp.WebServiceGetStringCall() {
                    public void CallBack(int status, String str) {
                        Log.d(TAG, "GetCheckLoginTask status:" + status);
                        if (status == IxrazoHttp.STATUS_OK && str != null) {
                            if (str.contains("失败")) {
                                sharedPreferencesHelper.put("serverKey", "");
                            } else {
                                sharedPreferencesHelper.put("serverKey", str);
                                // keyFlag 0 means a task fetch was rejected for its key, so the
                                // fresh key is used at once to fetch the task list again.
                                if (keyFlag == 0) {
                                    getNewTask();
                                }
                            }
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return "";
        }

        @Override
        protected void onPostExecute(final String result) {


        }

        @Override
        protected void onCancelled() {

        }
    }


    //获取待测项目信息
    public class GetYPTask extends AsyncTask<Void, Void, String> {
        /**
         * Requests the task list with getTaskMap. A rejection sets keyFlag to 0 and runs
         * checkConfigServer on the UI thread, since it may show a dialog.
         */
        @Override
        protected String doInBackground(Void... params) {
            try {
                IxrazoHttp.getIxraZoCheckLogin("http://203.0.113.10:8002/jcdataservice/jcDataService", "http://jcdataservice.platform.example/", "getYPCodeData", getTaskMap, new IxrazoHttp.WebServiceGetStringCall() {
                    public void CallBack(int status, String str) {
                        Log.d(TAG, "GetYPTask result:" + str);
                        if (str != null && str.contains("不通过")) {
                            keyFlag = 0;
                            runOnUiThread(() -> checkConfigServer());
                            return;
                        } else {
                            keyFlag = 1;
                        }
                        // Example reply
                        // "<PhNumList><ph_num>A1$$x</ph_num><ph_num>B2$$y</ph_num></PhNumList>"
                        // splits into "<PhNumList>", "A1$$x</ph_num>" and "B2$$y</ph_num>"; the
                        // first piece lacks a closing tag and is skipped, so numbers A1 and B2 are
                        // posted.
                        if (str != null && str.contains("<ph_num>")) {
                            String dataList = str.replace("</PhNumList>", "");
                            ArrayList<TestData> testDataList = new ArrayList<TestData>();

                            str = dataList;
                            String[] numberList = str.split("<ph_num>");
                            TestData testData;
                            for (int i = 0; i < numberList.length; i++) {
                                if (numberList[i].contains("</ph_num>")) {
                                    String mStr = numberList[i].replace("</ph_num>", "");
                                    // Pieces without a "$$" separator are dropped; only the text
                                    // before the first separator becomes the number.
                                    if (mStr.contains("$$")) {
                                        String[] s = mStr.split("\\$\\$");
                                        testData = new TestData();
                                        testData.setNumber(s[0]);
                                        testDataList.add(testData);
                                        Log.d(TAG, "GetYPTask testData number:" + testData.getNumber());
                                    }
                                }
                            }

                            // An empty list posts no event, so the home page keeps what it already
                            // shows.
                            if (testDataList.size() > 0) {
                                Log.d(TAG, "GetYPTask arrayList:" + testDataList.size());
                                HomeDataEvent homeDataEvent = new HomeDataEvent();
                                homeDataEvent.setTestDataList(testDataList);
                                EventBus.getDefault().post(homeDataEvent);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return "";
        }

        @Override
        protected void onPostExecute(final String result) {


        }

        @Override
        protected void onCancelled() {

        }
    }

    //上传待测数据
    public class UploadYPTask extends AsyncTask<Void, Void, String> {
        /**
         * Sends one UploadAppJcData request per TestData, reusing uploadTaskMap, which is cleared
         * and refilled for each item.
         */
        @Override
        protected String doInBackground(Void... params) {
            if (mDatas != null) {
                String customer_id = (String) sharedPreferencesHelper.getSharedPreference("organization", "");
                String key = (String) sharedPreferencesHelper.getSharedPreference("serverKey", "");
                int machineType = (int) sharedPreferencesHelper.getSharedPreference("machineType", 0);
                String sbCode = (String) sharedPreferencesHelper.getSharedPreference("deviceNumber", "");
                String sbMac = (String) sharedPreferencesHelper.getSharedPreference("deviceId", "");

                for (TestData testData : mDatas) {


                    uploadTaskMap.clear();
                    uploadTaskMap.put("customer_id", customer_id);
                    uploadTaskMap.put("sb_code", sbCode);
                    uploadTaskMap.put("sb_mac", sbMac);
                    uploadTaskMap.put("key", key);
                    uploadTaskMap.put("ph_num", testData.getNumber());

                    // The measurement itself travels as XML built by Util.getHtDataXml in the
                    // jc_data field.
                    String jcData = Util.getHtDataXml(testData);
                    uploadTaskMap.put("jc_data", jcData);
                    if (machineType == 1) {
                        uploadTaskMap.put("xm_id", "mgkb.mgkb2013");
                    } else {
                        uploadTaskMap.put("xm_id", "hmglb.hmgj");
                    }
                    try {
                        IxrazoHttp.getIxraZoCheckLogin("http://203.0.113.10:8002/jcdataservice/jcDataService", "http://jcdataservice.platform.example/", "UploadAppJcData", uploadTaskMap, new IxrazoHttp.WebServiceGetStringCall() {
                            public void CallBack(int status, String str) {
                                Log.d(TAG, "UploadYPTask result:" + str);
                                if (str != null && str.contains("不通过")) {
                                    keyFlag = 0;
                                    runOnUiThread(() -> checkConfigServer());
                                    return;
                                } else {
                                    keyFlag = 1;
                                }

                                // Only the reply for the last item in the list can show the
                                // success toast, and only when it contains the success text.
                                if (mDatas.size() - 1 == mDatas.indexOf(testData)) {
                                    if (str != null && str.contains("成功")) {
                                        toastStr = "数据已上传成功";
                                        updateHandler.post(mUpdateResults);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(final String result) {
        }

        @Override
        protected void onCancelled() {
        }
    }

    private ArrayList<TestData> mDatas;
    /**
     * Stores the list in a field that UploadYPTask reads, so it must be set before the task
     * executes.
     */
    public void uploadTaskData(ArrayList<TestData> mDatas) {
        Log.i(TAG, "uploadTaskData: ");
        this.mDatas = mDatas;
        UploadYPTask uploadYPTask = new UploadYPTask();
        uploadYPTask.execute((Void) null);
    }

    private ArrayList<TestData> mToDbDatas;
    /**
     * Keeps the list in mToDbDatas for SaveDataToDBTask to read on its background thread.
     */
    public void saveDataToDB(ArrayList<TestData> mDatas) {
        Log.i(TAG, "saveDataToDB: ");
        mToDbDatas = mDatas;
        SaveDataToDBTask saveDataToDBTask = new SaveDataToDBTask();
        saveDataToDBTask.execute((Void) null);
    }

    /**
     * Written by background threads and read by mUpdateResults, which updateHandler runs on the
     * main thread where toasts may be shown.
     */
    String toastStr = "";
    final Handler updateHandler = new Handler();
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            Toast.makeText(mContext, toastStr,
                    Toast.LENGTH_SHORT).show();
        }
    };

    public class SaveDataToDBTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            //保存已上传的数据到数据库
            if (mToDbDatas != null && mToDbDatas.size() != 0) {
                try {
                    MyDatabase myDb = MyDatabase.getInstance(mContext);
                    int saveFlag = 0;
                    for (TestData data : mToDbDatas) {
                        if (data.getLoaded() == 1) {
                            saveFlag++;
                            myDb.testDataDao().insertTestData(data);
                        }
                    }

                    if (saveFlag == 0) {
                        toastStr = "未有数据上传，不需要保存";
                    } else {
                        toastStr = "已保存";
                    }
                    // The toast is posted to the main thread because this method runs on a
                    // background thread.
                    updateHandler.post(mUpdateResults);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception from the database skips the toast, so nothing is shown when
                    // saving fails.
                    return null;
                }

            }
            return "";
        }

        @Override
        protected void onPostExecute(final String result) {

        }

        @Override
        protected void onCancelled() {

        }
    }


    /**
     * Builds the graph in code with four fragment destinations created by the custom navigator;
     * home is the start page.
     */
    private NavGraph initNavGraph(NavigatorProvider provider, FixFragmentNavigator fragmentNavigator) {
        NavGraph navGraph = new NavGraph (new NavGraphNavigator(provider));

        //1、1 home导航页面
        FragmentNavigator.Destination destination = fragmentNavigator.createDestination();
        destination.setId(R.id.navigation_home);
        destination.setClassName(HomeFragment.class.getCanonicalName());
        destination.setLabel(getResources().getString(R.string.title_home));
        navGraph.addDestination(destination);
        //1、2 meter 导航页面
        destination = fragmentNavigator.createDestination();
        destination.setId(R.id.navigation_meter);
        destination.setClassName(MeterFragment.class.getCanonicalName());
        destination.setLabel(getResources().getString(R.string.title_meter));
        navGraph.addDestination(destination);
        //1、3 history 导航页面
        destination = fragmentNavigator.createDestination();
        destination.setId(R.id.navigation_history);
        destination.setClassName(HistoryFragment.class.getCanonicalName());
        destination.setLabel(getResources().getString(R.string.title_history));
        navGraph.addDestination(destination);

        //1、4 setting 导航页面
        destination = fragmentNavigator.createDestination();
        destination.setId(R.id.navigation_setting);
        destination.setClassName(SettingFragment.class.getCanonicalName());
        destination.setLabel(getResources().getString(R.string.title_setting));
        navGraph.addDestination(destination);
        //2 设置进入应用程序显示的默认首页
        navGraph.setStartDestination(R.id.navigation_home);
        return navGraph;
    }

    @Override
    public void onBackPressed() {
        // Away from home, Back selects the home item, whose listener navigates there; on home,
        // Back closes the activity.
        int currentPageId = navController.getCurrentDestination().getId();
        int startPageId = navController.getGraph().getStartDestination();
        if (currentPageId != startPageId) {
            navView.setSelectedItemId(startPageId);
        } else {
            finish();
        }

    }
}
