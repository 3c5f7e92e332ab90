package network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.core.data.local.prefs.UserPrefs;
import app.core.lib.base.network.BaseObserver;
import app.core.lib.base.network.CommonRequest;

import com.ixdevia.happy.AppTest;
import com.valmevik.box.corelibrary.bean.BuyGoodsResult;
import com.valmevik.box.corelibrary.bean.CompleteTaskBean;
import com.valmevik.box.corelibrary.bean.LoginInfo;
import com.valmevik.box.corelibrary.bean.StartUpBean;
import com.valmevik.box.corelibrary.bean.UpdateUserInfoRes;
import com.valmevik.box.corelibrary.bean.UserExt;
import com.valmevik.box.corelibrary.bean.UserInfo;

import io.reactivex.Observable;

import java.util.concurrent.atomic.AtomicInteger;

import loginmodule.api.AccountApi;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * The app's repositories (CommonRequest, AccountApi) through its one OkHttp/Retrofit client, signing
 * interceptor and BaseObserver, against the backend replacement.
 */
public class RepositoryBackendTest extends AppTest {
    private static final AtomicInteger DEVICE = new AtomicInteger();

    /** What one request delivered to its BaseObserver. */
    static final class Outcome<T> extends BaseObserver<T> {
        boolean done;
        T data;
        int code;
        String msg;

        @Override
        public void onResult(T data) {
            this.data = data;
            code = 200;
            done = true;
        }

        @Override
        public void onRspError(int code, String msg, boolean showToast) {
            this.code = code;
            this.msg = msg;
            done = true;
        }
    }

    static <T> Outcome<T> await(Observable<com.valmevik.box.corelibrary.bean.BaseResponse<T>> call) throws Exception {
        Outcome<T> outcome = new Outcome<>();
        call.subscribe(outcome);
        for (int i = 0; i < 400 && !outcome.done; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer from the backend", outcome.done);
        return outcome;
    }

    /** A new visitor (login_type 6) on its own device id, stored as the app does after login. */
    static LoginInfo visitorLogin() throws Exception {
        Outcome<LoginInfo> login = await(AccountApi.INSTANCE.login("", "", "test-device-" + DEVICE.incrementAndGet(), 6, 2));
        assertEquals(200, login.code);
        UserPrefs.INSTANCE.saveLoginInfo(login.data);
        return login.data;
    }

    @Test
    public void startUpConfigArrives() throws Exception {
        Outcome<StartUpBean> startUp = await(CommonRequest.INSTANCE.fetchStartUp());
        assertEquals(200, startUp.code);
        assertNotNull(startUp.data.getAdv());
        assertNotNull(startUp.data.getShare());
    }

    @Test
    public void visitorLoginIsStoredAndSignsLaterRequests() throws Exception {
        LoginInfo info = visitorLogin();
        assertTrue(UserPrefs.INSTANCE.isLoggedIn());
        assertEquals(info.getToken(), UserPrefs.INSTANCE.getUserToken());
        assertEquals(1, info.getUser_info().is_visitor());

        // The token now travels in the signing interceptor's header.
        Outcome<UpdateUserInfoRes> user = await(CommonRequest.INSTANCE.fetchUserInfo());
        assertEquals(200, user.code);
        assertEquals(info.getUser_info().getId(), user.data.getUser_info().getId());
    }

    @Test
    public void purchaseIsRefusedWhenCarrotsRunShort() throws Exception {
        LoginInfo info = visitorLogin();
        long carrots = info.getUser_info().getIntegral();

        // Theme 2 costs 40 carrots: paid, and the balance comes back.
        Outcome<BuyGoodsResult> theme = await(CommonRequest.INSTANCE.buyGoods(2, 1, 1));
        assertEquals(200, theme.code);
        assertEquals(carrots - 40, theme.data.getIntegral());

        // Sticker 3 costs 20, more than is left: refused with the short-of-carrots code.
        Outcome<BuyGoodsResult> sticker = await(CommonRequest.INSTANCE.buyGoods(3, 2, 1));
        assertEquals(backend.Backend.SHORT, sticker.code);
        assertNull(sticker.data);
        assertTrue(UserPrefs.INSTANCE.isLoggedIn());
    }

    @Test
    public void finishedTaskPaysItsReward() throws Exception {
        LoginInfo info = visitorLogin();
        long carrots = info.getUser_info().getIntegral();

        Outcome<CompleteTaskBean> signIn = await(CommonRequest.INSTANCE.completeTask(1, false));
        assertEquals(200, signIn.code);
        assertTrue(signIn.data.getIntegral() > carrots);

        // The same daily task twice is refused.
        Outcome<CompleteTaskBean> again = await(CommonRequest.INSTANCE.completeTask(1, false));
        assertEquals(backend.Backend.BAD, again.code);
    }

    @Test
    public void invalidTokenLogsTheUserOut() throws Exception {
        UserInfo user = new UserInfo("", 1, "n", "", 0, "", "", 0, 0, 0, 1, 0, 0, 1, 0, new UserExt(0, 0, 0));
        UserPrefs.INSTANCE.saveLoginInfo(new LoginInfo("not-a-token", user, 0));
        assertTrue(UserPrefs.INSTANCE.isLoggedIn());

        Outcome<UpdateUserInfoRes> answer = await(CommonRequest.INSTANCE.fetchUserInfo());
        assertEquals(backend.Backend.LOGIN, answer.code);
        assertFalse(UserPrefs.INSTANCE.isLoggedIn());
    }
}
