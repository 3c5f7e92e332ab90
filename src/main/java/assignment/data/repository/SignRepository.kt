package assignment.data.repository

import app.client.core.network.ApiServiceFactory
import assignment.bean.SignSucResult
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.ContinueSignResult
import com.valmevik.box.corelibrary.utils.applySchedulers
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The 7-day sign-in requests: the week's state and recording a sign-in (times = reward multiplier,
 * day = the day signed, 8 = the seven-day special reward).
 */
object SignRepository {
    interface SignService {
        @GET("/sign/info")
        fun signInfo(): Observable<BaseResponse<ContinueSignResult>>

        @POST("/sign/in")
        fun signIn(@Body params: HashMap<String, String>): Observable<BaseResponse<SignSucResult>>
    }

    private val service: SignService by lazy { ApiServiceFactory.create(SignService::class.java) }

    fun getContinueSignInfo(): Observable<BaseResponse<ContinueSignResult>> = service.signInfo().applySchedulers()

    fun signIn(times: Int, day: Int): Observable<BaseResponse<SignSucResult>> =
        service.signIn(hashMapOf("times" to times.toString(), "day" to day.toString())).applySchedulers()
}
