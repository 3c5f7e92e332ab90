package ertyui

import com.app.core.library.application.ModuleInitializer
import com.blankj.utilcode.util.Utils
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * The ad module, loaded by name once the privacy agreement is accepted: starts the ad network SDK.
 */
class tyuiop : ModuleInitializer {
    override fun initialize() {
        TTAdSdk.init(Utils.getApp(), "")
    }
}
