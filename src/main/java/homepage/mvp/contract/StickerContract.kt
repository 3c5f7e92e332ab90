package homepage.mvp.contract

import base.mvp.core.BaseContract
import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.BuyGoodsResult
import com.valmevik.box.corelibrary.bean.Sticker
import home.bean.HomeRecommend
import reactive.core.Observable

/**
 * 贴纸功能的 MVP 契约。
 *
 * 定义贴纸页面的 View / Presenter / Model 三层接口。
 * Model 由 [homepage.mvp.model.StickerRepository] 实现。
 */
interface StickerContract {

    /**
     * 贴纸视图层接口。
     *
     * 负责展示贴纸列表数据和购买结果。
     */
    interface StickerView : BaseContract.LoadView {

        /**
         * 展示贴纸列表数据。
         *
         * @param pageSize 当前页码。
         * @param items 贴纸列表数据。
         */
        fun showStickers(pageSize: Int, items: List<Sticker>)

        /**
         * 贴纸购买结果回调。
         *
         * @param resultCode 购买结果码。
         * @param result 购买结果数据。
         * @param stickerId 贴纸 ID。
         */
        fun showBuyResult(resultCode: Int, result: BuyGoodsResult, stickerId: Int) = onUnlockSuccess(resultCode, result, stickerId)

        fun onUnlockSuccess(goodsId: Int, data: BuyGoodsResult, count: Int)

        fun showNoMore() = hideLoading()

        fun showMoreLoaded() = showLoading()

        fun showError(msg: String) = showError(msg, 1)
    }

    /**
     * 贴纸业务逻辑层接口。
     *
     * 负责协调 [StickerModel] 获取数据，并将结果传递给 [StickerView] 展示。
     */
    interface StickerPresenter : BaseContract.Presenter {

        /**
         * 加载贴纸列表数据。
         *
         * @param page 当前页码。
         */
        fun loadStickers(page: Int)

        /**
         * 发起贴纸购买。
         *
         * @param goodsId 商品 ID。
         * @param amount 购买数量。
         */
        fun buyGoods(goodsId: Int, amount: Int)
    }

    /**
     * 贴纸数据层接口。
     *
     * 定义获取贴纸列表、推荐和购买的数据源能力，由 [homepage.mvp.model.StickerRepository] 实现。
     */
    interface Presenter : StickerPresenter

    interface StickerModel : Model

    interface Model : BaseContract.Model {

        /**
         * 分页获取贴纸列表。
         *
         * @param page 页码。
         * @return 贴纸列表数据。
         */
        fun fetchStickers(page: Int): Observable<BaseResponse<BaseListBean<Sticker>>>

        /**
         * 获取推荐内容。
         *
         * @return 推荐内容数据。
         */
        fun fetchRecommend(): Observable<BaseResponse<HomeRecommend>>

        /**
         * 发起贴纸购买。
         *
         * @param goodsId 商品 ID。
         * @param amount 购买数量。
         * @return 购买结果。
         */
        fun buyGoods(goodsId: Int, amount: Int): Observable<BaseResponse<BuyGoodsResult>>
    }
}
