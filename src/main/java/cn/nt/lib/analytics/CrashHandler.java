/*
 * Chains a process-wide uncaught exception handler. install saves the current default handler and
 * puts this one in its place. On a crash, the registered listener, cast to CrashReporter, reports
 * the thread and throwable, and then the saved handler runs.
 */
package cn.nt.lib.analytics;

/**
 * 未捕获异常处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler instance;
    public Thread.UncaughtExceptionHandler defaultHandler;
    public CrashListener listener;

    public CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (null == instance) {
            synchronized (CrashHandler.class) {
                if (null == instance) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public void install() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        if (null != ex && null != listener) {
            ((CrashReporter) listener).report(t, ex);
        }
        defaultHandler.uncaughtException(t, ex);
    }
}
