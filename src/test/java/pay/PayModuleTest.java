package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import account.Screens;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.core.base.common.router.helper.RouterHelper;
import app.core.data.local.prefs.UserPrefs;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdevia.happy.AppTest;
import com.ixdevia.happy.AppTestSupport;
import com.ixdevia.happy.R;
import com.valmevik.box.corelibrary.arouter.provider.IPayProvider;
import java.lang.reflect.Field;
import miretro.dialog.BuyCandyDialog;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import pay.bean.PayCenterBean;
import pay.mvp.view.act.PayCenterActivity;
import pay.mvp.view.act.PayRecordActivity;
import payment.bean.BuyCarrotRecord;
import payment.dialog.PayDialogFragment;
import payment.mvp.view.act.HappyCarrotDetailActivity;

/** Recharge centre, purchase records, carrot detail, payment sheet, not-enough-carrots sheet. */
public class PayModuleTest extends AppTest {

    private static BaseQuickAdapter<?, ?> adapterOf(android.app.Activity page, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(id)).getAdapter();
    }

    @Test
    public void rechargeCentreShowsBalanceAndBothShops() throws Exception {
        Screens.login();
        FragmentActivity host = Screens.host();
        RouterHelper.INSTANCE.openPayCenter(host, host.getSupportFragmentManager(), "测试");
        PayCenterActivity centre = Screens.started(PayCenterActivity.class);

        BaseQuickAdapter<?, ?> shops = adapterOf(centre, R.id.recyclerView);
        assertEquals(2, shops.getData().size());
        assertEquals(1, ((PayCenterBean) shops.getData().get(0)).getType());
        assertEquals(2, ((PayCenterBean) shops.getData().get(1)).getType());
        assertEquals(1, shops.getHeaderLayoutCount());
        assertEquals(String.valueOf(UserPrefs.INSTANCE.getIntegral()),
                ((TextView) shops.getHeaderLayout().findViewById(R.id.tv_candy_num)).getText().toString());
    }

    @Test
    public void carrotCountOpensTheCarrotDetail() throws Exception {
        Screens.login();
        FragmentActivity host = Screens.host();
        RouterHelper.INSTANCE.openPayCenter(host, host.getSupportFragmentManager(), "测试");
        PayCenterActivity centre = Screens.started(PayCenterActivity.class);

        adapterOf(centre, R.id.recyclerView).getHeaderLayout().findViewById(R.id.tv_candy_num).performClick();
        HappyCarrotDetailActivity detail = Screens.started(HappyCarrotDetailActivity.class);
        BaseQuickAdapter<?, ?> records = adapterOf(detail, R.id.recyclerView);
        assertTrue(records.getData().size() >= 1);
        BuyCarrotRecord newest = (BuyCarrotRecord) records.getData().get(0);
        BuyCarrotRecord oldest = (BuyCarrotRecord) records.getData().get(records.getData().size() - 1);
        assertEquals("新用户奖励", oldest.getTitle());
        assertEquals(UserPrefs.INSTANCE.getIntegral(), newest.getBalance());
    }

    @Test
    public void purchaseRecordsStartEmpty() throws Exception {
        taskcenter.TaskCentreTest.newVisitor();
        FragmentActivity host = Screens.host();
        RouterHelper.INSTANCE.openBuyRecord(host, host.getSupportFragmentManager(), "测试");
        PayRecordActivity records = Screens.started(PayRecordActivity.class);

        assertEquals(0, adapterOf(records, R.id.recyclerView).getData().size());
        assertEquals("还没有买过东西哦~", ((TextView) adapterOf(records, R.id.recyclerView).getEmptyLayout().findViewById(R.id.tv_tips)).getText().toString());
    }

    /** The sheet's order as it stands after a pay channel was chosen. */
    private static String order(ActivityController<FragmentActivity> host) throws Exception {
        RouterHelper.INSTANCE.openPay(host.get().getSupportFragmentManager(), 1, null);
        AppTestSupport.settle();
        PayDialogFragment sheet = Screens.shown(host.get(), PayDialogFragment.class);
        assertNotNull(sheet);
        sheet.requireView().findViewById(R.id.tv_ali_pay).performClick();
        AppTestSupport.settle();
        Field orderNum = PayDialogFragment.class.getDeclaredField("orderNum");
        orderNum.setAccessible(true);
        String order = (String) orderNum.get(sheet);
        assertTrue(order.length() > 0);
        return order;
    }

    @Test
    public void paySheetCreditsCarrotsOnlyForAPaidOrder() throws Exception {
        Screens.login();
        long before = UserPrefs.INSTANCE.getIntegral();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();

        order(host);
        host.pause().resume();
        AppTestSupport.settle();
        assertNull(Screens.shown(host.get(), PayDialogFragment.class));
        assertEquals(before, UserPrefs.INSTANCE.getIntegral());

        String paid = order(host);
        assertTrue(AppTestSupport.backend().markPaid(paid));
        host.pause().resume();
        AppTestSupport.settle();
        assertNull(Screens.shown(host.get(), PayDialogFragment.class));
        assertEquals(before + 60, UserPrefs.INSTANCE.getIntegral());
    }

    @Test
    public void notEnoughCarrotsSheetShowsBalanceAndGoods() throws Exception {
        Screens.login();
        FragmentActivity host = Screens.host();
        IPayProvider pay = (IPayProvider) ARouter.getInstance().build("/pay/provider").navigation();
        pay.showPayDialog(host.getSupportFragmentManager(), "测试");
        AppTestSupport.settle();

        BuyCandyDialog sheet = Screens.shown(host, BuyCandyDialog.class);
        assertEquals(String.valueOf(UserPrefs.INSTANCE.getIntegral()),
                ((TextView) sheet.requireView().findViewById(R.id.tv_current_candy)).getText().toString());
        RecyclerView goods = sheet.requireView().findViewById(R.id.recyclerview);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) goods.getAdapter()).getData().size());
    }
}
