/*
 * Avatar on the speaker layout that adds a halo for the active speaker and indicators for mute,
 * sharing and ringing, each toggled by its own setter. init turns all four on.
 */
package com.syteza.wtalk.ui.avatar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syteza.wtalk.R;

public class WtalkSpeakerView extends WtalkAvatarView{

    private ImageView speakerHalo;
    private ImageView muteIndicator;
    private ImageView ringerIndicator;
    private ImageView shareIndicator;

    public WtalkSpeakerView(Context context) {
        super(context);
    }

    public WtalkSpeakerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WtalkSpeakerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(final AttributeSet attributeSet) {
        // Runs inside the superclass constructor. The four fields have no initializers, so these
        // assignments are kept.
        super.init(attributeSet);

        speakerHalo =  (ImageView) findViewById(R.id.speaker_halo);
        muteIndicator = (ImageView) findViewById(R.id.mute_indicator);
        shareIndicator = (ImageView) findViewById(R.id.share_indicator);
        ringerIndicator = (ImageView) findViewById(R.id.ringer_indicator);

        setMute(true);
        setShare(true);
        setRinging(true);
        highlightSpeaker(true);
    }


    @Override
    protected void inflate() {
        inflate(getContext(), R.layout.view_wtalk_speaker, this);
    }

    public void setMute(boolean isMuted){
        // GONE takes a hidden indicator out of layout, unlike the halo.
        muteIndicator.setVisibility(isMuted? VISIBLE: GONE);
    }

    public void setShare(boolean isMuted){
        shareIndicator.setVisibility(isMuted? VISIBLE: GONE);
    }

    public void setRinging(boolean isMuted){
        ringerIndicator.setVisibility(isMuted? VISIBLE: GONE);
    }

    public void highlightSpeaker(boolean isSpeaking){
        // INVISIBLE keeps the halo's space when it is hidden, so turning it off does not shift the
        // rest of the layout.
        speakerHalo.setVisibility(isSpeaking? VISIBLE: INVISIBLE);
    }
}
