package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import account.Screens;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.core.base.common.router.helper.RouterHelper;
import app.core.data.local.prefs.UserPrefs;
import app.core.data.local.prefs.VipStore;
import app.core.lib.base.network.CommonRequest;
import app.core.module.library.share.ShareDialogFragment;
import com.ixdevia.happy.AppTest;
import com.ixdevia.happy.AppTestSupport;
import com.ixdevia.happy.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import task.bean.TaskMultiBean;
import taskcenter.TaskCentreTest;
import taskpage.adapter.TaskMultiAdapter;

/** Share dialog and reward video, from the rows of the task centre that offer them. */
public class ShareAndAdTest extends AppTest {

    private Fragment centre;

    /** A new visitor with the start-up share settings, on the task centre; the row of a task. */
    private View taskRow(int taskId) throws Exception {
        TaskCentreTest.newVisitor();
        CommonRequest.INSTANCE.fetchStartUp().subscribe(r -> VipStore.INSTANCE.setShare(r.getData().getShare()));
        FragmentActivity host = Screens.host();
        centre = RouterHelper.INSTANCE.getTaskFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        AppTestSupport.settle();
        RecyclerView list = centre.requireView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        TaskMultiAdapter adapter = (TaskMultiAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            TaskMultiBean row = adapter.getData().get(i);
            if (row.getTaskBean() != null && row.getTaskBean().getId() == taskId) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row for task " + taskId);
    }

    private ShareDialogFragment shareDialog() {
        for (Fragment f : centre.getChildFragmentManager().getFragments()) {
            if (f instanceof ShareDialogFragment) return (ShareDialogFragment) f;
        }
        return null;
    }

    @Test
    public void aShareToQqCompletesTheShareTask() throws Exception {
        View row = taskRow(4);
        long before = UserPrefs.INSTANCE.getIntegral();
        row.performClick();
        AppTestSupport.settle();
        ShareDialogFragment share = shareDialog();
        assertEquals(View.GONE, share.requireView().findViewById(R.id.tv_share_we_chat).getVisibility());

        share.requireView().findViewById(R.id.tv_share_qq).performClick();
        AppTestSupport.settle();
        // "分享给好友" pays 5 carrots once the share is done; the sheet closes.
        assertEquals(before + 5, UserPrefs.INSTANCE.getIntegral());
        assertNull(shareDialog());
    }

    @Test
    public void withoutNetworkNothingIsShared() throws Exception {
        View row = taskRow(4);
        long before = UserPrefs.INSTANCE.getIntegral();
        row.performClick();
        AppTestSupport.settle();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);

        shareDialog().requireView().findViewById(R.id.tv_share_qzone).performClick();
        AppTestSupport.settle();
        assertEquals(before, UserPrefs.INSTANCE.getIntegral());
        assertNotNull(shareDialog());
    }

    @Test
    public void aWatchedRewardVideoPaysTheVideoTask() throws Exception {
        // the start-up config turns the ads on
        VipStore.INSTANCE.setOpenAd(1);
        View row = taskRow(5);
        long before = UserPrefs.INSTANCE.getIntegral();
        row.performClick();
        AppTestSupport.settle();
        // "看视频领萝卜": 5 carrots for each watched video, through the ad provider and the backend.
        assertEquals(before + 5, UserPrefs.INSTANCE.getIntegral());
    }
}
