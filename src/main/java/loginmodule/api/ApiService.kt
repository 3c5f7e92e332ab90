/*
 * Declares the Retrofit POST endpoints for login, feedback, contribution and account removal.
 * Login, feedback and contribution send a string map as the request body, and destroyAccount sends
 * no body. Each returns an Observable of BaseResponse.
 */
package loginmodule.api

import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.EmptyBean
import com.valmevik.box.corelibrary.bean.LoginInfo
import java.util.HashMap
import login.bean.FeedBack
import reactive.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST

internal interface ApiService {

    /**
     * 用户登录接口
     */
    @POST("/login")
    fun login(@Body params: HashMap<String, String>): Observable<BaseResponse<LoginInfo>>

    /**
     * 意见反馈
     */
    @POST("/suggest")
    fun suggest(@Body params: HashMap<String, String>): Observable<BaseResponse<FeedBack>>

    /**
     * 投稿接口
     */
    @POST("/contribute")
    fun contribute(@Body params: HashMap<String, String>): Observable<BaseResponse<EmptyBean>>

    /**
     * 注销账号
     */
    @POST("/destroy")
    fun destroyAccount(): Observable<BaseResponse<EmptyBean>>
}
