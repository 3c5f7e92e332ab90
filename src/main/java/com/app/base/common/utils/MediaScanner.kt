/*
 * Asks the system media scanner to index one file. connect() opens the connection, and once it
 * connects mFile is scanned. On completion the connection is closed and the optional listener is
 * notified.
 */
package com.app.base.common.utils

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri

import java.io.File

class MediaScanner(
    val context: Context,
    val mFile: File,
    val listener: OnScanCompletedListener?
) : MediaScannerConnection.MediaScannerConnectionClient {

    /**
     * The connection is lazy, so connect(), scanFile and disconnect all act on one connection
     * instance.
     */
    private val connectionLazy = lazy {
        MediaScannerConnection(context.applicationContext, this)
    }

    private fun connection() = connectionLazy.value

    fun connect() {
        connection().connect()
    }

    override fun onMediaScannerConnected() {
        connection().scanFile(mFile.absolutePath, null)
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        connection().disconnect()
        listener?.onCompleted()
    }

    interface OnScanCompletedListener {
        fun onCompleted()
    }

}
