/*
 * Shows a cancelable dialog with a loading layout and an optional tip text. The tip view is only
 * looked up in onCreate, which runs when the dialog is first shown, so calls to setTips or
 * setTipsState before that have no effect.
 */
package app.core.lib.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.valmevik.box.corelibrary.R

class LoadingDialog constructor(context: Context) : Dialog(context, R.style.CustomAlertDialogStyle) {
    private var tipsView: TextView? = null

    init {
        setCancelable(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.loding_dialog)
        tipsView = findViewById(R.id.tv_tips)
    }

    fun setTips(message: String) {
        if (!TextUtils.isEmpty(message)) {
            tipsView?.visibility = View.VISIBLE
            tipsView?.text = message
        } else {
            // Empty text leaves the tip INVISIBLE, so it keeps its space in the layout, whereas
            // setTipsState(false) uses GONE.
            tipsView?.visibility = View.INVISIBLE
        }

    }

    /**
     * Shows or hides the tips text.
     * */
    fun setTipsState(state: Boolean) {
        tipsView?.visibility = if (state) View.VISIBLE else View.GONE
    }
}
