/*
 * Repository that PostPresenter uses to create a post: the title, the joined image-name string and
 * the music value go unchanged to the account API's uploadPost.
 */
package user.mvp.model

import base.mvp.core.model.BaseModel
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.EmptyBean
import io.reactivex.Observable
import loginmodule.api.AccountApi as UserApi
import user.setting.contract.UserListContract

class UploadRepoImpl : BaseModel() , UserListContract.Repository {

  override fun uploadPost(title: String, imgs: String, music: String): Observable<BaseResponse<EmptyBean>>
        = UserApi.service.uploadPost(title, imgs, music)

}
