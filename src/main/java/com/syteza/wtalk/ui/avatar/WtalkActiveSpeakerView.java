/*
 * Avatar variant on a dark speaker layout that also shows the person's full name next to the
 * initials, visible by default.
 */
package com.syteza.wtalk.ui.avatar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syteza.wtalk.R;

public class WtalkActiveSpeakerView extends WtalkAvatarView {
    /**
     * Must stay without an initializer: init assigns it while the superclass constructor runs, and
     * a field initializer would run afterwards and reset it to null.
     */
    private TextView fullName;

    public WtalkActiveSpeakerView(Context context) {
        super(context);
    }

    public WtalkActiveSpeakerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WtalkActiveSpeakerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(final AttributeSet attributeSet) {
        super.init(attributeSet);

        fullName = (TextView) findViewById(R.id.full_name);
        showFullName(true);
    }


    @Override
    protected void inflate() {
        inflate(getContext(), R.layout.view_wtalk_speaker_dark, this);
    }

    @Override
    public void setName(String name) {
        // Shows the full name as given, while super.setName shows only the initials.
        fullName.setText(name);
        super.setName(name);
    }

    public void showFullName(boolean show) {
        fullName.setVisibility(show ? VISIBLE : GONE);
    }
}
