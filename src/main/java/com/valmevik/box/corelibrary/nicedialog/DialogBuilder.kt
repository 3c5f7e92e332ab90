package com.valmevik.box.corelibrary.nicedialog

import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager

/**
 * Builds and shows a [NiceDialog]: layout, convert listener, size in dp (or a LayoutParams
 * constant), margin, cancel-on-outside and bottom position.
 */
class DialogBuilder private constructor() {
    private val dialog = NiceDialog.init()

    fun layout(@LayoutRes layoutId: Int) = apply { dialog.setLayoutId(layoutId) }

    fun layoutId(@LayoutRes layoutId: Int) = layout(layoutId)

    fun convertListener(listener: ViewConvertListener) = apply { dialog.setConvertListener(listener) }

    fun width(width: Int) = apply { dialog.setWidth(width) }

    fun height(height: Int) = apply { dialog.setHeight(height) }

    fun margin(margin: Int) = apply { dialog.setMargin(margin) }

    fun cancelable(cancelable: Boolean) = apply { dialog.setOutCancel(cancelable) }

    fun bottomAligned(bottom: Boolean) = apply { dialog.setShowBottom(bottom) }

    fun show(fragmentManager: FragmentManager): BaseNiceDialog = dialog.show(fragmentManager)

    companion object {
        @JvmStatic
        fun create() = DialogBuilder()
    }
}
