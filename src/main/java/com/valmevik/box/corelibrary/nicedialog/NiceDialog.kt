package com.valmevik.box.corelibrary.nicedialog

import androidx.annotation.LayoutRes

/**
 * A [BaseNiceDialog] built in place: a layout id plus a [ViewConvertListener] that binds it.
 */
class NiceDialog : BaseNiceDialog() {
    private var convertListener: ViewConvertListener? = null

    override fun intLayoutId(): Int = mLayoutId

    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        convertListener?.convertView(holder, dialog)
    }

    fun setLayoutId(@LayoutRes layoutId: Int): NiceDialog { mLayoutId = layoutId; return this }

    fun setConvertListener(listener: ViewConvertListener): NiceDialog { convertListener = listener; return this }

    companion object {
        @JvmStatic
        fun init(): NiceDialog = NiceDialog()

        @JvmStatic
        fun newInstance(): NiceDialog = NiceDialog()
    }
}
