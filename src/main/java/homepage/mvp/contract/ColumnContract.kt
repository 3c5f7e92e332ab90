package homepage.mvp.contract

import base.mvp.core.BaseContract

/**
 * 栏目功能的 MVP 契约。
 */
interface ColumnContract {

    /**
     * 栏目视图层接口。
     */
    interface ColumnView : BaseContract.LoadView

    /**
     * 栏目业务逻辑层接口。
     */
    interface ColumnPresenter : BaseContract.Presenter

    /**
     * 栏目数据层接口。
     *
     * 由 [homepage.mvp.model.ColumnRepository] 实现。
     */
    interface Presenter : ColumnPresenter
    interface Model : BaseContract.Model
    interface ColumnModel : Model
}
