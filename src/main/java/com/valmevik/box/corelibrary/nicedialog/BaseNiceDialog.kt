package com.valmevik.box.corelibrary.nicedialog

import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A DialogFragment shown from a layout: subclasses give the layout and bind it in [convertView].
 * Width/height/margin are in dp (width 0 or -1 = screen width less twice the margin, -2 = wrap; height -1/-2 = match/wrap).
 */
abstract class BaseNiceDialog : DialogFragment() {
    private var margin = 0
    private var width = 0
    private var height = 0
    private var widthPx = 0
    private var heightPx = 0
    private var dimAmount = 0.5f
    private var showBottom = false
    private var outCancel = true
    private var gravity = Gravity.CENTER
    private var onDismissListener: DialogInterface.OnDismissListener? = null

    @LayoutRes
    protected var mLayoutId = 0

    open fun intLayoutId(): Int = getLayoutId()

    open fun getLayoutId(): Int = getLayoutRes()

    open fun getLayoutRes(): Int = 0

    open fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) = onBind(holder, dialog)

    open fun onBind(holder: ViewHolder, dialog: BaseNiceDialog) = bindView(holder, dialog)

    open fun bindView(holder: ViewHolder, dialog: BaseNiceDialog) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mLayoutId = intLayoutId()
        val view = inflater.inflate(mLayoutId, container, false)
        convertView(ViewHolder(view), this)
        return view
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        window.setBackgroundDrawableResource(android.R.color.transparent)
        val params = window.attributes
        params.dimAmount = dimAmount
        params.gravity = if (showBottom) Gravity.BOTTOM else gravity
        val screenWidth = resources.displayMetrics.widthPixels
        params.width = if (widthPx != 0) widthPx else when {
            width > 0 -> dp(width)
            width == WindowManager.LayoutParams.WRAP_CONTENT -> width
            else -> screenWidth - 2 * dp(margin)
        }
        params.height = if (heightPx != 0) heightPx else if (height > 0) dp(height) else if (height < 0) height else WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
        isCancelable = outCancel
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }

    fun setMargin(margin: Int): BaseNiceDialog { this.margin = margin; return this }

    fun setWidth(width: Int): BaseNiceDialog { this.width = width; return this }

    fun setHeight(height: Int): BaseNiceDialog { this.height = height; return this }

    fun setFullWidth(fullWidth: Boolean): BaseNiceDialog { if (fullWidth) width = -1; return this }

    fun setTransparent(transparent: Boolean): BaseNiceDialog { if (transparent) dimAmount = 0f; return this }

    fun setDimAmount(dimAmount: Float): BaseNiceDialog { this.dimAmount = dimAmount; return this }

    fun setShowBottom(showBottom: Boolean): BaseNiceDialog { this.showBottom = showBottom; return this }

    fun setGravity(gravity: Int): BaseNiceDialog { this.gravity = gravity; return this }

    fun setOutCancel(outCancel: Boolean): BaseNiceDialog { this.outCancel = outCancel; return this }

    fun cancelable(cancelable: Boolean): BaseNiceDialog = setOutCancel(cancelable)

    fun setCancelOutside(cancelOutside: Boolean): BaseNiceDialog = setOutCancel(cancelOutside)

    fun setWidthPx(px: Int): BaseNiceDialog { widthPx = px; return this }

    fun setHeightPx(px: Int): BaseNiceDialog { heightPx = px; return this }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?): BaseNiceDialog {
        onDismissListener = listener; return this
    }

    /** Stops an endless animation of the dialog when it goes. */
    fun bindAnimator(listener: DialogInterface.OnDismissListener): BaseNiceDialog = setOnDismissListener(listener)

    fun show(manager: FragmentManager): BaseNiceDialog {
        manager.beginTransaction().add(this, System.currentTimeMillis().toString()).commitAllowingStateLoss()
        return this
    }
}
