package ixdevia.dialog

import org.cocos2dx.lib.Cocos2dxActivity

/**
 * The engine asked for a hint: one magnifier is used (useTips) and the engine is told the new count.
 */
class ConfirmUseBulbRunnable(private val activity: Cocos2dxActivity) : Runnable {
    override fun run() {
        CocosDialogManager.showTutorial(activity)
    }
}
