/*
 * Joins two optional single-method callbacks into one support SearchView listener, one pair for
 * query text and one pair for suggestions. When both callbacks of a pair are null, that listener
 * is cleared; when only one is given, the other event returns false.
 */
package com.syteza.wtalk.ui.search;

import android.support.v7.widget.SearchView;

/**
 * Binding adapter for the support library's SearchView, in the form of the data-binding library's
 * adapter for the framework SearchView: each pair of listener interfaces is joined into the view's
 * own listener, and a missing one answers false.
 */
public class SearchViewBindingAdapter {

    public static void setOnQueryTextListener(SearchView view, final OnQueryTextSubmit submit,
            final OnQueryTextChange change) {
        // With both callbacks null, the view's listener is cleared, so a listener set here earlier
        // is removed.
        if (submit == null && change == null) {
            view.setOnQueryTextListener(null);
        } else {
            view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    if (submit != null) {
                        return submit.onQueryTextSubmit(query);
                    } else {
                        // False tells the SearchView that the submit was not handled, so it runs
                        // its own default action.
                        return false;
                    }
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (change != null) {
                        return change.onQueryTextChange(newText);
                    } else {
                        // Returning false leaves the text change to the SearchView's default
                        // handling.
                        return false;
                    }
                }
            });
        }
    }

    /**
     * The same pattern for suggestions: the parameter named submit handles selection and the one
     * named change handles clicks.
     */
    public static void setOnSuggestListener(SearchView view, final OnSuggestionSelect submit,
            final OnSuggestionClick change) {
        if (submit == null && change == null) {
            view.setOnSuggestionListener(null);
        } else {
            view.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
                @Override
                public boolean onSuggestionSelect(int position) {
                    if (submit != null) {
                        return submit.onSuggestionSelect(position);
                    } else {
                        return false;
                    }
                }

                @Override
                public boolean onSuggestionClick(int position) {
                    if (change != null) {
                        return change.onSuggestionClick(position);
                    } else {
                        // False for a click lets the SearchView run its default suggestion
                        // handling.
                        return false;
                    }
                }
            });
        }
    }

    /**
     * Each interface mirrors one listener method, so a binding expression can supply just that
     * method.
     */
    public interface OnQueryTextSubmit {
        boolean onQueryTextSubmit(String query);
    }

    public interface OnQueryTextChange {
        boolean onQueryTextChange(String newText);
    }

    public interface OnSuggestionSelect {
        boolean onSuggestionSelect(int position);
    }

    public interface OnSuggestionClick {
        boolean onSuggestionClick(int position);
    }
}
