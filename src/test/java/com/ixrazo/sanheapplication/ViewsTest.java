/*
 * Checks the list widgets on their own, each on a bare Activity rather than MainActivity. The
 * tests cover the three CustomDialog init forms, four RecyclerView adapters when one ViewHolder is
 * bound to two rows in turn, and the MaxListView height cap. Each test builds plain TestData rows,
 * drives the widget directly through show, createViewHolder, bindViewHolder or measure, and then
 * reads the results back through view ids and the row objects.
 */
package com.ixrazo.sanheapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrazo.sanheapplication.adapter.HistoryAdapter;
import com.ixrazo.sanheapplication.adapter.MeterAdapter;
import com.ixrazo.sanheapplication.adapter.RealTimeAdapter;
import com.ixrazo.sanheapplication.adapter.UploadHisoryAdapter;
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
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest extends TestSupport {

    /**
     * Lets one loop run the same checks against each CustomDialog.init overload.
     */
    private interface Init {
        void apply(CustomDialog dialog, List<TestData> rows, DialogListener listener);
    }

    // each init form lists the rows, reports the tapped index and dismisses
    @Test
    public void customDialogFormsReportTheTappedRow() {
        // Only a plain Activity is built, so start() is never called and tearDown finds no
        // controller.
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
            // picked::add serves as the DialogListener, so every index the dialog reports is
            // recorded in order.
            form.apply(dialog, rows, picked::add);
            dialog.show();
            idle();
            // laidOut gives the list a size, so it creates holders for both rows; without that,
            // the position lookup below finds none.
            RecyclerView rv = laidOut(dialog.findViewById(R.id.rv));
            assertEquals(2, rv.getAdapter().getItemCount());
            View second = rv.findViewHolderForAdapterPosition(1).itemView;
            assertEquals("ZCH000002", ((TextView) second.findViewById(R.id.item_number)).getText().toString());
            // performClick runs the handler synchronously, so picked and the dialog's state can be
            // checked without idling.
            second.performClick();
            assertEquals(Collections.singletonList(1), picked);
            assertFalse(dialog.isShowing());
        }
    }

    // a row view shown again for another row leaves the earlier row alone and
    // shows the new row's own tick, position and chosen record
    @Test
    public void reboundRowViewsKeepEachRowsData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The holder is only created against this parent; bindViewHolder is then called directly
        // and nothing is attached.
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        List<Function<ArrayList<TestData>, RecyclerView.Adapter<RecyclerView.ViewHolder>>> lists = List.of(
                rows -> new HistoryAdapter(activity, rows),
                rows -> new MeterAdapter(activity, rows),
                rows -> new RealTimeAdapter(activity, rows),
                rows -> new UploadHisoryAdapter(activity, rows));
        for (Function<ArrayList<TestData>, RecyclerView.Adapter<RecyclerView.ViewHolder>> list : lists) {
            // Row 0 is ticked (second field 1, read back as getLoaded), with record ZCH000001 and
            // position north. Row 1 is unticked, with a null record and position south.
            ArrayList<TestData> rows = new ArrayList<>(List.of(
                    new TestData(1, 1, "PH001", "ZCH000001", "north", 1f, 2, 3f, 1),
                    new TestData(2, 0, "PH002", null, "south", 4f, 5, 6f, 1)));
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.apply(rows);
            // View type 0 is passed to every adapter.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
            // item_checked is used without a null check, so every adapter's row layout has it. The
            // position field and record number may be missing and are checked for null below.
            CheckBox checked = holder.itemView.findViewById(R.id.item_checked);
            EditText position = holder.itemView.findViewById(R.id.item_positon);
            TextView record = holder.itemView.findViewById(R.id.item_gjnumber);
            boolean realTime = adapter instanceof RealTimeAdapter;

            adapter.bindViewHolder(holder, 0);
            assertTrue(checked.isChecked());
            assertTrue(checked.isClickable());
            if (record != null) {
                assertEquals("ZCH000001", record.getText().toString());
            }
            // Binds the same holder to row 1, as recycling does when scrolling, so any state left
            // over from row 0 would show here.
            adapter.bindViewHolder(holder, 1);
            assertFalse(checked.isChecked());
            // Only RealTimeAdapter makes an unticked row's box unclickable; the other three keep
            // it clickable.
            assertEquals(!realTime, checked.isClickable());
            // Row 0's tick and position must be untouched by the rebind, so binding must not write
            // the view's old values into the earlier row.
            assertEquals(1, rows.get(0).getLoaded());
            assertEquals("north", rows.get(0).getPosition());
            if (record != null) {
                // A null record number is shown as empty text.
                assertEquals("", record.getText().toString());
            }
            if (position != null) {
                // Text typed after the rebind must reach row 1 only, so whatever listens to the
                // field has to resolve the row bound now.
                position.setText("east");
                assertEquals("north", rows.get(0).getPosition());
                assertEquals("east", rows.get(1).getPosition());
            }
        }
    }

    // the measured height stays within listViewHeight; -1 lifts the cap
    @Test
    public void maxListViewCapsItsHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            items.add("row " + i);
        }
        MaxListView list = new MaxListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        // A 120 px cap; fifty rows of simple_list_item_1 are much taller, so the measured height
        // has to be clipped yet stay above zero.
        list.setListViewHeight(120);
        // AT_MOST 5000 leaves ample room, so any clipping comes from the cap and not from the
        // spec.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        assertTrue(list.getMeasuredHeight() <= 120);
        assertTrue(list.getMeasuredHeight() > 0);

        // With the cap set to -1, the same measure must come out above 120, showing the list then
        // uses its full measured height.
        list.setListViewHeight(-1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        assertTrue(list.getMeasuredHeight() > 120);
    }
}
