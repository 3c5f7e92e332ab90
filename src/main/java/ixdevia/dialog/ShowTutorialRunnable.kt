/*
 * Opens the tutorial through CocosDialogManager; the context is cast to Cocos2dxActivity, so it
 * must be one.
 */
package ixdevia.dialog

import android.content.Context
import org.cocos2dx.lib.Cocos2dxActivity

class ShowTutorialRunnable(private val context: Context) : Runnable {
    override fun run() {
        CocosDialogManager.showTutorial(context as Cocos2dxActivity)
    }
}
