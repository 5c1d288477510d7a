/*
 * Shows TestData records in a RecyclerView, each row giving the record's number, its position,
 * three values and a checkbox that reflects and edits the record's loaded flag. Rows are inflated
 * from the meter layout into NormalHolder, which finds its child views once, and onBindViewHolder
 * copies the record at the bound position into them. Toggling the box stores 1 or 0 in that
 * record, so the caller's list holds what the user picked.
 */
package com.ixrazo.sanheapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrazo.sanheapplication.R;
import com.ixrazo.sanheapplication.bean.TestData;

import java.util.List;

public class MeterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied; loaded flags set through the checkboxes land in the caller's
     * own entries.
     */
    private List<TestData> mDatas;

    public MeterAdapter(Context mContext, List<TestData> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.meter_item_layout, parent, false);
        NormalHolder holder = new NormalHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final NormalHolder viewHolder = (NormalHolder) holder;
        viewHolder.mNumber.setText(mDatas.get(position).getGjnumber());
        // The listener of the row this holder showed before comes off first, so setChecked below
        // doesn't write into that row.
        viewHolder.mChecked.setOnCheckedChangeListener(null);
        // The box is checked only when loaded equals 1; every other value shows it unchecked.
        viewHolder.mChecked.setChecked(mDatas.get(position).getLoaded()==1? true:false);
        // Shows the zero-based adapter position, for example "0" on the first row, not a field of
        // the record.
        viewHolder.mIndex.setText(position + "");
        // Concatenating with a string makes text of each value before it reaches setText.
        viewHolder.mValue1.setText(mDatas.get(position).getValue1() + "");
        viewHolder.mValue2.setText(mDatas.get(position).getValue2() + "");
        viewHolder.mValue3.setText(mDatas.get(position).getValue3() + "");
        // Each bind replaces the listener. The captured position goes stale if items move without
        // a rebind.
        viewHolder.mChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Writes 1 when checked and 0 when unchecked, the values the bind step reads back.
                if (b){
                    mDatas.get(position).setLoaded(1);
                }else {
                    mDatas.get(position).setLoaded(0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Assumes a non-null list; the row count is its size.
        return mDatas.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when items are inserted or removed ahead of a
        // row.
        return position;
    }

    /**
     * One row's views, found once in the constructor and reused on every bind.
     */
    public class NormalHolder extends RecyclerView.ViewHolder{
        public CheckBox mChecked;
        public TextView mNumber, mIndex, mValue1, mValue2, mValue3;

        public NormalHolder(@NonNull View itemView) {
            super(itemView);
            mChecked = itemView.findViewById(R.id.item_checked);
            mNumber = itemView.findViewById(R.id.item_number);
            mIndex = itemView.findViewById(R.id.item_index);
            mValue1 = itemView.findViewById(R.id.data_value1);
            mValue2 = itemView.findViewById(R.id.data_value2);
            mValue3 = itemView.findViewById(R.id.data_value3);
        }
    }

}
