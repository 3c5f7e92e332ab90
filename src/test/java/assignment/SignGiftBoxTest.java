package assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import account.Screens;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import app.core.data.local.prefs.UserPrefs;
import app.core.data.local.prefs.VipStore;
import app.core.lib.base.network.BaseObserver;
import assignment.adapter.ContinueSignAdapter;
import assignment.bean.DailyBigGiftResult;
import assignment.bean.SignSucResult;
import assignment.data.repository.SignRepository;
import assignment.dialog.ContinueSignDialog;
import com.ixdevia.happy.AppTest;
import com.ixdevia.happy.AppTestSupport;
import com.ixdevia.happy.R;
import com.valmevik.box.corelibrary.bean.ContinueSignResult;
import com.valmevik.box.corelibrary.widget.dialog.DialogUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import task.net.api.TaskApi;
import taskcenter.TaskCentreTest;

/** The 7-day sign-in dialog of the home pop chain, the daily big gift, the blind box, against the backend. */
public class SignGiftBoxTest extends AppTest {

    /** Collects a request's result, or its error code. */
    static final class Result<T> extends BaseObserver<T> {
        T data;
        int code;

        @Override
        public void onResult(T t) {
            data = t;
        }

        @Override
        public void onRspError(int c, String msg, boolean showToast) {
            code = c;
        }
    }

    private static <T> Result<T> call(io.reactivex.Observable<com.valmevik.box.corelibrary.bean.BaseResponse<T>> request) throws Exception {
        Result<T> r = new Result<>();
        request.subscribe(r);
        AppTestSupport.settle();
        return r;
    }

    private static <T extends Fragment> List<T> shown(FragmentManager fm, Class<T> type) {
        List<T> l = new ArrayList<>();
        for (Fragment f : fm.getFragments()) if (type.isInstance(f)) l.add(type.cast(f));
        return l;
    }

    /** The sign-in dialog as the main shell pops it, with ads on (the start-up switch it depends on). */
    private static ContinueSignDialog popSignDialog(FragmentActivity host, String from) throws Exception {
        VipStore.INSTANCE.setOpenAd(1);
        DialogUtil.INSTANCE.showPopDialog(host.getSupportFragmentManager(), from, null);
        AppTestSupport.settle();
        ContinueSignDialog dialog = Screens.shown(host, ContinueSignDialog.class);
        assertNotNull(dialog);
        return dialog;
    }

