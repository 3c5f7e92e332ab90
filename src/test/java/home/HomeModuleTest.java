package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import account.Screens;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.core.data.local.prefs.UserPrefs;
import app.core.data.local.prefs.VipStore;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.ixdevia.happy.AppTest;
import com.ixdevia.happy.AppTestSupport;
import com.ixdevia.happy.R;
import com.valmevik.box.corelibrary.arouter.provider.IHomeProvider;
import com.valmevik.box.corelibrary.event.EventBusUtil;
import com.valmevik.box.corelibrary.eventbus.EventMessage;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import android.view.MotionEvent;
import android.view.ViewGroup;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowLooper;
import app.mvp.view.fragment.SplashFragment;
import home.mvp.view.act.SplashActivity;
import androidx.viewpager2.widget.ViewPager2;
import com.ixdevia.mvp.view.act.MainActivity;
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog;
import taskcenter.TaskCentreTest;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The home module as the app reaches it: the /home/page provider's launch, main and category
 * fragments, and the /home routes' pages.
 */
public class HomeModuleTest extends AppTest {

    private static IHomeProvider provider() {
        return (IHomeProvider) ARouter.getInstance().build("/home/page").navigation();
    }

    private static FragmentActivity host(Fragment fragment) throws Exception {
        FragmentActivity host = Screens.host();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppTestSupport.settle();
        Screens.layout(host);
        return host;
    }

