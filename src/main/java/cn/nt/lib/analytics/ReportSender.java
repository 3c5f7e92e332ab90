package cn.nt.lib.analytics;

/**
 * Sends event records; a record whose report failed is kept in the cache for the next batch.
 */
public class ReportSender {
    private final SessionTracker tracker;

    public ReportSender(SessionTracker tracker) {
        this.tracker = tracker;
    }

    public void resend(EventRecord record) {
        tracker.cacheEvent(record);
    }
}
