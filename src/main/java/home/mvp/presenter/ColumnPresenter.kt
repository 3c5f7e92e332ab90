package home.mvp.presenter

import base.core.mvp.presenter.BaseMvpPresenter
import home.mvp.contract.ColumnContract
import home.mvp.model.ColumnRepository

class ColumnPresenter: BaseMvpPresenter<ColumnContract.ColumnView, ColumnContract.Model>(), ColumnContract.Presenter {
    /**
     * Gives the base presenter the model class to build. No load methods are added here.
     */
    override fun getPresenterClass(): Class<ColumnRepository> {
        return ColumnRepository::class.java
    }

}
