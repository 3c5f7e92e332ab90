package com.valmevik.box.corelibrary.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.TypedValue
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.core.common.base.lifecycle.LifecycleActivity
import app.core.common.base.lifecycle.LifecycleFragment
import app.core.data.local.prefs.UserPrefs
import app.core.lib.base.dialog.LoadingDialog
import app.core.lib.base.network.BaseObserver
import app.core.lib.base.network.CommonRequest
import base.common.mvp.contract.LoadView
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.android.FragmentEvent
import com.valmevik.box.corelibrary.bean.LoginInfo
import com.valmevik.box.corelibrary.bean.ShareMessage
import com.valmevik.box.corelibrary.bean.Sticker
import com.valmevik.box.corelibrary.bean.UpdateUserInfoRes
import io.reactivex.Observable
import java.io.File
import java.util.Random

// ---- The one loading dialog of the app, under the names its callers use. ----

private var loadingDialog: LoadingDialog? = null

/** Shows the loading dialog over [activity] (replacing one already shown), with an optional text. */
fun showProgressDialog(activity: Activity?, msg: String = "", cancelable: Boolean = true): LoadingDialog? {
    dismissDialog()
    if (activity == null || activity.isFinishing) return null
    loadingDialog = LoadingDialog(activity).apply {
        setCancelable(cancelable)
        show()
        setTips(msg)
    }
    return loadingDialog
}

@JvmName("showProgressDialogOn")
fun Activity.showProgressDialog(msg: String, cancelable: Boolean) = showProgressDialog(this, msg, cancelable)

fun showProgress(activity: Activity?, msg: String, cancelable: Boolean) = showProgressDialog(activity, msg, cancelable)

@JvmName("showProgressOn")
fun Activity.showProgress(msg: String, cancelable: Boolean) = showProgressDialog(this, msg, cancelable)

fun showLoading(activity: Activity?) = showProgressDialog(activity)

@JvmName("showLoadingOn")
fun Context.showLoading() = showProgressDialog(this as? Activity)

fun showLoadingDialog(activity: Activity?) = showProgressDialog(activity)

@JvmName("showLoadingDialogOn")
fun Activity?.showLoadingDialog() = showProgressDialog(this)

fun showDialog(activity: Activity?) = showProgressDialog(activity)

fun Activity.showVideoLoading() = showProgressDialog(this)

/** Closes the loading dialog, if one is shown. */
fun dismissDialog() {
    loadingDialog?.let { if (it.isShowing) it.dismiss() }
    loadingDialog = null
}

fun hideLoading() = dismissDialog()

fun dismissLoading() = dismissDialog()

fun dismissProgressDialog() = dismissDialog()

fun hideProgress() = dismissDialog()

fun dismissProgress() = dismissDialog()

fun dismissVideoLoading() = dismissDialog()

/** The loading dialog as a fragment, shown at once; the caller dismisses it. */
fun getDialog(fragmentManager: FragmentManager, cancelable: Boolean): com.app.core.common.dialog.LoadingDialog =
    com.app.core.common.dialog.LoadingDialog().apply {
        isCancelable = cancelable
        show(fragmentManager, "loading")
    }

// ---- MVP and Rx helpers. ----

/** Runs [block] with the model and the view when both are there (the presenter is detached otherwise). */
inline fun <M, V, R> safeLet(model: M?, view: V?, block: (M, V) -> R): R? =
    if (model != null && view != null) block(model, view) else null

inline fun <M, V, R> runWithMvp(model: M?, view: V?, block: (M, V) -> R): R? = safeLet(model, view, block)

inline fun <M, V, R> withModelAndView(model: M?, view: V?, block: (M, V) -> R): R? = safeLet(model, view, block)

inline fun <M, V, R> presentWith(model: M?, view: V?, block: (M, V) -> R): R? = safeLet(model, view, block)

inline fun <V, M, R> runWithView(view: V?, model: M?, block: (M, V) -> R): R? = safeLet(model, view, block)

inline fun <M, V, R> M?.withPresenter(view: V?, block: (M, V) -> R): R? = safeLet(this, view, block)

/**
 * Runs the request off the main thread, delivers on it, and ends the stream when [view] (an MVP
 * activity or fragment) is destroyed, so no result reaches a dead screen.
 */
fun <T> Observable<T>.bindView(view: Any?): Observable<T> {
    val scheduled = applySchedulers()
    return when (view) {
        is LifecycleActivity -> scheduled.takeUntil(view.lifecycle().filter { it == ActivityEvent.DESTROY })
        is LifecycleFragment -> scheduled.takeUntil(view.lifecycle().filter { it == FragmentEvent.DESTROY })
        else -> scheduled
    }
}

