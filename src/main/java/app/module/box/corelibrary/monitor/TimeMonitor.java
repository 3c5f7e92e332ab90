/*
 * Records elapsed milliseconds under string keys and logs each one. reset() clears the keys and
 * sets the start time to now, and checkpoint(code) stores now minus that start, replacing any
 * earlier value for the same key. Before the first reset, startTime is 0, so the stored values are
 * absolute epoch milliseconds.
 */
package app.module.box.corelibrary.monitor;

import android.util.Log;

import java.util.HashMap;

public class TimeMonitor {
    public final String TAG = TimeMonitor.class.getSimpleName();
    public int id = -1;
    public HashMap<String, Long> checkpoints = null;

    public long startTime = 0;

    public TimeMonitor(int id) {
        checkpoints = new HashMap<>();
        Log.d(TAG, "init TimeMonitor id: " + id);
        this.id = id;
    }

    // 空实现
    public void checkpoint(boolean removeBeforeAdd) {

    }
    /**
     * The boolean overload has an empty body, so removeBeforeAdd has no effect here.
     */
    public void checkpoint(String check, boolean removeBeforeAdd) {
        checkpoint(check);
        checkpoint(removeBeforeAdd);
    }

    public void checkpoint(String code) {
        if (checkpoints.get(code) != null) {
            checkpoints.remove(code);
        }
        long interval = System.currentTimeMillis() - startTime;

        Log.d(TAG, code + ": " + interval);
        checkpoints.put(code, interval);
    }

    public HashMap<String, Long> getCheckpoints() {
        return checkpoints;
    }

    public int getId() {
        return id;
    }

    public void reset() {
        if (checkpoints.size() > 0) {
            checkpoints.clear();
        }

        startTime = System.currentTimeMillis();
    }
}
