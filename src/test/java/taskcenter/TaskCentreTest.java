package taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import account.Screens;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.core.base.common.router.helper.RouterHelper;
import app.core.data.local.prefs.UserPrefs;
import com.ixdevia.happy.AppTest;
import com.ixdevia.happy.AppTestSupport;
import com.ixdevia.happy.R;
import app.core.lib.base.network.BaseObserver;
import com.valmevik.box.corelibrary.bean.LoginInfo;
import java.util.concurrent.atomic.AtomicInteger;
import loginmodule.api.AccountApi;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import task.bean.TaskMultiBean;
import taskpage.adapter.TaskMultiAdapter;

/** The welfare tab: the task list from the backend, the sign-in row, claiming a finished task. */
public class TaskCentreTest extends AppTest {
    private static final AtomicInteger DEVICE = new AtomicInteger();

    /** A new visitor on its own device, stored as the login dialog stores it. */
    public static void newVisitor() throws Exception {
        AccountApi.INSTANCE.login("", "", "task-centre-" + DEVICE.incrementAndGet(), 6, 2)
                .subscribe(new BaseObserver<LoginInfo>() {
                    @Override
                    public void onResult(LoginInfo info) {
                        UserPrefs.INSTANCE.saveLoginInfo(info);
                    }
                });
        AppTestSupport.settle();
    }

    /** The tab's fragment, as the tab shell gets it from the task provider, shown and loaded. */
    private static RecyclerView openTaskCentre() throws Exception {
        FragmentActivity host = Screens.host();
        Fragment page = RouterHelper.INSTANCE.getTaskFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AppTestSupport.settle();
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }

    private static int rowOfTask(RecyclerView list, int taskId) {
        TaskMultiAdapter adapter = (TaskMultiAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            TaskMultiBean row = adapter.getData().get(i);
            if (row.getTaskBean() != null && row.getTaskBean().getId() == taskId) return i;
        }
        return -1;
    }

    @Test
    public void loggedOutTheTasksAreListedAndATapAsksForTheLoginThatThenStays() throws Exception {
        RecyclerView list = openTaskCentre();
        int row = rowOfTask(list, 2);
        assertTrue(row > 0);
        TaskMultiAdapter adapter = (TaskMultiAdapter) list.getAdapter();
        assertEquals(1, adapter.getData().get(row).getTaskBean().getStatus());

        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        AppTestSupport.settle();
        Fragment page = ((FragmentActivity) list.getContext()).getSupportFragmentManager().getFragments().get(0);
        assertTrue(page.getChildFragmentManager().getFragments().get(0) instanceof account.ui.LoginDialogFragment);

        Screens.login();
        layout(list);
        assertTrue(UserPrefs.INSTANCE.isLogin());
        assertEquals("立即签到", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_sign)).getText().toString());
    }

    @Test
    public void signInFromTheTopRowPaysItsCarrots() throws Exception {
        newVisitor();
        long before = UserPrefs.INSTANCE.getIntegral();
        RecyclerView list = openTaskCentre();
        TextView sign = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_sign);
        assertEquals("立即签到", sign.getText().toString());

        sign.performClick();
        AppTestSupport.settle();
        layout(list);
        assertEquals(before + 10, UserPrefs.INSTANCE.getIntegral());
        TextView signed = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_sign);
        assertEquals("已签到", signed.getText().toString());

        // A second tap on the signed row pays nothing.
        signed.performClick();
        AppTestSupport.settle();
        assertEquals(before + 10, UserPrefs.INSTANCE.getIntegral());
    }

    @Test
    public void aFinishedTaskIsClaimedFromItsRow() throws Exception {
        newVisitor();
        // Completing a first picture moves task 2 ("完成第一张贴图") to "to receive".
        sticker.api.TipsRepository.INSTANCE.save(1, "1,2,3,4,5").subscribe();
        AppTestSupport.settle();
        RecyclerView list = openTaskCentre();
        int row = rowOfTask(list, 2);
        assertNotNull(list.findViewHolderForAdapterPosition(row));

        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        AppTestSupport.settle();
        // 50 to start with, 10 for the first finished picture, 20 for the task.
        assertEquals(80, UserPrefs.INSTANCE.getIntegral());
        layout(list);
        TaskMultiAdapter adapter = (TaskMultiAdapter) list.getAdapter();
        assertEquals(3, adapter.getData().get(rowOfTask(list, 2)).getTaskBean().getStatus());
    }

    @Test
    public void anEmptyAnswerToTheSignInStillClosesTheLoadingDialog() throws Exception {
        newVisitor();
        RecyclerView list = openTaskCentre();
        AppTestSupport.backend().answerNext("POST /task/finish", backend.Backend.OK);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_sign).performClick();
        AppTestSupport.settle();
        Screens.loadingClosed();
    }

    @Test
    public void theReviewTaskIsCompletedOnceOnTheReturnsFromTheMarket() throws Exception {
        newVisitor();
        long before = UserPrefs.INSTANCE.getIntegral();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        Fragment page = RouterHelper.INSTANCE.getTaskFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AppTestSupport.settle();
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        layout(list);
        list.findViewHolderForAdapterPosition(rowOfTask(list, 6)).itemView.performClick();
        // the user comes back from the market, then leaves and comes back again, each time after over 3 s
        for (int back = 0; back < 2; back++) {
            host.pause().stop();
            Thread.sleep(3100);
            host.start().resume();
            AppTestSupport.settle();
        }
        assertEquals(before + 10, UserPrefs.INSTANCE.getIntegral());
        android.widget.Toast toast = ShadowToast.getLatestToast();
        String shown = toast == null ? "" : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
        assertTrue(shown, !shown.equals("已完成任务"));
    }
}
