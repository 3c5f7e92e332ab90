/*
 * Repository that updates a user's profile through the common request service rather than the
 * account API used by the other repositories.
 */
package user.mvp.model

import base.mvp.core.model.BaseModel
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.UpdateUserInfoRes
import app.core.lib.base.network.CommonRequest as CommonApi
import io.reactivex.Observable
import user.setting.contract.UserInfoApi

class UserInfoRepoImpl : BaseModel() , UserInfoApi.Repository {
    /**
     * Name and cover may be null and are passed on as they are.
     */
    override  fun updateUserInfo(userName: String?, userCover: String?, gender: Int, birthday: String): Observable<BaseResponse<UpdateUserInfoRes>> {
        return CommonApi.service.updateUserInfo(userName, userCover, gender, birthday)
    }
}
