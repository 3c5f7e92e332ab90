package cn.nt.lib.analytics;

/**
 * Settings of the analytics SDK.
 */
public final class Config {
    /** Seconds in the background after which a return counts as a new visit ("back"). */
    public static long sessionTimeout = 30;

    private Config() {
    }
}
