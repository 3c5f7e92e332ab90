/*
 * Hosts a single web page in the com.tencent.smtt WebView, whose address arrives through ARouter
 * as the webUrl extra. Setup in initView creates a WebScriptBean, exposes it to page scripts as
 * "Android", installs the page and chrome clients, then loads the address. Page callbacks drive
 * the progress bar, header title and close-button visibility. Link handling keeps same-host http
 * links inside the view and hands app schemes to other activities. EventBus login and vip events,
 * plus the bean's ad-complete callback, call back into the page by loading javascript: URLs, which
 * only work after initView has set scriptBean and loaded the page.
 */
package com.valmevik.box.corelibrary.mvp.view.act

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import com.valmevik.box.corelibrary.eventbus.EventMessage
import app.core.ui.common.page.contract.PageContract.IPageHost as PageHost
import app.core.ui.common.page.contract.PageContract.IPagePresenter as WebPresenterContract
import app.core.ui.common.page.presenter.PagePresenter as WebPresenter
import com.app.base.common.utils.Logger
import app.common.box.core.util.WebViewSetup
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valmevik.box.corelibrary.R
import com.valmevik.box.corelibrary.bean.LoginInfo
import com.valmevik.box.corelibrary.bean.WebScriptBean
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.core_act_webview.*
import mvp.ljb.kt.act.BaseMvpFragmentActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/core/web_view")
class WebViewActivity : BaseMvpFragmentActivity<WebPresenterContract>(), PageHost, View.OnClickListener {

    /**
     * Filled by ARouter.inject in onCreate from the extra named KEY_WEB_URL. Its host is also the
     * reference shouldOverrideUrlLoading uses to decide which links stay in this view.
     */
    @JvmField
    @Autowired(name = KEY_WEB_URL)
    var webUrl: String? = null

    /**
     * Created in initView and used only to delay finish() after a wtloginmqq: link. The safe call
     * makes that a no-op if the handler was never created.
     */
    private var handler: Handler? = null

    //==============音频焦点管理==============
    private var audioManager: AudioManager? = null
    /**
     * Holds the listener passed to requestAudioFocus, so abandonAudioFocus can release focus with
     * the same object.
     */
    private var audioFocusListener: AudioManager.OnAudioFocusChangeListener? = null
    //==============音频焦点管理==============

    var scriptBean: WebScriptBean? = null

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun getPresenterClass(): Class<WebPresenter> {
        return WebPresenter::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.core_act_webview
    }

    private fun createScriptBean(): WebScriptBean {
        return WebScriptBean(getActivity())
    }

    override fun initView() {
        super.initView()
        // Without an address the screen closes at once. The early return also leaves scriptBean
        // and handler null, so refreshUserInfo does nothing later.
        if(webUrl.isNullOrEmpty()) {
            Logger.show("请传入网络地址")
            onBackPressed()
            return
        }
        handler = Handler()
        WebViewSetup.configure(this, webview, false)
        // The bean must exist and have its listener before it is exposed to scripts. Both clients
        // are installed before loadUrl so that the first load already goes through them.
        scriptBean = createScriptBean()
        bindListener(scriptBean!!)
        webview.addJavascriptInterface(scriptBean!!, "Android")
        setupWebViewClient()
        setupWebChromeClient()
        webview.loadUrl(webUrl)
        iv_close.setOnClickListener(this)
    }

    private fun setupWebChromeClient() {
        webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // For example, 40 shows the bar if it was hidden and sets it to 40. 100 hides it.
                // onPageFinished also hides it.
                if (newProgress == 100) {
                    web_progress_bar.visibility = View.GONE
                } else {
                    if (View.GONE == web_progress_bar.visibility) {
                        web_progress_bar.visibility = View.VISIBLE
                    }
                    web_progress_bar.progress = newProgress
                }
            }

