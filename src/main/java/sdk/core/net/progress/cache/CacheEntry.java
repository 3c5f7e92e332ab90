package sdk.core.net.progress.cache;

import java.util.Date;

import sdk.core.net.model.CachedValue;

public class CacheEntry {

    /**
     * Fixed once per class load at 15 to 19 whole minutes, and shared by every entry; 17 gives
     * 1,020,000 ms.
     */
    public static final long TTL_MILLIS = (15 + (int)(Math.random() * 5)) * 60 * 1000;

    public long expiresAt;
    public CachedValue value;


    public CacheEntry(CachedValue value) {
        this.value = value;
        long now = new Date().getTime();
        this.expiresAt = now + TTL_MILLIS;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public CachedValue getValue() {
        return value;
    }
}
