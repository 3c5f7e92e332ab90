package com.app.base.common.utils

import com.blankj.utilcode.util.ToastUtils

/**
 * Shows a short message to the user (a toast).
 */
object MessageUtils {
    fun show(msg: CharSequence) {
        ToastUtils.showShort(msg)
    }
}
