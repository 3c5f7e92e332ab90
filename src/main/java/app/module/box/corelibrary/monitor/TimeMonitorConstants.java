/*
 * Holds a shared integer constant, DEFAULT_ID, set to 1.
 */
package app.module.box.corelibrary.monitor;

public class TimeMonitorConstants {

    /**
     * 默认值
     */
    public static final int DEFAULT_ID = 1;
}
