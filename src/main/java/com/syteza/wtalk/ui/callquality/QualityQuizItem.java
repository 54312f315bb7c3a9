/*
 * Wraps one CallProblemType as an observable checklist entry for data binding. It holds the
 * problem, a Context for its localized label, and a checked flag that refreshes bound views when
 * changed. It also offers Guava predicate and function constants for filtering and mapping lists
 * of items.
 */
package com.syteza.wtalk.ui.callquality;

import android.content.Context;
import android.databinding.BaseObservable;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.syteza.wtalk.analytics.CallProblemType;

public class QualityQuizItem extends BaseObservable {

    /**
     * For use with Guava's Iterables.filter to keep only the checked items.
     */
    public static final Predicate<QualityQuizItem> IS_CHECKED = new Predicate<QualityQuizItem>() {
        @Override
        public boolean apply(QualityQuizItem input) {
            return input.isChecked();
        }
    };

    /**
     * For use with Iterables.transform to map items to their display labels.
     */
    public static final Function<QualityQuizItem, String> GET_TEXT = new Function<QualityQuizItem, String>() {
        @Override
        public String apply(QualityQuizItem input) {
            return input.getText();
        }
    };

    private final CallProblemType problem;
    /**
     * The Context is kept so the label can be looked up from resources on each getText call,
     * rather than stored as a string.
     */
    private final Context context;
    private boolean checked;

    public QualityQuizItem(CallProblemType problem, Context context) {
        this.problem = problem;
        this.context = context;
    }

    public CallProblemType getProblem() {
        return problem;
    }

    public String getText() {
        return context.getResources().getString(problem.getTextResourceId());
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Refreshes every bound property of this item.
        this.checked = checked;
        notifyChange();
    }
}
