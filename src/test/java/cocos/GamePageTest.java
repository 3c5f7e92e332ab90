package cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import account.Screens;
import android.app.Activity;
import android.view.KeyEvent;
import app.core.base.common.router.helper.RouterHelper;
import app.core.data.local.prefs.UserPrefs;
import com.ixdevia.happy.AppTest;
import com.ixdevia.happy.AppTestSupport;
import com.ixdevia.happy.R;
import com.ixdevia.jni.Channel;
import com.valmevik.box.corelibrary.nicedialog.NiceDialog;
import org.junit.Test;
import org.robolectric.Shadows;
import taskcenter.TaskCentreTest;

/** The game page and its engine bridge (issue 10): the engine's actions as Channel.actionEvent receives them. */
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

    @Test
    public void theStickerIsLoadedAndHandedToTheEngine() throws Exception {
        FindGameActivity game = openGame(1);
        assertNotNull(game.getDetailInfo());
        assertEquals(1, game.getDetailInfo().getId());
        assertTrue(Channel.moduleJson.contains("\"id\":1"));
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
}
