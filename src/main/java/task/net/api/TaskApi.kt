package task.net.api

import app.client.core.network.ApiServiceFactory
import assignment.bean.DailyBigGiftResult
import assignment.bean.ReceiveDailyGiftBean
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.OpenBlindBoxSucBean
import com.valmevik.box.corelibrary.utils.applySchedulers
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The welfare requests of the gift dialogs: today's daily big gift and its claim, opening a blind
 * box (subscribed by DailyBigGiftSubscriber and OpenBlindBoxSucCallback).
 */
object TaskApi {
    interface GiftService {
        @GET("/task/daily_gift")
        fun dailyGift(): Observable<BaseResponse<DailyBigGiftResult>>

        @POST("/task/daily_gift/receive")
        fun receiveDailyGift(@Body params: HashMap<String, String>): Observable<BaseResponse<ReceiveDailyGiftBean>>

        @POST("/task/blind_box/open")
        fun openBlindBox(@Body params: HashMap<String, String>): Observable<BaseResponse<OpenBlindBoxSucBean>>
    }

    private val service: GiftService by lazy { ApiServiceFactory.create(GiftService::class.java) }

    fun getDailyGift(): Observable<BaseResponse<DailyBigGiftResult>> = service.dailyGift().applySchedulers()

    fun receiveDailyGift(id: Int): Observable<BaseResponse<ReceiveDailyGiftBean>> =
        service.receiveDailyGift(hashMapOf("id" to id.toString())).applySchedulers()

    fun openBlindBox(position: Int): Observable<BaseResponse<OpenBlindBoxSucBean>> =
        service.openBlindBox(hashMapOf("position" to position.toString())).applySchedulers()
}
