package com.ixdevia.happy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.core.data.local.prefs.UserPrefs;
import app.core.lib.base.network.BaseObserver;
import app.core.lib.base.network.CommonRequest;
import com.valmevik.box.corelibrary.bean.BuyGoodsResult;
import com.valmevik.box.corelibrary.bean.CompleteTaskBean;
import com.valmevik.box.corelibrary.bean.LoginInfo;
import com.valmevik.box.corelibrary.bean.StartUpBean;
import io.reactivex.Observable;
import com.valmevik.box.corelibrary.bean.BaseResponse;
import loginmodule.api.AccountApi;
import org.junit.Test;

/** The app's own repositories against the backend replacement. */
public class NetworkTest extends AppTest {

    /** Records what the app's observer is handed. */
    static final class Result<T> extends BaseObserver<T> {
        T data;
        int errorCode;

        @Override
        public void onResult(T data) {
            this.data = data;
        }

        @Override
        public void onRspError(int code, String msg, boolean showToast) {
            errorCode = code;
        }
    }

    static <T> Result<T> call(Observable<BaseResponse<T>> request) throws Exception {
        Result<T> result = new Result<>();
        request.subscribe(result);
        AppTestSupport.settle();
        return result;
    }

    @Test
    public void startUpVisitorLoginPurchaseRefusedAndTaskReward() throws Exception {
        Result<StartUpBean> startUp = call(CommonRequest.INSTANCE.fetchStartUp());
        assertNotNull(startUp.data.getShare());

        Result<LoginInfo> login = call(AccountApi.INSTANCE.login("", "", "device-net-test", 6, 2));
        assertNotNull(login.data.getToken());
        UserPrefs.INSTANCE.saveLoginInfo(login.data);
        assertTrue(UserPrefs.INSTANCE.isLogin());
        long carrots = login.data.getUser_info().getIntegral();

        // theme 3 costs more carrots than a new visitor has
        Result<BuyGoodsResult> buy = call(CommonRequest.INSTANCE.buyGoods(3, 1, 1));
        assertEquals(20100, buy.errorCode);

        // the sign-in task pays its reward
        Result<CompleteTaskBean> task = call(CommonRequest.INSTANCE.completeTask(1, false));
        assertTrue(task.data.getIntegral() > carrots);
    }
}
