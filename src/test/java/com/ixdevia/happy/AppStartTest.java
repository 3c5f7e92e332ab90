package com.ixdevia.happy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.KeyEvent;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Shadows;
import androidx.recyclerview.widget.RecyclerView;
import task.bean.TaskMultiBean;
import taskpage.adapter.TaskMultiAdapter;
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
        int reported = AppTestSupport.backend().analytics.records().size();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        assertEquals("nothing is reported before the agreement", reported, AppTestSupport.backend().analytics.records().size());
        Fragment first = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertNotNull(first);
        assertEquals("app.mvp.view.fragment.SplashFragment", first.getClass().getName());

        // a first start asks for the privacy agreement; agreeing lets the splash hand on (event 6)
        first.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.tv_agree).performClick();
        AppTestSupport.settle();
        assertTrue(cn.nt.lib.analytics.PrefsStore.getInstance().getLog().contains("\"behavior\":\"agreement_yes\""));

        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertEquals("homepage.mvp.ui.fragment.HomeTabFragment", main.getClass().getName());
        // start-up config from the backend replacement
        assertTrue(VipStore.INSTANCE.getShare().getUrl().endsWith("share.html"));
        // a first start is not logged in: the login dialog is offered
        assertNotNull(findFragment(activity.getSupportFragmentManager(), "account.ui.LoginDialogFragment"));
    }

    @Test
    public void anEmptyStartUpAnswerStillLeadsToTheMainShell() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        AppTestSupport.backend().answerNext("POST /startup", backend.Backend.OK);
        Fragment splash = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        splash.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.tv_agree).performClick();
        AppTestSupport.settle();
        assertEquals("homepage.mvp.ui.fragment.HomeTabFragment",
                activity.getSupportFragmentManager().findFragmentById(R.id.fl_content).getClass().getName());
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

    /** The dialogs shown by this fragment manager: the layout name of each, or the class of another kind. */
    private static List<String> dialogs(FragmentManager fm) {
        List<String> l = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof BaseNiceDialog) l.add(f.getResources().getResourceEntryName(((BaseNiceDialog) f).intLayoutId()));
            else if (f instanceof DialogFragment) l.add(f.getClass().getSimpleName());
        }
        return l;
    }

    /** Taps the close button of the dialog shown last. */
    private static void close(FragmentManager fm, int closeId) throws Exception {
        Fragment last = null;
        for (Fragment f : fm.getFragments()) if (f instanceof DialogFragment) last = f;
        last.requireView().findViewById(closeId).performClick();
        AppTestSupport.settle();
    }

    @Test
    public void aLaterLoggedInStartShowsTheSplashAdThenEachHomePopOnceInTheAppsOrder() throws Exception {
        // a first start (agreed, a visitor login, whose power is 5) stores the start-up config: ads on
        VipStore.INSTANCE.setAgreeProtocol(true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        taskcenter.TaskCentreTest.newVisitor();
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        AppTestSupport.settle();

        // the later start: the splash ad ends at once on the ad stand-in (the 5 s fallback is never reached), then the shell
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment shell = fm.findFragmentById(R.id.fl_content);
        assertEquals("homepage.mvp.ui.fragment.HomeTabFragment", shell.getClass().getName());
        // the chain: the sign-in pop once, then the daily big gift once, then the personal-info pop
        assertEquals(Arrays.asList("assignment_dialog_continuity_sign"), dialogs(fm));
        close(fm, R.id.iv_close);
        assertEquals(Arrays.asList("assignment_dialog_daily_big_gift"), dialogs(fm));
        close(fm, R.id.iv_close);
        assertEquals(Arrays.asList("login_dialog_input_persion_info"), dialogs(fm));
        // the shell's own: the VIP pop, then the activity banner
        FragmentManager own = shell.getChildFragmentManager();
        assertEquals(Arrays.asList("home_dialog_vip_pop"), dialogs(own));
        close(own, R.id.tv_next);
        assertEquals(Arrays.asList("home_dialog_activity"), dialogs(own));
        // with ads on, the welfare tab lists the video task ("看视频领萝卜")
        shell.requireView().findViewById(R.id.bg_welfare).performClick();
        AppTestSupport.settle();
        Fragment welfare = own.findFragmentByTag("WELFARE_FRAGMENT_TAG");
        boolean video = false;
        for (TaskMultiBean row : ((TaskMultiAdapter) ((RecyclerView) welfare.requireView().findViewById(R.id.recyclerView)).getAdapter()).getData()) {
            video |= row.getTaskBean() != null && row.getTaskBean().getTask_type() == 5;
        }
        assertTrue(video);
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
