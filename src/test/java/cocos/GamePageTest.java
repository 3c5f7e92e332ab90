package cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import account.Screens;
import android.Manifest;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.InputStream;
import org.robolectric.shadows.ShadowToast;
import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;
import app.core.base.common.router.helper.RouterHelper;
import app.core.data.local.prefs.UserPrefs;
import app.core.data.local.prefs.VipStore;
import cn.nt.lib.analytics.PrefsStore;
import com.ixdevia.happy.AppTest;
import com.ixdevia.happy.AppTestSupport;
import com.ixdevia.happy.R;
import com.ixdevia.jni.Channel;
import com.valmevik.box.corelibrary.nicedialog.NiceDialog;
import game.replay.GameReplayDialog;
import game.share.GameSuccessShareDialog;
import ixdevia.dialog.CocosDialogManager;
import raldedex.ertyui.VipUnlockDialog;
import org.junit.Test;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valmevik.box.corelibrary.arouter.provider.IHomeProvider;
import com.valmevik.box.corelibrary.bean.Sticker;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.ixdevia.mvp.view.act.MainActivity;
import org.robolectric.Shadows;
import taskcenter.TaskCentreTest;

/** The game page and its engine bridge: the engine's actions as Channel.actionEvent receives them. */
public class GamePageTest extends AppTest {

    private static FindGameActivity openGame(int stickerId) throws Exception {
        TaskCentreTest.newVisitor();
        RouterHelper.INSTANCE.openFindGame(stickerId);
        FindGameActivity game = Screens.started(FindGameActivity.class);
        Channel.actionEvent(107, "");
        AppTestSupport.settle();
        return game;
    }

    private static String allParts(int steps) {
        StringBuilder parts = new StringBuilder();
        for (int i = 1; i <= steps; i++) parts.append(i).append(',');
        return parts.toString();
    }

    /** The engine's magnifier button (103): the shop dialog (the last one opened) with the tip's price. */
    private static NiceDialog tipShop(FindGameActivity game) throws Exception {
        Channel.actionEvent(103, "");
        AppTestSupport.settle();
        java.util.List<androidx.fragment.app.Fragment> shown = game.getSupportFragmentManager().getFragments();
        return (NiceDialog) shown.get(shown.size() - 1);
    }

    private static TextView buyButton(NiceDialog shop) {
        return shop.requireView().findViewById(R.id.tv_candy_num);
    }

    /** The finished picture's dialog, as the final reward dialog hands on to it. */
    private static GameReplayDialog finishedPicture(FindGameActivity game) throws Exception {
        Channel.actionEvent(105, allParts(game.getDetailInfo().getSteps()));
        AppTestSupport.settle();
        Screens.shown(game, NiceDialog.class).requireView().findViewById(R.id.tv_give_up).performClick();
        AppTestSupport.settle();
        return Screens.shown(game, GameReplayDialog.class);
    }

    /** The text of the last toast (utilcode's toasts show it in their own view). */
    private static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The engine's action as Channel receives it, once the app has done its work; what it returned. */
    private static int send(int action, String data) throws Exception {
        int result = Channel.actionEvent(action, data);
        AppTestSupport.settle();
        return result;
    }

