/*
 * Copies the "from" launch extra onto a PayCenterActivity when ARouter injects it.
 * PayCenterActivity calls this through ARouter before its own setup reads the field.
 */
package pay.mvp.view.act

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Injects the route parameters of PayCenterActivity.
class `PayCenterActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if any other object is passed in.
        val substitute = target as PayCenterActivity
        // When the extra is absent, the field keeps its current value instead of becoming null.
        substitute.from = substitute.getIntent().getStringExtra("from") ?: substitute.from
    }

}
