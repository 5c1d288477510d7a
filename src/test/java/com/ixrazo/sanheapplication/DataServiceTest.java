/*
 * Robolectric tests for the work that goes through the data service: login and key storage,
 * loading a new task's samples, and uploading rows from the home tab and from the history upload
 * screen. Each test sets server settings and preferences first, then starts the activity, and then
 * follows the results through preferences, on-screen lists, toasts and the service's printed
 * request lines. Shared helpers such as start, waitFor, tab, click and stubPrinted come from
 * TestSupport.
 */
package com.ixrazo.sanheapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrazo.sanheapplication.bean.TestData;
import com.ixrazo.sanheapplication.db.MyDatabase;
import com.ixrazo.sanheapplication.service.BluetoothLeService;
import com.ixrazo.sanheapplication.ui.history.UploadHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The jobs that talk to the data service, here its stand-in stubs/JcDataService.java. */
@RunWith(RobolectricTestRunner.class)
public class DataServiceTest extends TestSupport {

    /**
     * The default "" makes a missing key read as empty; the tests treat a key of 20 or more
     * characters as a successful login and an empty one as a refused login.
     */
    private String serverKey() {
        return (String) prefs().getSharedPreference("serverKey", "");
    }

    /**
     * Lays the list out first, because findViewHolderForAdapterPosition returns null for rows that
     * have no view yet; the id is spelled item_positon, as in the layout.
     */
    private static EditText position(RecyclerView list, int row) {
        return laidOut(list).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_positon);
    }

    // the unconfigured prompt
    @Test
    public void unconfiguredServerShowsThePrompt() {
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请完成配置服务器以及待测项目", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    // login stores the key; a refused login clears it
    @Test
    public void resumeLogsInAndStoresTheKey() {
        // A server configured with "123456" logs in on start, and a refused login with "wrong"
        // must clear the earlier key "old" instead of keeping it.
        configureServer("123456");
        start();
        waitFor(() -> serverKey().length() >= 20);
        // The first activity is torn down so that the second start is a fresh launch.
        controller.pause().stop().destroy();

        configureServer("wrong");
        prefs().put("serverKey", "old");
        start();
        waitFor(() -> serverKey().isEmpty());
    }

    // new task lists the samples; a stale key logs in again and retries
    @Test
    public void newTaskListsTheSamplesEvenWithAStaleKey() {
        configureServer("123456");
        // The stale key is 24 characters long, so it passes the length check; the assert after the
        // list loads shows that a fresh login replaced it.
        prefs().put("serverKey", "STALEKEYSTALEKEYSTALEKEY");
        start();
        connectMeter(activity);
        View home = tab(activity, R.id.navigation_home);
        click(home, R.id.tv_newtask);
        RecyclerView list = home.findViewById(R.id.data_recycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertFalse(serverKey().startsWith("STALE"));

        // With machine type 2 the task's samples are numbered PH101 and up, while the default
        // gives PH001; starting a new task over a loaded list needs a confirmation.
        prefs().put("machineType", 2);
        click(home, R.id.tv_newtask);
        confirm();
        waitFor(() -> "PH101".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_number)).getText().toString()));
    }

    // every row goes up with its position and values; an empty position is refused first
    @Test
    public void uploadSendsEveryRow() {
        configureServer("123456");
        start();
        waitFor(() -> serverKey().length() >= 20);
        BluetoothLeService service = connectMeter(activity);
        View home = tab(activity, R.id.navigation_home);
        click(home, R.id.tv_newtask);
        RecyclerView list = home.findViewById(R.id.data_recycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Packets fill the rows in order: the first goes to PH001 with 10.5 and 0.25, and the
        // second goes to PH002.
        meterSends(service, packet("02", 1, 10.5f, 3, 0.25f, "00"));
        meterSends(service, packet("02", 2, 20.5f, 4, 0.75f, "00"));
        // Only row 0 gets a position, so the upload is refused with a toast and no request for
        // PH002 is printed.
        position(list, 0).setText("north wall");

        click(home, R.id.tv_upload);
        assertEquals("数据未测试完成或测试部位未填写完成", toast());
        assertFalse(stubPrinted("ph_num=PH002"));

        position(list, 1).setText("south wall");
        click(home, R.id.tv_upload);
        waitFor(() -> "数据已上传成功".equals(toast()));
        // The first row's request carries the stored customer, device code, device MAC and the
        // current key, along with row 0's position and values.
        assertTrue(stubPrinted("UPLOAD customer_id=C001 sb_code=SB01 sb_mac=MAC01 key=" + serverKey(), "xm_id=mgkb.mgkb2013 ph_num=PH001",
                "<gj_name>north wall</gj_name>", "<f>10.5</f>", "<czl>0.25</czl>"));
        // The second row's request is awaited on its own, because the success toast can come
        // before it is printed.
        waitFor(() -> stubPrinted("ph_num=PH002", "<gj_name>south wall</gj_name>", "<f>20.5</f>"));
    }

    // upload history: get the task, pick a saved record per row, type the position, upload
    @Test
    public void historyUploadPicksSavedRecords() throws Exception {
        configureServer("123456");
        prefs().put("machineType", 2);
        MyDatabase db = emptyDatabase();
        // A type-2 record whose value1 31.5, value2 9 and value3 1.5 later appear in the upload as
        // f1, chsj and f2.
        save(db, new TestData(0, 0, "PH101", "ZCH000031", null, 31.5f, 9, 1.5f, 2));
        start();
        waitFor(() -> serverKey().length() >= 20);
        ActivityController<UploadHistoryActivity> screen = Robolectric.buildActivity(UploadHistoryActivity.class).setup();
        UploadHistoryActivity upload = screen.get();
        // Background loads finish first, and then idle runs their results on the main looper.
        awaitTasks();
        idle();
        upload.findViewById(R.id.tv_newtask_history).performClick();
        RecyclerView list = upload.findViewById(R.id.data_recycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Each row gets a position, and tapping its record cell opens a dialog of saved records;
        // picking the only record closes the dialog, so both rows get ZCH000031.
        for (int row = 0; row < 2; row++) {
            position(list, row).setText("pier " + row);
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_gjnumber).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView records = laidOut(dialog.findViewById(R.id.rv));
            records.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals("ZCH000031", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_gjnumber)).getText().toString());
        upload.findViewById(R.id.tv_upload_server).performClick();
        // Row 1 goes up under PH102 with the picked record's values, and row 0 goes up under
        // PH101.
        waitFor(() -> stubPrinted("xm_id=hmglb.hmgj ph_num=PH102", "<gj_name1>pier 1</gj_name1>", "<f1>31.5</f1>", "<chsj>9</chsj>", "<f2>1.5</f2>"));
        assertTrue(stubPrinted("ph_num=PH101", "<gj_name1>pier 0</gj_name1>"));

        // a record saved meanwhile is offered once the screen resumes
        save(db, new TestData(0, 0, "PH102", "ZCH000032", null, 32.5f, 9, 1.5f, 2));
        // The new record only shows up after the screen reloads on resume, which gives the dialog
        // two entries.
        screen.pause().resume();
        awaitTasks();
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_gjnumber).performClick();
        RecyclerView records = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        assertEquals(2, records.getAdapter().getItemCount());
    }

    // a refused key while the server settings are unfinished asks for them
    @Test
    public void refusedKeyWithUnfinishedSettingsAsksForThem() throws Exception {
        // Only the organization is set, so the server settings are incomplete; the stale key is
        // refused, and the prompt appears instead of a sample list.
        prefs().put("organization", "C001");
        prefs().put("machineType", 2);
        prefs().put("serverKey", "STALEKEYSTALEKEYSTALEKEY");
        MyDatabase db = emptyDatabase();
        save(db, new TestData(0, 0, "PH101", "ZCH000031", null, 31.5f, 9, 1.5f, 2));
        UploadHistoryActivity upload = Robolectric.buildActivity(UploadHistoryActivity.class).setup().get();
        awaitTasks();
        idle();
        upload.findViewById(R.id.tv_newtask_history).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("请完成配置服务器以及待测项目", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
