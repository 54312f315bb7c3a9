/*
 * Draws one participant cell: a name label plus a speaker view. The setters forward mute,
 * screen-share, ringing, speaking and avatar flags to the speaker view. Every constructor inflates
 * the same layout and resets those flags to off, so a new cell starts neutral. Invited members are
 * dimmed to half opacity, and showSlapped plays a short rotation shake.
 */
package com.syteza.wtalk.ui.conference;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.avatar.WtalkSpeakerView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GridItemView extends FrameLayout {

    private final static Logger log = LoggerFactory.getLogger(GridItemView.class);
    private static final int SHAKE_DURATION = 200;
    private static final int SHAKE_REPEAT_COUNT = 1;

    /**
     * Rotation angles in degrees for the shake keyframes.
     */
    private static final float LEFT_TILT = -12f;
    private static final float RIGHT_TILT = 12f;
    private static final float TOP = 0f;

    private static final float INVITED_MEMBER_OPACITY = 0.5f;
    private TextView nameView;

    public WtalkSpeakerView getWtalkSpeakerView() {
        return wtalkSpeakerView;
    }

    private WtalkSpeakerView wtalkSpeakerView;

    public GridItemView(Context context) {
        super(context);
        init();
    }

    public GridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GridItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates into this FrameLayout itself, so the children are found with findViewById on
        // this view.
        inflate(getContext(), R.layout.view_grid_item, this);
        nameView = (TextView) findViewById(R.id.full_name);
        wtalkSpeakerView = (WtalkSpeakerView) findViewById(R.id.speaker_view);
        wtalkSpeakerView.setMute(false);
        wtalkSpeakerView.setRinging(false);
        wtalkSpeakerView.setShare(false);
        wtalkSpeakerView.highlightSpeaker(false);
    }

    public void setMute(boolean isMuted) {
        wtalkSpeakerView.setMute(isMuted);
    }

    public void setVideoMark(boolean show) {
        wtalkSpeakerView.setShare(show);
    }

    public void setRinging(boolean isRinging) {
        wtalkSpeakerView.setRinging(isRinging);
    }

    public void showSlapped() {
        // The keyframes rock through 0, -12, 0, 12 and 0 degrees. Each run takes 200 ms, and one
        // repeat means the shake plays twice, about 400 ms in all.
        ObjectAnimator objAnim = ObjectAnimator.ofFloat(wtalkSpeakerView, "rotation", TOP, LEFT_TILT, TOP, RIGHT_TILT, TOP);
        objAnim.setTarget(wtalkSpeakerView);
        objAnim.setDuration(SHAKE_DURATION);
        objAnim.setRepeatCount(SHAKE_REPEAT_COUNT);
        objAnim.start();
    }

    public void highlightSpeaker(boolean isSpeaking) {
        wtalkSpeakerView.highlightSpeaker(isSpeaking);
    }

    public void setName(String fullName) {
        nameView.setText(fullName);
        // The name goes to both the label and the speaker view.
        wtalkSpeakerView.setName(fullName);
    }

    public void showAvatar(boolean show) {
        wtalkSpeakerView.showAvatar(show);
    }

    public void showAsInvited(boolean invited) {
        // Invited members get half opacity on both avatar and name; everyone else is fully opaque.
        wtalkSpeakerView.getAvatarView().setAlpha(invited ? INVITED_MEMBER_OPACITY : 1.0f);
        nameView.setAlpha(!invited ? 1.0f : INVITED_MEMBER_OPACITY);
    }
}
