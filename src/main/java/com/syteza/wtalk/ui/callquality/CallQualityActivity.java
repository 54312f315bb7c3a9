/*
 * Shows a post-call screen with a star rating bar and a checklist of call problems, and can appear
 * over the lock screen. The activity owns a CallQualityModel bound to the rating bar and a
 * QualityQuiz adapter for the checklist. Neither is read until the user presses submit or decline.
 * Either action then builds one tracking event from the call log's conference id and type, the
 * scaled rating and the checklist answers, and returns home.
 */
package com.syteza.wtalk.ui.callquality;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;

import com.syteza.bundles.extras.ExtraParcelable;
import com.syteza.wtalk.R;
import com.syteza.wtalk.analytics.Events;
import com.syteza.wtalk.analytics.TrackingTool;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.bundles.calllog.WtalkCallLog;
import com.syteza.wtalk.databinding.ActivityCallQualityBinding;
import com.syteza.wtalk.ui.GoHomeActivity;
import com.syteza.wtalk.ui.listviewutils.ListItemDecoration;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.Instant;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CallQualityActivity extends GoHomeActivity implements CallQualityClickListener {
    private static final Logger log = LoggerFactory.getLogger(CallQualityActivity.class);
    /**
     * The call log read from this extra supplies the conference id and type that every quality
     * event reports.
     */
    public static final ExtraParcelable<WtalkCallLog> EXTRA_CALLLOG = new ExtraParcelable<>("extra_calllog");

    /**
     * Turns the float star rating into an integer grade; 5 stars gives 100.
     */
    private static final int QUALITY_NORMALIZATION_GAIN = 20;

    private final CallQualityModel callQualityModel = new CallQualityModel();
    private final TrackingTool trackingTool = WTalkApplication.getWTalkContext().getTrackingTool();

    private QualityQuiz qualityQuiz;
    private WtalkCallLog callLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = getWindow();
        // These three flags let the screen wake the device and show above the keyguard, so it can
        // appear right after a call.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        final Intent intent = getIntent();
        callLog = EXTRA_CALLLOG.from(intent);
        // A blank conference id logs a warning and calls goHome, but onCreate still goes on to
        // build the layout below.
        if (StringUtils.isBlank(callLog.getConferenceId())) {
            log.warn("unknown conference");
            goHome();
        }

        final ActivityCallQualityBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_call_quality);

        // The layout gets the model, for rating state, and this activity as its
        // CallQualityClickListener.
        binding.setQuality(callQualityModel);
        binding.setClick(this);

        // The quiz is created here and kept in a field, because sendQualityEstimation later reads
        // its answers through toMap.
        qualityQuiz = new QualityQuiz(this);

        final RecyclerView recyclerView = binding.qualityQuiz;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(qualityQuiz);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ListItemDecoration(this, R.drawable.divider_semitransparent));

        // Tints the stars once, after the binding has created the rating bar.
        colorRatingBar(binding.quality);
    }

    @Override
    public void onDestroy() {
        // The tracking tool is released before the framework tears down the activity.
        trackingTool.onDestroy();
        super.onDestroy();
    }

    private void colorRatingBar(RatingBar ratingBar) {
        // The cast needs the progress drawable to be a LayerDrawable with at least three layers.
        // Layer 0 is the empty background, 1 the partly lit star and 2 the fully lit star; the
        // empty star goes black and both lit layers go white.
        final LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        final Drawable emptyStar = stars.getDrawable(0);
        final Drawable halfLightedStar = stars.getDrawable(1);
        final Drawable highlightedStar = stars.getDrawable(2);
        
        DrawableCompat.setTint(emptyStar, ContextCompat.getColor(this, R.color.wtalk_black));
        DrawableCompat.setTint(halfLightedStar, ContextCompat.getColor(this, R.color.wtalk_white));
        DrawableCompat.setTint(highlightedStar, ContextCompat.getColor(this, R.color.wtalk_white));

        ratingBar.setProgressDrawable(stars);
    }

    @Override
    public void onSubmit() {
        // Submit and decline each send exactly one event before going home; only the submitted
        // flag differs.
        sendQualityEstimation(true);
        goHome();
    }

    private void sendQualityEstimation(boolean submitted) {
        // The rating is scaled before the cast, so half stars keep their value. For
        // example, 3.5 stars becomes 70. With no rating the grade is 0.
        int qualityGrade = (int) (callQualityModel.getEstimation() * QUALITY_NORMALIZATION_GAIN);
        // The event carries the time of sending, not the time of the call, plus one boolean per
        // problem type from the quiz.
        trackingTool.track(Events.callQuality(
                Instant.now(),
                callLog.getConferenceId(),
                callLog.getConferenceType(),
                qualityGrade,
                qualityQuiz.toMap(),
                submitted
        ));
    }

    @Override
    public void onDecline() {
        sendQualityEstimation(false);
        goHome();
    }
}
