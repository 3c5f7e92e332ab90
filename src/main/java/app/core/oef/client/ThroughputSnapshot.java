/*
 * Carries one throughput reading and derives rates and a completion percentage from it. The five
 * counters are fixed at construction, while a sample list set afterwards through setEntries
 * changes how currentRate answers. Durations are in milliseconds, so the computed rates are bytes
 * per second.
 */
package app.core.oef.client;

import java.util.List;

import alvivio.g.rtyuio.ejkqlq.ThroughputView;

/**
 * 吞吐量统计快照实现
 */
public class ThroughputSnapshot implements ThroughputView {
    public final long windowBytes;
    public final long totalBytes;
    public final long totalSize;
    public final long windowDuration;
    public final long totalDuration;

    public List<SamplerBase.Sample> entries;

    /**
     * 构造吞吐量统计快照
     * @param windowBytes 窗口内字节数
     * @param totalBytes 累计字节数
     * @param totalSize 总字节数
     * @param windowDuration 窗口持续时间（毫秒）
     * @param totalDuration 总持续时间（毫秒）
     */
    public ThroughputSnapshot(long windowBytes, long totalBytes, long totalSize, 
                            long windowDuration, long totalDuration) {
        this.windowBytes = windowBytes;
        this.totalBytes = totalBytes;
        this.totalSize = totalSize;
        this.windowDuration = windowDuration;
        this.totalDuration = totalDuration;
    }

    @Override
    public long getWindowBytes() {
        return windowBytes;
    }

    @Override
    public long getTotalBytes() {
        return totalBytes;
    }

    @Override
    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public double currentRate() {
        // With samples attached, the rate is the plain sum of their values, not divided by any
        // duration.
        if (entries != null) {
            long total = 0;
            for (SamplerBase.Sample entry : entries) {
                total += entry.value;
            }
            return total;
        } else {
            // A zero or negative window duration yields -1; otherwise, for example, 4096 bytes
            // over 2000 ms gives 2048.0.
            if (windowDuration <= 0) return -1;
            return (double) windowBytes * 1000 / windowDuration;
        }
    }

    @Override
    public double averageRate() {
        if (totalDuration <= 0) return -1;
        return (double) totalBytes * 1000 / totalDuration;
    }

    @Override
    public int usagePercent() {
        // A negative size gives -1 and a zero size counts as 100; otherwise the percent truncates,
        // so 750 of 1000 gives 75.
        if (totalSize < 0) return -1;
        if (totalSize == 0) return 100;
        return (int) (totalBytes * 100 / totalSize);
    }

    public void setEntries(List<SamplerBase.Sample> entries) {
        this.entries = entries;
    }
}
