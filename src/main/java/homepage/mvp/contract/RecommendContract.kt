/*
 * Defines the recommend feature's MVP layers: the model's fetchRecommend yields an Observable of
 * BaseResponse<HomeRecommend>, and the view receives data through showRecommend or a message
 * through showError.
 */
package homepage.mvp.contract

import base.mvp.core.BaseContract
import com.valmevik.box.corelibrary.bean.BaseResponse
import home.bean.HomeRecommend
import reactive.core.Observable

/**
 * 推荐内容功能的 MVP 契约。
 */
interface RecommendContract {

    /**
     * 推荐内容视图层接口。
     */
    interface RecommendView : BaseContract.LoadView {
        fun showRecommend(data: HomeRecommend)

        /**
         * Fills in 1 as the code, so a message alone reaches LoadView's two-argument showError.
         */
        fun showError(msg: String) = showError(msg, 1)
    }

    /**
     * 推荐内容业务逻辑层接口。
     */
    interface RecommendPresenter : BaseContract.Presenter {
        fun loadRecommend()
    }

    /**
     * 推荐内容数据层接口。
     */
    interface Presenter : RecommendPresenter

    interface RecommendModel : Model

    interface Model : BaseContract.Model {
        fun fetchRecommend(): Observable<BaseResponse<HomeRecommend>>
    }
}
