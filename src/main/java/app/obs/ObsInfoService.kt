/*
 * Supplies obs info to the model layer by returning the Observable from fetchObsInfo on the shared
 * request instance unchanged.
 */
package app.obs

import base.mvp.core.contract.ObsInfoSource
import base.mvp.core.model.BaseModel
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.ObsInfoResultBean
import app.core.lib.base.network.CommonRequest as ObsApi
import reactive.core.Observable

class ObsInfoService : BaseModel(), ObsInfoSource {
    /**
     * 获取obs信息
     */
    override fun requestObsInfo(): Observable<BaseResponse<ObsInfoResultBean>> = ObsApi.instance.fetchObsInfo()
}
