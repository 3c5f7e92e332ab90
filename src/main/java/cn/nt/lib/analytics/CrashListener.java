package cn.nt.lib.analytics;

/**
 * 错误监听器
 */
public interface CrashListener {
}
