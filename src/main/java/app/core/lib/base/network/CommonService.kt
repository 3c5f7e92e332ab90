/*
 * Declares the Retrofit endpoints that CommonRequest calls, each returning an RxJava Observable of
 * BaseResponse. GET methods take a @QueryMap, so map entries become URL query parameters. POST and
 * PUT methods take a @Body, so the Retrofit converter serializes the map as the request body.
 * Paths start with a slash, so Retrofit resolves them from the host root of the base URL, dropping
 * any path segment the base URL has.
 */
package app.core.lib.base.network

import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.BuyGoodsResult
import com.valmevik.box.corelibrary.bean.CompleteTaskBean
import com.valmevik.box.corelibrary.bean.DataInfoBean
import com.valmevik.box.corelibrary.bean.DetailResult
import com.valmevik.box.corelibrary.bean.ObsInfoResultBean
import com.valmevik.box.corelibrary.bean.StartUpBean
import com.valmevik.box.corelibrary.bean.UpdateUserInfoRes

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap

/**
 * Retrofit generates the implementation at runtime. GET and PUT on "/user" share a path but differ
 * by HTTP method, and startup and getUser send no parameters.
 */
interface CommonService {
    /**
     * app开启前需要加载一些信息
     * */
    @POST("/startup")
    fun startup(): Observable<BaseResponse<StartUpBean>>

    /**
     * 获取用户信息
     * */
    @GET("/user")
    fun getUser(): Observable<BaseResponse<UpdateUserInfoRes>>

    /**
     * 获取贴纸详情
     * */
    @GET("/sticker/detail")
    fun stickerDetail(@QueryMap params: HashMap<String, String>): Observable<BaseResponse<DetailResult>>

    /**
     * 观看广告后网络上报
     * */
    @POST("/adv/gain")
    fun gainAdReward(@Body params: HashMap<String, String>): Observable<BaseResponse<DataInfoBean>>

    /**
     * 获取obs的信息
     * */
    @GET("/obs_info")
    fun getObsInfo(@QueryMap params: HashMap<String, String>): Observable<BaseResponse<ObsInfoResultBean>>

    /**
     * 更新用户信息
     * */
    @PUT("/user")
    fun updateUser(@Body params: HashMap<String, String>): Observable<BaseResponse<UpdateUserInfoRes>>

    /**
     * 完成任务时网络上报
     * */
    @POST("/task/finish")
    fun finishTask(@Body params: HashMap<String, String>): Observable<BaseResponse<CompleteTaskBean>>

    /**
     * 购买商品网络上报
     * */
    @POST("/goods/buy")
    fun buyGoods(@Body params: HashMap<String, String>): Observable<BaseResponse<BuyGoodsResult>>
}
