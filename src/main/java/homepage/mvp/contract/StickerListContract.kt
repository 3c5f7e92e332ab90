package homepage.mvp.contract

import base.mvp.core.BaseContract
import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.BuyGoodsResult
import com.valmevik.box.corelibrary.bean.Sticker
import reactive.core.Observable

/**
 * 贴纸列表功能的 MVP 契约。
 *
 * 定义贴纸列表页面的 View / Presenter / Model 三层接口。
 * Model 由 [homepage.mvp.model.StickerListRepository] 实现。
 */
interface StickerListContract {

    /**
     * 贴纸列表视图层接口。
     *
     * 负责展示贴纸列表数据和购买结果。
     */
    interface StickerListView : BaseContract.LoadView {

        /**
         * 展示贴纸列表数据。
         *
         * @param items 贴纸列表数据。
         * @param page 当前页码。
         */
        fun showStickers(items: List<Sticker>, page: Int)

        /**
         * 贴纸购买结果回调。
         *
         * @param resultCode 购买结果码。
         * @param result 购买结果数据。
         * @param id 贴纸 ID。
         */
        fun showBuyResult(resultCode: Int, result: BuyGoodsResult, id: Int)
    }

    /**
     * 贴纸列表业务逻辑层接口。
     *
     * 负责协调 [StickerListModel] 获取数据，并将结果传递给 [StickerListView] 展示。
     */
    interface StickerListPresenter : BaseContract.Presenter {

        /**
         * 加载贴纸列表数据。
         *
         * @param page 当前页码。
         */
        fun loadRecommendStickers(page: Int)

        /**
         * 加载贴纸列表数据（指定每页数量）。
         *
         * @param page 当前页码。
         * @param pageSize 每页数量。
         */
        fun loadCategoryStickers(cateId: Int, page: Int)

        /**
         * 加载会员贴纸列表数据。
         *
         * @param page 当前页码。
         */
        fun loadVipStickers(page: Int)

        /**
         * 购买贴纸商品。
         *
         * @param goods_id 商品 ID。
         * @param pos 位置。
         */
        fun buyGoods(goods_id: Int, pos: Int)
    }

    /**
     * 贴纸列表数据层接口。
     *
     * 定义获取贴纸列表和购买的数据源能力，由 [homepage.mvp.model.StickerListRepository] 实现。
     */
    interface Presenter : StickerListPresenter

    interface StickerListModel : Model

    interface Model : BaseContract.Model {

        /**
         * 分页获取贴纸列表。
         *
         * @param page 页码。
         * @return 贴纸列表数据。
         */
        fun fetchStickerList(page: Int): Observable<BaseResponse<BaseListBean<Sticker>>>

        /**
         * 分页获取贴纸列表（指定每页数量）。
         *
         * @param page 页码。
         * @param pageSize 每页数量。
         * @return 贴纸列表数据。
         */
        fun fetchStickerPage(page: Int, pageSize: Int): Observable<BaseResponse<BaseListBean<Sticker>>>

        /**
         * 分页获取会员贴纸列表。
         *
         * @param page 页码。
         * @return 会员贴纸列表数据。
         */
        fun fetchVipStickers(page: Int): Observable<BaseResponse<BaseListBean<Sticker>>>

        /**
         * 发起贴纸购买。
         *
         * @param goods_id 商品 ID。
         * @param pos 位置。
         * @return 购买结果。
         */
        fun buyGoods(goods_id: Int, pos: Int): Observable<BaseResponse<BuyGoodsResult>>
    }
}
