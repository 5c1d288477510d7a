/*
 * Gives the Robolectric tests a common setup. Before every test, the data service in
 * stubs/JcDataService.java is launched once per JVM as a child java process on a free local port,
 * and the app is pointed at it through a system property. start() and tearDown() own the
 * MainActivity lifecycle. Tests move work forward by running the main looper, draining AsyncTask's
 * serial executor, or handing Room calls to one background thread. The meter is played on
 * Robolectric's GATT shadow: the real BluetoothLeService is bound, the meter's services are
 * published, notifications go into the app's callback, and the app's writes are read back as hex.
 */
package com.ixrazo.sanheapplication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;

import com.ixrazo.sanheapplication.bean.TestData;
import com.ixrazo.sanheapplication.db.MyDatabase;
import com.ixrazo.sanheapplication.http.IxrazoHttp;
import com.ixrazo.sanheapplication.service.BluetoothLeService;
import com.ixrazo.sanheapplication.util.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: MainActivity, the main looper, the meter (Robolectric's Bluetooth shadows) and the data service stand-in. */
abstract class TestSupport {
    /**
     * Identity that connectMeter hands to bindBLEService.
     */
    static final String METER_ADDRESS = "00:11:22:33:44:55";
    static final String METER_NAME = "ZSH0001";
    /**
     * Lines the data service process prints, filled by the reader thread and scanned by
     * stubPrinted. Both sides synchronize on the list because they run on different threads.
     */
    static final List<String> STUB_OUTPUT = new ArrayList<>();
    /**
     * The child process. It is static, so it is shared by every test in the JVM, and it is
     * non-null once startDataService has run.
     */
    private static Process stub;

    ActivityController<MainActivity> controller;
    MainActivity activity;

    MainActivity start() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views and tabs can be used at once.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Every test points the app at the stand-in, so that no run calls the address in the code. */
    @Before
    public void pointAtTheStandIn() throws Exception {
        startDataService();
    }

    @After
    public void tearDown() {
        // Null when the test never called start(). Pausing, stopping and destroying in lifecycle
        // order lets the activity's own teardown run.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Measures and lays out a view (Robolectric lays out only the activity's window). */
    static <T extends View> T laidOut(T view) {
        // Width is fixed at 480 px and height may grow to at most 800. Layout then places the view
        // at the origin, so adapters create child views that lookups can find.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, 800);
        return view;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // Runs every task already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Also advances the looper's clock, so posts delayed by up to the given span run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (background tasks post to it). */
    static void waitFor(BooleanSupplier condition) {
        // Wall-clock deadline of 15 s. Real time is used because the awaited work runs on real
        // threads, not on the looper's clock.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                // The short sleep gives background threads time to post their results before the
                // next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last idle runs whatever was posted between the previous idle and the condition
        // turning true.
        idle();
    }

    /** Waits until the AsyncTasks started so far have run off the main thread (they run one after another). */
    static void awaitTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time in submission order, so this latch opens only
        // after every task queued before it has finished. Anything those tasks post to the main
        // looper still needs idle().
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue("timed out", done.await(15, TimeUnit.SECONDS));
    }

    /**
     * One thread for all database work, so calls made through offMain never overlap and run in the
     * order they were submitted.
     */
    private static final ExecutorService DATABASE_THREAD = Executors.newSingleThreadExecutor();

    /** Room refuses the main thread, which is the test's thread under Robolectric. */
    static <T> T offMain(Callable<T> call) throws Exception {
        // get() blocks the test thread until the call finishes, and rethrows any failure wrapped
        // in ExecutionException.
        return DATABASE_THREAD.submit(call).get();
    }

    /** Saves a record as the app's own screens do, off the main thread. */
    static void save(MyDatabase db, TestData record) throws Exception {
        offMain(() -> {
            db.testDataDao().insertTestData(record);
            return null;
        });
    }

    static MyDatabase emptyDatabase() throws Exception {
        MyDatabase db = MyDatabase.getInstance(app());
        offMain(() -> {
            // clearAllTables also has to run off the main thread.
            db.clearAllTables();
            return null;
        });
        return db;
    }

    /** The view of a bottom tab's fragment (FixFragmentNavigator tags each by its destination id). */
    static View tab(MainActivity activity, int navId) {
        // Selecting the item makes the bottom navigation switch fragments. idle then runs that
        // fragment transaction before the lookup.
        activity.navView.setSelectedItemId(navId);
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        // If the tab's fragment was never added, findFragmentByTag gives null and this line throws
        // a NullPointerException.
        return laidOut(host.getChildFragmentManager().findFragmentByTag(String.valueOf(navId)).getView());
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // The click's handler runs at once; idle then runs anything it posted.
        idle();
    }

    /** Presses the positive button of the dialog on screen. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A meter packet: type, meter number, value1 (float), value2 (int), value3 (float), unit. */
    static String packet(String type, int number, float value1, int value2, float value3, String unit) {
        // %08X of Float.floatToIntBits writes a float's IEEE 754 bits as eight hex digits, so
        // 12.5f gives 41480000, which Util.string2Float reads back. An int field is written in
        // two's complement, so -1 gives FFFFFFFF. Type and unit are copied as given, so they must
        // already be hex if the packet goes to meterSends.
        return String.format("%s%08X%08X%08X%08X%s", type, number, Float.floatToIntBits(value1), value2, Float.floatToIntBits(value3), unit);
    }

    /** The meter's checksum: the sum of the bytes after the FFFFFFFF header and length, modulo 256. */
    static String withChecksum(String command) {
        int sum = 0;
        // substring(10) skips the first ten hex characters, that is five bytes. b & 0xFF turns
        // Java's signed bytes into 0..255 before they are added.
        for (byte b : hexToBytes(command.substring(10))) {
            sum += b & 0xFF;
        }
        // Example: if the bytes after the skip are FF 02, the sum is 257, and 257 % 256 = 1, so
        // "01" is appended. The result is upper case.
        return command + String.format("%02X", sum % 256);
    }

    static SharedPreferencesHelper prefs() {
        return new SharedPreferencesHelper(app());
    }

    static void configureServer(String password) {
        // A new helper on each call, over the application context.
        SharedPreferencesHelper prefs = prefs();
        // Fixed organization, account and device values plus the given password, so tests differ
        // only in whether the login matches.
        prefs.put("organization", "C001");
        prefs.put("account", "admin");
        prefs.put("password", password);
        prefs.put("deviceNumber", "SB01");
        prefs.put("deviceId", "MAC01");
        prefs.put("machineType", 1);
    }

    /** The real BluetoothLeService, handed to bindService through Robolectric's binding hook. */
    static BluetoothLeService meterService() {
        // Reports Bluetooth LE as supported before the service is created.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        // Registering this instance's binder means the app's bindService for BluetoothLeService
        // connects to the very object the test holds and drives.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), BluetoothLeService.class), service.onBind(null));
        return service;
    }

    static BluetoothDevice device(String address, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        return device;
    }

    /** The meter answers the GATT connection that the service opened: connected, services 6 and 7. */
    static void meterConnects(BluetoothLeService service) {
        idle();
        // The idle above lets the bind's posted callbacks run first. The service must hold a
        // BluetoothGatt by now, or the shadow calls below fail on null.
        BluetoothGatt gatt = service.getBluetoothGatt();
        BluetoothGattService meter = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        meter.addCharacteristic(new BluetoothGattCharacteristic(BluetoothLeService.UUID_CHAR6, BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        BluetoothGattCharacteristic char7 = new BluetoothGattCharacteristic(BluetoothLeService.UUID_CHAR7,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
        // 0x2902 is the standard Client Characteristic Configuration descriptor, which enabling
        // notifications on characteristic 7 writes.
        char7.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        meter.addCharacteristic(char7);
        // The shadow hands back the services added here when the app asks for service discovery.
        shadowOf(gatt).addDiscoverableService(meter);
        shadowOf(gatt).notifyConnection(gatt.getDevice().getAddress());
        // Advances the looper clock 500 ms, so delayed work posted in reaction to the connection
        // runs too.
        idleFor(500);
    }

    /** Binds and connects the meter as MainActivity does after a choice in BlueActivity. */
    static BluetoothLeService connectMeter(MainActivity activity) {
        BluetoothLeService service = meterService();
        activity.bindBLEService(METER_ADDRESS, METER_NAME);
        meterConnects(service);
        return service;
    }

    /** The meter notifies a packet on characteristic 7. */
    static void meterSends(BluetoothLeService service, String hex) {
        BluetoothGatt gatt = service.getBluetoothGatt();
        // get(0) takes the first discovered service, which is the meter service published by
        // meterConnects.
        BluetoothGattCharacteristic char7 = gatt.getServices().get(0).getCharacteristic(BluetoothLeService.UUID_CHAR7);
        // Calls the app's callback directly, as if the meter had notified. The three-argument
        // overload passes the bytes as the value rather than setting them on the characteristic.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, char7, hexToBytes(hex));
        idle();
    }

    static String lastWritten(BluetoothLeService service) {
        // Bytes of the latest write the app made on this GATT. They are turned into upper-case hex
        // so tests can compare them with strings built by packet and withChecksum.
        byte[] bytes = shadowOf(service.getBluetoothGatt()).getLatestWrittenBytes();
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    static byte[] hexToBytes(String hex) {
        // Two hex characters make one byte; an odd trailing character is dropped by the integer
        // division.
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Radix 16 accepts either case. The cast wraps values 128 to 255 into negative bytes,
            // so "FF" becomes -1.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** Starts stubs/JcDataService.java once, on a free port, and points the app at it. */
    static synchronized void startDataService() throws Exception {
        // Every test's @Before calls this. Being synchronized and checking here together start the
        // process only once per JVM.
        if (stub != null) {
            return;
        }
        int port;
        // Port 0 lets the OS choose a free port. The socket is closed again before the child is
        // asked to bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Uses the JVM the tests run on; the relative source path resolves against the working
        // directory.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // redirectErrorStream merges stderr into the stream the reader drains, so error output
        // also reaches STUB_OUTPUT.
        stub = new ProcessBuilder(java, "stubs/JcDataService.java", String.valueOf(port)).redirectErrorStream(true).start();
        // Kills the child process when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(stub.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    synchronized (STUB_OUTPUT) {
                        STUB_OUTPUT.add(line);
                    }
                }
            } catch (Exception ignored) {
            }
        });
        // Marked as a daemon so its blocking read never keeps the JVM alive.
        reader.setDaemon(true);
        reader.start();
        // Polls for up to 30 s until a TCP connect succeeds, which shows the child has finished
        // compiling its source and is listening.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                assertTrue("data service stand-in did not start", System.currentTimeMillis() < end);
                Thread.sleep(100);
            }
        }
        // Set only after the port answers, so the app is never pointed at a server that is not yet
        // up.
        System.setProperty(IxrazoHttp.URL_PROPERTY, "http://127.0.0.1:" + port + "/jcdataservice/jcDataService");
    }

    /**
     * True when a single printed line contains every part; for example, ("UPLOAD", "ph_num=PH001")
     * matches one upload line. With no parts, any printed line matches.
     */
    static boolean stubPrinted(String... parts) {
        synchronized (STUB_OUTPUT) {
            for (String line : STUB_OUTPUT) {
                boolean all = true;
                for (String part : parts) {
                    all &= line.contains(part);
                }
                if (all) {
                    return true;
                }
            }
        }
        return false;
    }
}
