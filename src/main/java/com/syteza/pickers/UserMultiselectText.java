/*
 * Shows picked users as Chip spans in the field's Editable, each covering a user's label and
 * followed by a space, with the typed text after the last chip. addItem swaps that trailing text
 * for a new labelled chip. The ChipRemovalWatcher installed by init collects, before each edit,
 * the chips it overlaps, and afterwards deletes what is left of them and reports each to the
 * listener. The removing flag keeps the watcher from treating its own deletions as user edits.
 * Saving stores each chip's id and email, and restoring hands them to the listener.
 */
package com.syteza.pickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.syteza.pickers.adapter.AbstractUserPickerItem;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Text field that shows picked users as chips, followed by the text being typed. Deleting any part
 * of a chip removes the whole user and reports it to the listener. The typed text after the last
 * chip is getLastPathText. The chips survive a state restore through the listener's
 * restoreUserItems.
 */
public class UserMultiselectText extends AppCompatEditText {

    private static final Logger log = LoggerFactory.getLogger(UserMultiselectText.class);
    private static final String STATE_SUPER = "super";
    private static final String STATE_IDS = "user_ids";
    private static final String STATE_EMAILS = "emails";

    /**
     * Set by init; the removal watcher is added only there, so without init no removal is
     * reported.
     */
    private MultiSelectTextListener listener;
    private boolean showAvatars;
    /**
     * Filled in beforeTextChanged and emptied by afterTextChanged of the same edit.
     */
    private final List<Chip> pendingRemoval = new ArrayList<>();
    /**
     * True while the watcher deletes chip text itself, so those nested edits collect nothing.
     */
    private boolean removing;

    public UserMultiselectText(Context context) {
        super(context);
    }

    public UserMultiselectText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserMultiselectText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the listener and whether chips load the users' avatars through it. Call once, before any
     * item is added.
     */
    public void init(boolean showAvatars, MultiSelectTextListener listener) {
        this.showAvatars = showAvatars;
        this.listener = listener;
        addTextChangedListener(new ChipRemovalWatcher());
    }

    public void addAll(List<? extends AbstractUserPickerItem> items) {
        for (AbstractUserPickerItem item : items) {
            addItem(item);
        }
    }

    /**
     * Replaces the typed text after the last chip with a chip for this user. A user already shown
     * is not added twice.
     */
    public void addItem(AbstractUserPickerItem item) {
        final Editable text = getText();
        // A duplicate needs both id and email equal; StringUtils.equals counts two nulls as equal.
        for (Chip chip : getChips()) {
            if (StringUtils.equals(chip.item.getUserId(), item.getUserId())
                    && StringUtils.equals(chip.item.getEmail(), item.getEmail())) {
                return;
            }
        }
        // Users without a name are labelled by email.
        final String label = item.isWithoutName() ? item.getEmail() : item.getName();
        // The label goes in with its chip, so a watcher of the edit already reads it as picked.
        final Chip chip = new Chip(item);
        // The span covers only the label, so the trailing space is a separator outside it.
        final SpannableStringBuilder chipText = new SpannableStringBuilder(label + " ");
        chipText.setSpan(chip, 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Example: "Ann Bo" with a chip over "Ann" gives getLastChipEnd 4, so "Bo" becomes "Bob "
        // and the text reads "Ann Bob ".
        text.replace(getLastChipEnd(), text.length(), chipText);
        setSelection(text.length());
        // Avatars load only when enabled, a listener is set and the item has a non-blank avatar.
        if (showAvatars && listener != null && StringUtils.isNotBlank(item.getAvatar())) {
            chip.loadAvatar();
        }
    }

    /**
     * The text typed after the last chip, without surrounding spaces.
     */
    public CharSequence getLastPathText() {
        final Editable text = getText();
        return text.subSequence(getLastChipEnd(), text.length()).toString().trim();
    }

    private Chip[] getChips() {
        return getText().getSpans(0, getText().length(), Chip.class);
    }

    private int getLastChipEnd() {
        final Editable text = getText();
        // Takes the largest span end rather than relying on the order getSpans returns.
        int end = 0;
        for (Chip chip : getChips()) {
            end = Math.max(end, text.getSpanEnd(chip));
        }
        // the separator after the chip belongs to it
        if (end > 0 && end < text.length() && text.charAt(end) == ' ') {
            end++;
        }
        return end;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Bundle state = new Bundle();
        state.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        // One entry per chip in the same order, so ids.get(i) and emails.get(i) describe one user.
        final ArrayList<String> ids = new ArrayList<>();
        final ArrayList<String> emails = new ArrayList<>();
        for (Chip chip : getChips()) {
            ids.add(chip.item.getUserId());
            emails.add(chip.item.getEmail());
        }
        state.putStringArrayList(STATE_IDS, ids);
        state.putStringArrayList(STATE_EMAILS, emails);
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State not made by onSaveInstanceState goes straight to the superclass.
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }
        final Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
        final List<String> ids = bundle.getStringArrayList(STATE_IDS);
        // Chips are not rebuilt here; the host gets the ids, and the emails list, null if absent,
        // unless there is no listener or no id.
        if (listener != null && ids != null && !ids.isEmpty()) {
            listener.restoreUserItems(ids, bundle.getStringArrayList(STATE_EMAILS));
        }
    }

