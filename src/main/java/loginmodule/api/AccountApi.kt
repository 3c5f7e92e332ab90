/*
 * Wraps the account endpoints of ApiService in a singleton. Each public method puts its arguments
 * into a string map, posts it, and passes the returned Observable through handleResponse. The
 * Retrofit service is built lazily on the first call, and the alias members forward to the same
 * requests.
 */
package loginmodule.api

import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.EmptyBean
import com.valmevik.box.corelibrary.bean.LoginInfo
import com.valmevik.box.corelibrary.utils.handleResponse
import app.client.core.network.ApiServiceFactory as RetrofitCreator
import java.util.HashMap
import login.bean.FeedBack
import reactive.core.Observable

internal object AccountApi {
    /**
     * Built once, on first use, from the shared factory instance.
     */
    private val api: ApiService by lazy {
        RetrofitCreator
                .instance
                .create(ApiService::class.java)
    }

    /**
     * 用户登录接口
     */
    fun login(nickname: String, avatar: String, openId: String, loginType: Int, unfreeze: Int = 2): Observable<BaseResponse<LoginInfo>> {
        val params = HashMap<String, String>()
        params["nickname"] = nickname
        params["avatar"] = avatar
        params["open_id"] = openId
        // Numbers are sent as strings because the map holds only strings. If unfreeze is not
        // passed, it is sent as "2".
        params["login_type"] = loginType.toString() + ""
        params["unfreeze"] = unfreeze.toString() + ""
        return api.login(params).handleResponse()
    }

    /**
     * 意见反馈
     */
    fun suggest(desc: String, link: String): Observable<BaseResponse<FeedBack>> {
        val params = HashMap<String, String>()
        params["desc"] = desc
        params["link"] = link
        return api.suggest(params).handleResponse()
    }

    /**
     * 投稿接口
     */
    fun contribute(title: String, imgs: String, music: String): Observable<BaseResponse<EmptyBean>> {
        val params = HashMap<String, String>()
        params["title"] = title
        params["imgs"] = imgs
        params["music"] = music
        return api.contribute(params).handleResponse()
    }

    /**
     * 注销账号
     */
    fun destroyAccount(): Observable<BaseResponse<EmptyBean>> = api.destroyAccount().handleResponse()

    // Names the user models call (UserApi.service).
    val service: AccountApi get() = this
    /**
     * These aliases forward unchanged, so sendFeedback, logout and uploadPost post to /suggest,
     * /destroy and /contribute.
     */
    fun sendFeedback(desc: String, link: String) = suggest(desc, link)
    fun logout() = destroyAccount()
    fun uploadPost(title: String, imgs: String, music: String) = contribute(title, imgs, music)
}
