/*
 * Retrofit endpoints for payment: creating an order, listing sugar goods, checking an order's
 * result and paging purchase records.
 */
package data.remote

import com.valmevik.box.corelibrary.bean.BaseResponse
import java.util.HashMap
import io.reactivex.Observable
import pay.bean.BuyRecordResult
import pay.bean.MoneyBuyResult
import pay.bean.PayCenterResult
import pay.bean.PayInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The two POSTs send their map as the request body through the Retrofit converter, while
 * buyRecords puts its map in the URL query.
 */
interface PayApi {

    // 下单
    @POST("/pay/order")
    fun createOrder(@Body map: HashMap<String, String>): Observable<BaseResponse<PayInfo>>

    // 付费中心
    @GET("/goods/sugar")
    fun sugarGoods(): Observable<BaseResponse<PayCenterResult>>

    //下单结果
    @POST("/pay/result")
    fun payResult(@Body map: HashMap<String, String>): Observable<BaseResponse<MoneyBuyResult>>

    // 付费记录
    @GET("/buy_records")
    fun buyRecords(@QueryMap map: HashMap<String, String>): Observable<BaseResponse<BuyRecordResult>>
}
