/*
 * Keeps one lazily created shared manager that maps integer ids to TimeMonitor instances and
 * creates a monitor the first time an id is looked up. reset(id) drops any existing monitor for
 * that id and starts a new one with its clock set to now.
 */
package app.module.box.corelibrary.monitor;

import java.util.HashMap;

/**
 * 时间检测控制器
 */
public class TimeMonitorManager {

    //单例模式
    public static TimeMonitorManager instance;

    //检测器容器
    public HashMap<Integer, TimeMonitor> timeMonitors = null;

    public TimeMonitorManager() {
        timeMonitors = new HashMap<>();
    }

    public static synchronized TimeMonitorManager getInstance() {
        if (instance == null) {
            instance = new TimeMonitorManager();
        }
        return instance;
    }

    /**
     * The monitor is replaced rather than reused, so code still holding the old instance keeps its
     * checkpoints.
     */
    public void reset(int id) {
        TimeMonitor timeMonitor = timeMonitors.get(id);
        if (timeMonitor != null) {
            timeMonitors.remove(id);
        }
        timeMonitor = getTimeMonitor(id);
        timeMonitor.reset();
    }

    /**
     * 获得时间检测器
     */
    public TimeMonitor getTimeMonitor(int id) {
        TimeMonitor timeMonitor = timeMonitors.get(id);
        if (timeMonitor == null) {
            timeMonitor = new TimeMonitor(id);
            timeMonitors.put(id, timeMonitor);
        }
        return timeMonitor;
    }
}