    /** The dialog opened last on the game page. */
    private static Fragment top(FindGameActivity game) {
        List<Fragment> shown = game.getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    private static String text(Fragment dialog, int id) {
        return ((TextView) dialog.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void everyOtherEngineActionReachesItsDialogOrCall() throws Exception {
        Screens.agree();
        FindGameActivity game = openGame(2); // 小松鼠, unlocked by a video (lock mode 1)
        int opened = game.getSupportFragmentManager().getFragments().size();
        assertEquals(1, send(101, ""));
        assertEquals(VipStore.INSTANCE.isEnabled() ? 1 : 0, send(111, ""));
        assertEquals("a new visitor has tips", 1, send(113, ""));
        assertEquals(1, send(115, ""));
        assertEquals(1, send(109, "10002"));
        assertEquals("101, 109, 111, 113 and 115 open nothing", opened, game.getSupportFragmentManager().getFragments().size());
        String events = PrefsStore.getInstance().getLog();
        assertTrue(events.contains("\"behavior\":\"picture_unlock_alert\"") && events.contains("\"behavior\":\"map_again\""));

        int tips = UserPrefs.INSTANCE.getTipsCount();
        send(102, ""); // the free tip: received and shown
        assertEquals(tips + 1, UserPrefs.INSTANCE.getTipsCount());
        assertEquals(" +1", text(top(game), R.id.tv_receive_add));
        send(104, ""); // a tip used on the engine's confirm
        assertEquals(tips, UserPrefs.INSTANCE.getTipsCount());
        send(117, "2"); // two tips after a video, and the reward dialog
        assertEquals(tips + 2, UserPrefs.INSTANCE.getTipsCount());
        assertEquals("提示工具x2", text(top(game), R.id.tv_reward_left));
        long wealth = UserPrefs.INSTANCE.getIntegral() + UserPrefs.INSTANCE.getTipsCount();
        send(110, ""); // the treasure: carrots or tips after a video
        assertTrue(UserPrefs.INSTANCE.getIntegral() + UserPrefs.INSTANCE.getTipsCount() > wealth);
        assertTrue(text(top(game), R.id.tv_reward_left).contains("x"));
        for (int vip : new int[] {112, 114}) {
            send(vip, "");
            assertTrue(vip + " opens the VIP dialog", top(game) instanceof VipUnlockDialog);
            ((VipUnlockDialog) top(game)).dismissAllowingStateLoss();
            AppTestSupport.settle();
        }
        send(116, ""); // the picture unlocked by a video
        send(108, "1,2,"); // progress saved on the way out; the page gets the saved sticker back
        assertEquals(Arrays.asList(1, 2), game.getDetailInfo().getParts());
        assertEquals("116 unlocked it", 1, game.getDetailInfo().is_own());
    }

    @Test
    public void anEmptyAnswerToAUsedTipStillClosesTheLoadingDialog() throws Exception {
        openGame(1);
        AppTestSupport.backend().answerNext("POST /sticker/useTips", backend.Backend.OK);
        send(104, "");
        Screens.loadingClosed();
    }

    @Test
    public void aRefusedPictureRewardOpensThePictureAndAnnouncesNoReward() throws Exception {
        FindGameActivity game = openGame(1);
        Channel.actionEvent(105, allParts(game.getDetailInfo().getSteps()));
        AppTestSupport.settle();
        AppTestSupport.backend().answerNext("POST /adv/gain", backend.Backend.BAD);
        Screens.shown(game, NiceDialog.class).requireView().findViewById(R.id.tv_give_up).performClick();
        AppTestSupport.settle();
        assertNotNull(Screens.shown(game, GameReplayDialog.class));
        assertNull("no reward dialog", Screens.shown(game, NiceDialog.class));
    }

    @Test
    public void resettingTheGameSavesNoPartsAndOpensItAgain() throws Exception {
        FindGameActivity game = openGame(1);
        send(108, "1,2,");
        // the finished card's retry, as ShareCardDialog calls it
        CocosDialogManager.INSTANCE.show(1, game);
        AppTestSupport.settle();
        top(game).requireView().findViewById(R.id.tv_sure).performClick();
        AppTestSupport.settle();
        assertTrue(Screens.started(FindGameActivity.class).getDetailInfo().getParts().isEmpty());
    }

    @Test
    public void theStickerIsLoadedAndHandedToTheEngine() throws Exception {
        FindGameActivity game = openGame(1);
        assertNotNull(game.getDetailInfo());
        assertEquals(1, game.getDetailInfo().getId());
        assertTrue(Channel.moduleJson.contains("\"id\":1"));
        // the sticker's module zip is fetched for the engine
        assertTrue(new java.io.File(app.main.common.base.module.ModulePaths.INSTANCE.getModulePath(), "m1.zip").length() > 0);
        assertEquals(UserPrefs.INSTANCE.getTipsCount(), Channel.actionEvent(100, ""));
    }

    @Test
    public void finishingThePictureSavesItAndPaysTheFirstReward() throws Exception {
        FindGameActivity game = openGame(1);
        Channel.actionEvent(105, allParts(game.getDetailInfo().getSteps()));
        AppTestSupport.settle();
        // 50 to start with, 10 for the first finished picture; the final reward dialog is open.
        assertEquals(60, UserPrefs.INSTANCE.getIntegral());
        assertNotNull(Screens.shown(game, NiceDialog.class));
    }

    @Test
    public void theEnginesBackAsksBeforeLeaving() throws Exception {
        FindGameActivity game = openGame(1);
        Channel.actionEvent(-1, "1");
        AppTestSupport.settle();
        NiceDialog quit = Screens.shown(game, NiceDialog.class);
        assertNotNull(quit);
        quit.requireView().findViewById(R.id.tv_cancel).performClick();
        AppTestSupport.settle();
        assertNull(Screens.shown(game, NiceDialog.class));
        assertTrue(!game.isFinishing());
    }

    @Test
    public void backReturnsTheProgressToTheCaller() throws Exception {
        FindGameActivity game = openGame(1);
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(game).getResultCode());
        assertNotNull(Shadows.shadowOf(game).getResultIntent().getBundleExtra(FindGameActivity.RESULT_KEY));
    }

    @Test
    public void aTipIsBoughtWithCarrotsInTheGame() throws Exception {
        FindGameActivity game = openGame(1);
        long carrots = UserPrefs.INSTANCE.getIntegral();
        int tips = UserPrefs.INSTANCE.getTipsCount();
        TextView buy = buyButton(tipShop(game));
        assertEquals("10萝卜币", buy.getText().toString());
        buy.performClick();
        AppTestSupport.settle();
        assertEquals(carrots - 10, UserPrefs.INSTANCE.getIntegral());
        assertEquals(tips + 1, UserPrefs.INSTANCE.getTipsCount());
    }

    @Test
    public void withTooFewCarrotsNoTipIsBoughtAndTheShopCloses() throws Exception {
        FindGameActivity game = openGame(1);
        while (UserPrefs.INSTANCE.getIntegral() >= 10) {
            buyButton(tipShop(game)).performClick();
            AppTestSupport.settle();
        }
        long carrots = UserPrefs.INSTANCE.getIntegral();
        int tips = UserPrefs.INSTANCE.getTipsCount();
        NiceDialog shop = tipShop(game);
        buyButton(shop).performClick();
        AppTestSupport.settle();
        assertEquals(carrots, UserPrefs.INSTANCE.getIntegral());
        assertEquals(tips, UserPrefs.INSTANCE.getTipsCount());
        assertTrue(shop.isRemoving() || !shop.isAdded());
    }

    @Test
    public void theFinishedPictureIsShownAndContinueReturnsToTheGame() throws Exception {
        FindGameActivity game = openGame(1);
        GameReplayDialog replay = finishedPicture(game);
        assertNotNull(replay);
        replay.requireView().findViewById(R.id.iv_continue).performClick();
        AppTestSupport.settle();
        assertNull(Screens.shown(game, GameReplayDialog.class));
    }

    @Test
    public void withoutVipTheOriginalIsNotSavedStraightAwayAndTheWatermarkedOneGoesToTheAlbum() throws Exception {
        FindGameActivity game = openGame(1);
        GameReplayDialog replay = finishedPicture(game);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        replay.requireView().findViewById(R.id.iv_download).performClick();
        AppTestSupport.settle();
        // the save options (with watermark, or without after a video) come first
        NiceDialog options = (NiceDialog) replay.getChildFragmentManager().getFragments().get(0);
        options.requireView().findViewById(R.id.tv_with_watermark).performClick();
        for (int i = 0; i < 20 && !"已保存到相册".equals(lastToast()); i++) AppTestSupport.settle();
        assertEquals("已保存到相册", lastToast());
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE}, null, null, null)) {
            assertTrue(row.moveToLast());
            assertEquals("image/png", row.getString(1));
            Uri image = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getLong(0));
            try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(image)) {
                assertNotNull(BitmapFactory.decodeStream(in));
            }
        }
    }

    @Test
    public void sharingTheFinishedPictureCompletesTheShareTask() throws Exception {
        FindGameActivity game = openGame(1);
        Channel.actionEvent(106, "");
        AppTestSupport.settle();
        GameSuccessShareDialog share = Screens.shown(game, GameSuccessShareDialog.class);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int tips = UserPrefs.INSTANCE.getTipsCount();
        share.requireView().findViewById(R.id.tv_share_we_chat).performClick();
        AppTestSupport.settle();
        // task 3 (share a picture) gives one magnifier
        assertEquals(tips + 1, UserPrefs.INSTANCE.getTipsCount());
    }

    /** Taps a sticker on a category's grid of the home page, as a user does. */
    private static Fragment tapOnTheHomeGrid(int category, int stickerId) throws Exception {
        Fragment grid = ((IHomeProvider) ARouter.getInstance().build("/home/page").navigation()).getIndexFragment(category);
        FragmentActivity host = Screens.host();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
        AppTestSupport.settle();
        Screens.layout(host);
        RecyclerView list = grid.requireView().findViewById(R.id.recyclerView);
        List<?> stickers = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        int row = 0;
        while (((Sticker) stickers.get(row)).getId() != stickerId) row++;
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return grid;
    }

    @Test
    public void aVideoLockedStickerOpensOnlyAfterItsVideo() throws Exception {
        // a default start stores the start-up config (the video unlock switched on)
        VipStore.INSTANCE.setAgreeProtocol(true);
        TaskCentreTest.newVisitor();
        Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.settle();
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // 小松鼠 (lock mode 1): no game yet, the reward video first (the ad stand-in plays it on the main looper)
        tapOnTheHomeGrid(1, 2);
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppTestSupport.settle();
        assertEquals(2, Screens.started(FindGameActivity.class).getDetailInfo().getId());
    }

    @Test
    public void aHiddenPictureTappedOnTheHomeGridIsUnlockedWithCarrotsBeforeItIsPlayed() throws Exception {
        TaskCentreTest.newVisitor();
        long carrots = UserPrefs.INSTANCE.getIntegral();
        // 星空 is a hidden picture (lock mode 4) that the visitor does not own: no game, its unlock dialog
        Fragment grid = tapOnTheHomeGrid(3, 7);
        AppTestSupport.settle();
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        NiceDialog unlock = (NiceDialog) grid.getChildFragmentManager().getFragments().get(0);
        assertEquals("30萝卜币解锁", ((TextView) unlock.requireView().findViewById(R.id.tv_candy_unlock)).getText().toString());
        unlock.requireView().findViewById(R.id.bg_candy_unlock).performClick();
        AppTestSupport.settle();
        assertEquals(carrots - 30, UserPrefs.INSTANCE.getIntegral());
    }
}
