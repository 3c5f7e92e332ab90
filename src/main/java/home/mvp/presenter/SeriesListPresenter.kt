/*
 * Ties TopicContract's view and model types to a presenter that adds nothing beyond naming
 * TopicRepository as its class.
 */
package home.mvp.presenter

import homepage.mvp.contract.TopicContract
import homepage.mvp.model.TopicRepository
import base.mvp.core.presenter.BasePresenter

class SeriesListPresenter : BasePresenter<TopicContract.TopicView, TopicContract.TopicModel>(), TopicContract.Presenter {

    override fun getPresenterClass(): Class<TopicRepository> = TopicRepository::class.java
}
