package com.syteza.bundles;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler of publish events, delivered on the handler's thread.
 * 
 * @param <T>
 */
public abstract class PublishHandler<T> implements WaitingReference.PublishListener<T> {
	static private final int MESSAGE_CODE = 1;
	/**
	 * A Handler built without a looper binds to the constructing thread's looper, so create
	 * subclasses on the thread that should get the callbacks.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg != null && msg.what == MESSAGE_CODE) {
				@SuppressWarnings("unchecked")
				T value = (T) msg.obj;
				// Checked at delivery, so stop() also blocks messages posted before it.
				if (enabled) {
					onPublishHandled(value);
				}
			}
		}
	};
	private volatile boolean enabled = true;

	/**
	 * Called UI thread when detect {@link WaitingReference#publish(Object)} operation happened.
	 * 
	 * @param value
	 */
	abstract public void onPublishHandled(T value);

	@Override
	public void onPublished(T value) {
		// Already on the handler's thread, so the value is delivered directly instead of being
		// posted.
		if (Looper.myLooper() == handler.getLooper()) {
			onPublishHandled(value);
		} else {
			// Send handle message for call by UI thread.
			Message msg = new Message();
			msg.obj = value;
			msg.what = MESSAGE_CODE;
			handler.sendMessage(msg);
		}
	}
	
	public void stop() {
		handler.removeMessages(MESSAGE_CODE);
		enabled = false;
	}
}
