/*
 * Hands the published values of a WaitingReference to run() on the PublishHandler's thread, with
 * the reference's safe-thread counter raised around each call. Given a stop dispatcher, it
 * subscribes and stays until off() runs: called directly, after one run when singleRun is set, or
 * when the dispatcher fires. Given null, it never subscribes and fires at most once, only if a
 * value is already published.
 */
package com.syteza.bundles;

/**
 * Subscribe to {@link WaitingReference}. UI thread frienly.
 * 
 * @param <T>
 */
public abstract class RefSubscription<T> {
	/**
	 * Called UI thread when detect {@link WaitingReference#publish(Object)} operation of
	 * {@code reference} object happened.
	 * 
	 * @param value
	 */
	abstract public void run(T value);

	PublishHandler<T> publishHandler = new PublishHandler<T>() {

		@Override
		public void onPublishHandled(T value) {
			// This identity check drops a value that a later publish replaced while its message
			// was still queued.
			if (mReference.getValueNonLocking() == value) {
				mReference.safeThreadStart();
				run(value);
				mReference.safeThreadEnd();
				if (mSingleRun) {
					off();
				}
			}
		}
	};

	private final EventDispatcher.Listener<Void> offListener = new EventDispatcher.Listener<Void>() {
		@Override
		public void onEvent(Void data) {
			off();
		}
	};
	private final EventDispatcher<Void> mStopEventDispatcher;
	private final boolean mSingleRun;
	private final WaitingReference<T> mReference;

	public RefSubscription(WaitingReference<T> reference, EventDispatcher<Void> stopEventDispatcher, boolean singleRun) {
		mReference = reference;
		mSingleRun = singleRun;
		if (stopEventDispatcher != null) {
			mStopEventDispatcher = stopEventDispatcher;
			mStopEventDispatcher.addListener(offListener);
			mReference.subscribe(publishHandler);
		} else {
			mStopEventDispatcher = null;
			mReference.runIfPublished(publishHandler);
		}
	}

	/**
	 * Disables the listener.
	 */
	public void off() {
		// Stopping the handler first discards messages already queued but not yet handled.
		publishHandler.stop();
		mReference.unsubscribe(publishHandler);
		if (mStopEventDispatcher != null) {
			mStopEventDispatcher.removeListener(offListener);
		}
	}
}
