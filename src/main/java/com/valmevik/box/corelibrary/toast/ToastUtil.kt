package com.valmevik.box.corelibrary.toast

import com.blankj.utilcode.util.ToastUtils

/**
 * The app's short toast.
 */
object ToastUtil {
    /** The same helper, for callers that write `ToastUtil.toast.show(..)`. */
    val toast: ToastUtil get() = this

    @JvmStatic
    fun show(message: CharSequence?) {
        ToastUtils.showShort(message)
    }

    @JvmStatic
    fun showToast(message: CharSequence?) = show(message)
}
