/*
 * Mutable holder pairing an int version with a map of extra options; the setters store the given
 * values without copying them.
 */
package app.core.oef.client;

import java.util.Map;

/**
 * 进度有关显示相关的配置项
 */
public class ReportOptions {
    /**
     * 版本号
     */
    public int version;
    /**
     * 额外的配置项
     */
    public Map<String, Object> options;
    public void setOptions(Map<String, Object> options) {
        this.options = options;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
