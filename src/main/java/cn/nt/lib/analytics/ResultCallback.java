package cn.nt.lib.analytics;

/**
 * 结果回调接口
 */
public interface ResultCallback<T> {
}
