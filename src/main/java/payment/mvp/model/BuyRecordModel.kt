/*
 * Supplies purchase records by passing each page request straight to PayRepository.buyRecords and
 * returning its observable unchanged.
 */
package payment.mvp.model

import com.valmevik.box.corelibrary.bean.BaseResponse
import data.remote.PayRepository
import base.mvp.core.model.BaseModel
import io.reactivex.Observable
import payment.mvp.contract.BuyRecordContract
import pay.bean.BuyRecordResult

class BuyRecordModel : BaseModel(), BuyRecordContract.Model {
    override fun fetchBuyRecords(page: Int): Observable<BaseResponse<BuyRecordResult>> =
        PayRepository.buyRecords(page)
}
