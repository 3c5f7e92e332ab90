/*
 * MVP contract for the module list: the presenter starts loadModules, the model supplies the fetch
 * Observable, and the view receives the Info list through showModules.
 */
package app.feature.main.module.contract

import app.feature.main.module.bean.Info
import app.feature.main.module.bean.ModuleBean
import com.valmevik.box.corelibrary.bean.BaseResponse
import base.mvp.core.contract.IModel
import base.mvp.core.contract.IPresenter
import base.common.mvp.contract.LoadView
import io.reactivex.Observable

interface ModuleContract {
    interface Presenter : IPresenter {
        fun loadModules()
    }

    interface Model : IModel {
        fun fetchModules(): Observable<BaseResponse<ModuleBean>>
    }

    interface View2 : LoadView {
        fun showModules(modules: List<Info>)
    }
}