@JvmName("bindViewOf")
fun <T> bindView(observable: Observable<T>, view: Any?): Observable<T> = observable.bindView(view)

fun <T> bindLifecycle(observable: Observable<T>, view: Any?): Observable<T> = observable.bindView(view)

fun <T> Observable<T>.bindTo(view: Any?): Observable<T> = bindView(view)

fun <T> Observable<T>.io2main(host: Any?): Observable<T> = bindView(host)

/** As bindView, with the view's loading state shown while the request runs. */
fun <T> Observable<T>.withLoading(view: Any?): Observable<T> {
    val loadView = view as? LoadView
    return bindView(view)
        .doOnSubscribe { loadView?.showLoading() }
        .doFinally { loadView?.hideLoading() }
}

// ---- User. ----

/** Fetches the user again (GET /user) and stores it, keeping the current token and login type. */
fun refreshUserInfo() {
    if (!UserPrefs.isLogin()) return
    CommonRequest.fetchUserInfo().subscribe(object : BaseObserver<UpdateUserInfoRes>() {
        override fun onResult(data: UpdateUserInfoRes?) {
            data ?: return
            UserPrefs.saveLoginInfo(LoginInfo(UserPrefs.getToken(), data.user_info, if (UserPrefs.isWechatLogin()) 1 else 2))
        }
    })
}

// ---- Numbers, text and sizes. ----

fun toIntOrDefault(value: String?, default: Int): Int = value?.trim()?.toIntOrNull() ?: default

fun <T : Number> orDefault(value: T?, default: Double): Double = value?.toDouble() ?: default

fun valueOrDefault(value: Any?, default: Double): Double = value?.toString()?.toDoubleOrNull() ?: default

fun parseOrDefault(value: Any?, default: Double): Double = valueOrDefault(value, default)

/** A random whole number from [min] to [max], both included. */
fun randomBetween(min: Int, max: Int): Int = min + Random().nextInt(max - min + 1)

/** Counts over ten thousand as "1.2w". */
fun formatCount(count: Long): String =
    if (count >= 10000) String.format("%.1fw", count / 10000.0) else count.toString()

fun formatNumber(number: Long): String = formatCount(number)

/** "#RRGGBB" (or a name) as a colour; white when the text is not a colour. */
fun parseColor(color: String?): Int = try {
    Color.parseColor(color)
} catch (e: Exception) {
    Color.WHITE
}

/** True when [current] is an older version than [target] ("1.2.3" compared part by part). */
fun isVersionOlder(current: String?, target: String?): Boolean {
    val a = current.orEmpty().split(".").map { it.trim().toIntOrNull() ?: 0 }
    val b = target.orEmpty().split(".").map { it.trim().toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(a.size, b.size)) {
        val x = a.getOrElse(i) { 0 }
        val y = b.getOrElse(i) { 0 }
        if (x != y) return x < y
    }
    return false
}

fun Number.dpToPx(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Utils.getApp().resources.displayMetrics)

fun dp2px(dp: Int): Int = dp.dpToPx().toInt()

fun getScreenWidth(): Int = ScreenUtils.getScreenWidth()

fun getScreenHeight(): Int = ScreenUtils.getScreenHeight()

@JvmName("getScreenWidthOf")
fun Activity.getScreenWidth(): Int = resources.displayMetrics.widthPixels

/** The extension of a file path with its dot (".png"), "" when it has none. */
fun getFileExtension(path: String?): String =
    path.orEmpty().substringAfterLast('/').substringAfterLast('.', "").let { if (it.isEmpty()) "" else ".$it" }

fun <T> removeEmptyItems(list: MutableList<T>?) {
    list?.removeAll { it == null || it.toString().isEmpty() }
}

/** One of the start-up config's share messages, picked at random; null for an empty list. */
fun pickShareMessage(list: List<ShareMessage>?): ShareMessage? =
    if (list.isNullOrEmpty()) null else list[Random().nextInt(list.size)]

@JvmName("pickShareMessageOf")
fun List<ShareMessage>?.pickShareMessage(): ShareMessage? = pickShareMessage(this)

// ---- Stickers. ----

/** Stars of a sticker by the share of its steps done: 0, 0.5, 1, 2, or 3 when finished. */
fun starLevel(sticker: Sticker): Float {
    if (sticker.steps <= 0) return 0f
    val done = sticker.parts.size.toFloat() / sticker.steps
    return when {
        done >= 1f -> 3f
        done >= 2f / 3 -> 2f
        done >= 1f / 3 -> 1f
        done > 0f -> 0.5f
        else -> 0f
    }
}

