package homepage.mvp.contract

import base.mvp.core.BaseContract
import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.box.corelibrary.bean.BaseResponse
import home.bean.Selection
import reactive.core.Observable

/**
 * 首页精选功能的 MVP 契约。
 *
 * 定义精选页面的 View / Presenter / Model 三层接口。
 * Model 由 [homepage.mvp.model.SelectionRepository] 实现。
 */
interface SelectionContract {

    /**
     * 精选视图层接口。
     *
     * 负责展示精选列表数据。
     */
    interface SelectionView : BaseContract.LoadView {

        /**
         * 展示精选列表数据。
         *
         * @param pageSize 当前页码。
         * @param data 精选列表数据。
         */
        fun showSelections(pageSize: Int, data: MutableList<Selection>)

        fun onLoadMoreComplete() {}

        fun onLoadMoreEnd() {}

        fun onLoadError(msg: String, page: Int) {}

        fun showMoreLoaded() = onLoadMoreComplete()

        fun showNoMore() = onLoadMoreEnd()

        override fun showError(msg: String, code: Int) = onLoadError(msg, code)
    }

    /**
     * 精选业务逻辑层接口。
     *
     * 负责协调 [SelectionModel] 获取数据，并将结果传递给 [SelectionView] 展示。
     */
    interface SelectionPresenter : BaseContract.Presenter {

        /**
         * 加载精选列表数据。
         *
         * @param page 当前页码。
         */
        fun loadSelections(page: Int, pageSize: Int)
    }

    /**
     * 精选数据层接口。
     *
     * 定义获取首页精选列表的数据源能力，由 [homepage.mvp.model.SelectionRepository] 实现。
     */
    interface Presenter : SelectionPresenter

    interface SelectionModel : Model

    interface Model : BaseContract.Model {

        /**
         * 获取首页精选列表。
         *
         * @param page 页码。
         * @return 精选列表数据。
         */
        fun fetchSelections(page: Int, pageSize: Int): Observable<BaseResponse<BaseListBean<Selection>>>
    }
}
