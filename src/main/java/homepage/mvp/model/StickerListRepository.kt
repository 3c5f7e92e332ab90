package homepage.mvp.model

import base.mvp.core.model.BaseModel
import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.BuyGoodsResult
import com.valmevik.box.corelibrary.bean.Sticker
import app.core.lib.base.network.CommonRequest as GoodsApi
import data.remote.StickerRepository as HomeApi
import homepage.mvp.contract.StickerListContract
import reactive.core.Observable

/**
 * 贴纸列表数据仓库。
 *
 * 数据访问完全委托给 [HomeApi]，购买委托给
 * [GoodsApi]。不包含任何业务逻辑，
 * 只负责数据转发与透传。
 *
 * @see StickerListContract.StickerListModel 对应的契约接口。
 */
class StickerListRepository : BaseModel(), StickerListContract.StickerListModel {

    /**
     * 分页获取贴纸列表。
     *
     * @param page 页码。
     * @return 贴纸列表的 [Observable]。
     * @see HomeApi.fetchStickerList
     */
    override fun fetchStickerList(page: Int): Observable<BaseResponse<BaseListBean<Sticker>>> {
        // The hidden ("典藏", category -1) stickers; the server sets the page size.
        return HomeApi.fetchHiddenStickers(page)
    }

    /**
     * 分页获取贴纸列表（指定每页数量）。
     *
     * @param page 页码。
     * @param pageSize 每页数量。
     * @return 贴纸列表的 [Observable]。
     * @see HomeApi.fetchStickerPage
     */
    override fun fetchStickerPage(
        page: Int,
        pageSize: Int
    ): Observable<BaseResponse<BaseListBean<Sticker>>> {
        // The presenter passes (category id, page); they reach HomeApi in that order.
        return HomeApi.fetchStickersByCategory(page, pageSize)
    }

    /**
     * 分页获取会员贴纸列表。
     *
     * @param page 页码。
     * @return 会员贴纸列表的 [Observable]。
     * @see HomeApi.fetchVipStickers
     */
    override fun fetchVipStickers(page: Int): Observable<BaseResponse<BaseListBean<Sticker>>> {
        // VIP stickers use a separate HomeApi call but share the same response type as the normal
        // list.
        return HomeApi.fetchVipStickers(page)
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
        // StickerListModel names these parameters goods_id and pos. The second one is forwarded as
        // the second argument of GoodsApi.buyGoods.
        return GoodsApi.buyGoods(goodsId, amount)
    }
}
