/*
 * Implements RecommendModel by returning whatever Observable HomeApi.fetchHome produces, adding no
 * caching, mapping or error handling of its own.
 */
package homepage.mvp.model

import base.mvp.core.model.BaseModel
import com.valmevik.box.corelibrary.bean.BaseResponse
import home.bean.HomeRecommend
import data.remote.StickerRepository as HomeApi
import homepage.mvp.contract.RecommendContract
import reactive.core.Observable

/**
 * 推荐内容数据仓库。
 */
class RecommendRepository : BaseModel(), RecommendContract.RecommendModel {
    override fun fetchRecommend(): Observable<BaseResponse<HomeRecommend>> {
        return HomeApi.fetchHome()
    }
}
