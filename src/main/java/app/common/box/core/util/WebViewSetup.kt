package app.common.box.core.util

import android.app.Activity
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView

/**
 * Settings of the in-app web page: scripts and DOM storage on, page fitted to the width, zoom off;
 * [useCache] picks cached content first, otherwise the network is asked each time.
 */
object WebViewSetup {
    fun configure(activity: Activity, webView: WebView, useCache: Boolean) {
        val settings = webView.settings
        settings.setJavaScriptEnabled(true)
        settings.setDomStorageEnabled(true)
        settings.setUseWideViewPort(true)
        settings.setLoadWithOverviewMode(true)
        settings.setSupportZoom(false)
        settings.setAllowFileAccess(false)
        settings.setCacheMode(if (useCache) WebSettings.LOAD_CACHE_ELSE_NETWORK else WebSettings.LOAD_DEFAULT)
        webView.isVerticalScrollBarEnabled = false
    }
}
