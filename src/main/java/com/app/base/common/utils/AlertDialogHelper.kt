/*
 * Builds popup dialogs for an activity and keeps the one most recently created in the mutable
 * dialog field. Each create method inflates a layout, makes a new AlertDialog with a transparent
 * window background and wraps the inflated view in a DialogContent. Callers chain setters on that
 * content and then call showWithAnimation, which shows the dialog, installs the view and slides it
 * into place. DialogContent copies the helper's dialog when it is constructed, so a create method
 * must assign the dialog before the content is built. dismiss always acts on whichever dialog the
 * helper created last, and button listeners receive the helper so they can call it.
 */
package com.app.base.common.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.AnimationDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.valmevik.box.corelibrary.R
import com.valmevik.box.corelibrary.utils.dpToPx
import com.valmevik.box.corelibrary.utils.getScreenWidth

class AlertDialogHelper(
        private val activity: Activity
) {

    /**
     * Every create and show method replaces this, and reading it before any of them has run throws
     * UninitializedPropertyAccessException, for example through dismiss.
     */
    lateinit var dialog: Dialog

    /**
     * Nothing is shown here; the returned content still needs showWithAnimation. The cancelable
     * flag governs both the back key and touches outside the dialog.
     */
    fun createTitleMsgDialog(cancelable: Boolean = true): DialogContent {

        val contentView =
                View.inflate(activity, R.layout.dialog_title_msg_btn, null)
        // This must be assigned before DialogContent is constructed below, because the content
        // captures the helper's current dialog at that moment.
        dialog = AlertDialog.Builder(activity).create()
        dialog.window?.setBackgroundDrawableResource(R.color.tran_color)
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelable)
        return DialogContent(
                contentView
        )

    }

    /**
     * Unlike the other create methods, this one shows the dialog right away, using the converted
     * value of 100 as the margin on each side.
     */
    fun createLoadingDialog(msg: String, cancelable: Boolean = true, animationDrawable: AnimationDrawable): AlertDialogHelper.DialogContent {
        val contentView = View.inflate(activity, R.layout.dialog_loading, null)
        this.dialog = AlertDialog.Builder(activity).create()
        this.dialog.setCancelable(cancelable)
        this.dialog.setCanceledOnTouchOutside(cancelable)
        // An empty message hides the text view so only the image shows; the text is still assigned
        // afterwards in both cases.
        if (msg.isEmpty()) {
            contentView.findViewById<TextView>(R.id.tvDialogMsg).visibility = View.GONE
        } else {
            contentView.findViewById<TextView>(R.id.tvDialogMsg).visibility = View.VISIBLE
        }
        contentView.findViewById<TextView>(R.id.tvDialogMsg).text = msg
        this.dialog.window?.setBackgroundDrawableResource(R.color.tran_color)

        val dialogContent = DialogContent(contentView)
        // The dialog is shown before the drawable is attached and started, so the animation runs
        // on an image that is already on screen.
        dialogContent.showWithAnimation(100.dpToPx().toInt())
        val imgLoading = contentView.findViewById<ImageView>(R.id.imgLoading)
        imgLoading.setImageDrawable(animationDrawable)
        animationDrawable.start()
        return dialogContent
    }

    /**
     * Shows the caller's view at once, with width equal to screen width minus margin on both
     * sides; for example, a 1080 px screen with margin 40 gives 1000 px. If the activity is
     * destroyed nothing happens, yet the helper is still returned, and its dialog field keeps its
     * earlier value or stays unset.
     */
    fun showCustomView(margin: Int = 0, view: View, gravity: Int = Gravity.CENTER): AlertDialogHelper {
        if (!activity.isDestroyed) {
            dialog = AlertDialog.Builder(activity).create()
            dialog.show()
            val window = dialog.window
            window?.setBackgroundDrawableResource(R.color.tran_color)
            val layoutParams = window?.attributes
            layoutParams?.width = activity.getScreenWidth() - margin * 2
            window?.attributes = layoutParams
            window?.setGravity(gravity)
            dialog.setContentView(view)
        }

        return this

    }

    /**
     * Cancel behaviour is not set here, so the dialog's default applies.
     */
    fun createPrivacyDialog(): DialogContent {
        val contentView =
                View.inflate(activity, R.layout.dialog_privacy_title_msg_btn, null)
        dialog = AlertDialog.Builder(activity).create()
        dialog.window?.setBackgroundDrawableResource(R.color.tran_color)
        return DialogContent(
                contentView
        )
    }

    /**
     * Skipped once the activity is destroyed; otherwise it dismisses the helper's latest dialog,
     * which may differ from the one a given DialogContent holds.
     */
    fun dismiss() {
        if (!activity.isDestroyed) {
            dialog.dismiss()
        }
    }

    /**
     * Every setter looks its view up by id on each call and returns this for chaining, so the
     * inflated layout must contain the ids a setter uses or the call fails when it touches the
     * missing view.
     */
    inner class DialogContent(private val view: View) {

        private val activity: Activity = this@AlertDialogHelper.activity

        // The dialog current when this content was created; dialogs created later by the helper do not replace it
        private val dialog: Dialog = this@AlertDialogHelper.dialog

        fun setTitle(title: String): DialogContent {
            view.findViewById<TextView>(R.id.tvDialogTitle).text = title
            return this
        }

        /**
         * Despite the parameter name, the text goes into the message view.
         */
        fun setMsg(title: String): DialogContent {
            view.findViewById<TextView>(R.id.tvDialogMsg).text = title
            return this
        }

        fun setTitleTextColor(@ColorInt color: Int): DialogContent {
            view.findViewById<TextView>(R.id.tvDialogTitle).setTextColor(color)
            return this
        }

        fun setMsgTextColor(@ColorInt color: Int): DialogContent {
            view.findViewById<TextView>(R.id.tvDialogMsg).setTextColor(color)
            return this
        }

        fun setConfirmTextColor(@ColorInt color: Int): DialogContent {
            view.findViewById<TextView>(R.id.btnConfirm).setTextColor(color)
            return this
        }

        fun setCancelTextColor(@ColorInt color: Int): DialogContent {
            view.findViewById<TextView>(R.id.btnCancel).setTextColor(color)
            return this
        }

        /**
         * The value is read as dp, not pixels.
         */
        fun setConfirmTextSize(fx: Int): DialogContent {
            view.findViewById<TextView>(R.id.btnConfirm).setTextSize(TypedValue.COMPLEX_UNIT_DIP, fx.toFloat())
            return this
        }

        /**
         * Has the same effect as setCancelTextSize.
         */
        fun setCancelTextSizeAlt(fx: Int): DialogContent {
            view.findViewById<TextView>(R.id.btnCancel).setTextSize(TypedValue.COMPLEX_UNIT_DIP, fx.toFloat())
            return this
        }

        fun setCancelTextSize(fx: Int): DialogContent {
            view.findViewById<TextView>(R.id.btnCancel).setTextSize(TypedValue.COMPLEX_UNIT_DIP, fx.toFloat())
            return this
        }

        fun setMsgTextSize(fx: Int): DialogContent {
            view.findViewById<TextView>(R.id.tvDialogMsg).setTextSize(TypedValue.COMPLEX_UNIT_DIP, fx.toFloat())
            return this
        }

        /**
         * Makes the cancel button visible and routes clicks to the listener; the dialog is not
         * closed automatically, so the listener must call dismiss on the helper it receives.
         */
        fun setCancelButton(title: String, onClickListener: DialogClickListener): DialogContent {
            view.findViewById<TextView>(R.id.btnCancel).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.btnCancel).text = title
            view.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
                onClickListener.onClick(this@AlertDialogHelper)
            }
            return this
        }

        fun setConfirmButton(title: String, onClickListener: DialogClickListener): DialogContent {
            view.findViewById<TextView>(R.id.btnConfirm).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.btnConfirm).text = title
            view.findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
                onClickListener.onClick(this@AlertDialogHelper)
            }
            return this
        }

        /**
         * The resource overloads resolve text through the activity's resources as a CharSequence,
         * so styled string resources keep their spans.
         */
        fun setCancelButton(@StringRes titleRes: Int, onClickListener: DialogClickListener): DialogContent {
            view.findViewById<TextView>(R.id.btnCancel).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.btnCancel).text = activity.resources.getText(titleRes)
            view.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
                onClickListener.onClick(this@AlertDialogHelper)
            }
            return this
        }

        fun setConfirmButton(@StringRes titleRes: Int, onClickListener: DialogClickListener): DialogContent {
            view.findViewById<TextView>(R.id.btnConfirm).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.btnConfirm).text = activity.resources.getText(titleRes)
            view.findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
                onClickListener.onClick(this@AlertDialogHelper)
            }
            return this
        }

        /**
         * maxX is the margin in pixels on each side, and 0 keeps the dialog's default width; for
         * example, 1080 px with maxX 90 gives 900 px. The view then slides up from 100 px below
         * its place over 300 ms at a constant rate.
         */
        fun showWithAnimation(maxX: Int) {
            if (!activity.isDestroyed) {
                dialog.show()
                val window = dialog.window
                if (maxX != 0) {
                    val layoutParams = window?.attributes
                    layoutParams?.width = activity.getScreenWidth() - maxX * 2
                    window?.attributes = layoutParams
                }

                // Setting the content view after show replaces the AlertDialog's own layout with
                // the inflated view.
                dialog.setContentView(view)
                val tranAnim = ObjectAnimator.ofFloat(view, "translationY", 100f, 0f)
                val animator = AnimatorSet()
                animator.duration = 300
                animator.interpolator = LinearInterpolator()
                animator.play(tranAnim)
                animator.start()
            }

        }

        fun setMsgText(@StringRes msgRes: Int): DialogContent {
            view.findViewById<TextView>(R.id.tvDialogMsg).text = activity.resources.getText(msgRes)
            return this
        }

        /**
         * Unlike setTitle, this also makes the title view visible.
         */
        fun showTitleRes(@StringRes titleRes: Int): DialogContent {
            view.findViewById<TextView>(R.id.tvDialogTitle).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tvDialogTitle).text = activity.resources.getText(titleRes)
            return this
        }


    }

    interface DialogClickListener {
        fun onClick(dialogHelper: AlertDialogHelper)
    }

}
