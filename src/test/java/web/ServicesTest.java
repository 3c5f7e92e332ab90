package web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import account.Screens;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import app.core.base.common.router.helper.RouterHelper;
import app.core.lib.base.dialog.LoadingDialog;
import app.main.common.base.module.ModulePaths;
import cn.nt.lib.analytics.PrefsStore;
import com.app.base.common.utils.DownloadHelper;
import com.ixdevia.happy.AppTest;
import com.ixdevia.happy.AppTestSupport;
import com.ixdevia.happy.R;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.valmevik.box.corelibrary.utils.ExtKt;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import login.mvp.view.act.SettingActivity;
import org.junit.Test;
import app.module.box.corelibrary.share.Analytics;
import com.google.gson.JsonObject;
import com.ixdevia.mvp.view.act.MainActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;

/** Analytics, the loading dialog and downloads, as the app uses them. */
public class ServicesTest extends AppTest {

    @Test
    public void anEventOfTheSettingsPageIsKeptForTheNextReport() throws Exception {
        Screens.agree();
        Screens.login();
        FragmentActivity host = Screens.host();
        RouterHelper.INSTANCE.openLoginSettings(host, host.getSupportFragmentManager(), "测试");
        SettingActivity settings = Screens.started(SettingActivity.class);

        settings.findViewById(R.id.tv_official_qq).performClick();
        AppTestSupport.settle();
        assertTrue(PrefsStore.getInstance().getLog().contains("\"behavior\":\"set_qq\""));
    }

    @Test
    public void aKeptEventGoesWithTheNextReportAndTheAnalyticsServerKeepsEveryRecord() throws Exception {
        Screens.agree();
        int before = AppTestSupport.backend().analytics.records().size();
        Analytics.INSTANCE.onEvent("home_page_enter", null);
        // the launcher's start reports at once: the kept event in a batch with "open", and no "back", as the user never left
        Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.settle();
        List<String> sent = new ArrayList<>();
        List<JsonObject> records = AppTestSupport.backend().analytics.records();
        for (JsonObject r : records.subList(before, records.size())) sent.add(r.get("behavior").getAsString());
        assertTrue(sent.toString(), sent.containsAll(Arrays.asList("home_page_enter", "open")) && !sent.contains("back"));
        // the batch left the cache: the kept event went once
        assertEquals(1, java.util.Collections.frequency(sent, "home_page_enter"));
    }

    @Test
    public void aBatchThatCannotBeSentIsKeptForTheNextReport() throws Exception {
        Screens.agree();
        Analytics.INSTANCE.onEvent("set_qq", null);
        AppTestSupport.backend().analytics.down = true;
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            AppTestSupport.settle();
        } finally {
            AppTestSupport.backend().analytics.down = false;
        }
        String kept = PrefsStore.getInstance().getLog();
        assertTrue(kept, kept.contains("\"behavior\":\"set_qq\"") && kept.contains("\"behavior\":\"open\""));
    }

    @Test
    public void theLoadingDialogShowsAndHidesItsTips() throws Exception {
        FragmentActivity host = Screens.host();
        LoadingDialog dialog = ExtKt.showProgressDialog(host, "加载中", true);
        View tips = dialog.findViewById(R.id.tv_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        dialog.setTipsState(false);
        assertEquals(View.GONE, tips.getVisibility());
        dialog.setTipsState(true);
        assertEquals(View.VISIBLE, tips.getVisibility());
        ExtKt.dismissDialog();
        assertTrue(!dialog.isShowing());
    }

    private static EndCause download(String url, File folder) throws Exception {
        AtomicReference<EndCause> end = new AtomicReference<>();
        DownloadHelper.INSTANCE.download(url, folder.getPath(), "m1.zip", (task, cause, realCause, speed) -> {
            end.set(cause);
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 100 && end.get() == null; i++) AppTestSupport.settle();
        return end.get();
    }

    @Test
    public void aModuleIsDownloadedFromTheServer() throws Exception {
        String url = AppTestSupport.backend().url() + "module/m1.zip";
        File folder = new File(ModulePaths.INSTANCE.getModulePath());
        assertEquals(EndCause.COMPLETED, download(url, folder));
        byte[] served;
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(new File(folder, "m1.zip").toPath()));

        // A module the server does not have ends in an error.
        assertEquals(EndCause.ERROR, download(AppTestSupport.backend().url() + "module/m99.zip", folder));
    }
}
