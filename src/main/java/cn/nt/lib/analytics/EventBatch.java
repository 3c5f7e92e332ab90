/*
 * Wraps a list of event records so they serialize as one batch.
 */
package cn.nt.lib.analytics;

import java.util.List;

/**
 * 事件合批
 */
public class EventBatch {
    public List<EventRecord> events;

    public EventBatch() {
    }

    public void setEvents(List<EventRecord> events) {
        this.events = events;
    }
}
