package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import account.Screens;
import account.ui.LoginDialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.core.base.common.router.helper.RouterHelper;
import app.core.data.local.prefs.UserPrefs;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixdevia.happy.AppTest;
import com.ixdevia.happy.AppTestSupport;
import com.ixdevia.happy.R;
import com.valmevik.box.corelibrary.mvp.view.act.WebViewActivity;
import com.valmevik.box.corelibrary.nicedialog.NiceDialog;
import com.valmevik.box.corelibrary.bean.NewVer;
import com.valmevik.box.corelibrary.bean.Version;
import com.valmevik.box.corelibrary.widget.dialog.DialogUtil;
import login.mvp.view.act.ContributionActivity;
import login.mvp.view.act.EditNickNameActivity;
import login.mvp.view.act.FeedBackActivity;
import login.mvp.view.act.LoginActivity;
import login.mvp.view.act.LogoutAccountActivity;
import login.mvp.view.act.SettingActivity;
import login.mvp.view.act.UserInfoActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Login dialog, settings, user info / nickname, feedback, account cancel, against the backend replacement. */
public class LoginAccountTest extends AppTest {

    @Test
    public void visitorLoginNeedsTheAgreementTicked() throws Exception {
        FragmentActivity host = Screens.host();
        RouterHelper.INSTANCE.showLogin(host.getSupportFragmentManager(), "测试");
        AppTestSupport.settle();
        View dialog = Screens.shown(host, LoginDialogFragment.class).requireView();

        dialog.findViewById(R.id.tv_visitor).performClick();
        AppTestSupport.settle();
        assertFalse(UserPrefs.INSTANCE.isLoggedIn());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_tips).getVisibility());

        // the user reads the tip before ticking (the buttons drop taps closer than a second apart)
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        dialog.findViewById(R.id.iv_select_status).performClick();
        dialog.findViewById(R.id.tv_visitor).performClick();
        AppTestSupport.settle();
        assertTrue(UserPrefs.INSTANCE.isLoggedIn());
        assertFalse(UserPrefs.INSTANCE.getToken().isEmpty());
    }

    @Test
    public void settingsLogOut() throws Exception {
        Screens.login();
        FragmentActivity host = Screens.host();
        RouterHelper.INSTANCE.openLoginSettings(host, host.getSupportFragmentManager(), "测试");
        SettingActivity settings = Screens.started(SettingActivity.class);

        settings.findViewById(R.id.btn_login_out).performClick();
        AppTestSupport.settle();
        assertFalse(UserPrefs.INSTANCE.isLoggedIn());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsClearCacheAndAgreementPage() throws Exception {
        FragmentActivity host = Screens.host();
        java.io.File old = new java.io.File(host.getCacheDir(), "old.bin");
        java.nio.file.Files.write(old.toPath(), new byte[4096]);
        RouterHelper.INSTANCE.openLoginSettings(host, host.getSupportFragmentManager(), "测试");
        SettingActivity settings = Screens.started(SettingActivity.class);
        TextView size = settings.findViewById(R.id.tv_cache_size);
        assertNotEquals("0B", size.getText().toString());
        assertTrue(((TextView) settings.findViewById(R.id.tv_version)).getText().toString()
                .startsWith(com.blankj.utilcode.util.AppUtils.getAppVersionName() + " "));

        settings.findViewById(R.id.ll_cache).performClick();
        AppTestSupport.settle();
        assertEquals("0B", size.getText().toString());
        assertFalse(old.exists());
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        settings.findViewById(R.id.tv_user_agreement).performClick();
        WebViewActivity web = Screens.started(WebViewActivity.class);
        assertEquals("https://app.example/secrets/user_agreement.html", web.getIntent().getStringExtra("webUrl"));
    }

    @Test
    public void userInfoSetsSexOnceAndBirthday() throws Exception {
        Screens.login();
        RouterHelper.INSTANCE.openLoginUserInfo();
        UserInfoActivity info = Screens.started(UserInfoActivity.class);

        info.findViewById(R.id.ll_sex).performClick();
        AppTestSupport.settle();
        View sex = Screens.shown(info, NiceDialog.class).requireView();
        sex.findViewById(R.id.tv_girl).performClick();
        sex.findViewById(R.id.tv_sure).performClick();
        AppTestSupport.settle();
        assertEquals(2, UserPrefs.INSTANCE.getSex());
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
        // chosen once: the row no longer offers the dialog
        info.findViewById(R.id.ll_sex).performClick();
        AppTestSupport.settle();
        assertNull(Screens.shown(info, NiceDialog.class));

        info.findViewById(R.id.ll_birthday).performClick();
        info.findViewById(R.id.tv_sure).performClick();
        AppTestSupport.settle();
        assertEquals("2000-01-01", UserPrefs.INSTANCE.getBirthday());
        assertEquals(2, UserPrefs.INSTANCE.getSex());
    }

    @Test
    public void nicknameIsChangedFromUserInfo() throws Exception {
        Screens.login();
        RouterHelper.INSTANCE.openLoginUserInfo();
        UserInfoActivity info = Screens.started(UserInfoActivity.class);
        info.findViewById(R.id.ll_nick).performClick();
        EditNickNameActivity edit = Screens.started(EditNickNameActivity.class);

        ((EditText) edit.findViewById(R.id.et_nickname)).setText("  贴贴大王  ");
        edit.findViewById(R.id.tv_right).performClick();
        AppTestSupport.settle();
        assertEquals("贴贴大王", UserPrefs.INSTANCE.getNickname());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void blankNicknameIsRefused() throws Exception {
        Screens.login();
        String before = UserPrefs.INSTANCE.getNickname();
        ARouter.getInstance().build("/login/edit_nickname").navigation();
        EditNickNameActivity edit = Screens.started(EditNickNameActivity.class);

        ((EditText) edit.findViewById(R.id.et_nickname)).setText("   ");
        edit.findViewById(R.id.tv_right).performClick();
        AppTestSupport.settle();
        assertEquals(before, UserPrefs.INSTANCE.getNickname());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void feedbackIsSentOnlyWithADescription() throws Exception {
        RouterHelper.INSTANCE.openFeedback();
        FeedBackActivity feedback = Screens.started(FeedBackActivity.class);

        feedback.findViewById(R.id.tv_commit).performClick();
        AppTestSupport.settle();
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_input_question)).setText("保存图片失败");
        ((EditText) feedback.findViewById(R.id.et_input_contact)).setText("qq 10001");
        feedback.findViewById(R.id.tv_commit).performClick();
        AppTestSupport.settle();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void contributionUploadsThePickedImage() throws Exception {
        Screens.login();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity host = Screens.host();
        RouterHelper.INSTANCE.openContribution(host, host.getSupportFragmentManager(), "测试");
        ContributionActivity page = Screens.started(ContributionActivity.class);
        ((EditText) page.findViewById(R.id.et_input_theme_title)).setText("小猫钓鱼");
        ((EditText) page.findViewById(R.id.et_input_music)).setText("钓鱼歌");

        // no image yet: nothing is sent
        page.findViewById(R.id.tv_upload).performClick();
        AppTestSupport.settle();
        assertFalse(page.isFinishing());

        page.findViewById(R.id.iv_add).performClick();
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(picker);
        java.io.File image = new java.io.File(page.getCacheDir(), "pick.png");
        java.nio.file.Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        Shadows.shadowOf(page).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(image)));
        AppTestSupport.settle();

        page.findViewById(R.id.tv_upload).performClick();
        AppTestSupport.settle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void accountCancelLogsOutUntilTheAccountIsRestored() throws Exception {
        Screens.agree();
        Screens.login();
        String name = UserPrefs.INSTANCE.getNickname();
        RouterHelper.INSTANCE.openLogoutAccount();
        LogoutAccountActivity page = Screens.started(LogoutAccountActivity.class);

        page.findViewById(R.id.tv_apply_cancel).performClick();
        AppTestSupport.settle();
        NiceDialog confirm = Screens.shown(page, NiceDialog.class);
        assertNotNull(confirm);
        confirm.requireView().findViewById(R.id.tv_sure).performClick();
        AppTestSupport.settle();
        assertFalse(UserPrefs.INSTANCE.isLoggedIn());
        assertTrue(page.isFinishing());

        // logging in again meets the destroyed account: the dialog shows it and restores it on request
        FragmentActivity host = Screens.host();
        RouterHelper.INSTANCE.showLogin(host.getSupportFragmentManager(), "测试");
        AppTestSupport.settle();
        LoginDialogFragment login = Screens.shown(host, LoginDialogFragment.class);
        login.requireView().findViewById(R.id.iv_select_status).performClick();
        login.requireView().findViewById(R.id.tv_visitor).performClick();
        AppTestSupport.settle();
        assertFalse(UserPrefs.INSTANCE.isLoggedIn());
        View frozen = login.getChildFragmentManager().getFragments().get(0).requireView();
        assertEquals(name, ((TextView) frozen.findViewById(R.id.tv_name)).getText().toString());
        frozen.findViewById(R.id.tv_unlock_login).performClick();
        AppTestSupport.settle();
        assertTrue(UserPrefs.INSTANCE.isLoggedIn());
        assertEquals(name, UserPrefs.INSTANCE.getNickname());
    }

    @Test
    public void loginPageOpensByRoute() throws Exception {
        ARouter.getInstance().build("/login/login_activity").navigation();
        LoginActivity page = Screens.started(LoginActivity.class);
        assertNotNull(page.findViewById(R.id.btnGoAd));
    }

    @Test
    public void aSkippedUpdateIsNotOfferedAgain() throws Exception {
        // the start page hands the start-up config's version to the update dialog
        FragmentActivity host = Screens.host();
        Version offer = new Version(null, new NewVer(java.util.List.of("修复已知问题"), 2, "9.9.9"));
        DialogUtil.INSTANCE.showUpdateDialog(host, host.getSupportFragmentManager(), offer);
        AppTestSupport.settle();
        NiceDialog update = Screens.shown(host, NiceDialog.class);
        assertEquals("v9.9.9", ((TextView) update.requireView().findViewById(R.id.tv_version)).getText().toString());
        update.requireView().findViewById(R.id.tv_next_say).performClick();
        AppTestSupport.settle();
        assertNull(Screens.shown(host, NiceDialog.class));

        DialogUtil.INSTANCE.showUpdateDialog(host, host.getSupportFragmentManager(), offer);
        AppTestSupport.settle();
        assertNull(Screens.shown(host, NiceDialog.class));
    }
}
