package task.net.api

import app.client.core.network.ApiServiceFactory
import assignment.bean.DailyBigGiftResult
import assignment.bean.ReceiveDailyGiftBean
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.utils.applySchedulers
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The daily big gift's requests: today's gift (the home pop chain subscribes DailyBigGiftSubscriber to it)
 * and its claim.
 */
object TaskApi {
    interface GiftService {
        @GET("/task/daily_gift")
        fun dailyGift(): Observable<BaseResponse<DailyBigGiftResult>>

        @POST("/task/daily_gift/receive")
        fun receiveDailyGift(@Body params: HashMap<String, String>): Observable<BaseResponse<ReceiveDailyGiftBean>>
    }

    private val service: GiftService by lazy { ApiServiceFactory.create(GiftService::class.java) }

    fun getDailyGift(): Observable<BaseResponse<DailyBigGiftResult>> = service.dailyGift().applySchedulers()

    fun receiveDailyGift(id: Int): Observable<BaseResponse<ReceiveDailyGiftBean>> =
        service.receiveDailyGift(hashMapOf("id" to id.toString())).applySchedulers()
}
