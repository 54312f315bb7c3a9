/*
 * Exposes a string click action as an onClick method for data-binding layouts; the action's result
 * is discarded.
 */
package com.syteza.wtalk.ui.profile;

import com.google.common.base.Function;

public class ContactInfoClickListener {

    private final Function<String, Void> clickAction;

    public ContactInfoClickListener(Function<String, Void> clickAction) {
        this.clickAction = clickAction;
    }

    public void onClick(String data) {
        clickAction.apply(data);
    }
}
