package homepage.mvp.model

import base.mvp.core.model.BaseModel
import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.BuyGoodsResult
import com.valmevik.box.corelibrary.bean.Sticker
import app.core.lib.base.network.CommonRequest as GoodsApi
import home.bean.HomeRecommend
import data.remote.StickerRepository as HomeApi
import homepage.mvp.contract.StickerContract
import reactive.core.Observable

/**
 * 贴纸数据仓库。
 *
 * 数据访问完全委托给 [HomeApi]，购买委托给
 * [GoodsApi]。不包含任何业务逻辑，
 * 只负责数据转发与透传。
 *
 * @see StickerContract.StickerModel 对应的契约接口。
 */
class StickerRepository : BaseModel(), StickerContract.StickerModel {

    /**
     * 分页获取贴纸列表。
     *
     * @param page 页码。
     * @return 贴纸列表的 [Observable]。
     * @see HomeApi.fetchStickers
     */
    override fun fetchStickers(page: Int): Observable<BaseResponse<BaseListBean<Sticker>>> {
        // Only the page number is sent. The page size is whatever HomeApi.fetchStickers applies.
        return HomeApi.fetchNewStickers(page)
    }

    /**
     * 获取推荐内容。
     *
     * @return 推荐内容 [HomeRecommend] 的 [Observable]。
     * @see HomeApi.fetchRecommend
     */
    override fun fetchRecommend(): Observable<BaseResponse<HomeRecommend>> {
        // This is the same HomeApi call that RecommendRepository makes, so both screens get
        // identical recommend data.
        return HomeApi.fetchHome()
    }

    /**
     * 发起贴纸购买。
     *
     * @param goodsId 商品 ID。
     * @param amount 购买数量。
     * @return 购买结果的 [Observable]。
     * @see GoodsApi.buyGoods
     */
    override fun buyGoods(goodsId: Int, amount: Int): Observable<BaseResponse<BuyGoodsResult>> {
        // Purchases go to GoodsApi, not HomeApi. amount is forwarded without any check.
        return GoodsApi.buyGoods(goodsId, amount)
    }
}
