/*
 * Fetches pay center data through PayRepository.sugarGoods and returns that observable unchanged
 * for the presenter to subscribe to.
 */
package payment.mvp.model

import com.valmevik.box.corelibrary.bean.BaseResponse
import data.remote.PayRepository
import base.mvp.core.model.BaseModel
import io.reactivex.Observable
import payment.mvp.contract.PayCenterContract
import pay.bean.PayCenterResult

class PayCenterModel : BaseModel(), PayCenterContract.Model {
    override fun fetchPayCenter(): Observable<BaseResponse<PayCenterResult>> =
        PayRepository.sugarGoods()
}
