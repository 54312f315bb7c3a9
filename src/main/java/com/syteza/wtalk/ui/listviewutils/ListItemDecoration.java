/*
 * Reserves space under each row but the last in getItemOffsets and paints the divider drawable
 * into that space in onDraw, so both methods must agree on which row is skipped and on the
 * divider's intrinsic height.
 */
package com.syteza.wtalk.ui.listviewutils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable as a divider under every row of a vertical list but the last, across
 * the list's width less its padding.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public ListItemDecoration(Context context, @DrawableRes int dividerRes) {
        divider = ContextCompat.getDrawable(context, dividerRes);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // The last adapter position gets neither an offset nor a divider: with 5 items,
            // position 4 is skipped.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts at the row's bottom plus its bottom margin and current
            // translation, so it moves with animated rows: bottom 100, margin 8 and translationY
            // 3.4 give top 111, and a 2 px drawable then spans 111 to 113.
            final int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        final boolean last = position == state.getItemCount() - 1;
        // The bottom offset equals the drawable's intrinsic height, which is exactly the band that
        // onDraw fills.
        outRect.set(0, 0, 0, last ? 0 : divider.getIntrinsicHeight());
    }
}
