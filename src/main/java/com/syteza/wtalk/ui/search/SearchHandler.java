/*
 * Fans out search view events to separately registered listeners: the handler itself receives
 * query text changes, submits, suggestion clicks and suggestion selections, and re-broadcasts each
 * one to the listeners added for that event type. Four independent CommonListenable registries
 * keep the event types apart, so a listener registered for submits never sees text changes. Every
 * callback returns false regardless of what its listeners return, so the handler never reports an
 * event as handled to its caller. The add and remove methods pass through whatever boolean the
 * matching registry returns.
 */
package com.syteza.wtalk.ui.search;

import com.syteza.transport.utils.observable.CommonListenable;
import com.syteza.wtalk.ui.search.SearchViewBindingAdapter.OnQueryTextChange;
import com.syteza.wtalk.ui.search.SearchViewBindingAdapter.OnQueryTextSubmit;
import com.syteza.wtalk.ui.search.SearchViewBindingAdapter.OnSuggestionClick;
import com.syteza.wtalk.ui.search.SearchViewBindingAdapter.OnSuggestionSelect;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchHandler implements OnQueryTextChange, OnQueryTextSubmit, OnSuggestionClick, OnSuggestionSelect {

    private static final Logger log = LoggerFactory.getLogger(SearchHandler.class);

    /**
     * One registry per event type, created with the handler and never replaced.
     */
    private final CommonListenable<OnQueryTextChange> textChangeListeners = new CommonListenable<>();
    private final CommonListenable<OnQueryTextSubmit> textSubmitListeners = new CommonListenable<>();
    private final CommonListenable<OnSuggestionClick> suggestionClickListeners = new CommonListenable<>();
    private final CommonListenable<OnSuggestionSelect> suggestionSelectListeners = new CommonListenable<>();

    @Override
    public boolean onQueryTextChange(String newText) {
        log.debug("onQueryTextChange: {}", newText);
        // Listener return values are ignored; listeners are called in the registry's iteration
        // order.
        for (OnQueryTextChange listener : textChangeListeners) {
            listener.onQueryTextChange(newText);
        }
        // false tells the caller the event was not consumed, even when listeners exist.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        log.debug("onQueryTextSubmit: {}", query);
        for (OnQueryTextSubmit listener : textSubmitListeners) {
            listener.onQueryTextSubmit(query);
        }
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        log.debug("onSuggestionClick: {}", position);
        // Suggestion events pass the position unchanged; no bounds check happens here.
        for (OnSuggestionClick listener : suggestionClickListeners) {
            listener.onSuggestionClick(position);
        }
        return false;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        log.debug("onSuggestionSelect: {}", position);
        for (OnSuggestionSelect listener : suggestionSelectListeners) {
            listener.onSuggestionSelect(position);
        }
        return false;
    }

    /**
     * Returns whatever CommonListenable.addListener reports for this registration.
     */
    public boolean addTextChangeListener(OnQueryTextChange listener) {
        return textChangeListeners.addListener(listener);
    }

    public boolean removeTextChangeListener(OnQueryTextChange listener) {
        return textChangeListeners.removeListener(listener);
    }

    public boolean addTextSubmitListener(OnQueryTextSubmit listener) {
        return textSubmitListeners.addListener(listener);
    }

    public boolean removeTextSubmitListener(OnQueryTextSubmit listener) {
        return textSubmitListeners.removeListener(listener);
    }

    public boolean addSuggestionClickListener(OnSuggestionClick listener) {
        return suggestionClickListeners.addListener(listener);
    }

    public boolean removeSuggestionClickListener(OnSuggestionClick listener) {
        return suggestionClickListeners.removeListener(listener);
    }

    public boolean addSuggestionSelectListener(OnSuggestionSelect listener) {
        return suggestionSelectListeners.addListener(listener);
    }

    public boolean removeSuggestionSelectListener(OnSuggestionSelect listener) {
        return suggestionSelectListeners.removeListener(listener);
    }

}
