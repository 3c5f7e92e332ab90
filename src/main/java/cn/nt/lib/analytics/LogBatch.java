/*
 * Wraps a list of log items so they serialize as one batch.
 */
package cn.nt.lib.analytics;

import java.util.List;

/**
 * 日志合批
 */
public class LogBatch {
    public List<LogItem> items;

    public LogBatch() {
    }

    public void setItems(List<LogItem> items) {
        this.items = items;
    }
}
