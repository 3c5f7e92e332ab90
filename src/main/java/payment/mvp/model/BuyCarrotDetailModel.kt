package payment.mvp.model

import app.client.core.network.ApiServiceFactory
import base.mvp.core.model.BaseModel
import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.utils.applySchedulers
import io.reactivex.Observable
import payment.bean.BuyCarrotRecord
import retrofit2.http.GET
import retrofit2.http.Query

class BuyCarrotDetailModel : BaseModel() {

    interface CarrotRecordApi {
        // 胡萝卜明细
        @GET("/integral_records")
        fun carrotRecords(@Query("page") page: Int): Observable<BaseResponse<BaseListBean<BuyCarrotRecord>>>
    }

    private val api by lazy { ApiServiceFactory.service(CarrotRecordApi::class.java) }

    fun fetchCarrotRecords(page: Int): Observable<BaseResponse<BaseListBean<BuyCarrotRecord>>> =
        applySchedulers(api.carrotRecords(page))
}
