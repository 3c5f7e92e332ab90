package homepage.mvp.contract

import base.mvp.core.BaseContract
import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.SerialCard
import home.bean.HomeTopBean
import reactive.core.Observable

/**
 * 系列功能的 MVP 契约。
 *
 * 定义系列页面的 View / Presenter / Model 三层接口。
 * Model 由 [homepage.mvp.model.SerialRepository] 实现。
 */
interface SerialContract {

    /**
     * 系列视图层接口。
     *
     * 负责展示顶部数据和系列卡片列表。
     */
    interface SerialView : BaseContract.LoadView {

        /**
         * 展示顶部数据。
         *
         * @param topCardVos 顶部卡片数据。
         */
        fun showTopSerialCards(topCardVos: MutableList<SerialCard>) = showSerialCards(topCardVos)

        /**
         * 展示系列卡片列表数据。
         *
         * @param items 系列卡片列表数据。
         */
        fun showSerialCards(items: List<SerialCard>)

        fun appendSerialCards(data: MutableList<SerialCard>)

        fun onLoadError(msg: String, code: Int)
    }

    /**
     * 系列业务逻辑层接口。
     *
     * 负责协调 [SerialModel] 获取数据，并将结果传递给 [SerialView] 展示。
     */
    interface SerialPresenter : BaseContract.Presenter {

        /**
         * 加载系列顶部数据。
         */
        fun loadTop()

        /**
         * 加载系列列表数据。
         *
         * @param itemId 系列 ID。
         */
        fun loadSerialCards(itemId: Int)
    }

    /**
     * 系列数据层接口。
     *
     * 定义获取系列数据源的能力，由 [homepage.mvp.model.SerialRepository] 实现。
     */
    interface Presenter : SerialPresenter

    interface SerialModel : BaseContract.Model {

        /**
         * 获取首页顶部数据。
         *
         * @return 首页顶部数据。
         */
        fun fetchHomeTop(): Observable<BaseResponse<HomeTopBean>>

        /**
         * 获取系列卡片列表。
         *
         * @param itemId 系列 ID。
         * @return 系列卡片列表数据。
         */
        fun fetchSerialCards(itemId: Int): Observable<BaseResponse<BaseListBean<SerialCard>>>
    }
}
