package com.ixdevia.happy;

import android.os.Looper;
import org.robolectric.Shadows;

/** What the tests share: the base-URL setting that points the app at the backend replacement, and settling. */
public final class AppTestSupport {
    /** System property read where the app sets its base URL. */
    public static final String API_URL_PROPERTY = "happy.api.url";

    private AppTestSupport() {
    }

    /** Runs the main looper until the background (Rx/Retrofit) work has posted its results and all is idle. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
