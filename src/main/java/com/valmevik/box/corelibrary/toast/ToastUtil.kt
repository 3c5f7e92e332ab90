package com.valmevik.box.corelibrary.toast

import com.blankj.utilcode.util.ToastUtils

/**
 * The app's short toast.
 */
object ToastUtil {
    @JvmStatic
    fun show(message: CharSequence?) {
        ToastUtils.showShort(message)
    }
}
