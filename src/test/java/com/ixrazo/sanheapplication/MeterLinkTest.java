/*
 * Robolectric tests for the Bluetooth meter link: picking a device in BlueActivity, reconnecting
 * and forgetting the saved meter, live and stored measurement packets with their acknowledgments,
 * saving rows to the database, and the standalone scan service. Packets enter through meterSends
 * and the app's writes are read back with lastWritten, both from TestSupport. Each test begins
 * with an empty database and machine type 1.
 */
package com.ixrazo.sanheapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrazo.sanheapplication.adapter.BlueDeviceAdapter;
import com.ixrazo.sanheapplication.bean.TestData;
import com.ixrazo.sanheapplication.ble.BLEScanService;
import com.ixrazo.sanheapplication.ble.IBLEScan;
import com.ixrazo.sanheapplication.db.MyDatabase;
import com.ixrazo.sanheapplication.eventbus.HomeDataEvent;
import com.ixrazo.sanheapplication.service.BluetoothLeService;
import com.ixrazo.sanheapplication.ui.other.BlueActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The jobs that run over the meter link: Robolectric's Bluetooth shadows play the meter. */
@RunWith(RobolectricTestRunner.class)
public class MeterLinkTest extends TestSupport {
    private MyDatabase db;

    @Before
    public void setUp() throws Exception {
        db = emptyDatabase();
        prefs().put("machineType", 1);
    }

