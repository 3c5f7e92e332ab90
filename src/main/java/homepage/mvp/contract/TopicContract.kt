package homepage.mvp.contract

import base.mvp.core.BaseContract

/**
 * 专题功能的 MVP 契约。
 */
interface TopicContract {

    /**
     * 专题视图层接口。
     */
    interface TopicView : BaseContract.LoadView

    /**
     * 专题业务逻辑层接口。
     */
    interface TopicPresenter : BaseContract.Presenter

    /**
     * 专题数据层接口。
     *
     * 由 [homepage.mvp.model.TopicRepository] 实现。
     */
    interface Presenter : TopicPresenter
    interface TopicModel : BaseContract.Model
}
