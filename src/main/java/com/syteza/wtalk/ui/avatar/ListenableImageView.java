/*
 * ImageView that reports each change of its drawable to a single optional listener, called right
 * after the new drawable is applied.
 */
package com.syteza.wtalk.ui.avatar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ListenableImageView extends AppCompatImageView {
    private static final Logger log = LoggerFactory.getLogger(ListenableImageView.class);
    /**
     * Only one listener is held: setListener replaces any earlier one, and null removes it.
     */
    private Listener listener;

    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    public ListenableImageView(final Context context) {
        super(context);
    }

    public ListenableImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenableImageView(final Context context,
                               final AttributeSet attrs,
                               final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        super.setImageDrawable(drawable);

        // This check covers drawables set before any listener is registered.
        if (listener != null) {
            listener.onImageChanged(this);
        }
    }

    public interface Listener {

        /**
         * Receives the view itself, so one listener can serve several views.
         */
        void onImageChanged(ListenableImageView imageView);
    }
}
