package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import account.Screens;
import android.app.Dialog;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.core.base.common.router.helper.RouterHelper;
import app.core.data.local.prefs.UserPrefs;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdevia.happy.AppTest;
import com.ixdevia.happy.AppTestSupport;
import com.ixdevia.happy.R;
import com.valmevik.box.corelibrary.arouter.provider.IGalleryProvider;
import com.valmevik.box.corelibrary.event.EventBusUtil;
import com.valmevik.box.corelibrary.eventbus.EventMessage;
import gallery.mvp.ui.hand.GalleryHandFragment;
import gallery.mvp.view.act.GalleryDetailActivity;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import pay.mvp.view.act.PayCenterActivity;

/** The gallery tab ("mine" page) and the gallery detail with its sticker grids. */
public class GalleryMineTest extends AppTest {

    /** The gallery tab as the tab shell gets it from its provider, shown on a host page. */
    private static BaseQuickAdapter<?, ?> mineTab() throws Exception {
        FragmentActivity host = Screens.host();
        Fragment mine = ((IGalleryProvider) ARouter.getInstance().build("/gallery/page").navigation()).getGalleryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        AppTestSupport.settle();
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) mine.requireView().findViewById(R.id.recyclerView)).getAdapter();
    }

    /** Plays a sticker (one step saved), as the game page does, so it shows among the recent ones. */
    private static void play(int stickerId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.backend().url() + "sticker/save").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("X-User-Token", UserPrefs.INSTANCE.getToken());
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(("id=" + stickerId + "&parts=1").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabLoggedOutShowsTheHeaderAboveTheLogin() throws Exception {
        BaseQuickAdapter<?, ?> mine = mineTab();
        assertEquals("开心贴贴", text(mine.getHeaderLayout(), R.id.tv_name));
        assertNotNull(mine.getEmptyLayout().findViewById(R.id.tv_login));
        // header and login view are both rows of the list
        assertEquals(2, mine.getItemCount());
    }

    @Test
    public void aNewUsersHeaderShowsAboveTheEmptyGalleryAndItsCountsOpenTheRechargeCentre() throws Exception {
        taskcenter.TaskCentreTest.newVisitor();
        BaseQuickAdapter<?, ?> mine = mineTab();
        assertEquals("画廊空空如也..赶紧开动起来吧~", text(mine.getEmptyLayout(), R.id.tv_tips));
        assertEquals(2, mine.getItemCount());
        assertTrue(text(mine.getHeaderLayout(), R.id.tv_candy_num).startsWith(String.valueOf(UserPrefs.INSTANCE.getIntegral())));

        mine.getHeaderLayout().findViewById(R.id.tv_bulb_num).performClick();
        AppTestSupport.settle();
        PayCenterActivity pay = Screens.started(PayCenterActivity.class);
        assertEquals("画廊", pay.getIntent().getStringExtra("from"));
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() throws Exception {
        BaseQuickAdapter<?, ?> mine = mineTab();
        mine.getHeaderLayout().findViewById(R.id.tv_three).performClick();
        AppTestSupport.settle();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals("Happy", text(about.getWindow().getDecorView(), R.id.tvDialogTitle));
        assertEquals("版本 1.0.0", text(about.getWindow().getDecorView(), R.id.tvDialogMsg));
        about.findViewById(R.id.btnConfirm).performClick();
        assertTrue(!about.isShowing());
    }

    @Test
    public void mineTabShowsUserAndRecentStickersWithOneHeader() throws Exception {
        Screens.login();
        play(1);
        BaseQuickAdapter<?, ?> mine = mineTab();
        assertEquals(UserPrefs.INSTANCE.getNickname(), text(mine.getHeaderLayout(), R.id.tv_name));
        assertEquals(1, mine.getData().size());

        // a purchase reloads the page silently; the header stays single
        EventBusUtil.post(new EventMessage<>(11, 10));
        AppTestSupport.settle();
        assertEquals(1, mine.getHeaderLayoutCount());
        assertEquals(1, mine.getData().size());
    }

    /** The first tab's grid of the gallery detail, opened as the mine tab's "all" button does. */
    private static BaseQuickAdapter<?, ?> detailGrid() throws Exception {
        FragmentActivity host = Screens.host();
        RouterHelper.INSTANCE.openGalleryDetail(host, host.getSupportFragmentManager(), "测试");
        GalleryDetailActivity detail = Screens.started(GalleryDetailActivity.class);
        Screens.layout(detail);
        ViewPager pager = detail.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        GalleryHandFragment first = Screens.shown(detail, GalleryHandFragment.class);
        assertNotNull(first);
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) first.requireView().findViewById(R.id.recyclerView)).getAdapter();
    }

    @Test
    public void galleryDetailLoggedOutAsksToLogIn() throws Exception {
        BaseQuickAdapter<?, ?> grid = detailGrid();
        assertEquals(0, grid.getData().size());
        assertNotNull(grid.getEmptyLayout().findViewById(R.id.tv_login));
    }

    @Test
    public void galleryDetailListsThePlayedSticker() throws Exception {
        Screens.login();
        play(1);
        BaseQuickAdapter<?, ?> grid = detailGrid();
        assertEquals(1, grid.getData().size());
        assertTrue(grid.getData().get(0) instanceof com.valmevik.box.corelibrary.bean.Sticker);
    }
}
