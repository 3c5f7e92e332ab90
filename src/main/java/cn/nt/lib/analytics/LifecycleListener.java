package cn.nt.lib.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Hands activity starts and resumes to the tracker, which turns them into "open" and "back" events.
 */
public final class LifecycleListener implements Application.ActivityLifecycleCallbacks {
    private final SessionTracker tracker;

    public LifecycleListener(SessionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        SessionTracker.onActivityStarted(tracker, activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SessionTracker.onActivityResumed(tracker, activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        tracker.lastActiveTime = System.currentTimeMillis() / 1000;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
