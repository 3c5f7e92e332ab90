/*
 * Forwards any dialog's dismiss event to the given RotateAnimatorBuilder by calling its
 * onDismissed.
 */
package ixdevia.dialog

import android.content.DialogInterface
import com.valmevik.box.corelibrary.viewanimator.ViewAnimator as RotateAnimatorBuilder

class GameStepDismissListener(val builder: RotateAnimatorBuilder) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface?) {
        builder.onDismissed()
    }
}
