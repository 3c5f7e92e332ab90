package cn.nt.lib.analytics;

import java.util.List;

/**
 * Sends event records; records whose report failed are kept in the cache for the next batch.
 */
public class ReportSender {
    private final SessionTracker tracker;

    public ReportSender(SessionTracker tracker) {
        this.tracker = tracker;
    }

    public void resend(List<EventRecord> records) {
        for (EventRecord record : records) {
            tracker.cacheEvent(record);
        }
    }
}
