package base.mvp.core.contract

import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.ObsInfoResultBean
import io.reactivex.Observable

/**
 * Where the OBS upload gets its temporary credentials from.
 */
interface ObsInfoSource {
    fun requestObsInfo(): Observable<BaseResponse<ObsInfoResultBean>>
}
