/*
 * Binds a list of TestData to item_dialog rows, each showing the number, the row position and
 * three values, and reports a tapped row to the DialogRvListener given at construction.
 * CustomDialog creates it with a listener that forwards the position and closes the dialog.
 */
package com.ixrazo.sanheapplication.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrazo.sanheapplication.R;
import com.ixrazo.sanheapplication.bean.TestData;

import java.util.List;

public class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.DialogViewHolder> {

    private Context c;
    private List<TestData> datas;
    private DialogRvListener dialogRvListener;

    DialogAdapter(Context c, List<TestData> datas, DialogRvListener dialogRvListener) {
        this.c = c;
        // Keeps the caller's list itself; getItemCount and binding read it live, so later changes
        // show only after an adapter notify.
        this.datas = datas;
        this.dialogRvListener = dialogRvListener;
    }

    @Override
    public DialogViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(this.c).inflate(R.layout.item_dialog, viewGroup, false);
        DialogViewHolder viewHolder = new DialogViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final DialogViewHolder normalHolder, final int position) {
        normalHolder.mNumber.setText(datas.get(position).getGjnumber());
        // Index is the zero-based adapter position, shown as text.
        normalHolder.mIndex.setText(position + "");
        // Appending "" passes a String whatever the value types, so setText never takes a number
        // as a resource id.
        normalHolder.mValue1.setText(datas.get(position).getValue1() + "");
        normalHolder.mValue2.setText(datas.get(position).getValue2() + "");
        normalHolder.mValue3.setText(datas.get(position).getValue3() + "");

        normalHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was bound.
                dialogRvListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class DialogViewHolder extends RecyclerView.ViewHolder {
        public TextView mNumber, mIndex, mValue1, mValue2, mValue3;

        DialogViewHolder(View itemView) {
            super(itemView);
            mNumber =  itemView.findViewById(R.id.item_number);
            mIndex = itemView.findViewById(R.id.item_index);
            mValue1 = itemView.findViewById(R.id.data_value1);
            mValue2 = itemView.findViewById(R.id.data_value2);
            mValue3 = itemView.findViewById(R.id.data_value3);
        }

    }
}