fun getStarCount(sticker: Sticker): Float = starLevel(sticker)

fun Sticker.modelId(): Float = starLevel(this)

/** 1 while a sticker or theme can still be unlocked (not usable, not owned), else 0. */
fun getUnlockStatus(canUse: Int, isOwn: Int): Int = if (canUse != 1 && isOwn != 1) 1 else 0

fun getUnlockType(canUse: Int, isOwn: Int): Int = getUnlockStatus(canUse, isOwn)

// ---- Views. ----

fun TextView.setDisabledStyle() {
    isEnabled = false
    alpha = 0.5f
}

/** Puts the drawable [res] at the text's left, [padding] dp from it. */
fun TextView.setLeftIcon(res: Int, padding: Int) {
    setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0)
    compoundDrawablePadding = dp2px(padding)
}

fun setTextDrawable(textView: TextView, res: Int, padding: Int = 0) = textView.setLeftIcon(res, padding)

fun RecyclerView.setupRecyclerView() {
    overScrollMode = RecyclerView.OVER_SCROLL_NEVER
    itemAnimator = null
}

fun disableOverScroll(recyclerView: RecyclerView) {
    recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
}

fun initRecyclerView(recyclerView: RecyclerView) = recyclerView.setupRecyclerView()

fun hideKeyboard(activity: Activity?) {
    val view = activity?.currentFocus ?: return
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

// ---- Other apps and files. ----

/** Opens the app's page in an app store; nothing happens when there is none. */
fun openAppMarket(context: Context, packageName: String) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
    }
}

fun gotoMarket(context: Context, packageName: String) = openAppMarket(context, packageName)

/** Opens QQ to join the group with [key]; false when QQ is not installed. */
fun joinQqGroup(context: Context, key: String): Boolean = try {
    context.startActivity(Intent(Intent.ACTION_VIEW,
        Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key"))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    true
} catch (e: Exception) {
    false
}

@JvmName("joinQqGroupFrom")
fun Activity.joinQqGroup(key: String): Boolean = joinQqGroup(this, key)

/** Size of the app's cache folders, as "1.2MB". */
fun getCacheSize(context: Context): String {
    val bytes = folderSize(context.cacheDir) + (context.externalCacheDir?.let { folderSize(it) } ?: 0L)
    return when {
        bytes >= 1024 * 1024 -> String.format("%.1fMB", bytes / 1024.0 / 1024.0)
        bytes >= 1024 -> String.format("%.1fKB", bytes / 1024.0)
        else -> "${bytes}B"
    }
}

/** Empties the app's cache folders and closes the progress dialog shown while they were cleared. */
fun clearCache(context: Context = Utils.getApp()) {
    context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    dismissDialog()
}

private fun folderSize(file: File): Long =
    if (file.isDirectory) file.listFiles()?.sumOf { folderSize(it) } ?: 0L else file.length()

/** The MIME type an upload of [path] is sent with, from its extension ("image/png"); "" if unknown. */
fun uploadKeyOf(path: String): String =
    MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(path).removePrefix(".").lowercase()) ?: ""

fun String.fileKey(): String = uploadKeyOf(this)

/**
 * Calls [upload] with the local path and its MIME type when this is a local file that must be
 * uploaded first; a web address (already uploaded) or an empty text calls nothing.
 */
fun String?.checkAndUpload(mimeType: String, upload: (String, String) -> Unit) {
    if (this.isNullOrEmpty() || startsWith("http")) return
    upload(this, mimeType)
}

// ---- Sticker images, saving and ads (the rest is in ImageSaveExt.kt and AdExt.kt). ----

/** A sticker's gray preview, fitted into width x height dp (the lists of the "mine" pages). */
fun loadStickerPreviewFit(sticker: Sticker, imageView: ImageView, width: Int, height: Int) {
    ImageLoader.getInstance().loadImage(
        Utils.getApp(),
        ImageRequestBuilder.builder()
            .url(sticker.gray_preview_webp)
            .imageView(imageView)
            .override(dp2px(width), dp2px(height))
            .build()
    )
}

@JvmName("downloadImageFrom")
fun FragmentActivity.downloadImage(url: String, watermark: Boolean) = processImage(this, url, watermark)

fun requestExitFeedAD(activity: FragmentActivity?, from: String, width: Int, container: ViewGroup?) =
    loadAd(activity, from, width, container)

/** After a reward that may change the user's ad-free state: the user is fetched again. */
fun refreshAdFreeState() = refreshUserInfo()
