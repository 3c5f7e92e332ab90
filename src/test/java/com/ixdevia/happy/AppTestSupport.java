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
            // Android's runtime sets a default handler (it ends the process) before any app code: here it fails the test
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
                throw new AssertionError("uncaught on " + t.getName(), e);
            });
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
     * What a device has when the process starts and Robolectric leaves out: the manifest's providers created
     * (okdownload's keeps the context; Robolectric creates them on first use) and free storage (it reports none).
     */
    public static void processStart() throws Exception {
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo info = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS);
        for (android.content.pm.ProviderInfo p : info.providers) {
            app.getContentResolver().acquireContentProviderClient(p.authority).close();
        }
    }

    /**
     * Robolectric keeps static state between tests while it makes a new Application for each: let the next
     * Application initialise ARouter, the default EventBus, okdownload and analytics again, as a fresh process would.
     */
    public static void resetStatics() throws Exception {
        setStatic(Class.forName("com.alibaba.android.arouter.launcher.ARouter"), "hasInit", false);
        setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        setStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        setStatic(com.liulishuo.okdownload.OkDownload.class, "singleton", null);
        // the analytics SDK keeps the first Application (its lifecycle callbacks are registered there): start it anew
        setStatic(cn.nt.lib.analytics.SdkUtil.class, "context", null);
        setStatic(cn.nt.lib.analytics.SessionTracker.class, "instance", null);
        setStatic(cn.nt.lib.analytics.PrefsStore.class, "instance", null);
        setStatic(cn.nt.lib.analytics.CrashHandler.class, "instance", null);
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
