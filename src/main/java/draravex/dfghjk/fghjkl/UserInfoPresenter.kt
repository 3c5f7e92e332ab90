/*
 * Saves profile edits. It optionally uploads a new avatar, sends the update through the model, and
 * stores the returned user in local prefs. updateUserInfo shows a progress dialog first, so the
 * view must be a FragmentActivity. One observer serves both paths. With a non-empty avatarUrl, the
 * file is uploaded and the first upload result is passed to the update request. Otherwise the
 * stored avatar is resent. The dialog closes on error or completion.
 */
package draravex.dfghjk.fghjkl

import user.setting.contract.UserInfoApi.Contract
import user.setting.contract.UserInfoApi.UserInfoModel
import user.setting.contract.UserInfoApi.UserInfoObserver
import user.mvp.model.UserInfoRepoImpl
import androidx.fragment.app.FragmentActivity
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.LoginInfo
import com.valmevik.box.corelibrary.bean.UpdateUserInfoRes
import com.valmevik.box.corelibrary.bean.UploadBean
import com.valmevik.box.corelibrary.utils.checkAndUpload
import com.valmevik.box.corelibrary.utils.dismissProgressDialog
import com.valmevik.box.corelibrary.utils.fileKey
import com.valmevik.box.corelibrary.utils.ioToMain
import com.valmevik.box.corelibrary.utils.showProgressDialog
import com.valmevik.box.corelibrary.utils.withLoading
import app.core.lib.base.network.ExceptionHandler as ErrorHandler
import app.core.data.local.prefs.UserPrefs
import com.app.base.common.utils.Logger
import base.mvp.core.presenter.BasePresenter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import app.obs.ObsUploadManager

/**
 * 用户信息 Presenter 实现
 */
class UserInfoPresenter : BasePresenter<UserInfoObserver, UserInfoModel>(), Contract {

    override fun getPresenterClass(): Class<UserInfoRepoImpl> {
        return UserInfoRepoImpl::class.java
    }

    override fun updateUserInfo(avatarUrl: String?, nickName: String?, sex: Int, birthday: String) {
        (mvpView as FragmentActivity).showProgressDialog("信息修改中...", false)
        val observer = object : Observer<BaseResponse<UpdateUserInfoRes>> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: BaseResponse<UpdateUserInfoRes>) {
                // Only a response carrying user_info is saved; without it nothing is stored, and
                // the dialog still closes in onComplete.
                if (null != t.data?.user_info) {
                    Logger.toast("修改成功")
                    //保存到本地
                    val status = if (UserPrefs.isNewAccount()) 1 else 2
                    // The stored token is kept; only the user info comes from the response.
                    val info = LoginInfo(UserPrefs.userToken, t.data!!.user_info, status)
                    UserPrefs.saveLoginInfo(info)
                    mvpView?.onUserInfoUpdated()
                }
            }

            override fun onError(e: Throwable) {
                dismissProgressDialog()
                // Falls back to an empty message when the handler returns null.
                val error = ErrorHandler.handleException(e) ?: ""
                Logger.toast(error)
            }

            override fun onComplete() {
                dismissProgressDialog()
            }
        }
        if(!avatarUrl.isNullOrEmpty()) {
            // A single file is uploaded, so it[0] below is the first item of that upload's result.
            val obs = ObsUploadManager(2)
            avatarUrl.checkAndUpload(avatarUrl.fileKey()) { imgPath, type ->
                val uploadInfo = UploadBean(imgPath, type)

                obs.upload(mutableListOf(uploadInfo), true).flatMap {
                    // The update request runs after the upload inside flatMap; the chain then
                    // switches to the main thread and requires a non-null view for withLoading.
                    presenter?.updateUserInfo(it[0], nickName, sex, birthday)
                }.ioToMain().withLoading(mvpView!!).subscribe(observer)
            }
        } else {
            // Without a new file, the stored avatar is sent unchanged; if presenter is null,
            // nothing is subscribed.
            presenter?.updateUserInfo(UserPrefs.avatar, nickName, sex, birthday)?.subscribe(observer)
        }


    }
}