            override fun onReceivedTitle(wv: WebView?, title: String) {
                super.onReceivedTitle(wv, title)
                // An empty title, or one that mentions a .jpg or .png file, leaves the previous
                // header text in place.
                if (title.isEmpty()) {
                    return
                }
                if (title.contains(".jpg") || title.contains(".png")) {
                } else {
                    head_title.text = title
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                params: FileChooserParams?
            ): Boolean {
                // Defers to the base client, with no chooser handling of its own.
                return super.onShowFileChooser(webView, filePathCallback, params)
            }
        }
    }

    private fun setupWebViewClient() {
        webview.webViewClient = object : WebViewClient() {

            override fun onReceivedSslError(
                webView: WebView,
                sslErrorHandler: SslErrorHandler,
                sslError: SslError?
            ) {
                // Any certificate error cancels the load instead of proceeding.
                sslErrorHandler.cancel()
            }

            override fun onPageFinished(webView: WebView?, s: String?) {
                super.onPageFinished(webView, s)
                web_progress_bar.visibility = View.GONE
                // The close button takes part in layout even when hidden: INVISIBLE rather than
                // GONE. It only shows while the view has history to go back to.
                if (webview.canGoBack()) {
                    headLeftBtClose.visibility = View.VISIBLE
                } else {
                    headLeftBtClose.visibility = View.INVISIBLE
                }
            }

            override fun shouldOverrideUrlLoading(view1: WebView?, url: String): Boolean {
                // For http and https links, returning false lets the view load the page itself,
                // but only when the host equals webUrl's host. Any other host goes to
                // openExternal, which returns true so the view does not load it.
                return if (url.startsWith("http")) {
                    if (Uri.parse(url).host == Uri.parse(webUrl).host) false else openExternal(url)
                } else if (url.startsWith("weixin:")) {
                    // The weixin:, alipay and mqqapi branches each fire an ACTION_VIEW intent. If
                    // no activity handles it, a message is shown. Returning true stops the view
                    // from trying to load the scheme.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Logger.show("请检查是否安装微信客户端")
                    }
                    true
                } else if (url.startsWith("alipay")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Logger.show("请检查是否安装支付宝客户端")
                    }
                    true
                } else if (url.startsWith("mqqapi")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Logger.show("请检查是否安装QQ客户端")
                    }
                    true
                } else if (url.startsWith("snssdk1128") || url.startsWith("kwai") || url.startsWith("xhsdiscover")
                    || url.startsWith("sinaweibo") || url.startsWith("orpheus") || url.startsWith("bilibili") || url.startsWith(
                        "tenvideo2"
                    )
                    || url.startsWith("iqiyi") || url.startsWith("tmall") || url.startsWith("pinduoduo") || url.startsWith(
                        "qmkege"
                    )
                    || url.startsWith("snssdk143") || url.startsWith("qqmusic")
                ) {
                    // These app schemes go out without a message. If nothing can open them,
                    // openExternal only prints the stack trace.
                    openExternal(url)
                } else if (url.startsWith("wtloginmqq:")) {
                    try {
                        // The link is turned into an intent, pinned to the package named in the
                        // code and marked browsable. Any exception, not only a missing activity,
                        // shows the message.
                        val intent = Intent.parseUri(url, 1)
                        intent.setPackage("com.tencent.mobileqq")
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        this@WebViewActivity.startActivityForResult(intent, 11101)
                    } catch (e: Exception) {
                        Logger.show("请检查是否安装QQ客户端")
                    }
                    // The screen closes 2000 ms later whether or not the launch succeeded.
                    handler?.postDelayed({ this@WebViewActivity.finish() }, 2000)
                    true
                } else {
                    // Any other scheme falls through to the base client's default decision.
                    super.shouldOverrideUrlLoading(view1, url)
                }
            }

        }
    }

    /**
     * Returns true even when the launch fails, so callers never let the view load the URL.
     */
    private fun openExternal(url: String): Boolean {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuc(message: EventMessage<LoginInfo>) {
        // 3: login event code
        if (message.code == 3) {
            refreshUserInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipUpdate(message: EventMessage<Int>) {
        // 17: vip update event code
        if (message.code == 17) {
            refreshUserInfo()
        }
    }

    fun refreshUserInfo() {
        // Does nothing until initView has created the bean. Otherwise it passes the bean's
        // user-info JSON, inside single quotes, to the page's getUserInfo function.
        scriptBean?.run {
            val jsonStr = tt_getUserInfo()
            webview.loadUrl("javascript: getUserInfo('$jsonStr')")
        }
    }

    fun hideHeadLayout() {
        head_layout.visibility = View.GONE
    }

    /**
     * Steps back in the page history first and leaves the screen only when there is none. The
     * iv_close button uses this path.
     */
    fun handleBack() {
        if (webview.canGoBack()) {
            webview.goBack()
        } else {
            onBackPressed()
        }
    }

    fun notifyAdComplete() {
        webview.loadUrl("javascript: tt_AdComplete()")
    }

    override fun onClick(v: View) {
        if (v == iv_close) {
            handleBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that webUrl is already set when the base class's
        // creation runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    private fun bindListener(scriptBean: WebScriptBean) {
        // Routes the bean's ad-complete callback to notifyAdComplete, which calls tt_AdComplete in
        // the page.
        scriptBean.setListener(object : WebScriptBean.WebScriptInterface {
            override fun onSeeAdComplete() {
                notifyAdComplete()
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The hardware back key walks the page history first. Otherwise it gets default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // Transient music focus is requested on pause and abandoned on resume. The abandon step is
        // skipped when no request was made, because audioManager is still null then.
        requestAudioFocus()
        super.onPause()
        webview.onPause()
    }

    override fun onResume() {
        abandonAudioFocus()
        super.onResume()
        webview.onResume()
    }

    private fun requestAudioFocus() {
        try {
            audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioFocusListener = AudioFocusListener
            audioManager?.requestAudioFocus(AudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun abandonAudioFocus() {
        if (audioManager != null) {
            // Clearing audioManager makes a second call do nothing until focus is requested again.
            audioManager?.abandonAudioFocus(audioFocusListener)
            audioManager = null
        }
    }

    object AudioFocusListener : AudioManager.OnAudioFocusChangeListener {
        /**
         * Focus changes are received but ignored.
         */
        override fun onAudioFocusChange(focusChange: Int) {}
    }

    companion object {
        const val KEY_WEB_URL = "webUrl"
        const val KEY_NEED_LOGIN = "KEY_NEED_LOGIN"
    }
}
