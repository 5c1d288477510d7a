/*
 * A bottom-anchored, full-width dialog that lists TestData rows in a RecyclerView and hands a
 * tapped row's position to a DialogListener before dismissing itself. One of the three init
 * overloads builds the content: a built-in layout with item dividers, a built-in layout with a
 * title, or a caller's header layout stacked above a RecyclerView made in code. Each wires a
 * DialogAdapter whose DialogRvListener forwards the click, then calls setWindow to size and place
 * the window.
 */
package com.ixrazo.sanheapplication.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrazo.sanheapplication.R;
import com.ixrazo.sanheapplication.adapter.MyDecoration;
import com.ixrazo.sanheapplication.bean.TestData;

import java.util.List;

public class CustomDialog extends Dialog {
    /**
     * Context passed in, used for all inflation and for the adapter.
     */
    private Context c;

    public CustomDialog(Context context) {
        super(context);
        this.c = context;
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.c = context;
    }

    protected CustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.c = context;
    }


    /**
     * 内置布局
     *
     * @param datas             dialog rv数据
     * @param dialogListener    监听
     */
    public void init(final List<TestData> datas, final DialogListener dialogListener) {

        // Inflated with no parent, so the XML root's layout params are dropped; setWindow sizes
        // the window afterwards.
        View v = LayoutInflater.from(this.c).inflate(R.layout.dialog_style1, null);
        setContentView(v);
        setCancelable(true);

        RecyclerView rv = v.findViewById(R.id.rv);

        DialogAdapter adapter = new DialogAdapter(this.c, datas, new DialogRvListener() {
            @Override
            public void onItemClick(int pos) {
                // With a null listener a tap does nothing and the dialog stays open, since dismiss
                // sits inside the check.
                if (dialogListener != null) {
                    dialogListener.onItemClick(pos);
                    dismiss();
                }

            }
        });
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this.c));
        MyDecoration myDecoration = new MyDecoration();
        rv.addItemDecoration(myDecoration);

        // Resets gravity to BOTTOM on every init, so a setPosition call made before init is
        // overwritten.
        setWindow(getWindow());
    }


    public void init(final List<TestData> datas, String title, final DialogListener dialogListener) {

        View v = LayoutInflater.from(this.c).inflate(R.layout.dialog_style2, null);
        setContentView(v);
        setCancelable(true);

        RecyclerView rv = v.findViewById(R.id.rv);

        DialogAdapter adapter = new DialogAdapter(this.c, datas, new DialogRvListener() {
            @Override
            public void onItemClick(int pos) {
                if (dialogListener != null) {
                    dialogListener.onItemClick(pos);
                    dismiss();
                }
            }
        });
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this.c));


        TextView tv = v.findViewById(R.id.tv_title);
        tv.setText(title);
        setWindow(getWindow());
    }

    /**
     * 自定义布局
     *
     * @param datas             dialog rv数据
     * @param layoutID          自定义布局ID
     * @param dialogListener    监听
     */
    public void init(final List<TestData> datas, int layoutID, final DialogListener dialogListener) {

        LinearLayout v = new LinearLayout(this.c);
        v.setOrientation(LinearLayout.VERTICAL);

        // Inflated without a parent, so header_params supply its width and height instead of the
        // XML root's.
        View titleView = LayoutInflater.from(this.c).inflate(layoutID, null);
        // 自定义 header
        LinearLayout.LayoutParams header_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        v.addView(titleView, header_params);

        RecyclerView rv = new RecyclerView(this.c);

        DialogAdapter adapter = new DialogAdapter(this.c, datas, new DialogRvListener() {
            @Override
            public void onItemClick(int pos) {
                if (dialogListener != null) {
                    dialogListener.onItemClick(pos);
                    dismiss();
                }
            }
        });
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this.c));
        // Gives the code-built list the same id it has in the built-in layouts, so lookups by
        // R.id.rv find it.
        rv.setId(R.id.rv);

        LinearLayout.LayoutParams rv_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        v.addView(rv, rv_params);

        setContentView(v);

        setCancelable(true);
        setWindow(getWindow());
    }


    /**
     * Full screen width, height wrapped to content, pinned to the bottom edge; a null window
     * leaves everything as it is.
     */
    private void setWindow(Window wd) {
        if (wd == null) return;

        WindowManager.LayoutParams params = wd.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wd.setAttributes(params);
        wd.setGravity(Gravity.BOTTOM);
    }

    public void setAnim(int style) {
        Window w = this.getWindow();
        if (w == null) return;
        w.setWindowAnimations(style);
    }

    public void setPosition(int gravity) {
        Window w = this.getWindow();
        if (w == null) return;
        w.setGravity(gravity);
    }

}
