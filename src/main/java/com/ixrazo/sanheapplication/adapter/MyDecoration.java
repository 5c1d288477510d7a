/*
 * Draws a one-pixel light grey line under each visible row of a RecyclerView. getItemOffsets
 * reserves that pixel below every item, and onDraw then fills exactly that reserved strip, inset
 * by the list's left and right padding.
 */
package com.ixrazo.sanheapplication.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表每行下面画一条分割线。
 */
public class MyDecoration extends RecyclerView.ItemDecoration {
    private static final int LINE_HEIGHT = 1;
    private final Paint paint = new Paint();

    public MyDecoration() {
        paint.setColor(Color.LTGRAY);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom inset is set, so each row is pushed down by LINE_HEIGHT and the line
        // never overlaps item content.
        outRect.set(0, 0, 0, LINE_HEIGHT);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + LINE_HEIGHT, paint);
        }
    }
}