    /**
     * Collects the chips an edit touches before it happens, then removes what is left of them.
     */
    private class ChipRemovalWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // count 0 is a pure insertion, which removes no character, so no chip is touched.
            if (removing || count == 0) {
                return;
            }
            final Editable text = getText();
            for (Chip chip : text.getSpans(start, start + count, Chip.class)) {
                final int chipStart = text.getSpanStart(chip);
                final int chipEnd = text.getSpanEnd(chip);
                // getSpans can return chips that only touch the range; the strict check skips
                // them, so deleting the separator at 3 in "Ann Bob " removes no chip, while a
                // backspace at 2 removes Ann.
                if (chipStart < start + count && chipEnd > start) {
                    pendingRemoval.add(chip);
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            if (removing || pendingRemoval.isEmpty()) {
                return;
            }
            // Copied and cleared first, so the loop's own edits cannot change the list it walks.
            final List<Chip> chips = new ArrayList<>(pendingRemoval);
            pendingRemoval.clear();
            removing = true;
            try {
                for (Chip chip : chips) {
                    final int start = text.getSpanStart(chip);
                    final int end = text.getSpanEnd(chip);
                    // Bounds are read before the span is removed. After a backspace turns "Ann Bob
                    // " into "An Bob ", the span is 0 to 2, and the following space is deleted
                    // too, leaving "Bob ".
                    text.removeSpan(chip);
                    // A span already gone reports -1 and an empty one has end equal to start;
                    // neither deletes text.
                    if (start >= 0 && end > start) {
                        text.delete(start, end < text.length() && text.charAt(end) == ' ' ? end + 1 : end);
                    }
                    chip.cancelAvatar();
                }
            } finally {
                // Cleared in finally so a failing deletion does not leave the watcher disabled.
                removing = false;
            }
            // The listener is called after all deletions, with removing false, so it sees the
            // final text.
            for (Chip chip : chips) {
                log.debug("user removed: {}", chip.item.getUserId());
                listener.onUserRemoved(chip.item.getUserId(), chip.item.getEmail());
            }
        }
    }

    /**
     * One user drawn as a rounded label, with the avatar in front once it has loaded.
     */
    private class Chip extends ReplacementSpan {
        final AbstractUserPickerItem item;
        private ImageView avatarTarget;
        private Drawable avatar;

        Chip(AbstractUserPickerItem item) {
            this.item = item;
        }

        /**
         * A detached ImageView is only the Picasso target; on success its drawable is kept and the
         * field is relaid out, so the chip widens for the avatar.
         */
        void loadAvatar() {
            avatarTarget = new ImageView(getContext());
            final RequestCreator request = listener.createPicassoRequest(item.getAvatar());
            request.into(avatarTarget, new Callback() {
                @Override
                public void onSuccess() {
                    avatar = avatarTarget.getDrawable();
                    requestLayout();
                    invalidate();
                }

                @Override
                public void onError() {
                    log.warn("avatar of {} was not loaded", item.getUserId());
                }
            });
        }

        void cancelAvatar() {
            if (avatarTarget != null) {
                listener.cancelRequest(avatarTarget);
            }
        }

        private int avatarSize(Paint paint) {
            // Zero until the avatar loads; at text size 40 px the avatar is 48 px square.
            return avatar == null ? 0 : Math.round(paint.getTextSize() * 1.2f);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            final float padding = paint.getTextSize() / 2;
            // Half the text size of padding on each side: avatar 48, label 100 and text size 40
            // give 188.
            return Math.round(avatarSize(paint) + paint.measureText(text, start, end) + 2 * padding);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                int bottom, Paint paint) {
            final float padding = paint.getTextSize() / 2;
            final int color = paint.getColor();
            final RectF rect = new RectF(x, top, x + getSize(paint, text, start, end, null), bottom);
            paint.setColor(0xFFBBDEFB);
            // Corner radius of half the height gives rounded ends.
            canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint);
            final int size = avatarSize(paint);
            if (size > 0) {
                // Centers the avatar vertically: top 0, bottom 60, size 48 put it at 6.
                final int avatarTop = (top + bottom - size) / 2;
                avatar.setBounds(Math.round(x + padding / 2), avatarTop, Math.round(x + padding / 2) + size, avatarTop + size);
                avatar.draw(canvas);
            }
            paint.setColor(0xFF0D47A1);
            canvas.drawText(text, start, end, x + padding + size, y, paint);
            // The paint draws the rest of the text too, so its color is put back.
            paint.setColor(color);
        }
    }

    /**
     * What the field needs from its host: avatar loading, and word of removed or restored users.
     */
    public interface MultiSelectTextListener {
        Picasso getPicasso();

        RequestCreator createPicassoRequest(String avatarUrl);

        void cancelRequest(ImageView target);

        /**
         * Called once per removed chip, after its text is gone.
         */
        void onUserRemoved(String userId, String email);

        void restoreUserItems(List<String> userIDs, List<String> emails);
    }
}
