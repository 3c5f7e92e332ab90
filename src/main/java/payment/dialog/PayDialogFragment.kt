/*
 * Shows a payment dialog for one goods id. Picking one of three pay buttons sets payType, creates
 * an order on the server and either loads the returned page into an embedded WebView or opens an
 * external app link. requestPayInfo stores the returned order number, and every onResume then
 * calls checkOrderStatus, which queries the result once orderNum is non-empty, updates stored user
 * data on success, posts an event and closes the dialog. Both requests add their subscriptions to
 * one CompositeDisposable, which onDestroyView disposes.
 */
package payment.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentManager

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.valmevik.box.corelibrary.utils.dismissDialog
import com.valmevik.box.corelibrary.utils.hideKeyboard
import com.pay.module.R

import data.remote.PayRepository

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable

import pay.bean.MoneyBuyResult
import pay.bean.PayInfo

import com.app.base.common.utils.Logger
import app.core.lib.base.network.BaseObserver as RspObserver
import com.valmevik.box.corelibrary.event.EventBusUtil as EventBus
import com.valmevik.box.corelibrary.eventbus.EventMessage
import app.core.data.local.prefs.UserPrefs as UserInfoStore
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog as BaseDialogFragment
import com.valmevik.box.corelibrary.nicedialog.ViewHolder as DialogHolder
import com.blankj.utilcode.util.SizeUtils as DensityUtil
import com.blankj.utilcode.util.EncodeUtils

/**
 * Callers build it through show(), which puts the goods id into the fragment arguments so onCreate
 * can read it back after recreation.
 */
class PayDialogFragment : BaseDialogFragment() {

    /**
     * Read from the arguments in onCreate and sent unchanged to createOrder; it stays 0 when the
     * argument is absent.
     */
    private var goodsId: Int = 0
    /**
     * Stays empty until createOrder returns, and an empty value makes checkOrderStatus skip its
     * query; a new button click replaces it with the newer order.
     */
    private var orderNum: String = ""
    /**
     * 0 until a pay button is clicked, then 1, 2 or 3 to pick the branch in requestPayInfo's
     * onResult; 0 matches no branch.
     */
    private var payType: Int = 0
    /**
     * Assigned in convertView; requestPayInfo reaches it with safe calls because it is nullable.
     */
    private var webView: WebView? = null

    companion object {
        const val TAG = "PayDialogFragment"
        const val GOODS_ID_KEY = "KEY_GOODS_ID"

        /**
         * Private, so every instance comes from show() with its width, height and outside-cancel
         * settings applied.
         */
        private fun newInstance(goodsId: Int): BaseDialogFragment {
            val bundle = Bundle()
            bundle.putInt(GOODS_ID_KEY, goodsId)
            val dialog = PayDialogFragment()
            dialog.arguments = bundle
            return dialog
        }

        /**
         * The dialog is full width and as tall as its content, and a touch outside cancels it; the
         * dismiss listener is attached only when one is given.
         */
        fun show(goodsId: Int, fragmentManager: FragmentManager, listener: DialogInterface.OnDismissListener? = null) {
            val dialogFragment = newInstance(goodsId)
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setOutCancel(true)
            if (null != listener) {
                dialogFragment.setOnDismissListener(listener)
            }
            dialogFragment.show(fragmentManager)
        }
    }

