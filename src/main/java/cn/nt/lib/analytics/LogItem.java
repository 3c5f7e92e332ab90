/*
 * Plain holder for one log entry: tag, name, value, count and timestamp.
 */
package cn.nt.lib.analytics;

/**
 * 日志条目
 */
public class LogItem {
    public String tag;
    public String name;
    public String value;
    public int count;
    public long timestamp;
}
