/*
 * Plays a Lottie animation, named by the caller, inside a transparent dialog and dismisses the
 * dialog once playback reaches its last frame. show builds the fragment through newInstance, which
 * puts the animation name into the arguments bundle. onCreate reads that name back into animName.
 * convertView later loads and plays it, and onStart turns off the window dim.
 */
package raldedex.ertyui

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieAnimationView
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog as BaseDialog
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import com.valmevik.cocos.R

class NextStepDialog : BaseDialog() {

    private var animName = ""

    companion object {

        const val KEY_ANIM = "KEY_ANIM"

        private fun newInstance(
            anim: String
        ): NextStepDialog {
            val fragment =
                NextStepDialog()
            val bundle = Bundle()
            // Passing the name through the arguments bundle, not a field set by the caller, lets
            // it survive when the FragmentManager recreates the fragment.
            bundle.putString(KEY_ANIM, anim)
            fragment.arguments = bundle
            return fragment
        }

        fun show(jsonName: String, fragmentManager: FragmentManager) {
            newInstance(jsonName)
                .setOutCancel(false)
                .setTransparent(true).show(fragmentManager)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.cocos_dialog_next_step
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            animName = bundle.getString(KEY_ANIM, "")
        }
    }

    override fun onStart() {
        super.onStart()
        this.dialog!!.window?.run {
            val windowParams = attributes
            // A zero dim amount leaves the screen behind the dialog undarkened. Reassigning
            // attributes makes the window apply the changed params.
            windowParams?.dimAmount = 0.0f
            attributes = windowParams
        }
    }

    override fun convertView(holder: ViewHolder, dialog: BaseDialog) {
        // set once the animation has nearly finished
        var done = false
        val ivAnim = holder.getView<LottieAnimationView>(R.id.iv_next_step)
        try {
            ivAnim.setAnimation(animName)
            ivAnim.playAnimation()
            ivAnim.addAnimatorUpdateListener {
                if (it.animatedFraction >= 0.9f) {
                    if (!done) {
                        done = true
                    }
                }
                // Dismissal happens on the update that reports the final fraction.
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the
                // host has saved its state.
                if (it.animatedFraction == 1.0f) {
                    dialog.dismissAllowingStateLoss()
                }
            }
        } catch (e: Exception) {
        }
    }
}