    private var disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (null != bundle) {
            // A missing key yields 0, the same as the field default.
            goodsId = bundle.getInt(GOODS_ID_KEY, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        // Resuming, for example when an external payment app hands control back, triggers the
        // status query; before any order exists this does nothing.
        checkOrderStatus()
    }

    override fun getLayoutId(): Int = R.layout.pay_dialog_pay

    override fun convertView(holder: DialogHolder, dialog: BaseDialogFragment) {
        webView = holder.findViewById(R.id.webView)
        // The WebView is configured here, before any button can trigger requestPayInfo and load
        // content into it.
        setupWebView(webView!!)
        holder.findViewById<ImageView>(R.id.iv_close)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismissAllowingStateLoss()
                    }
                })
        // One listener serves all three buttons: the view id picks payType, then the keyboard is
        // hidden and a new order is requested, so every click creates a new order.
        val listener = object : View.OnClickListener {
            override fun onClick(v: View) {
                val id = v.id
                when (id) {
                    R.id.tv_wx_pay -> payType = 2 // 微信支付
                    R.id.tv_ali_pay -> payType = 1 // 支付宝支付
                    R.id.tv_qq_pay -> payType = 3 // QQ支付
                }
                hideKeyboard(activity)
                requestPayInfo()
            }
        }
        holder.findViewById<TextView>(R.id.tv_wx_pay).setOnClickListener(listener)
        holder.findViewById<TextView>(R.id.tv_ali_pay).setOnClickListener(listener)
        holder.findViewById<TextView>(R.id.tv_qq_pay).setOnClickListener(listener)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(webView: WebView) {
        val settings = webView.settings
        // Scripts can run and open windows on their own, and DOM storage is enabled alongside, for
        // the payment pages loaded later.
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The check is true on API 19 and above, so the view renders with a software layer
            // there.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        settings.domStorageEnabled = true
        webView.webChromeClient = WebChromeClient()
        // Routes the three app-link prefixes to external apps, leaves other URLs to the default
        // handling and turns load failures into toasts.
        webView.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                LogUtils.e(TAG, "shouldOverrideUrlLoading()--->error=" + error.toString())
                if (NetworkUtils.isConnected()) {
                    Logger.toast("\u652f\u4ed8\u5931\u8d25\uff0c\u8bd5\u8bd5\u5176\u4ed6\u652f\u4ed8\u65b9\u5f0f\u5427\uff01")
                } else {
                    Logger.toast("\u652f\u4ed8\u5931\u8d25,\u6ca1\u6709\u7f51\u7edc\u8fde\u63a5")
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError) {
                // Any SSL error cancels the load; nothing calls proceed.
                handler.cancel()
                LogUtils.e(TAG, "shouldOverrideUrlLoading()--->error=" + error.toString())
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                LogUtils.d(TAG, "http://www.shop.example\uff1a$url")
                var result = true
                if (url.startsWith("weixin:") || url.startsWith("alipay") || url.startsWith("mqqapi:")) {
                    // weixin:微信支付协议 alipay:支付宝协议
                    // mqqapi:QQ支付协议
                    try {
                        val activity = activity
                        // With no attached activity nothing is started, but true is still
                        // returned.
                        if (null != activity) {
                            // A malformed URI makes parseUri throw, and startActivity throws when
                            // no installed app accepts the intent; both land in the catch, which
                            // shows a message chosen by prefix.
                            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            intent.addCategory("android.intent.category.BROWSABLE")
                            // Clearing the component and the selector and adding BROWSABLE limits
                            // resolution to activities that accept browsable links, not a component
                            // named inside the URI.
                            intent.component = null
                            intent.selector = null
                            activity.startActivity(intent)
                            webView.loadUrl("")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showPayError(url)
                    }

                } else {
                    result = super.shouldOverrideUrlLoading(view, url)
                }
                return result
            }
        }
    }

    /**
     * 发起支付请求
     */
    private fun requestPayInfo() {
        PayRepository.createOrder(goodsId, payType)
                .subscribe(object : RspObserver<PayInfo>() {

                    // A null response does nothing. orderNum is saved before any branch, so the
                    // next resume can check the order even if loading the page fails.
                    override fun onResult(data: PayInfo?) {
                        data?.apply {
                            orderNum = order_num
                            when (payType) {
                                1 -> { // 支付宝
                                    webView?.run {
                                        // body holds Base64 HTML. The decoded UTF-8 text is loaded
                                        // as is, so the form's % and # characters stay.
                                        loadDataWithBaseURL(null, String(EncodeUtils.base64Decode(body)), "text/html", "UTF-8", null)
                                    }
                                }

                                // The Referer header comes from the response. Any "weixin:" link
                                // the loaded page navigates to goes through
                                // shouldOverrideUrlLoading above.
                                2 -> { // 微信
                                    val padding = DensityUtil.dp2px(20f)
                                    val headerParams = HashMap<String, String>()
                                    headerParams["Referer"] = referer
                                    val mwebUrl = mweb_url
                                    webView?.loadUrl(mwebUrl, headerParams)
                                }

                                3 -> { // QQ支付协议
                                    // An empty code_url ends the callback; a non-empty one is
                                    // opened only when it starts with "mqqapi", otherwise nothing
                                    // happens.
                                    if (TextUtils.isEmpty(code_url)) {
                                        return
                                    }
                                    if (code_url.startsWith("mqqapi")) {
                                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(code_url))
                                        startActivity(intent)
                                    }
                                }
                            }
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Registered so onDestroyView can cancel a pending order request.
                        disposables.add(d)
                    }
                })
    }

    private fun checkOrderStatus() {
        // Also runs on the first resume, when no order exists yet, and is skipped then.
        if (!TextUtils.isEmpty(orderNum)) {
            PayRepository.payResult(orderNum)
                    .subscribe(object : RspObserver<MoneyBuyResult>() {
                        // Status 1 shows a toast, status 2 applies the purchase and any other
                        // status only closes. For example, status 2 with goods_type 5 sets VIP,
                        // stores vip_time, posts event 11 with value 5, shows a toast and
                        // dismisses. Every non-null result dismisses.
                        override fun onResult(data: MoneyBuyResult?) {
                            data?.run {
                                dismissDialog()
                                if (data.status == 1) {
                                    Logger.toast("\u8ba2\u5355\u672a\u652f\u4ed8")
                                } else if (data.status == 2) {
                                    if (data.goods_type == 10) {
                                        UserInfoStore.updateIntegral(data.user_info.integral)
                                    } else if (data.goods_type == 3) {
                                        UserInfoStore.updateTipsCount(data.user_info.ext.tips_count)
                                    } else if (data.goods_type == 5) {
                                        UserInfoStore.setVip()
                                        UserInfoStore.updateVipTime(data.user_info.vip_time)
                                    }
                                    // Posted for every status-2 result, including goods types with
                                    // no user-data update, so subscribers receive the goods_type.
                                    EventBus.post(EventMessage(11, data.goods_type))
                                    Logger.toast("\u8d2d\u4e70\u6210\u529f")
                                }
                                dismissAllowingStateLoss()
                            }
                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            disposables.add(d)
                        }

                        override fun onRspError(code: Int, errorMsg: String?, toast: Boolean) {
                            // Passes false as the toast flag to the base handler and then toasts
                            // errorMsg itself when it is non-null.
                            super.onRspError(code, errorMsg, false)
                            dismissDialog()
                            errorMsg?.run {
                                Logger.toast(errorMsg)
                                LogUtils.d("zzs", "error: $errorMsg")
                            }
                        }
                    })
        }
    }

    /**
     * 根据支付链接提示无法调起支付的原因
     */
    fun showPayError(url: String) {
        // Uses the same prefixes as shouldOverrideUrlLoading to say which app could not be
        // started; an empty or unmatched URL gets the generic message.
        if (TextUtils.isEmpty(url)) {
            Logger.toast("\u652f\u4ed8\u5931\u8d25,\u65e0\u6cd5\u8c03\u8d77\u652f\u4ed8")
            return
        }
        if (url.startsWith("weixin:")) {
            Logger.toast("\u652f\u4ed8\u5931\u8d25,\u8bf7\u68c0\u67e5\u662f\u5426\u624b\u673a\u5b89\u88c5\u5fae\u4fe1")
        } else if (url.startsWith("alipay")) {
            Logger.toast("\u652f\u4ed8\u5931\u8d25,\u8bf7\u68c0\u67e5\u662f\u5426\u624b\u673a\u5b89\u88c5\u652f\u4ed8\u5b9d")
        } else if (url.startsWith("mqqapi:")) {
            Logger.toast("\u652f\u4ed8\u5931\u8d25,\u8bf7\u68c0\u67e5\u662f\u5426\u624b\u673a\u5b89\u88c5QQ")
        } else {
            Logger.toast("\u652f\u4ed8\u5931\u8d25,\u65e0\u6cd5\u8c03\u8d77\u652f\u4ed8")
        }
    }

    override fun onDestroyView() {
        // Disposed before super, which cancels pending order and status requests so their
        // callbacks do not reach the destroyed view.
        disposables.dispose()
        super.onDestroyView()
    }

}
