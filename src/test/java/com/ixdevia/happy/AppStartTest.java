package com.ixdevia.happy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import androidx.fragment.app.Fragment;
import app.core.data.local.prefs.VipStore;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixdevia.elfinapp.ElfinApp;
import com.ixdevia.mvp.view.act.MainActivity;
import com.valmevik.box.corelibrary.arouter.provider.IHomeProvider;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app's start: Application, routes, launcher with the splash, then the main tab shell after event 6. */
public class AppStartTest extends AppTest {

    @Test
    public void applicationStartsWithRoutes() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ElfinApp);
        Object home = ARouter.getInstance().build("/home/page").navigation();
        assertTrue(home instanceof IHomeProvider);
    }

    @Test
    public void launcherShowsSplashAndAgreementThenMainShellWithStartUpConfigAndLogin() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        Fragment first = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertNotNull(first);
        assertEquals("app.mvp.view.fragment.SplashFragment", first.getClass().getName());

        // a first start asks for the privacy agreement; agreeing lets the splash hand on (event 6)
        first.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.tv_agree).performClick();
        AppTestSupport.settle();

        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertEquals("homepage.mvp.ui.fragment.HomeTabFragment", main.getClass().getName());
        // start-up config from the backend replacement
        assertTrue(VipStore.INSTANCE.getShare().getUrl().endsWith("share.html"));
        // a first start is not logged in: the login dialog is offered
        assertNotNull(findFragment(activity.getSupportFragmentManager(), "account.ui.LoginDialogFragment"));
    }

    @Test
    public void backKeyAsksBeforeLeaving() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AppTestSupport.settle();
        Fragment exit = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.valmevik.box.corelibrary.nicedialog.NiceDialog) exit = f;
        }
        assertNotNull(exit.requireView().findViewById(R.id.tv_ok));
        exit.requireView().findViewById(R.id.tv_cancel).performClick();
        AppTestSupport.settle();
        assertFalse(exit.isAdded());
        assertFalse(activity.isFinishing());
    }

    static Fragment findFragment(androidx.fragment.app.FragmentManager fm, String className) {
        for (Fragment f : fm.getFragments()) {
            if (f.getClass().getName().equals(className)) return f;
            if (f.isAdded()) {
                Fragment child = findFragment(f.getChildFragmentManager(), className);
                if (child != null) return child;
            }
        }
        return null;
    }
}