    private static RecyclerView days(ContinueSignDialog dialog) {
        RecyclerView list = dialog.requireView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The home pop (as the main shell calls it) shows no sign-in dialog and hands on to the next pop at once. */
    private static void assertPopChainGoesOnWithoutTheDialog(FragmentActivity host) throws Exception {
        AtomicInteger next = new AtomicInteger();
        DialogUtil.INSTANCE.showPopDialog(host.getSupportFragmentManager(), "首页", next::incrementAndGet);
        AppTestSupport.settle();
        assertEquals(1, next.get());
        assertNull(Screens.shown(host, ContinueSignDialog.class));
    }

    @Test
    public void theHomePopSignsTodayWithTheTripledReward() throws Exception {
        TaskCentreTest.newVisitor();
        FragmentActivity host = Screens.host();
        ContinueSignDialog dialog = popSignDialog(host, "首页");
        ContinueSignAdapter adapter = (ContinueSignAdapter) days(dialog).getAdapter();
        assertEquals(7, adapter.getData().size());
        assertEquals(1, adapter.getData().get(0).getToday());

        // The doubled choice is checked by default: a reward video, then day 1's 10 carrots x3.
        TextView sign = dialog.requireView().findViewById(R.id.tv_sign);
        sign.performClick();
        AppTestSupport.settle();
        assertEquals(80, UserPrefs.INSTANCE.getIntegral());
        assertEquals("今日已签到", sign.getText().toString());
        assertEquals(1, adapter.getData().get(0).getStatus());
        assertEquals(1, shown(dialog.getChildFragmentManager(), DialogFragment.class).size());

        // Once signed, the home pop skips the dialog and goes on with the chain.
        dialog.dismissAllowingStateLoss();
        AppTestSupport.settle();
        assertPopChainGoesOnWithoutTheDialog(host);
    }

    @Test
    public void withAdsOffThePopChainGoesOnWithoutTheDialog() throws Exception {
        TaskCentreTest.newVisitor();
        FragmentActivity host = Screens.host();
        VipStore.INSTANCE.setOpenAd(2);
        assertPopChainGoesOnWithoutTheDialog(host);
    }

    @Test
    public void aMissedDayIsMadeUpAfterAVideo() throws Exception {
        TaskCentreTest.newVisitor();
        FragmentActivity host = Screens.host();
        popSignDialog(host, "福利社").dismissAllowingStateLoss();
        AppTestSupport.settle();
        AppTestSupport.backend().passDays(2);

        ContinueSignDialog dialog = popSignDialog(host, "福利社");
        RecyclerView list = days(dialog);
        ContinueSignAdapter adapter = (ContinueSignAdapter) list.getAdapter();
        assertEquals(1, adapter.getData().get(0).getNeed_repair());
        assertEquals(1, adapter.getData().get(2).getToday());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppTestSupport.settle();
        // day 1: 10 carrots, times 1
        assertEquals(60, UserPrefs.INSTANCE.getIntegral());
        assertEquals(1, adapter.getData().get(0).getStatus());

        // The week's reward needs all seven days: the button only says so.
        dialog.requireView().findViewById(R.id.tv_special_reward_receive).performClick();
        AppTestSupport.settle();
        assertEquals(60, UserPrefs.INSTANCE.getIntegral());
    }

    @Test
    public void theWeekCountsDaysAndPaysDayEightOnce() throws Exception {
        TaskCentreTest.newVisitor();
        assertEquals(0, call(SignRepository.INSTANCE.signIn(1, 1)).code);
        // the same day twice, a day to come, the week's reward too early, an unknown multiplier
        assertEquals(10001, call(SignRepository.INSTANCE.signIn(1, 1)).code);
        assertEquals(10001, call(SignRepository.INSTANCE.signIn(1, 2)).code);
        assertEquals(10001, call(SignRepository.INSTANCE.signIn(1, 8)).code);
        assertEquals(10001, call(SignRepository.INSTANCE.signIn(2, 1)).code);
        for (int day = 2; day <= 7; day++) {
            AppTestSupport.backend().passDays(1);
            assertEquals(0, call(SignRepository.INSTANCE.signIn(1, day)).code);
        }
        SignSucResult week = call(SignRepository.INSTANCE.signIn(1, 8)).data;
        assertEquals(5, week.getSign().getGift_type());
        assertEquals(3, week.getSign().getGift_val());
        assertEquals(10001, call(SignRepository.INSTANCE.signIn(1, 8)).code);

        // An eighth day starts a new week.
        AppTestSupport.backend().passDays(1);
        ContinueSignResult info = call(SignRepository.INSTANCE.getContinueSignInfo()).data;
        assertEquals(0, info.getList().get(0).getStatus());
        assertEquals(1, info.getList().get(0).getToday());
        assertEquals(0, info.getList().get(7).getStatus());
    }

    @Test
    public void theWeeksRewardClaimedInTheDialogIsShownClaimed() throws Exception {
        TaskCentreTest.newVisitor();
        assertEquals(0, call(SignRepository.INSTANCE.signIn(1, 1)).code);
        for (int day = 2; day <= 7; day++) {
            AppTestSupport.backend().passDays(1);
            assertEquals(0, call(SignRepository.INSTANCE.signIn(1, day)).code);
        }
        ContinueSignDialog dialog = popSignDialog(Screens.host(), "福利社");
        TextView claim = dialog.requireView().findViewById(R.id.tv_special_reward_receive);
        assertEquals("立即领取", claim.getText().toString());
        claim.performClick();
        AppTestSupport.settle();
        assertEquals("已领取", claim.getText().toString());
    }

    @Test
    public void theDailyBigGiftIsClaimedAfterAVideo() throws Exception {
        TaskCentreTest.newVisitor();
        FragmentActivity host = Screens.host();
        // the home pop chain's next pop, as the main page calls it after the sign-in pop
        DialogUtil.INSTANCE.showNextPopDialog(host, host.getSupportFragmentManager(), null);
        AppTestSupport.settle();
        DialogFragment gift = Screens.shown(host, DialogFragment.class);
        assertEquals("x10", ((TextView) gift.requireView().findViewById(R.id.tv_gift_value)).getText().toString());

        gift.requireView().findViewById(R.id.tv_quick_receive).performClick();
        AppTestSupport.settle();
        assertEquals(60, UserPrefs.INSTANCE.getIntegral());
        // the reward dialog is shown over it
        assertEquals(2, shown(host.getSupportFragmentManager(), DialogFragment.class).size());
        assertEquals(2, call(TaskApi.INSTANCE.getDailyGift()).data.getLottery().getIndex());
    }

    @Test
    public void theFifthGiftIsAHiddenPictureThenTheDayIsOver() throws Exception {
        TaskCentreTest.newVisitor();
        int stale = call(TaskApi.INSTANCE.getDailyGift()).data.getLottery().getId();
        DailyBigGiftResult.Lottery last = null;
        for (int k = 0; k < 5; k++) {
            last = call(TaskApi.INSTANCE.getDailyGift()).data.getLottery();
            assertEquals(0, call(TaskApi.INSTANCE.receiveDailyGift(last.getId())).code);
        }
        assertEquals(3, last.getGift_type());
        assertTrue(last.getGift_cover().endsWith("sticker_7.png"));
        assertEquals(10001, call(TaskApi.INSTANCE.receiveDailyGift(stale)).code);

        // The home pop chain goes on at once: the refused request hands back to the caller and shows nothing.
        FragmentActivity host = Screens.host();
        AtomicInteger back = new AtomicInteger();
        DialogUtil.INSTANCE.showNextPopDialog(host, host.getSupportFragmentManager(), back::incrementAndGet);
        AppTestSupport.settle();
        assertEquals(1, back.get());
        assertNull(Screens.shown(host, DialogFragment.class));
    }
}
