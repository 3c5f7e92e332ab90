/*
 * Binds the MineViewContracts view and presenter types to BaseMvp and names MineViewRemoteSource
 * as the model class, adding no behaviour of its own.
 */
package app.mine.presenter

import base.common.mvp.presenter.BaseMvp as BasePresenter
import mine.mvp.model.MineViewPresenterImpl as MineViewRemoteSource
import mine.mvp.contract.MineViewContracts as MineViewContract

class MineViewPresenter : BasePresenter<MineViewContract.MineViewContract, MineViewContract.MineViewPresenter>(),
    MineViewContract.StickerViewContract{
    override val presenterClass: Class<MineViewRemoteSource>
        get() = MineViewRemoteSource::class.java
}
