/*
 * Robolectric tests for the history and setting tabs and for the server settings screen. Records
 * are written straight to an empty database, and the test then checks what the tabs list for the
 * current machine type, what the delete removes, and which choices survive a restart through
 * preferences.
 */
package com.ixrazo.sanheapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrazo.sanheapplication.bean.TestData;
import com.ixrazo.sanheapplication.db.MyDatabase;
import com.ixrazo.sanheapplication.ui.setting.SettingServerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The history and setting tabs, and the server settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends TestSupport {

    /**
     * The list is laid out before it is returned, so that view holders exist for the rows.
     */
    private static RecyclerView list(View tab) {
        return laidOut(tab.findViewById(R.id.data_recycler));
    }

    private static void save(MyDatabase db, String gjnumber, int type) throws Exception {
        // Builds a record with no sample number, values 1, 2 and 3, and the given id and type.
        save(db, new TestData(0, 0, null, gjnumber, null, 1f, 2, 3f, type));
    }

    @Test
    public void historyListsTheTypeAndDeletesTickedRows() throws Exception {
        MyDatabase db = emptyDatabase();
        // Two records of type 1 and one of type 2; with machine type 1 the history lists only the
        // two of type 1.
        save(db, "ZCH000001", 1);
        save(db, "ZCH000002", 1);
        save(db, "ZCH000003", 2);
        prefs().put("machineType", 1);
        MainActivity activity = start();
        View history = tab(activity, R.id.navigation_history);
        waitFor(() -> list(history).getAdapter() != null && list(history).getAdapter().getItemCount() == 2);
        // a reload changes the rows on screen on the main thread only
        controller.pause().resume();
        awaitTasks();
        // Right after awaitTasks the reloaded rows have not reached the adapter, because the
        // reload is applied only on the main looper.
        assertEquals(2, list(history).getAdapter().getItemCount());
        idle();

        click(history, R.id.tv_delete_history);
        assertEquals("请先选择需要删除的数据", toast());

        // Ticking row 1 and confirming deletes ZCH000002 and leaves ZCH000001, which shows that
        // rows follow insertion order.
        RecyclerView list = list(history);
        ((CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_checked)).performClick();
        click(history, R.id.tv_delete_history);
        confirm();
        waitFor(() -> {
            try {
                return offMain(() -> db.testDataDao().getTestDataList()).size() == 2;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        List<TestData> left = offMain(() -> db.testDataDao().getTestDataListWithType(1));
        assertEquals(1, left.size());
        assertEquals("ZCH000001", left.get(0).getGjnumber());
    }

    @Test
    public void settingTabStoresTypeVoiceAndVibration() throws Exception {
        MyDatabase db = emptyDatabase();
        save(db, "ZCH000001", 1);
        save(db, "ZCH000002", 2);
        MainActivity activity = start();
        View setting = tab(activity, R.id.navigation_setting);
        // This radio button stores machine type 2, so the history then lists only the type-2
        // record.
        click(setting, R.id.btnLaBa);
        click(setting, R.id.cb_htSet_voice);
        click(setting, R.id.cb_htSet_zhenDong);
        assertEquals(2, prefs().getSharedPreference("machineType", 0));

        View history = tab(activity, R.id.navigation_history);
        waitFor(() -> list(history).getAdapter() != null && list(history).getAdapter().getItemCount() == 1);
        assertEquals("ZCH000002", ((android.widget.TextView) list(history).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_number)).getText().toString());

        controller.pause().stop().destroy();
        // After a full restart the setting tab restores both checkboxes and the radio button from
        // preferences.
        activity = start();
        setting = tab(activity, R.id.navigation_setting);
        assertTrue(((CheckBox) setting.findViewById(R.id.cb_htSet_voice)).isChecked());
        assertTrue(((CheckBox) setting.findViewById(R.id.cb_htSet_zhenDong)).isChecked());
        assertTrue(((android.widget.RadioButton) setting.findViewById(R.id.btnLaBa)).isChecked());
    }

    @Test
    public void serverSettingsAreSavedAndShownAgain() {
        MainActivity activity = start();
        click(tab(activity, R.id.navigation_setting), R.id.ll_Server);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingServerActivity.class.getName(), opened.getComponent().getClassName());

        SettingServerActivity screen = Robolectric.buildActivity(SettingServerActivity.class, opened).setup().get();
        // Field ids and preference keys are paired by index: field i is given "value" followed by
        // i and must be saved under key i.
        int[] fields = {R.id.et_organization, R.id.et_account, R.id.et_password, R.id.et_deviceNumber, R.id.et_deviceId};
        String[] keys = {"organization", "account", "password", "deviceNumber", "deviceId"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText("value" + i);
        }
        screen.findViewById(R.id.bt_Save).performClick();
        for (int i = 0; i < keys.length; i++) {
            assertEquals("value" + i, prefs().getSharedPreference(keys[i], ""));
        }
        // The header closes the screen, and a new instance fills each field again from the saved
        // preferences.
        screen.findViewById(R.id.ll_Function).performClick();
        assertTrue(screen.isFinishing());

        SettingServerActivity again = Robolectric.buildActivity(SettingServerActivity.class).setup().get();
        for (int i = 0; i < fields.length; i++) {
            assertEquals("value" + i, ((EditText) again.findViewById(fields[i])).getText().toString());
        }
    }
}
