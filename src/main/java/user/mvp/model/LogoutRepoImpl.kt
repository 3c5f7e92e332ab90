/*
 * Logout repository: the contract's logout call goes straight to the account API service, and the
 * resulting Observable is returned without further processing.
 */
package user.mvp.model

import base.mvp.core.model.BaseModel
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.EmptyBean
import io.reactivex.Observable
import loginmodule.api.AccountApi as UserApi
import user.setting.contract.ActionApi as LogoutApi

class LogoutRepoImpl : BaseModel() , LogoutApi.Repository{
    override fun logout(): Observable<BaseResponse<EmptyBean>> {
     return UserApi.service.logout()
    }
}
