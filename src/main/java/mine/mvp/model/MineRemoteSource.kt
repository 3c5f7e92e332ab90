/*
 * Model for the mine screen that returns the getMineData Observable from MineRepository as is,
 * adding no mapping, caching or threading here.
 */
package mine.mvp.model

import base.mvp.core.model.BaseModel
import com.valmevik.box.corelibrary.bean.BaseResponse
import gallery.bean.MineData
import mine.mvp.contract.MineContract
import data.remote.MineRepository as GalleryApi
import io.reactivex.Observable

class MineRemoteSource : BaseModel(), MineContract.Model {

    override fun getMineData(): Observable<BaseResponse<MineData>> {
        return GalleryApi.getMineData()
    }
}
