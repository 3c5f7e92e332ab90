package homepage.mvp.model

import base.mvp.core.model.BaseModel
import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.box.corelibrary.bean.BaseResponse
import home.bean.Selection
import data.remote.StickerRepository as HomeApi
import homepage.mvp.contract.SelectionContract
import reactive.core.Observable

/**
 * 首页精选数据仓库。
 *
 * 数据访问完全委托给 [HomeApi]，
 * 不包含任何业务逻辑，只负责数据转发与透传。
 *
 * @see SelectionContract.SelectionModel 对应的契约接口。
 */
class SelectionRepository : BaseModel(), SelectionContract.SelectionModel {

    /**
     * 获取精选列表。
     *
     * @param page 页码。
     * @param pageSize 每页数量。
     * @return 精选列表的 [Observable]。
     * @see HomeApi.fetchSelections
     */
    override fun fetchSelections(page: Int, pageSize: Int): Observable<BaseResponse<BaseListBean<Selection>>> {
        // Both page and pageSize are passed to HomeApi unchanged. No range check happens here, so
        // out-of-range values reach the request as they are.
        return HomeApi.fetchSubjects(page, pageSize)
    }
}
