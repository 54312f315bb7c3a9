/*
 * Circular avatar that shows either a picture or a person's initials; its size, text size and
 * which of the two shows can be set from XML attributes. Every constructor calls init, which first
 * calls the overridable inflate so subclasses choose the layout. It then looks up the shared name
 * and avatar views and applies the attributes.
 */
package com.syteza.wtalk.ui.avatar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.wtalk.R;
import com.syteza.wtalk.utils.AvatarUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WtalkAvatarView extends FrameLayout {

    private static final Logger log = LoggerFactory.getLogger(WtalkAvatarView.class);
    private TextView nameView;
    private ImageView avatarView;

    public TextView getNameView() {
        return nameView;
    }

    public ImageView getAvatarView() {
        return avatarView;
    }

    public WtalkAvatarView(Context context) {
        super(context);
        init(null);
    }

    public WtalkAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }


    public WtalkAvatarView(Context context,
                           AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(attrs);
    }

    /**
     * Runs inside the constructor, so subclass overrides must call super.init first for the layout
     * to exist.
     */
    protected void init(final AttributeSet attributeSet) {
        inflate();
        // The inflated layout must contain name_view and avatar_view, or the lines below fail on
        // null.
        nameView = (TextView) findViewById(R.id.name_view);
        avatarView = (ImageView) findViewById(R.id.avatar_view);

        // The view is not laid out yet, so this width is 0 and any nonzero circle size attribute
        // is applied.
        int defaultSize = avatarView.getWidth();
        float defaultTextSize = nameView.getTextSize();

        // With no attributes, as from the one-argument constructor, sizes and visibility stay as
        // the layout defines them.
        if (attributeSet != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.WtalkAvatarView);
            // Indexes 0 to 2 follow the order of the WtalkAvatarView styleable. getDimension
            // converts a value such as dp to pixels.
            int circleSize = (int) attributes.getDimension(0, defaultSize);

            if (circleSize != defaultSize) {

                avatarView.setMinimumWidth(circleSize);
                avatarView.setMinimumHeight(circleSize);

                avatarView.setMaxWidth(circleSize);
                avatarView.setMaxHeight(circleSize);

                nameView.setMinimumWidth(circleSize);
                nameView.setMinimumHeight(circleSize);

            }

            float textSize = attributes.getDimension(1, defaultTextSize);

            if (textSize != defaultTextSize) {
                // getDimension already returns pixels
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            // An absent attribute means false, so the initials show and the picture is hidden.
            boolean showAvatar = attributes.getBoolean(2, false);

            showAvatar(showAvatar);

            attributes.recycle();
            invalidate();
        }
    }


    protected void inflate() {
        inflate(getContext(), R.layout.view_wtalk_avatar, this);
    }

    public void setName(String name) {
        nameView.setText(AvatarUtils.extractInitials(name));
    }

    public void showAvatar(boolean show){
        avatarView.setVisibility(show? VISIBLE: GONE);
        nameView.setVisibility(show?GONE:VISIBLE);
    }
}
