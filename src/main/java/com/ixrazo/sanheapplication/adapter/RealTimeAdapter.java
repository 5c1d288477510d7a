/*
 * Lists TestData records in a RecyclerView with an editable position field and a checkbox per row,
 * and writes the user's edits back into the records. onBindViewHolder first takes the holder's
 * previous TextWatcher and checkbox listener off, fills the row, then attaches new ones that
 * capture the bound position. The watcher is kept on the holder so the next bind can remove that
 * same instance. Each text change stores the field's text as the record's position, and toggling
 * the box stores 1 or 0 as its loaded flag. The box is clickable only while the record is loaded.
 */
package com.ixrazo.sanheapplication.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrazo.sanheapplication.R;
import com.ixrazo.sanheapplication.bean.TestData;

import java.util.ArrayList;

public class RealTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = RealTimeAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * The caller's list, held directly; edits from the field and checkbox go into its entries.
     */
    private ArrayList<TestData> mDatas;

    public RealTimeAdapter(Context mContext, ArrayList<TestData> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate( R.layout.realtime_item_layout, parent, false);
        NormalHolder holder = new NormalHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  final int position) {
        final NormalHolder viewHolder = (NormalHolder) holder;
        // The number is shown read-only; only the position text and the loaded flag can be edited
        // from a row.
        viewHolder.mNumber.setText(mDatas.get(position).getNumber());
        // The watcher and the listener of the row this holder showed before come off first, so
        // setText and setChecked below don't write into that row.
        viewHolder.mPositon.removeTextChangedListener(viewHolder.mWatcher);
        viewHolder.mChecked.setOnCheckedChangeListener(null);
        viewHolder.mPositon.setText(mDatas.get(position).getPosition());
        viewHolder.mChecked.setChecked(mDatas.get(position).getLoaded()==1? true:false);
        // Clickability follows the loaded flag, so a row bound with loaded 0 shows an unchecked
        // box that cannot be clicked.
        viewHolder.mChecked.setClickable(mDatas.get(position).getLoaded() == 1);
        // Concatenation with a string turns each value into text for setText.
        viewHolder.mValue1.setText(mDatas.get(position).getValue1() + "");
        viewHolder.mValue2.setText(mDatas.get(position).getValue2() + "");
        viewHolder.mValue3.setText(mDatas.get(position).getValue3() + "");
        // One watcher per holder, for the row it shows now.
        viewHolder.mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i(TAG, "onTextChanged: " + s.toString());
                // Runs on every keystroke, so the record always holds the field's full current
                // text: typing "12" stores "1" and then "12".
                mDatas.get(position).setPosition(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Added only after setText, so filling the field during bind is not taken as a user edit.
        viewHolder.mPositon.addTextChangedListener(viewHolder.mWatcher);
        // Set after setChecked, so the bind step's own setChecked does not write the flag back.
        viewHolder.mChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    mDatas.get(position).setLoaded(1);
                    // Clickability follows the checked state, here and on bind: once unchecked,
                    // the box cannot be clicked again, so it is only re-checked from code or by
                    // rebinding with loaded 1.
                    viewHolder.mChecked.setClickable(true);
                    Log.i(TAG, "onCheckedChanged click true" + " isChecked:" + b + " number:" + mDatas.get(position).getNumber() + " isLoaded:" + mDatas.get(position).getLoaded());
                }else {
                    // Unchecking writes 0 and also turns clicking off.
                    mDatas.get(position).setLoaded(0);
                    viewHolder.mChecked.setClickable(false);
                    Log.i(TAG, "onCheckedChanged click false" + " isChecked:" + b + " number:" + mDatas.get(position).getNumber() + " isLoaded:" + mDatas.get(position).getLoaded());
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
        // Ids are positions and change when items before a row are added or removed.
        return position;
    }

    /**
     * Holds one row's views plus the watcher currently attached to its position field.
     */
    public class NormalHolder extends RecyclerView.ViewHolder{
        public CheckBox mChecked;
        public TextView mNumber, mValue1, mValue2, mValue3;
        public EditText mPositon;
        /**
         * Stored because removeTextChangedListener needs the same watcher instance that was added;
         * it is null until the first bind, when there is nothing to remove.
         */
        public TextWatcher mWatcher;

        public NormalHolder(@NonNull View itemView) {
            super(itemView);
            mChecked = itemView.findViewById(R.id.item_checked);
            mNumber = itemView.findViewById(R.id.item_number);
            mPositon = itemView.findViewById(R.id.item_positon);
            mValue1 = itemView.findViewById(R.id.data_value1);
            mValue2 = itemView.findViewById(R.id.data_value2);
            mValue3 = itemView.findViewById(R.id.data_value3);
            // Only becomes clickable once the item has been checked
            mChecked.setClickable(false);
        }
    }
}
