package com.syteza.wtalk.ui.listviewutils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given number of pixels free below the last row, so a floating button does not cover
 * it.
 */
public class EndOffsetItemDecoration extends RecyclerView.ItemDecoration {

    private final int offset;

    public EndOffsetItemDecoration(int offsetPx) {
        this.offset = offsetPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.bottom = offset;
        }
    }
}
