package app.mine.presenter

import base.mvp.core.presenter.BasePresenter
import app.mine.source.MineViewRemoteSource
import mine.mvp.contract.MineViewContract

class MineViewPresenter : BasePresenter<MineViewContract.View, MineViewContract.Model>(),
    MineViewContract.Presenter{
    /**
     * Only the model source class is declared; this presenter makes no requests itself.
     */
    override val presenterClass: Class<MineViewRemoteSource>
        get() = MineViewRemoteSource::class.java
}
