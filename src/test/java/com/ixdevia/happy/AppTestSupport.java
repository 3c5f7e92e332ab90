package com.ixdevia.happy;

import android.os.Looper;
import java.lang.reflect.Field;
import org.robolectric.Shadows;

/** What the tests share: one backend replacement per JVM, the base-URL setting that points the app at it, settling. */
public final class AppTestSupport {
    /** System property read where the app sets its base URL. */
    public static final String API_URL_PROPERTY = "happy.api.url";

    private static backend.Backend server;

    private AppTestSupport() {
    }

    /** The backend replacement, started once; the app's base URL points at it. */
    public static synchronized backend.Backend backend() throws Exception {
        if (server == null) {
            server = backend.Backend.start();
            System.setProperty(API_URL_PROPERTY, server.url());
        }
        return server;
    }

    /** Runs the main looper until the background (Rx/Retrofit) work has posted its results and all is idle. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric keeps static state between tests while it makes a new Application for each: let the next
     * Application initialise ARouter and the default EventBus again, as a fresh process would.
     */
    public static void resetStatics() throws Exception {
        setStatic(Class.forName("com.alibaba.android.arouter.launcher.ARouter"), "hasInit", false);
        setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        setStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        // the stores keep utilcode SPUtils instances of the first Application: empty them, as a new install is
        Field spMap = com.blankj.utilcode.util.SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        spMap.setAccessible(true);
        for (Object sp : ((java.util.Map<?, ?>) spMap.get(null)).values()) {
            ((com.blankj.utilcode.util.SPUtils) sp).clear(true);
        }
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
