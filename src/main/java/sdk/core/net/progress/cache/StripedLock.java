package sdk.core.net.progress.cache;

import java.util.concurrent.locks.ReentrantLock;

public class StripedLock
{

    public final static int STRIPES = 16;
    public ReentrantLock[] locks = new ReentrantLock[STRIPES];

    public static StripedLock getInstance() {
        return Holder.get();
    }

    public static class Holder {
        public static StripedLock INSTANCE = new StripedLock();
        public static StripedLock get() {
            return INSTANCE;
        }
    }

    public StripedLock() {
        for (int i = 0; i < STRIPES; ++i) {
            locks[i] = new ReentrantLock();
        }
    }

    public void lock(String id) {
        int index = Math.abs(id.hashCode());
        // Ids whose hashes land on the same stripe share a lock, and only 16 locks exist.
        ReentrantLock lock = locks[index % STRIPES];
        lock.lock();
    }

    /**
     * This must use the same id as lock, from the thread that holds it.
     */
    public void unlock(String id) {
        int index = Math.abs(id.hashCode());
        ReentrantLock lock = locks[index % STRIPES];
        lock.unlock();
    }

    public void destroy() {
        locks = null;
    }
}
