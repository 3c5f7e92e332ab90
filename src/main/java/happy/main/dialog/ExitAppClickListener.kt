/*
 * Ends the app from the exit dialog. It calls Umeng's onKillProcess first, because nothing runs
 * after ProcessKiller ends the process.
 */
package happy.main.dialog

import android.view.View
import com.umeng.analytics.MobclickAgent
import com.base.common.util.AppHolder
import com.base.common.util.ProcessKiller

object ExitAppClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        MobclickAgent.onKillProcess(AppHolder.getApp())
        ProcessKiller.killProcess()
    }
}
