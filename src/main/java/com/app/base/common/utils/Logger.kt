package com.app.base.common.utils

object Logger {
    /**
     * Every message is passed to MessageUtils.show; nothing else is written here.
     */
    fun log(msg: CharSequence) {
        MessageUtils.show(msg)
    }
}
