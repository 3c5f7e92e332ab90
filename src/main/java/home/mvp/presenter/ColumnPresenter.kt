/*
 * Presenter for the column screen that links the column view and model contracts to
 * ColumnRepository and adds no requests of its own.
 */
package home.mvp.presenter

import base.mvp.core.presenter.BasePresenter as BaseMvpPresenter
import homepage.mvp.contract.ColumnContract
import homepage.mvp.model.ColumnRepository

class ColumnPresenter: BaseMvpPresenter<ColumnContract.ColumnView, ColumnContract.Model>(), ColumnContract.Presenter {
    /**
     * Reports ColumnRepository as the model class for the base presenter.
     */
    override fun getPresenterClass(): Class<ColumnRepository> {
        return ColumnRepository::class.java
    }

}
