/*
 * Publishes a post in two steps: local images are uploaded first, then the uploaded names go with
 * the title and music to UploadRepoImpl. Each image path becomes an UploadBean for
 * ObsUploadManager. concatMap chains the post request onto the upload result, so the request
 * starts only after the upload emits its list of names. The view's loading indicator is shown at
 * the start and hidden on both success and error.
 */
package user.mvp.presenter

import android.text.TextUtils
import base.mvp.core.presenter.BasePresenter
import com.valmevik.box.corelibrary.bean.BaseResponse
import com.valmevik.box.corelibrary.bean.EmptyBean
import com.valmevik.box.corelibrary.bean.UploadBean
import com.valmevik.box.corelibrary.utils.applySchedulers
import com.valmevik.box.corelibrary.utils.bindView
import com.valmevik.box.corelibrary.utils.runWithMvp
import com.valmevik.box.corelibrary.utils.uploadKeyOf
import app.core.lib.base.network.BaseObserver as ResponseObserver
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import app.obs.ObsUploadManager
import user.setting.contract.UserListContract
import user.mvp.model.UploadRepoImpl

class PostPresenter : BasePresenter<UserListContract.BaseView, UserListContract.Repository>(), UserListContract.Presenter {
    override fun publish(title: String, imgs: List<String>, music: String) {
        runWithMvp(presenter, mvpView) { model, view ->
            view.showLoading()
            // Created once per publish call and filled inside concatMap, where the anonymous
            // Function captures it.
            val uploadedFileNames = StringBuilder()
            val obs = ObsUploadManager(2)
            val list = ArrayList<UploadBean>()
            for (mTempPath in imgs) {
                // Each path is paired with the upload key that uploadKeyOf derives from that path.
                list.add(UploadBean(mTempPath, uploadKeyOf(mTempPath)))
            }
            val obvUploadWork = obs.upload(list, false).concatMap(object : Function<List<String>, ObservableSource<BaseResponse<EmptyBean>>> {
                override fun apply(strings: List<String>): ObservableSource<BaseResponse<EmptyBean>> {

                    // An empty result list becomes an error Observable, so no post request is
                    // made.
                    if (!strings.isEmpty()) {
                        // Uploaded names are joined with "|" for the post request
                        val size = strings.size
                        for (index in 0 until size) {
                            val str = strings[index]
                            // Empty names are skipped, so ["a.jpg", "", "b.jpg"] yields
                            // "a.jpg|b.jpg". A list of only empty names still calls uploadPost
                            // with an empty string.
                            if (!TextUtils.isEmpty(str)) {
                                if (uploadedFileNames.isNotEmpty()) {
                                    uploadedFileNames.append("|")
                                }
                                uploadedFileNames.append(str)
                            }
                        }
                        return model.uploadPost(title, uploadedFileNames.toString(), music)
                    } else {
                        return Observable.error<BaseResponse<EmptyBean>>(Throwable("上传失败"))
                    }
                }
            })
            // bindView and applySchedulers wrap the whole chain, so they cover both the upload and
            // the post request.
            obvUploadWork.bindView(view).applySchedulers()
                    .subscribe(object : ResponseObserver<EmptyBean>() {
                        override fun onResult(t: EmptyBean?) {
                            view.onPublishSuccess()
                            view.hideLoading()
                        }

                        override fun onRspError(errCode: Int, errMsg: String?, toast: Boolean) {
                            super.onRspError(errCode, errMsg, true)
                            view.hideLoading()
                        }
                    })
        }
    }

    override fun getModelClass(): Class<UploadRepoImpl> {
        return UploadRepoImpl::class.java
    }

}
