package homepage.mvp.model

import base.mvp.core.model.BaseModel
import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.SerialCard
import home.bean.HomeTopBean
import data.remote.StickerRepository as HomeApi
import homepage.mvp.contract.SerialContract
import reactive.core.Observable

/**
 * 系列数据仓库。
 *
 * 数据访问完全委托给 [HomeApi]，
 * 不包含任何业务逻辑，只负责数据转发与透传。
 *
 * @see SerialContract.SerialModel 对应的契约接口。
 */
class SerialRepository : BaseModel(), SerialContract.SerialModel {

    /**
     * 获取首页顶部数据。
     *
     * @return 首页顶部数据的 [Observable]。
     * @see HomeApi.fetchHomeTop
     */
    override fun fetchHomeTop(): Observable<BaseResponse<HomeTopBean>> {
        // Top data comes straight from HomeApi with no filtering or mapping.
        return HomeApi.fetchHomeTop()
    }

    /**
     * 获取系列卡片列表。
     *
     * @param seriesId 系列 ID。
     * @return 系列卡片列表的 [Observable]。
     * @see HomeApi.fetchCategories
     */
    override fun fetchSerialCards(seriesId: Int): Observable<BaseResponse<BaseListBean<SerialCard>>> {
        // This maps to HomeApi.fetchCategories, not a call named after serial cards. seriesId is
        // passed unchanged as its argument.
        return HomeApi.fetchCategories(seriesId)
    }
}
