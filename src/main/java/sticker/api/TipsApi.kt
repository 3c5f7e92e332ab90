/*
 * Retrofit interface for the sticker endpoints: claiming, using and buying tips, saving progress,
 * and listing VIP goods. POST methods that take a HashMap send it as the request body, and each
 * call returns an Observable of BaseResponse.
 */
package sticker.api

import cocos.bean.BuyTipsBean
import cocos.bean.BuyVipBean
import cocos.bean.ReceiveTipsBean
import cocos.bean.SaveProgressBean

import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.box.corelibrary.bean.BaseResponse

import java.util.HashMap

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface TipsApi {
    //领取提示
    @POST("/sticker/receiveTips")
    fun receiveTips(): Observable<BaseResponse<ReceiveTipsBean>>

    //使用提示
    @POST("/sticker/useTips")
    fun useTips(): Observable<BaseResponse<ReceiveTipsBean>>

    //购买
    @POST("/sticker/buyTips")
    fun buyTips(@Body map: HashMap<String, String>): Observable<BaseResponse<BuyTipsBean>>

    //保存进度
    @POST("/sticker/save")
    fun save(@Body map: HashMap<String, String>): Observable<BaseResponse<SaveProgressBean>>

    /**
     * Unlike the others, this path has no leading slash, so Retrofit resolves it relative to the
     * base URL's path rather than the host root.
     */
    @GET("goods/vip")
    fun vipGoods(): Observable<BaseResponse<BaseListBean<BuyVipBean>>>

}
