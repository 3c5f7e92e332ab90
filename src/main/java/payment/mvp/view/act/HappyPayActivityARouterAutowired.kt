/*
 * Sets `HappyPayActivity.from` from the `from` extra of the launching intent and falls back to an
 * empty string when that extra is missing.
 */
package payment.mvp.view.act

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class HappyPayActivityARouterAutowired : ISyringe {
    var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws `ClassCastException` for any other target.
        val substitute: HappyPayActivity = target as HappyPayActivity
        substitute.from = substitute.intent.getStringExtra("from") ?: ""
    }
}
