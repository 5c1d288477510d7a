/*
 * Lists TestData records in a RecyclerView, one row per item of the list given to the constructor,
 * which the adapter keeps and edits in place. onBindViewHolder fills a row from its record, then
 * wires two write-backs. Each keystroke in the position field stores the text in that record. A
 * tap on the gjnumber field opens a CustomDialog over the entries given to setDbData, and the
 * picked entry is copied into the row's views and record. setDbData should be called before any
 * tap, since the entry list starts empty.
 */
package com.ixrazo.sanheapplication.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrazo.sanheapplication.R;
import com.ixrazo.sanheapplication.bean.TestData;
import com.ixrazo.sanheapplication.view.CustomDialog;
import com.ixrazo.sanheapplication.view.DialogListener;

import java.util.ArrayList;
import java.util.List;

public class UploadHisoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list, kept by reference: row i shows item i, and edits made in a row go into
     * that item, so the caller sees them without any callback.
     */
    private List<TestData> mDatas;
    private static final String TAG = RealTimeAdapter.class.getSimpleName();

    /**
     * Entries the dialog offers for the gjnumber field; empty until setDbData is called.
     */
    private List<TestData> dbDatas = new ArrayList<>();

    public UploadHisoryAdapter(Context context, List<TestData> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * Stores the reference without copying, so later changes the caller makes to that list show up
     * in the next dialog opened.
     */
    public void setDbData(List<TestData> datas) {
        dbDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to add the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.upload_history_item_layout, parent, false);
        RecyclerView.ViewHolder holder = new NormalHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NormalHolder normalHolder = (NormalHolder) holder;
        normalHolder.mNumber.setText(mDatas.get(position).getNumber());
        // The watcher of the row this holder showed before comes off first, so setText below
        // doesn't copy this row's position into that row.
        normalHolder.mPositon.removeTextChangedListener(normalHolder.mWatcher);
        normalHolder.mPositon.setText(mDatas.get(position).getPosition());
        // The tick and the chosen record are this row's, not those of the row shown before.
        normalHolder.mChecked.setChecked(mDatas.get(position).getLoaded() == 1);
        normalHolder.mGjnumber.setText(mDatas.get(position).getGjnumber());
        // Appending an empty string turns the number into text, e.g. an int 5 becomes "5" and a
        // float 5 becomes "5.0"; passing an int straight to setText would make it look up a string
        // resource with that id.
        normalHolder.mValue1.setText(mDatas.get(position).getValue1() + "");
        normalHolder.mValue2.setText(mDatas.get(position).getValue2() + "");
        normalHolder.mValue3.setText(mDatas.get(position).getValue3() + "");

        // One watcher per holder, for the row it shows now.
        normalHolder.mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.i(TAG, "onTextChanged: " + charSequence.toString());
                // position is the one this bind received, so the text lands in the record the row
                // was bound to; every keystroke overwrites the stored position with the whole
                // field.
                mDatas.get(position).setPosition(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        normalHolder.mPositon.addTextChangedListener(normalHolder.mWatcher);
        // A new listener replaces the holder's old one on each bind, so a tap opens the dialog for
        // the row last bound to this holder.
        normalHolder.mGjnumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialog dialog = new CustomDialog(view.getContext());
                dialog.init(dbDatas, "请选择", new DialogListener() {
                    @Override
                    public void onItemClick(int index) {
                        System.out.println("choose data:" + dbDatas.get(index).getNumber());
                        // The row's views change at once from the chosen entry, so the row needn't
                        // be rebound to show the pick; the record is made to match below.
                        normalHolder.mGjnumber.setText(dbDatas.get(index).getGjnumber() + "");
                        normalHolder.mChecked.setChecked(true);
                        normalHolder.mValue1.setText(dbDatas.get(index).getValue1() + "");
                        normalHolder.mValue2.setText(dbDatas.get(index).getValue2() + "");
                        normalHolder.mValue3.setText(dbDatas.get(index).getValue3() + "");
                        // Marks the row as loaded (1) and keeps the chosen entry's number, which the
                        // next bind shows, before copying over its type and values.
                        mDatas.get(position).setLoaded(1);
                        mDatas.get(position).setGjnumber(dbDatas.get(index).getGjnumber());

                        // valueType isn't shown in the row but is carried over so the record keeps
                        // the chosen entry's type.
                        mDatas.get(position).setValueType(dbDatas.get(index).getValueType());
                        mDatas.get(position).setValue1(dbDatas.get(index).getValue1());
                        mDatas.get(position).setValue2(dbDatas.get(index).getValue2());
                        mDatas.get(position).setValue3(dbDatas.get(index).getValue3());

                    }
                });
                dialog.setPosition(Gravity.CENTER);
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per list item; after changing the list the caller must notify the adapter for
        // the rows to match.
        return mDatas.size();
    }

    /**
     * Holds a row's views, looked up once when the row is inflated, plus the TextWatcher attached
     * to its position field for the row it shows now.
     */
    public class NormalHolder extends RecyclerView.ViewHolder {
        public CheckBox mChecked;
        public TextView mNumber;
        public EditText mPositon;
        public TextView mValue1;
        public TextView mValue2;
        public TextView mValue3;
        public TextView mGjnumber;
        public TextWatcher mWatcher;

        public NormalHolder(View itemView) {
            super(itemView);
            mChecked = itemView.findViewById(R.id.item_checked);
            mChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                }
            });

            mNumber = itemView.findViewById(R.id.item_number);
            mNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            mPositon = itemView.findViewById(R.id.item_positon);
            mPositon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            mValue1 = itemView.findViewById(R.id.data_value1);
            mValue2 = itemView.findViewById(R.id.data_value2);
            mValue3 = itemView.findViewById(R.id.data_value3);
            mGjnumber = itemView.findViewById(R.id.item_gjnumber);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it follows the row's place in the list rather than staying
        // with a record.
        return position;
    }
}
