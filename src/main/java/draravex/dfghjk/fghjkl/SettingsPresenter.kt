/*
 * Binds the settings contract to NoOpPresenterImpl as its model class, adding nothing beyond what
 * BasePresenter provides.
 */
package draravex.dfghjk.fghjkl

import user.setting.contract.ApiContracts.Contract
import user.setting.contract.ApiContracts.ObserverContract
import user.setting.contract.ApiContracts.SettingsModel
import user.mvp.model.NoOpPresenterImpl
import base.mvp.core.presenter.BasePresenter
class SettingsPresenter : BasePresenter<ObserverContract, SettingsModel>(), Contract {

    override fun getPresenterClass(): Class<NoOpPresenterImpl> {
        return NoOpPresenterImpl::class.java
    }
}
