/*
 * Implements SeriesModel by forwarding each call unchanged: series data and single-card details go
 * to HomeApi, purchases go to GoodsApi, and each resulting Observable is returned as is.
 */
package homepage.mvp.model

import base.mvp.core.model.BaseModel
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.BuyGoodsResult
import com.valmevik.box.corelibrary.bean.SerialCard
import com.valmevik.box.corelibrary.bean.SeriesDataResult
import app.core.lib.base.network.CommonRequest as GoodsApi
import data.remote.StickerRepository as HomeApi
import homepage.mvp.contract.SeriesContract
import reactive.core.Observable

/**
 * 系列详情数据仓库。
 *
 * 数据访问完全委托给 [HomeApi]，
 * 购买操作委托给 [GoodsApi]。
 *
 * @see SeriesContract.SeriesModel 对应的契约接口。
 */
class SeriesRepository : BaseModel(), SeriesContract.SeriesModel {

    /**
     * The parameter is named seriesId here but dailyId in SeriesModel; positional calls are
     * unaffected, while named arguments must use the name declared by the caller's static type.
     */
    override fun fetchSeriesData(seriesId: Int): Observable<BaseResponse<SeriesDataResult>> {
        return HomeApi.fetchSubjectDetail(seriesId)
    }

    override fun fetchSerialCard(cardId: Int): Observable<BaseResponse<SerialCard>> {
        return HomeApi.fetchCateDetail(cardId)
    }

    override fun buyGoods(goodsId: Int, amount: Int): Observable<BaseResponse<BuyGoodsResult>> {
        return GoodsApi.buyGoods(goodsId, amount)
    }
}
