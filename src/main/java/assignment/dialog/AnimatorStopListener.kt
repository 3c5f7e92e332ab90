/*
 * Stops the given animator whenever the dialog this listener is registered on gets dismissed.
 */
package assignment.dialog

import android.content.DialogInterface
import com.valmevik.box.corelibrary.viewanimator.ViewAnimator as RotateAnimatorBuilder

class AnimatorStopListener(private val animator: RotateAnimatorBuilder): DialogInterface.OnDismissListener{
    override fun onDismiss(dialog: DialogInterface?) {
        animator.stop()
    }
}
