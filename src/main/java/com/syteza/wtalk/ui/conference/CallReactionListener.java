/*
 * Declares callbacks for a negative or a positive reaction.
 */
package com.syteza.wtalk.ui.conference;

public interface CallReactionListener {
    void onNegativeReaction();
    void onPositiveReaction();
}
