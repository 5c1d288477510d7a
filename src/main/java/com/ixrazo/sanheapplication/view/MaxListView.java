/*
 * A ListView whose measured height can be capped at a set pixel value while still shrinking to fit
 * shorter content.
 */
package com.ixrazo.sanheapplication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MaxListView extends ListView {
    private int listViewHeight; // 控制 list view 最大高度

    public int getListViewHeight() {
        return listViewHeight;
    }

    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
    }

    public MaxListView(Context context) {
        super(context);
    }

    public MaxListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = heightMeasureSpec;
        int listViewHeight = getListViewHeight();

        // Any value from 0 up replaces the parent's height spec with AT_MOST that many pixels,
        // e.g. 300 lets the list wrap up to 300; only a negative value keeps the parent's spec.
        // The field starts at 0.
        if(listViewHeight > -1) {
            height = View.MeasureSpec.makeMeasureSpec(listViewHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, height);
    }

}
