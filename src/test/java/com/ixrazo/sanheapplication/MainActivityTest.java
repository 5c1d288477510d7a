/*
 * Robolectric tests for the main screen: the four bottom tabs, keeping the home list across tab
 * switches, Back handling, and the start-up permission request. One test also prints every visible
 * text on the first screen and in its dialog.
 */
package com.ixrazo.sanheapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixrazo.sanheapplication.bean.TestData;
import com.ixrazo.sanheapplication.eventbus.HomeDataEvent;
import com.ixrazo.sanheapplication.util.Util_Permissions;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends TestSupport {

    /**
     * Walks the view tree depth-first and skips a view, together with everything below it, once
     * isShown is false. It appends each non-empty TextView text in brackets, and this includes
     * subclasses such as buttons and edit fields.
     */
    private static void printShown(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printShown(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    // four tabs, tab switching keeps the home list, Back returns home then closes.
    // Run alone, this is the app's start: it prints what the first screen shows.
    @Test
    public void startsOnHomeAndTabsKeepTheirContent() {
        MainActivity activity = start();
        StringBuilder screen = new StringBuilder("First screen:");
        printShown(activity.getWindow().getDecorView(), screen);
        // This relies on start leaving a dialog open, which is the unconfigured-server prompt.
        printShown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.append("\nDialog:"));
        System.out.println(screen);
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        Menu menu = nav.getMenu();
        assertEquals(4, menu.size());
        assertEquals("首页", menu.getItem(0).getTitle().toString());
        assertEquals("仪表", menu.getItem(1).getTitle().toString());
        assertEquals("历史", menu.getItem(2).getTitle().toString());
        assertEquals("设置", menu.getItem(3).getTitle().toString());
        assertEquals(R.id.navigation_home, activity.navController.getCurrentDestination().getId());

        ArrayList<TestData> list = new ArrayList<>();
        TestData row = new TestData();
        row.setNumber("PH001");
        list.add(row);
        HomeDataEvent event = new HomeDataEvent();
        event.setTestDataList(list);
        // One posted row gives the home list a count of 1, and that count must survive the trip
        // through the other tabs.
        EventBus.getDefault().post(event);
        idle();

        tab(activity, R.id.navigation_meter);
        tab(activity, R.id.navigation_history);
        tab(activity, R.id.navigation_setting);
        assertEquals(R.id.navigation_setting, activity.navController.getCurrentDestination().getId());
        tab(activity, R.id.navigation_home);
        RecyclerView homeList = activity.findViewById(R.id.data_recycler);
        assertTrue(homeList.isShown());
        assertEquals(1, homeList.getAdapter().getItemCount());

        // Back from history goes straight to home, not to the settings tab visited before, and the
        // home list still holds its row.
        tab(activity, R.id.navigation_history);
        activity.onBackPressed();
        idle();
        assertEquals(R.id.navigation_home, activity.navController.getCurrentDestination().getId());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.data_recycler)).getAdapter().getItemCount());
        // Back on home closes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // with permissions missing, the start asks for the whole list; the SD card request asks
    // while write is missing, even with read granted.
    @Test
    public void startAsksForAllPermissions() {
        // The start requests the whole Util_Permissions.permissions array at once.
        start();
        assertArrayEquals(Util_Permissions.permissions,
                shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);
        // With read granted but write missing, the SD card request still goes out and carries the
        // caller's request code 7.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        new Util_Permissions().requestSDcardPermission(activity, 7);
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
