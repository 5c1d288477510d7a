package com.ixrazo.sanheapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrazo.sanheapplication.bean.TestData;
import com.ixrazo.sanheapplication.view.CustomDialog;
import com.ixrazo.sanheapplication.view.DialogListener;
import com.ixrazo.sanheapplication.view.MaxListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest extends TestSupport {

    private interface Init {
        void apply(CustomDialog dialog, List<TestData> rows, DialogListener listener);
    }

    // J18: each init form lists the rows, reports the tapped index and dismisses
    @Test
    public void customDialogFormsReportTheTappedRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<TestData> rows = new ArrayList<>();
        rows.add(new TestData(1, 0, "PH001", "ZCH000001", null, 1f, 2, 3f, 1));
        rows.add(new TestData(2, 0, "PH002", "ZCH000002", null, 4f, 5, 6f, 1));
        Init[] forms = {
                (dialog, data, listener) -> dialog.init(data, listener),
                (dialog, data, listener) -> dialog.init(data, "请选择", listener),
                (dialog, data, listener) -> dialog.init(data, R.layout.item_header, listener),
        };
        for (Init form : forms) {
            CustomDialog dialog = new CustomDialog(activity);
            List<Integer> picked = new ArrayList<>();
            form.apply(dialog, rows, picked::add);
            dialog.show();
            idle();
            RecyclerView rv = laidOut(dialog.findViewById(R.id.rv));
            assertEquals(2, rv.getAdapter().getItemCount());
            View second = rv.findViewHolderForAdapterPosition(1).itemView;
            assertEquals("ZCH000002", ((TextView) second.findViewById(R.id.item_number)).getText().toString());
            second.performClick();
            assertEquals(Collections.singletonList(1), picked);
            assertFalse(dialog.isShowing());
        }
    }

    // J19: the measured height stays within listViewHeight; -1 lifts the cap
    @Test
    public void maxListViewCapsItsHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            items.add("row " + i);
        }
        MaxListView list = new MaxListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        list.setListViewHeight(120);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        assertTrue(list.getMeasuredHeight() <= 120);
        assertTrue(list.getMeasuredHeight() > 0);

        list.setListViewHeight(-1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        assertTrue(list.getMeasuredHeight() > 120);
    }
}
