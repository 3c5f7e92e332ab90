/*
 * Builds request parameter maps for the common endpoints and hands them to a lazily created
 * CommonService. Each call returns the resulting Observable after applySchedulers. Every method
 * follows the same path: fill a HashMap<String,String> with stringified values, call the matching
 * service method through api(), and return the Observable without subscribing. Nothing is sent
 * until a caller subscribes. The alias members near the end only forward to these methods or
 * return this object.
 */
package app.core.lib.base.network

import android.text.TextUtils

import app.core.data.local.prefs.UserPrefs as UserManager

import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.BuyGoodsResult
import com.valmevik.box.corelibrary.bean.CompleteTaskBean
import com.valmevik.box.corelibrary.bean.DataInfoBean
import com.valmevik.box.corelibrary.bean.DetailResult
import com.valmevik.box.corelibrary.bean.ObsInfoResultBean
import com.valmevik.box.corelibrary.bean.StartUpBean
import com.valmevik.box.corelibrary.bean.UpdateUserInfoRes
import com.valmevik.box.corelibrary.utils.applySchedulers

import app.client.core.network.ApiServiceFactory as RetrofitManager

import io.reactivex.Observable

object CommonRequest {
    /**
     * 通用相关请求api
     * */
    private val apiLazy: Lazy<CommonService> = lazy {
        // The service is created on the first api() call, not when the object loads. Kotlin's
        // default lazy is synchronized, so concurrent first calls still create it only once.
        RetrofitManager.create(CommonService::class.java)
    }

    /**
     * app开启前需要加载一些信息
     * */
    fun fetchStartUp(): Observable<BaseResponse<StartUpBean>> {
        return api().startup().applySchedulers()
    }

    /**
     * 获取用户信息
     * */
    fun fetchUserInfo(): Observable<BaseResponse<UpdateUserInfoRes>> {
        return api().getUser().applySchedulers()
    }

    /**
     * 获取贴纸详情
     * @param id 贴纸id
     * */
    fun fetchDetail(id: Int):Observable<BaseResponse<DetailResult>>{
        val params = hashMapOf<String,String>().apply {
            // The id travels as a query parameter; for example, fetchDetail(7) produces id=7.
            this["id"] = id.toString()
        }
        return api().stickerDetail(params).applySchedulers()
    }

    /**
     * 观看广告后网络上报
     * @param num 大于0时才上报
     * */
    fun gainAdReward(id: Int, type: Int, num: Int = 0):Observable<BaseResponse<DataInfoBean>>{
         val params = hashMapOf<String,String>().apply {
            this["id"] = id.toString()
            this["type"] = type.toString()
            // With the default num of 0, or any negative value, the num key is left out entirely.
            // gainAdReward(3, 1, 5) sends id "3", type "1" and num "5".
            if(num > 0){
                this["num"] = num.toString()
            }
        }
        return api().gainAdReward(params).applySchedulers()
    }

    /**
     * 获取obs的信息
     * */
    fun getObsInfo():Observable<BaseResponse<ObsInfoResultBean>>{
        // An empty map is still passed because the service method takes a query map.
        val params = hashMapOf<String,String>()
        return api().getObsInfo(params).applySchedulers()
    }

    /**
     * 更新用户信息
     * 本地已存在的信息会自动填充至请求
     * */
    fun updateUserInfo(avatar:String?,nickname:String?,sex:Int = 0, birthday: String=""):Observable<BaseResponse<UpdateUserInfoRes>>{
        val params = hashMapOf<String,String>().apply {
            // Each argument falls back to the locally stored value. A null avatar or nickname, a
            // sex of 0, or an empty birthday is replaced from UserManager. So updateUserInfo(null,
            // "Ann") sends the stored avatar, sex and birthday with the nickname "Ann".
            this["avatar"] = avatar ?: UserManager.getAvatar()
            this["nickname"] = nickname ?: UserManager.getNickname()
            this["sex"] = if(sex == 0) UserManager.getSex().toString() else sex.toString()
            this["birthday"] = if(TextUtils.isEmpty(birthday)) UserManager.getBirthday() else birthday
        }
        return api().updateUser(params).applySchedulers()
    }

    /**
     * 完成任务时网络上报
     * */
    fun completeTask(taskId: Int, see: Boolean = false):Observable<BaseResponse<CompleteTaskBean>>{
        val params = hashMapOf<String,String>().apply {
            this["task_id"] = taskId.toString()
            // A see of true sends "1" and false sends "2"; "0" is never sent.
            this["see"] = (if(see) 1 else 2).toString()
        }
        return api().finishTask(params).applySchedulers()
    }

    /**
     * 购买商品网络上报
     * */
    fun buyGoods(goodsId: Int, goodsType: Int, count: Int = 1):Observable<BaseResponse<BuyGoodsResult>>{
        val params = hashMapOf<String,String>().apply {
            this["goods_id"] = goodsId.toString()
            this["goods_type"] = goodsType.toString()
            // count defaults to 1 and is always included.
            this["count"] = count.toString()
        }
        return api().buyGoods(params).applySchedulers()
    }

    private fun api(): CommonService {
        return apiLazy.value
    }

    // Names other callers use for the requests above (ApiRepository, StartUpRepository, CoreApi, HttpApi...).
    val instance: CommonRequest get() = this
    val service: CommonRequest get() = this
    val api: CommonRequest get() = this
    fun fetchStartUpInfo() = fetchStartUp()
    fun getStickerDetail(id: Int) = fetchDetail(id)
    fun fetchObsInfo() = getObsInfo()
    fun unlockSticker(id: Int, type: Int, num: Int) = gainAdReward(id, type, num)
    fun unlock(id: Int, type: Int, num: Int) = gainAdReward(id, type, num)
    fun fetchDataInfo(id: Int, type: Int, num: Int) = gainAdReward(id, type, num)
    fun fetchRewards(id: Int, type: Int, num: Int) = gainAdReward(id, type, num)
    fun fetchRecords(id: Int, type: Int, num: Int) = gainAdReward(id, type, num)
    fun receiveReward(id: Int, type: Int, num: Int) = gainAdReward(id, type, num)
    fun purchase(goodsId: Int, goodsType: Int, count: Int = 1) = buyGoods(goodsId, goodsType, count)
}