    /** A routed page, opened with the extras its route carries. */
    private static Activity page(String activity, Intent extras) throws Exception {
        Class<? extends Activity> type = Class.forName(activity).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras);
        Activity page = Robolectric.buildActivity(type, intent).setup().get();
        AppTestSupport.settle();
        Screens.layout(page);
        return page;
    }

    /** The items (without header, footer or load-more rows) of a list. */
    private static int items(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        assertNotNull(list);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Collects the data of the EventBus messages of one code. */
    public static final class Events {
        final int code;
        final List<Object> data = new ArrayList<>();

        Events(int code) {
            this.code = code;
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void on(EventMessage<?> message) {
            if (message.getCode() == code) data.add(message.getData());
        }
    }

    @Test
    public void splashPostsTheStartEventOnceTheAgreementIsGiven() throws Exception {
        VipStore.INSTANCE.setAgreeProtocol(false);
        Events started = new Events(6);
        host(provider().getLaunchFragment());
        assertTrue(started.data.isEmpty());
        EventBusUtil.post(new EventMessage<>(5, 5));
        AppTestSupport.settle();
        assertEquals(1, started.data.size());
        // the stored user's power (event 16) is no agreement, whatever its value
        EventBusUtil.post(new EventMessage<>(16, 5));
        AppTestSupport.settle();
        assertEquals(1, started.data.size());
    }

    @Test
    public void hotStartShowsTheSplashAdThenLeavesTheUserOnThePageLeft() throws Exception {
        VipStore.INSTANCE.setAgreeProtocol(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.settle();
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // back from the background after longer than the hot-start time (the wall clock: 1 s here), ads on
        assertTrue(VipStore.INSTANCE.isAdEnabled());
        VipStore.INSTANCE.setHotStartTime(1);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        main.pause().stop();
        Thread.sleep(1100);
        main.start();
        Activity splash = Screens.started(SplashActivity.class);
        assertTrue(((FragmentActivity) splash).getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof SplashFragment);
        // the ad ends: the splash page closes and starts nothing, so the page left is shown again
        assertTrue(splash.isFinishing());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void mainShellListsTheThemesAndSwitchesTabs() throws Exception {
        Fragment shell = provider().getMainFragment();
        host(shell);
        View root = shell.requireView();
        assertTrue(((TextView) root.findViewById(R.id.tv_home)).isSelected());
        // The home tab lists the themes (series) of GET /sticker/cates.
        assertEquals(3, items(root, R.id.recyclerView));
        root.findViewById(R.id.bg_mine).performClick();
        AppTestSupport.settle();
        assertTrue(((TextView) root.findViewById(R.id.tv_mine)).isSelected());
        assertNotNull(shell.getChildFragmentManager().findFragmentByTag("GALLERY_FRAGMENT_TAG"));
    }

    @Test
    public void categoryGridLoadsItsCategoryAndTheVipTabTellsNonMembers() throws Exception {
        // Category 1 holds three stickers; -2 is the VIP tab, with its header.
        Fragment grid = provider().getIndexFragment(1);
        host(grid);
        assertEquals(3, items(grid.requireView(), R.id.recyclerView));
        // the next page is empty: its load-more ends instead of loading on
        BaseLoadMoreModule more = ((BaseQuickAdapter<?, ?>) ((RecyclerView) grid.requireView().findViewById(R.id.recyclerView)).getAdapter()).getLoadMoreModule();
        more.loadMoreToLoading();
        AppTestSupport.settle();
        assertEquals(LoadMoreStatus.End, more.getLoadMoreStatus());
        Fragment vip = provider().getIndexFragment(-2);
        host(vip);
        assertEquals(2, items(vip.requireView(), R.id.recyclerView));
        TextView tips = vip.requireView().findViewById(R.id.tv_tips);
        assertEquals("抱歉！这片鱼塘，被会员承包了~", tips.getText().toString());
    }

    @Test
    public void selectionListShowsTheSelectionsOfItsType() throws Exception {
        Activity list = page("home.mvp.view.act.SelectionActivity",
                new Intent().putExtra("mTitle", "合集").putExtra("mSelectType", 2));
        assertEquals(2, items(list.getWindow().getDecorView(), R.id.recyclerView));
    }

    private static Activity theme(int id) throws Exception {
        return page("home.mvp.view.act.SeriesDetailActivity",
                new Intent().putExtra("KEY_SERIES_ID", id).putExtra("mDetailType", 1));
    }

    @Test
    public void themeUnlocksWithCarrotsAndIsRefusedWhenShort() throws Exception {
        TaskCentreTest.newVisitor();
        long carrots = UserPrefs.INSTANCE.getIntegral();
        // Theme 3 costs 60 carrots, more than a new visitor has: nothing is bought.
        Activity far = theme(3);
        assertEquals("远方", ((TextView) far.findViewById(R.id.tv_title)).getText().toString());
        far.findViewById(R.id.bg_candy_unlock_theme).performClick();
        AppTestSupport.settle();
        assertEquals(carrots, UserPrefs.INSTANCE.getIntegral());
        // Theme 1 costs 30: bought, the returned balance stored and the unlock announced.
        Events unlocked = new Events(12);
        Activity forest = theme(1);
        forest.findViewById(R.id.bg_candy_unlock_theme).performClick();
        AppTestSupport.settle();
        assertEquals(carrots - 30, UserPrefs.INSTANCE.getIntegral());
        assertEquals(1, unlocked.data.size());
        // the page reloads after the buy and keeps one header (cover, author, title) above the stickers
        RecyclerView list = forest.findViewById(R.id.recyclerView);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout().getChildCount());
    }

    @Test
    public void recommendPageShowsLatestStickersAndATabPerCategory() throws Exception {
        Fragment page = provider().getHomeFragment();
        host(page);
        assertTrue(items(page.requireView(), R.id.recyclerView_all_love) > 0);
        // "latest", "collection", then one tab per category of the backend
        ViewPager2 tabs = page.requireView().findViewById(R.id.view_pager2);
        assertEquals(5, tabs.getAdapter().getItemCount());
    }

    @Test
    public void homePopOffersVipToALoggedInNonMember() throws Exception {
        TaskCentreTest.newVisitor();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        EventBus.getDefault().post(new EventMessage<>(6, 6));
        AppTestSupport.settle();
        Fragment shell = main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        BaseNiceDialog pop = null;
        for (Fragment f : shell.getChildFragmentManager().getFragments()) {
            if (f instanceof BaseNiceDialog) pop = (BaseNiceDialog) f;
        }
        assertNotNull(pop);
        assertEquals("VIP会员专享5大特权！", ((TextView) pop.requireView().findViewById(R.id.tv_title)).getText().toString());
        pop.requireView().findViewById(R.id.tv_next).performClick();
        AppTestSupport.settle();
        assertFalse(pop.isAdded());
    }

    @Test
    public void firstUseGuideLeadsToTheFirstStickerOnlyOnce() throws Exception {
        FragmentActivity host = host(provider().getIndexFragment(1));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        ViewGroup content = host.findViewById(android.R.id.content);
        View guide = content.getChildAt(content.getChildCount() - 1);
        assertEquals("GuideLayout", guide.getClass().getSimpleName());
        // two intro pages, then the first sticker with the bobbing arrow below it
        for (int page = 1; page < 3; page++) {
            guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1070, 1900, 0));
            guide = content.getChildAt(content.getChildCount() - 1);
        }
        assertNotNull(guide.findViewById(R.id.iv_arrow));

        FragmentActivity again = host(provider().getIndexFragment(2));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        ViewGroup second = again.findViewById(android.R.id.content);
        assertNotEquals("GuideLayout", second.getChildAt(second.getChildCount() - 1).getClass().getSimpleName());
    }
}
