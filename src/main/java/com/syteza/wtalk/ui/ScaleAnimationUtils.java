/*
 * Helpers for measuring views and animating their size. resize builds an Animation that rewrites
 * the view's layout width and height on every frame, interpolating linearly from the current size
 * to the target. The other helpers supply inputs such as the density, a duration derived from
 * size, and the size a view takes when it fills its parent.
 */
package com.syteza.wtalk.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.syteza.transport.utils.Reaction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ScaleAnimationUtils {
    private static final Logger log = LoggerFactory.getLogger(ScaleAnimationUtils.class);

    private ScaleAnimationUtils() {
        Reaction.stub();
    }

    /**
     * Divides the larger side by the density: 600 by 400 px at density 2.0 gives 300.
     */
    public static int countDuration(int width, int height, float density) {
        return (int) (Math.max(width, height) / density);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Measures with the parent's current size as exact specs, so the parent must already be laid
     * out. The view's stored measured size is overwritten as a side effect.
     */
    public static int getMatchParentDimension(View view, boolean needHeight) {
        View parentView = (View) view.getParent();
        view.measure(View.MeasureSpec.makeMeasureSpec(parentView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(parentView.getHeight(), View.MeasureSpec.EXACTLY));
        return needHeight ? view.getMeasuredHeight() : view.getMeasuredWidth();
    }

    public static int getDimensionResource(Context context, int id) {
        return (int) context.getResources().getDimension(id);
    }

    public static Animation resize(final View view, final int targetWidth, final int targetHeight, long duration) {
        // The start size is captured when the animation is built, not when it starts playing.
        final int initialWidth = view.getWidth();
        final int initialHeight = view.getHeight();
        final int dx = targetWidth - initialWidth;
        final int dy = targetHeight - initialHeight;

        log.debug("going to expand");
        log.debug("{} x {}-> {} x {}", initialWidth, initialHeight, targetWidth, targetHeight);
        Animation a =  new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame uses the exact target to avoid truncation from the int cast; for
                // example, dx 101 at time 0.5 adds only 50.
                view.getLayoutParams().width = (interpolatedTime == 1) ? targetWidth :
                        initialWidth + (int) (dx * interpolatedTime);
                view.getLayoutParams().height = (interpolatedTime == 1) ? targetHeight :
                        initialHeight + (int) (dy * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(duration);
        return a;
    }
}