    /** Taps a tab's Bluetooth header, picks the ZSH device in BlueActivity and hands the result back. */
    private BluetoothLeService chooseMeterFrom(View tabView) {
        // The meter service is set up before the tap, so that the connection after the result has
        // a service to connect.
        BluetoothLeService service = meterService();
        click(tabView, R.id.ll_Function);
        // The header tap starts BlueActivity for a result, and the recorded request's intent is
        // used to build it.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        BlueActivity blue = Robolectric.buildActivity(BlueActivity.class, request.intent).setup().get();
        // Each registered LE scan callback sees the meter and a phone, but only one entry is
        // listed.
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            callback.onLeScan(device(METER_ADDRESS, METER_NAME), -40, new byte[0]);
            callback.onLeScan(device("00:11:22:33:44:66", "PHONE"), -40, new byte[0]);
        }
        idle();
        ListView list = blue.findViewById(R.id.lv_BT);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        assertTrue(blue.isFinishing());
        // Robolectric does not pass results between activities, so BlueActivity's result code and
        // intent are handed back by hand.
        shadowOf(activity).receiveResult(request.intent, shadowOf(blue).getResultCode(), shadowOf(blue).getResultIntent());
        meterConnects(service);
        return service;
    }

    /**
     * Numbers run "PH00" plus the index, so 2 gives PH001 and PH002. The same objects are
     * returned, so the tests can see the app fill them in after the EventBus post.
     */
    private ArrayList<TestData> postSamples(int count) {
        ArrayList<TestData> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            TestData row = new TestData();
            row.setNumber("PH00" + i);
            list.add(row);
        }
        HomeDataEvent event = new HomeDataEvent();
        event.setTestDataList(list);
        EventBus.getDefault().post(event);
        idle();
        return list;
    }

    @Test
    public void meterChosenOnHomeTabIsConnectedAndSaved() {
        start();
        View home = tab(activity, R.id.navigation_home);
        chooseMeterFrom(home);
        assertTrue(activity.mConnected);
        // The chosen meter is stored under blueAddress and blueName, and its name shows in the tab
        // header.
        assertEquals(METER_ADDRESS, prefs().getSharedPreference("blueAddress", ""));
        assertEquals(METER_NAME, prefs().getSharedPreference("blueName", ""));
        assertEquals(METER_NAME, ((TextView) home.findViewById(R.id.tv_Function1)).getText().toString());
    }

    // from the meter tab
    @Test
    public void meterChosenOnMeterTabIsConnected() {
        start();
        View meter = tab(activity, R.id.navigation_meter);
        chooseMeterFrom(meter);
        assertTrue(activity.mConnected);
        assertEquals(METER_NAME, ((TextView) meter.findViewById(R.id.tv_Function1)).getText().toString());
    }

    // with the radio off, BlueActivity lists the meter once the radio is on; a nameless device
    // in the list takes nothing from the others
    @Test
    public void deviceListFillsOnceTheRadioIsOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBleScanAlwaysAvailable(false);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);
        BlueActivity blue = Robolectric.buildActivity(BlueActivity.class).setup().get();
        // No scan starts while the radio is off; it starts once the STATE_ON broadcast arrives.
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        shadowOf(adapter).setEnabled(true);
        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(device(METER_ADDRESS, METER_NAME), -40, new byte[0]);
        }
        idle();
        assertEquals(1, ((ListView) blue.findViewById(R.id.lv_BT)).getAdapter().getCount());

        BlueDeviceAdapter devices = new BlueDeviceAdapter(app());
        devices.addDevice(device("00:11:22:33:44:77", null));
        devices.addDevice(device(METER_ADDRESS, METER_NAME));
        devices.addDevice(device("00:11:22:33:44:88", METER_NAME));
        // Three devices go in (one nameless, the meter, and a second address with the meter's
        // name), and two entries are counted.
        assertEquals(2, devices.getCount());
    }

    @Test
    public void savedMeterIsConnectedOnResume() {
        prefs().put("blueAddress", METER_ADDRESS);
        prefs().put("blueName", METER_NAME);
        BluetoothLeService service = meterService();
        start();
        idle();
        // After start, the GATT connection targets the saved address without the user choosing
        // anything.
        assertEquals(METER_ADDRESS, service.getBluetoothGatt().getDevice().getAddress());
        meterConnects(service);
        assertTrue(activity.mConnected);
    }

    // on a phone without Bluetooth the saved meter doesn't stop the start
    @Test
    public void savedMeterWithoutBluetoothDoesNotCrashTheStart() {
        prefs().put("blueAddress", METER_ADDRESS);
        prefs().put("blueName", METER_NAME);
        // With no Bluetooth support the start finishes and stays disconnected.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        meterService();
        start();
        idle();
        assertFalse(activity.mConnected);
    }

    @Test
    public void forgettingTheMeterDisconnectsAndClearsIt() {
        start();
        BluetoothLeService service = connectMeter(activity);
        BlueActivity blue = Robolectric.buildActivity(BlueActivity.class, new Intent()).setup().get();
        TextView name = blue.findViewById(R.id.text_device_name);
        assertEquals(METER_NAME, name.getText().toString());
        assertTrue(activity.mConnected);
        // Tapping the device name and confirming disconnects the meter, empties both saved
        // preferences and clears the shown name.
        name.performClick();
        confirm();
        assertFalse(activity.mConnected);
        assertEquals("", prefs().getSharedPreference("blueAddress", "x"));
        assertEquals("", prefs().getSharedPreference("blueName", "x"));
        assertEquals("", name.getText().toString());
    }

    @Test
    public void livePacketIsAcknowledgedAndFillsTheNextRow() {
        prefs().put("isVibrate", true);
        start();
        BluetoothLeService service = connectMeter(activity);
        View home = tab(activity, R.id.navigation_home);
        ArrayList<TestData> rows = postSamples(2);

        // A type "02" packet with id 42 is acknowledged at once, and it fills the first row:
        // loaded becomes 1, the id becomes ZCH000042 (zero-padded to six digits), and the three
        // values are 12.5, 30 and 1.25.
        meterSends(service, packet("02", 42, 12.5f, 30, 1.25f, "00"));
        assertEquals(withChecksum("FFFFFFFF06F4020000002A"), lastWritten(service));
        assertEquals(1, rows.get(0).getLoaded());
        assertEquals("ZCH000042", rows.get(0).getGjnumber());
        assertEquals(12.5f, rows.get(0).getValue1(), 0.0001);
        assertEquals(30, rows.get(0).getValue2());
        assertEquals(1.25f, rows.get(0).getValue3(), 0.0001);
        assertEquals(0, rows.get(1).getLoaded());
        // With isVibrate set, each live result vibrates for 500 ms.
        assertEquals(500, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // A last field of "01" brings up the KN-unit toast, but the packet still fills the next
        // row with ZCH000043.
        meterSends(service, packet("02", 43, 8f, 5, 2f, "01"));
        assertEquals("请在设备端选择KN单位", toast());
        assertEquals("ZCH000043", rows.get(1).getGjnumber());
        RecyclerView list = home.findViewById(R.id.data_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    // with voice on, one beep player serves every resume and goes with the screen
    @Test
    public void beepPlayerIsMadeOnceAndReleased() {
        prefs().put("isVoice", true);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener collects every player made, so a count of 1 after two pause/resume
        // cycles shows the player is reused.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        start();
        controller.pause().resume();
        controller.pause().resume();
        assertEquals(1, players.size());
        controller.pause().stop().destroy();
        controller = null;
        // Destroying the activity releases the player, which leaves it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void homeSaveStoresTestedRowsAndRefusesOtherwise() throws Exception {
        start();
        View home = tab(activity, R.id.navigation_home);
        // The refusals come in order: no meter, no rows, no row selected, and then a selected row
        // without data.
        click(home, R.id.tv_save);
        assertEquals("蓝牙设备未连接", toast());

        BluetoothLeService service = connectMeter(activity);
        click(home, R.id.tv_save);
        assertEquals("当前数据空，不需要保存", toast());

        ArrayList<TestData> rows = postSamples(2);
        click(home, R.id.tv_save);
        assertEquals("请先选择需要保存的数据", toast());

        rows.get(1).setLoaded(1);
        click(home, R.id.tv_save);
        assertEquals("选择的样品编号未接收到测试数据", toast());

        // Fresh rows replace the flagged ones, so only PH001, filled by the packet, is stored. Its
        // value type is 1 because setUp sets machine type 1.
        rows = postSamples(2);
        meterSends(service, packet("02", 7, 3.5f, 12, 0.5f, "00"));
        click(home, R.id.tv_save);
        waitFor(() -> "已保存".equals(toast()));
        // Room refuses queries on the main thread, so they run through offMain.
        List<TestData> saved = offMain(() -> db.testDataDao().getTestDataList());
        assertEquals(1, saved.size());
        assertEquals("PH001", saved.get(0).getNumber());
        assertEquals("ZCH000007", saved.get(0).getGjnumber());
        assertEquals(1, saved.get(0).getValueType());
    }

    @Test
    public void meterMemoryIsReadListedOnceAndSaved() throws Exception {
        start();
        BluetoothLeService service = meterService();
        activity.bindBLEService(METER_ADDRESS, METER_NAME);
        idle();
        // Connected, but the services are not discovered yet, so the read button has nothing to
        // write to.
        shadowOf(service.getBluetoothGatt()).notifyConnection(METER_ADDRESS);
        idle();
        View meter = tab(activity, R.id.navigation_meter);
        // connected, but the meter's services are not found yet: nothing to write to
        click(meter, R.id.tv_read_data);
        assertEquals(null, shadowOf(service.getBluetoothGatt()).getLatestWrittenBytes());

        meterConnects(service);
        click(meter, R.id.tv_read_data);
        assertEquals(withChecksum("FFFFFFFF01F2"), lastWritten(service));

        // Each stored-record packet "03" is acknowledged with its id 7. Repeating id 7 adds no
        // row, so ids 7 and 8 give two rows once "05" ends the transfer.
        meterSends(service, packet("03", 7, 1.5f, 2, 3.5f, ""));
        assertEquals(withChecksum("FFFFFFFF06F40300000007"), lastWritten(service));
        meterSends(service, packet("03", 7, 1.5f, 2, 3.5f, ""));
        meterSends(service, packet("03", 8, 4.5f, 5, 6.5f, ""));
        meterSends(service, "05");
        assertEquals("仪表存储数据传输完成", toast());
        RecyclerView list = meter.findViewById(R.id.data_recycler);
        assertEquals(2, list.getAdapter().getItemCount());

        // Ticking and saving stores both rows as type 1, and the second row keeps the value 6.5
        // from packet 8.
        click(meter, R.id.item_checked);
        click(meter, R.id.tv_save_history);
        waitFor(() -> "已保存".equals(toast()));
        List<TestData> saved = offMain(() -> db.testDataDao().getTestDataListWithType(1));
        assertEquals(2, saved.size());
        assertEquals("ZCH000007", saved.get(0).getGjnumber());
        assertEquals(6.5f, saved.get(1).getValue3(), 0.0001);

        // Reading again over a filled list asks for confirmation and empties it, and "06" reports
        // that the meter has nothing stored.
        click(meter, R.id.tv_read_data);
        confirm();
        assertEquals(0, list.getAdapter().getItemCount());
        meterSends(service, "06");
        assertEquals("仪表没有存储数据", toast());
    }

    @Test
    public void clearingTheMeterIsConfirmedAndAnswered() {
        start();
        BluetoothLeService service = connectMeter(activity);
        View meter = tab(activity, R.id.navigation_meter);
        // The clear command is sent only after confirmation, and the meter's "04" reply is shown
        // as a toast.
        click(meter, R.id.tv_delete_data);
        confirm();
        assertEquals(withChecksum("FFFFFFFF01F1"), lastWritten(service));
        meterSends(service, "04");
        assertEquals("仪表已接收指令", toast());
    }

    @Test
    public void scanServiceReportsNamedDevicesOrItsError() {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        List<String> found = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        IBLEScan listener = new IBLEScan() {
            public void onBLEFound(String name, String address) {
                found.add(name + " " + address);
            }

            public void onError(String errorString) {
                errors.add(errorString);
            }
        };
        // The scan needs the LE feature and, on Android 12 and later, BLUETOOTH_SCAN. After 6000
        // ms only the named meter has been reported, not the nameless device.
        new BLEScanService(app(), listener).start();
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            callback.onLeScan(device("00:11:22:33:44:77", null), -40, new byte[0]);
            callback.onLeScan(device(METER_ADDRESS, METER_NAME), -40, new byte[0]);
        }
        idleFor(6000);
        assertEquals(List.of(METER_NAME + " " + METER_ADDRESS), found);
        assertTrue(errors.isEmpty());

        // A scan that sees no device reports the cannot-connect string once its 6000 ms have run
        // out.
        new BLEScanService(app(), listener).start();
        idleFor(6000);
        assertEquals(List.of(app().getString(R.string.cannot_connect_device)), errors);

        // before Android 12 there is no BLUETOOTH_SCAN to hold, and the scan still reports
        shadowOf(app()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field, so it is set back in finally to keep the pretend version from
        // leaking into other tests. The second error proves the scan ran without the permission.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        try {
            new BLEScanService(app(), listener).start();
            idleFor(6000);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(2, errors.size());
    }
}
