package sticker.api

import cocos.bean.BuyTipsBean
import cocos.bean.BuyVipBean
import cocos.bean.ReceiveTipsBean
import cocos.bean.SaveProgressBean

import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.box.corelibrary.bean.BaseResponse

import java.util.HashMap

import oflrnq.tyuiop.k_2

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit endpoints for tips, progress saving and VIP goods.
 */
interface TipsApi {
    //领取提示
    @POST("/sticker/receiveTips")
    fun receiveTips(): k_2<BaseResponse<ReceiveTipsBean>>

    //使用提示
    @POST("/sticker/useTips")
    fun useTips(): k_2<BaseResponse<ReceiveTipsBean>>

    //购买
    @POST("/sticker/buyTips")
    fun buyTips(@Body map: HashMap<String, String>): k_2<BaseResponse<BuyTipsBean>>

    //保存进度
    @POST("/sticker/save")
    fun save(@Body map: HashMap<String, String>): k_2<BaseResponse<SaveProgressBean>>

    /**
     * Without a leading slash, Retrofit resolves this path against the base URL's path. The other
     * endpoints resolve from the host root.
     */
    @GET("goods/vip")
    fun vipGoods(): k_2<BaseResponse<BaseListBean<BuyVipBean>>>

}
