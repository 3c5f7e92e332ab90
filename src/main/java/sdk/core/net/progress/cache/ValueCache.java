package sdk.core.net.progress.cache;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import sdk.core.net.model.CachedValue;

public class ValueCache {

    public ConcurrentHashMap<String,CacheEntry> cache = new ConcurrentHashMap<String,CacheEntry>();

    public static ValueCache getInstance() {
        return Holder.get();
    }

    public static class Holder {
        public static final ValueCache INSTANCE = new ValueCache();
        public static ValueCache get() {
            return INSTANCE;
        }
    }


    public void put(String tid, CachedValue value) {
        // Putting again replaces the entry and restarts its lifetime.
        cache.put(tid, new CacheEntry(value));
    }

    public CachedValue get(String tid) {
        CacheEntry entry = cache.get(tid);
        // Missing and expired entries both give null, and expired entries stay in the map.
        if (isValid(entry)) {
            return entry.getValue();
        } else {
            return null;
        }
    }

    public void clear() {
        if (cache != null) {
            cache.clear();
        }
    }

    public boolean isValid(CacheEntry entry) {
        if (entry == null) return false;
        long now = new Date().getTime();
        // An entry is still valid at exactly its expiry time.
        if (entry.getExpiresAt() >= now) {
            return true;
        } else {
            return false;
        }
    }
}
