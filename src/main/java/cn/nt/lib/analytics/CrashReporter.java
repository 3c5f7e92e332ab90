package cn.nt.lib.analytics;

/**
 * Keeps a "crash" event for the next report when the app dies of an uncaught exception.
 */
public class CrashReporter implements CrashListener {
    private final SessionTracker tracker;

    public CrashReporter(SessionTracker tracker) {
        this.tracker = tracker;
    }

    public void report(Thread thread, Throwable throwable) {
        long now = System.currentTimeMillis() / 1000;
        tracker.cacheEvent(SdkUtil.createEvent("crash", tracker.startTime, now));
    }
}
