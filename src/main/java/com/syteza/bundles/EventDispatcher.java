/*
 * Calls every registered listener on each event, first the permanent set and then the one-time
 * set, removing each one-time listener right after it runs. Both sets are concurrent, so adding or
 * removing a listener takes no lock. Both dispatch methods are synchronized on the dispatcher, so
 * two dispatches never overlap.
 */
package com.syteza.bundles;

import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.Set;

/**
 * Class allow subscribe to Event.
 */
public class EventDispatcher<T> {
	public interface Listener<T> {
		void onEvent(T data);
	}
	
	private final Set<Listener<T>> listeners;
	private final Set<Listener<T>> oneTimeListeners;

	public EventDispatcher() {
		listeners = Sets.newConcurrentHashSet();
		oneTimeListeners = Sets.newConcurrentHashSet();
	}

	public void addListener(Listener<T> listener) {
		listeners.add(listener);
	}
	
	public void addOneTimeListener(Listener<T> listener) {
		oneTimeListeners.add(listener);
	}
	
	public synchronized void onEvent(T data) {
		for (Iterator<Listener<T>> iter = listeners.iterator(); iter.hasNext();) {
			Listener<T> listener = iter.next();
			listener.onEvent(data);
		}
		for (Iterator<Listener<T>> iter = oneTimeListeners.iterator(); iter.hasNext();) {
			Listener<T> listener = iter.next();
			listener.onEvent(data);
			// Removal comes after the call, so a one-time listener that throws stays registered
			// and the rest of the loop is skipped.
			iter.remove();
		}
	}
	
	public synchronized void onEvent() {
		onEvent(null);
	}

	public void removeOneTimeListener(Listener<T> listener) {
		oneTimeListeners.remove(listener);
	}
	
	public void removeListener(Listener<T> listener) {
		listeners.remove(listener);
	}

	public void clear() {
		oneTimeListeners.clear();
		listeners.clear();
	}
}
