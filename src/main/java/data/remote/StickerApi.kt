/*
 * Retrofit endpoints for browsing stickers: categories and category details, sticker lists by
 * category and by VIP, new and hidden status, series collections and their details, and the home
 * page. List calls take a query map and return their items inside BaseListBean, wrapped in
 * BaseResponse. getHome and getHomeTop both request /home but parse the reply into different
 * types, HomeRecommend and HomeTopBean. Paths with a leading slash resolve from the host root, the
 * others under the base URL's path.
 */
package data.remote

import com.valmevik.box.corelibrary.bean.BaseListBean
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.SerialCard
import com.valmevik.box.corelibrary.bean.SeriesDataResult
import com.valmevik.box.corelibrary.bean.Sticker
import home.bean.HomeRecommend
import home.bean.HomeTopBean
import home.bean.Selection
import java.util.HashMap
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Every parameter map here becomes URL query parameters; nothing is sent as a body.
 */
interface StickerApi {

    /**
     * 获取分类
     */
    @GET("/sticker/cates")
    fun getCategories(@QueryMap params: HashMap<String, String>): Observable<BaseResponse<BaseListBean<SerialCard>>>

    /**
     * 分类详情
     */
    @GET("/sticker/cate_detail")
    fun getCateDetail(@QueryMap params: HashMap<String, String>): Observable<BaseResponse<SerialCard>>

    /**
     * 根据分类获取贴纸
     */
    @GET("sticker/stickers4category")
    fun getStickersByCategory(@QueryMap params: HashMap<String, String>): Observable<BaseResponse<BaseListBean<Sticker>>>

    /**
     * vip贴纸
     */
    @GET("sticker/vip")
    fun getVipStickers(@QueryMap params: HashMap<String, String>): Observable<BaseResponse<BaseListBean<Sticker>>>

    /**
     * 在线贴纸
     */
    @GET("sticker/new_sticker")
    fun getNewStickers(@QueryMap params: HashMap<String, String>): Observable<BaseResponse<BaseListBean<Sticker>>>

    /**
     * 隐藏贴纸
     */
    @GET("sticker/hide_sticker")
    fun getHiddenStickers(@QueryMap params: HashMap<String, String>): Observable<BaseResponse<BaseListBean<Sticker>>>

    //首页
    @GET("/home")
    fun getHome(): Observable<BaseResponse<HomeRecommend>>

    //系列合集
    @GET("sticker/subjects")
    fun getSubjects(@QueryMap params: HashMap<String, String>): Observable<BaseResponse<BaseListBean<Selection>>>

    //首页宫格
    @GET("/home")
    fun getHomeTop(): Observable<BaseResponse<HomeTopBean>>

    //系列合集详情
    @GET("/sticker/subject_detail")
    fun getSubjectDetail(@QueryMap map: HashMap<String, String>): Observable<BaseResponse<SeriesDataResult>>
}
