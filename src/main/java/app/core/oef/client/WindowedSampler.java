package app.core.oef.client;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import sdk.core.net.model.SampleSink;

/**
 * Counts samples per window and reports to the sink each time a window reaches the threshold,
 * until the running total reaches the limit.
 */
public class WindowedSampler extends SamplerBase {

    public AtomicLong total;
    public AtomicLong windowCount;
    public AtomicBoolean started = new AtomicBoolean(false);
    public AtomicBoolean closed = new AtomicBoolean(false);

    public WindowedSampler(final long limit, final long total,
                           final SampleSink sink, final long threshold) {
        super(limit, sink, threshold);
        // A negative starting total is clamped to zero.
        if(total < 0) {
            this.total = new AtomicLong(0);
        } else {
            this.total = new AtomicLong(total);
        }
        this.windowCount = new AtomicLong(0);
    }

    @Override
    public void reset() {
        // Only the first call restarts the clocks; later calls do nothing.
        if(started.compareAndSet(false, true))
            super.reset();
    }

    @Override
    public void report() {
        if(sink == null)
            return;
        synchronized (this) {
            final Date now = new Date();
            final ThroughputSnapshot event = new ThroughputSnapshot(this.windowCount.get(),
                    total.get(), limit, now.getTime() - lastReport.getTime(), now.getTime() - startTime.getTime());
            sink.onSnapshot(event);
        }
    }

    @Override
    public void record(int size) {
        final long resultTotal;
        final long newAggWindowCount;

        //
        // Add to our running counts and build the association with this
        // sample record.
        //
        resultTotal = total.addAndGet(size);
        newAggWindowCount = windowCount.addAndGet(size);
        final Date now = new Date();
        // This also replaces lastSamples, so the next call sees only samples from the last 1000 ms
        // plus this one.
        final List<Sample> samples = lastSamples = buildSamples(size, now);

        //
        // Verify whether we hit the threshold, and try to be the thread
        // that reports on the hit.
        //
        if(newAggWindowCount >= threshold && resultTotal < limit
                && windowCount.compareAndSet(newAggWindowCount,
                -newAggWindowCount)) {
            final ThroughputSnapshot event = new ThroughputSnapshot(newAggWindowCount,
                    resultTotal, limit, now.getTime() - lastReport.getTime(),
                    now.getTime() - startTime.getTime());


            //
            // Attach the recent samples to this event.
            //
            event.setSamples(samples);

            // Callback
            sink.onSnapshot(event);

            //
            // Start the next sample window.
            //
            lastReport = now;
        }
    }
}
