package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import account.Screens;
import android.view.View;
import app.core.base.common.router.helper.RouterHelper;
import app.core.data.local.prefs.UserPrefs;
import com.ixdevia.happy.AppTest;
import com.ixdevia.happy.AppTestSupport;
import com.ixdevia.happy.R;
import com.valmevik.box.corelibrary.bean.WebScriptBean;
import com.valmevik.box.corelibrary.mvp.view.act.WebViewActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

/** The in-app web page: a page of the backend replacement with the "Android" bridge. */
public class WebPageTest extends AppTest {

    static WebViewActivity open(String url) throws Exception {
        RouterHelper.INSTANCE.openWebView(url);
        return Screens.started(WebViewActivity.class);
    }

    /** The system view the X5 web view falls back to. */
    static ShadowWebView systemView(WebViewActivity page) {
        com.tencent.smtt.sdk.WebView x5 = page.findViewById(R.id.webview);
        return Shadows.shadowOf((android.webkit.WebView) x5.getView());
    }

    @Test
    public void pageLoadsWithTheBridgeGivingTheUser() throws Exception {
        String url = AppTestSupport.backend().url() + "user_agreement.html";
        WebViewActivity page = open(url);
        ShadowWebView web = systemView(page);
        assertEquals(url, web.getLastLoadedUrl());
        WebScriptBean bridge = (WebScriptBean) web.getJavascriptInterface("Android");
        assertEquals("", new JSONObject(bridge.tt_getUserInfo()).getString("token"));

        // A login while the page is open hands the page the new user.
        Screens.login();
        JSONObject user = new JSONObject(bridge.tt_getUserInfo());
        assertEquals(String.valueOf(UserPrefs.INSTANCE.getUid()), user.getString("uid"));
        assertEquals(UserPrefs.INSTANCE.getToken(), user.getString("token"));
        assertTrue(user.getString("token").length() > 0);
        assertEquals("javascript: getUserInfo('" + bridge.tt_getUserInfo() + "')", web.getLastLoadedUrl());

        bridge.tt_naviHidden();
        AppTestSupport.settle();
        assertEquals(View.GONE, page.findViewById(R.id.head_layout).getVisibility());
    }

    @Test
    public void aWatchedVideoIsReportedToThePage() throws Exception {
        WebViewActivity page = open(AppTestSupport.backend().url() + "vip.html");
        ShadowWebView web = systemView(page);
        ((WebScriptBean) web.getJavascriptInterface("Android")).tt_showVideoAd();
        AppTestSupport.settle();
        assertEquals("javascript: tt_AdComplete()", web.getLastLoadedUrl());
    }

    @Test
    public void aPageWithoutAddressCloses() throws Exception {
        WebViewActivity page = open("");
        assertTrue(page.isFinishing());
    }
}
