/*
 * Fetches modules on demand: takes the model's Observable, applies the schedulers, subscribes, and
 * hands the list to the view only on success.
 */
package app.feature.main.module.presenter

import app.feature.main.module.contract.ModuleContract
import app.feature.main.module.model.ModuleModel
import com.valmevik.box.corelibrary.utils.applySchedulers
import base.mvp.core.presenter.BasePresenter
class ModulePresenter : BasePresenter<ModuleContract.View2, ModuleContract.Model>(), ModuleContract.Presenter {
    override fun getPresenterClass(): Class<ModuleModel> {
        return ModuleModel::class.java
    }

    override fun loadModules() {
        presenter?.fetchModules()
            ?.applySchedulers()
            ?.subscribe({ response ->
                if (response?.code == 200 && response.data != null) {
                    mvpView?.showModules(response.data!!.list)
                }
            }, {
                // request errors are ignored
            })
    }
}
