package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.ixdevia.happy.AppTestSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** What the account, pay and gallery tests share: a host page, the page the app opened, a visitor login. */
public final class Screens {
    private Screens() {
    }

    /** A plain page to host dialogs and fragments, as the tab shell does. */
    public static FragmentActivity host() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppTestSupport.settle();
        return host;
    }

    /** The page the app started last (from any context), created, resumed and loaded. */
    public static <T extends Activity> T started(Class<T> type) throws Exception {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no page was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T page = Robolectric.buildActivity(type, next).setup().get();
        AppTestSupport.settle();
        return page;
    }

    /** The shown fragment of that type, or null. */
    public static <T extends Fragment> T shown(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** Measures and lays out the page, as a frame does on a device (pagers create their pages then). */
    public static void layout(Activity page) throws Exception {
        android.view.View root = page.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        AppTestSupport.settle();
    }

    /** The privacy agreement, as its agree button gives it. */
    public static void agree() throws Exception {
        app.core.data.local.prefs.VipStore.INSTANCE.setAgreeProtocol(true);
        com.valmevik.box.corelibrary.event.EventBusUtil.post(new com.valmevik.box.corelibrary.eventbus.EventMessage<>(5, 5));
        AppTestSupport.settle();
    }

    /** The app's loading dialog was shown last and has closed again. */
    public static void loadingClosed() {
        android.app.Dialog last = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        org.junit.Assert.assertTrue(last instanceof app.core.lib.base.dialog.LoadingDialog);
        org.junit.Assert.assertFalse(last.isShowing());
    }

    /** Visitor login, as the login dialog's visitor button does it. */
    public static void login() throws Exception {
        account.ui.LoginDialogFragment.Companion.requestVisitorLogin();
        AppTestSupport.settle();
    }
}
