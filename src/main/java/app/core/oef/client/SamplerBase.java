package app.core.oef.client;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sdk.core.net.model.SampleSink;

public abstract class SamplerBase {

    public final long limit;
    public final SampleSink sink;
    public Date startTime;
    public Date lastReport;
    public volatile List<Sample> lastSamples;
    public final long threshold;  // Amount per window before a report

    public SamplerBase(final long limit, final SampleSink sink,
                       final long threshold) {
        this.limit = limit;
        this.sink = sink;
        // Both fields start out pointing at the same Date instance.
        this.startTime = this.lastReport = new Date();
        this.threshold = threshold;
    }

    public void reset() {
        this.startTime = this.lastReport = new Date();
    }

    public abstract void report();

    public abstract void record(final int size);

    public List<Sample> buildSamples(final long currentSample,
                                     final Date now) {

        // Add an association with the last 1000ms of data.
        final List<Sample> samples = new ArrayList<Sample>();
        // Read the volatile field once, so a concurrent replacement cannot change the list during
        // the loop.
        final List<Sample> previous = lastSamples;
        if(previous != null) {

            // Build the previous samples list
            for (final Sample value : previous) {
                // Keeps samples less than 1000 ms old, and the new sample is always added last.
                if(now.getTime() - value.time.getTime() < 1000)
                    samples.add(value);
            }
        }
        samples.add(new Sample(now, currentSample));
        return samples;
    }

    public final void sample(final int size) {
        // Calls with no sink or a non-positive size are dropped, so record never sees them.
        if (sink == null || size <= 0) return;
        record(size);
    }

    public static class Sample {
        public long value;
        public Date time;

        public Sample(final Date time, final long value){
            this.time = time;
            this.value = value;
        }
    }
}
