/*
 * Holds the rating state for the quality screen's data binding. As the rating bar's change
 * listener it stores each new rating and marks the call as rated. It then refreshes all bound
 * fields, so views that depend on isEstimated or isUnsatisfied update together.
 */
package com.syteza.wtalk.ui.callquality;

import android.databinding.BaseObservable;
import android.widget.RatingBar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CallQualityModel extends BaseObservable implements RatingBar.OnRatingBarChangeListener {
    private static final Logger log = LoggerFactory.getLogger(CallQualityModel.class);

    /**
     * Ratings under 4 count as unsatisfied: 3.5 is unsatisfied, 4.0 is not.
     */
    private static final float SATISFACTION_THRESHOLD = 4f;

    private boolean estimated;
    private float estimation;

    public float getEstimation() {
        return estimation;
    }

    public boolean isUnsatisfied() {
        // Stays false until the user has touched the rating, even though estimation starts at 0.
        return estimated && estimation < SATISFACTION_THRESHOLD;
    }

    public boolean isEstimated() {
        return estimated;
    }

    public void setEstimated(boolean estimated) {
        this.estimated = estimated;
        notifyChange();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        log.info("rating changed to {}", rating);
        this.estimation = rating;
        setEstimated(true);
    }
}
