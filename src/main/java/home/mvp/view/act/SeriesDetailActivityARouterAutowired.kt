/*
 * Sets SeriesDetailActivity's mDetailType from the "mDetailType" int extra, keeping the field's
 * current value when the extra is absent; ARouter.inject in onCreate reaches it.
 */
package home.mvp.view.act

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class SeriesDetailActivityARouterAutowired : ISyringe {

  var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as SeriesDetailActivity
    substitute.mDetailType = substitute.intent.getIntExtra("mDetailType", substitute.mDetailType)
  }

}
