package com.syteza.bundles;

/**
 * Subscribe to {@link WaitingReference} in not UI thread.
 * 
 * @param <T>
 */
public abstract class RefSubscriptionAsync<T> {
	/**
	 * Called not UI thread when detect {@link WaitingReference#publish(Object)} operation of
	 * {@code reference} object happened.
	 * 
	 * @param value
	 */
	abstract public void run(T value);

	private final EventDispatcher.Listener<Void> offListener = new EventDispatcher.Listener<Void>() {
		@Override
		public void onEvent(Void data) {
			off();
		}
	};
	WaitingReference.PublishListener<T> publishHandler = new WaitingReference.PublishListener<T>() {

		@Override
		public void onPublished(T value) {
			// Runs on the publishing thread, or on a new thread for publishAsync, never posted to
			// the UI thread.
			mReference.safeThreadStart();
			run(value);
			mReference.safeThreadEnd();
		}
	};
	private final EventDispatcher<Void> mStopEventDispatcher;
	private final WaitingReference<T> mReference;

	/**
	 * stopEventDispatcher must be non-null; it is dereferenced here and in off().
	 */
	public RefSubscriptionAsync(WaitingReference<T> reference, EventDispatcher<Void> stopEventDispatcher) {
		mReference = reference;
		mStopEventDispatcher = stopEventDispatcher;
		// May call run() at once if a value is ready, before offListener is registered.
		mReference.subscribe(publishHandler);
		mStopEventDispatcher.addListener(offListener);
	}

	public void off() {
		mReference.unsubscribe(publishHandler);
		mStopEventDispatcher.removeListener(offListener);
	}
}
