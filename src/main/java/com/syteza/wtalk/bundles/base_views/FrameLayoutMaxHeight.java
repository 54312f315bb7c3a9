/*
 * Limits a FrameLayout's height to android:maxHeight by rewriting the height measure spec before
 * FrameLayout measures.
 */
package com.syteza.wtalk.bundles.base_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame no taller than its android:maxHeight; without it the frame measures as a plain one.
 */
public class FrameLayoutMaxHeight extends FrameLayout {

    private static final int[] ATTRS = {android.R.attr.maxHeight};
    /**
     * MAX_VALUE means no limit; the one-argument constructor reads no attributes and keeps it.
     */
    private int maxHeight = Integer.MAX_VALUE;

    public FrameLayoutMaxHeight(Context context) {
        super(context);
    }

    public FrameLayoutMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FrameLayoutMaxHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        final TypedArray attributes = context.obtainStyledAttributes(attrs, ATTRS);
        // An absent attribute yields the MAX_VALUE default.
        maxHeight = attributes.getDimensionPixelSize(0, Integer.MAX_VALUE);
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        final int size = View.MeasureSpec.getSize(heightMeasureSpec);
        // Example: with maxHeight 500, an EXACTLY 800 spec becomes AT_MOST 500, so the frame may
        // end up shorter; specs of 500 or less are kept.
        if (maxHeight != Integer.MAX_VALUE && (mode == View.MeasureSpec.UNSPECIFIED || size > maxHeight)) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
