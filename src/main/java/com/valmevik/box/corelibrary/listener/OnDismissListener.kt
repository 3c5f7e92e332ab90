package com.valmevik.box.corelibrary.listener

/**
 * Told when a dialog the caller opened has gone, so the caller can go on.
 */
interface OnDismissListener {
    fun onDismiss()
}
