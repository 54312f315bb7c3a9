/*
 * FrameLayout that shows video and animates its height between a collapsed dimension and its
 * parent's full height, remembering which state it is in. Touches go to a GestureDetector; a
 * downward fling while collapsed or an upward fling while expanded is reported to the listener,
 * which decides whether to call expand or collapse. Each animation also reports its start, with
 * direction and duration, and its end to the same optional listener.
 */
package com.syteza.wtalk.ui.conference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.syteza.wtalk.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VideoFragmentContainer extends FrameLayout {

    private static final Logger log = LoggerFactory.getLogger(VideoFragmentContainer.class);

    private GestureDetector gestureDetector;

    /**
     * Flipped as soon as an animation starts, not when it ends, so repeated expand or collapse
     * calls during an animation do nothing.
     */
    private boolean expanded = false;

    private AnimationListener animationListener;

    public VideoFragmentContainer(Context context) {
        this(context, null);
    }

    public VideoFragmentContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.gestureDetector = new GestureDetector(getContext(), new FlingHandler());
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public VideoFragmentContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Implement this to handle touch screen motion events.
     *
     * @param event The motion event.
     * @return True if the event was handled, false otherwise.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        log.info("Touch detected {}", event);

        // Returning true claims every event, including the initial down, so the view keeps
        // receiving the rest of the gesture and the detector can recognise flings.
        gestureDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }

    public void expand() {
        if (!expanded) {
            // Height from the last layout pass, used as the animation start.
            final int initialHeight = getMeasuredHeight();
            View parent = (View) getParent();
            // Measuring at the parent's exact size gives the full-size height to animate to; this
            // requires the parent to be a View.
            measure(MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(parent.getHeight(), MeasureSpec.EXACTLY));
            final int targetHeight = getMeasuredHeight();

            log.debug("going to expand");
            log.debug("{} -> {}", initialHeight, targetHeight);

            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Intermediate frames interpolate linearly, e.g. 200 to 1000 px at time 0.5
                    // gives 600 px. The final frame switches to MATCH_PARENT so the view follows
                    // later parent size changes.
                    getLayoutParams().height = interpolatedTime == 1
                            ? LayoutParams.MATCH_PARENT
                            : initialHeight + (int) ((targetHeight - initialHeight) * interpolatedTime);
                    requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            // Duration in milliseconds equals the height change in dp: 800 px at density 2 gives
            // 400 ms.
            animation.setDuration((int) ((targetHeight - initialHeight) / getContext().getResources().getDisplayMetrics().density));
            addAnimationListener(animation, true);
            startAnimation(animation);
            expanded = true;
        }
    }

    public void collapse() {
        if (expanded) {
            final int initialHeight = getMeasuredHeight();
            // Collapsed height comes from a dimension resource, converted to pixels.
            final int targetHeight = (int) getContext().getResources().getDimension(R.dimen.video_view_collapsed_height);

            log.debug("going to collapse");
            log.debug("{} -> {}", initialHeight, targetHeight);

            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Intermediate frames shrink linearly, e.g. 1000 to 200 px at time 0.25 gives
                    // 800 px.
                    getLayoutParams().height = interpolatedTime == 1
                            ? targetHeight // height as dimens/video_view_collapsed_height
                            : initialHeight - (int) ((initialHeight - targetHeight) * interpolatedTime);
                    requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            // Same speed rule as expand: 800 px at density 2 gives 400 ms.
            animation.setDuration((int) ((initialHeight - targetHeight) / getContext().getResources().getDisplayMetrics().density));
            addAnimationListener(animation, false);
            startAnimation(animation);
            expanded = false;
        }
    }

    private void addAnimationListener(Animation animation, boolean expand) {
        // The listener keeps the direction so the start callback can report it.
        animation.setAnimationListener(new AnimationProgressListener(expand));
    }

    private void notifyFlingUpward() {
        if (animationListener != null) {
            animationListener.onFlingUpward();
        }
    }

    private void notifyFlingDownward() {
        if (animationListener != null) {
            animationListener.onFlingDownward();
        }
    }

    private void notifyAnimationStart(boolean expand, long duration) {
        if (animationListener != null) {
            animationListener.onAnimationStart(expand, duration);
        }
    }

    private void notifyAnimationEnd() {
        if (animationListener != null) {
            animationListener.onAnimationEnd();
        }
    }

    private class FlingHandler extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Screen Y grows downward, so a larger Y at the end of the fling means a downward
            // fling.
            boolean direction = e2.getY() > e1.getY(); // true -> downward, false -> upward
            String directionString = direction ? "downward" : "upward";
            log.info("onFling: " + directionString);
            // Only a fling toward the other state is reported; this handler does not change the
            // size itself.
            if (direction && !expanded) {
                notifyFlingDownward();
            }
            if (!direction && expanded) {
                notifyFlingUpward();
            }
            return true;
        }
    }

    private class AnimationProgressListener implements Animation.AnimationListener {

        private final boolean expand;

        public AnimationProgressListener(boolean expand) {
            this.expand = expand;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // Passing the duration lets the listener time its own changes to match this animation.
            notifyAnimationStart(expand, animation.getDuration());
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            notifyAnimationEnd();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // nothing to do
        }
    }

    /**
     * Callbacks for flings that ask for a state change and for the start and end of size
     * animations.
     */
    public static interface AnimationListener {

        void onFlingUpward();

        void onFlingDownward();

        void onAnimationStart(boolean expand, long animationDuration);

        void onAnimationEnd();

    }
}
