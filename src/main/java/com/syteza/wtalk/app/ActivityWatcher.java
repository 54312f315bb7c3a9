/*
 * Keeps track of which activity is in the foreground and keeps a stack of paused ones, fed by
 * Android lifecycle callbacks once it is registered on the Application. A resume takes the
 * activity off the stack, makes it the foreground one and reports the previous one to listeners. A
 * pause pushes the activity onto the stack. A stop clears the foreground only when it is the same
 * instance and then fires onGone. Destruction drops the activity from the stack.
 * getApplicationState and finishAllActivities both work from these two pieces of state.
 */
package com.syteza.wtalk.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.common.base.Optional;
import com.google.common.collect.Sets;
import com.syteza.wtalk.analytics.ApplicationState;

import java.util.List;
import java.util.Set;
import java.util.Stack;

public class ActivityWatcher implements Application.ActivityLifecycleCallbacks{

    private Optional<Activity> foregroundActivity = Optional.absent();
    private final Stack<Activity> backgroundActivities = new Stack<>();

    /**
     * Copy-on-write lets listeners add or remove themselves during notification without a
     * ConcurrentModificationException.
     */
    private final Set<ForegroundActivityListener> listeners = Sets.newCopyOnWriteArraySet();

    public Optional<Activity> getForegroundActivity() {
        return foregroundActivity;
    }

    /**
     * This is the live stack, not a copy, so changes made through it alter the watcher's state.
     */
    public List<Activity> getBackgroundActivities() {
        return backgroundActivities;
    }

    public Optional<Activity> getTopBackgroundActivity() {
        // peek() is the most recently paused activity, the one pop() would return.
        return backgroundActivities.isEmpty() ? Optional.<Activity>absent() : Optional.of(backgroundActivities.peek());
    }

    public void addForegroundActivityListener(ForegroundActivityListener listener) {
        listeners.add(listener);
    }

    public void removeForegroundActivityListener(ForegroundActivityListener listener) {
        listeners.remove(listener);
    }

    public void removeAllListeners() {
        listeners.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        backgroundActivities.remove(activity);
        // When A switches to B, Android pauses A, resumes B and then stops A, so listeners receive
        // A and then B here, and A's later stop does not match the foreground and fires no onGone.
        Optional<Activity> prevForegroundActivity = foregroundActivity;
        foregroundActivity = Optional.of(activity);
        if (foregroundActivity.isPresent()) {
            for (ForegroundActivityListener listener : listeners) {
                listener.onChanged(prevForegroundActivity, activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        backgroundActivities.push(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Compared by identity, so a stop arriving after another activity has resumed leaves the
        // foreground untouched.
        if (foregroundActivity.isPresent() && foregroundActivity.get() == activity) {
            foregroundActivity = Optional.absent();
            for (ForegroundActivityListener listener : listeners) {
                listener.onGone(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        backgroundActivities.remove(activity);
    }

    public interface ForegroundActivityListener{
        void onChanged(Optional<Activity> previousActivity, Activity currentActivity);
        void onGone(Activity activity);
    }

    /**
     * The stack is emptied most recent first, then the foreground activity is finished; listeners
     * are not notified of the cleared foreground.
     */
    public void finishAllActivities() {
        while (!backgroundActivities.isEmpty()) {
            backgroundActivities.pop().finish();
        }
        if (foregroundActivity.isPresent()) {
            foregroundActivity.get().finish();
        }
        foregroundActivity = Optional.absent();
    }

    public ApplicationState getApplicationState() {
        // Foreground takes priority; a stopped activity stays on the stack until destroyed, so
        // BACKGROUND means some paused activity still exists and CLOSED means none does.
        return this.foregroundActivity.isPresent() ? ApplicationState.FOREGROUND :
                backgroundActivities.isEmpty() ? ApplicationState.CLOSED : ApplicationState.BACKGROUND;

    }
}
