package app.core.oef.client;

import java.util.Date;
import java.util.List;

import sdk.core.net.model.SampleSink;

/**
 * 吞吐量测量器（字节速率）
 */
public class ThroughputMeter extends SamplerBase {
    public long windowBytes;
    public long totalBytes;

    /**
     * 构造吞吐量测量器
     * @param phaseTotalBytes 阶段总字节数
     * @param totalBytes 累计总字节数
     * @param sink 采样输出接口
     * @param windowBytes 采样窗口大小（字节）
     */
    public ThroughputMeter(long phaseTotalBytes, long totalBytes, SampleSink sink, long windowBytes) {
        super(phaseTotalBytes, sink, windowBytes);
        // A negative starting total is clamped to 0 so progress never starts below zero.
        this.totalBytes = totalBytes < 0 ? 0 : totalBytes;
    }

    @Override
    public void record(int bytes) {
        totalBytes += bytes;
        windowBytes += bytes;
        Date now = new Date();
        List<SamplerBase.Sample> samples = lastSamples = buildSamples(bytes, now);
        // Only a full window emits, and only while short of the total, so the chunk that reaches
        // the total emits nothing here; report() reports it.
        if (windowBytes >= threshold && totalBytes < limit) {
            ThroughputSnapshot snapshot = new ThroughputSnapshot(
                windowBytes, totalBytes, limit,
                now.getTime() - lastReport.getTime(),
                now.getTime() - startTime.getTime()
            );
            snapshot.setEntries(samples);
            sink.onSnapshot(snapshot);
            // 重置窗口
            windowBytes = 0;
            // The next window's duration is measured from this emit.
            lastReport = now;
        }
    }

    @Override
    public void report() {
        // Without a sink, report does nothing.
        if (sink == null) return;
        Date now = new Date();
        // No entries are attached, so currentRate() falls back to bytes per window time.
        ThroughputSnapshot snapshot = new ThroughputSnapshot(
            windowBytes, totalBytes, limit,
            now.getTime() - lastReport.getTime(),
            now.getTime() - startTime.getTime()
        );
        sink.onSnapshot(snapshot);
    }
}
