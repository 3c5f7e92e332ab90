/*
 * Deletes the app's internal and external cache contents on an IO thread and reports to the
 * attached view on the main thread. clearCache builds a one-shot Observable whose body runs both
 * clears and then emits one message. The subscription is kept in disposable so refresh can cancel
 * a clear still running. The clear helpers cast the view to Activity to reach its cache folders.
 * clearDirectory empties a folder but keeps it, while deleteDirectory recurses and removes the
 * folder itself.
 */
package draravex.dfghjk.fghjkl

import user.setting.contract.AccountContract.Presenter as AccountContract
import user.setting.contract.AccountContract.AccountService as AccountModel
import user.setting.contract.AccountContract.AccountObserver
import account.mvp.model.AccountRepoImpl
import android.app.Activity
import android.os.Environment
import com.app.base.common.utils.Logger
import base.mvp.core.presenter.BasePresenter
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 缓存管理 Presenter 实现
 */
class CachePresenter : BasePresenter<AccountObserver, AccountModel>(), AccountContract {

    /**
     * Subscription of the latest clearCache call; refresh disposes it only while it is still
     * active.
     */
    private var disposable: Disposable? = null

    override fun getPresenterClass(): Class<AccountRepoImpl> {
        return AccountRepoImpl::class.java
    }

    override fun refresh() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
        }
    }

    override fun clearCache() {
        // The Boolean results of both clears are ignored, so a failed deletion still emits and
        // completes.
        Observable.create<String> { emitter ->
            clearInternalCache()
            clearExternalCache()
            emitter.onNext("清理成功")
            emitter.onComplete()
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe {
            // Runs once when clearCache subscribes, before the clearing body is scheduled on the
            // IO thread.
            mvpView?.onSuccess()
        }
        .doOnTerminate {
            // doOnTerminate fires on both completion and error, so the view gets this call either
            // way.
            mvpView?.onComplete()
        }
        .subscribe(object : Observer<String> {
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onNext(t: String) {}

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
                Logger.toast("清理成功")
                mvpView?.onError()
            }
        })
    }

    /**
     * 清理应用内部缓存
     */
    private fun clearInternalCache(): Boolean {
        // A view that is not an Activity, or a null view, throws here; inside clearCache that
        // exception is routed to onError.
        return clearDirectory((mvpView as Activity).cacheDir)
    }

    /**
     * 清理应用外部缓存
     */
    private fun clearExternalCache(): Boolean {
        val activity = mvpView as Activity
        // The external cache is touched only when storage is mounted; otherwise this returns false
        // without deleting anything.
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED &&
                clearDirectory(activity.externalCacheDir)
    }

    /**
     * 清空目录内的所有文件和子目录
     */
    private fun clearDirectory(directory: File?): Boolean {
        if (directory == null) return false
        // A missing directory counts as already cleared, while a plain file in its place counts as
        // a failure.
        if (!directory.exists()) return true
        if (!directory.isDirectory) return false

        // listFiles returns null on an I/O error, and that case is treated as success.
        val files = directory.listFiles() ?: return true
        for (file in files) {
            if (file.isFile) {
                // Stops at the first failed deletion, so entries not yet visited stay in place.
                if (!file.delete()) return false
            } else if (file.isDirectory) {
                if (!deleteDirectory(file)) return false
            }
        }
        return true
    }

    /**
     * 递归删除目录
     */
    private fun deleteDirectory(directory: File?): Boolean {
        if (directory == null) return false
        if (!directory.exists()) return true
        if (!directory.isDirectory) return false

        // Unlike clearDirectory, a null listing does not return early; the final delete still
        // runs.
        val files = directory.listFiles()
        if (files != null) {
            for (file in files) {
                if (file.isFile) {
                    if (!file.delete()) return false
                } else if (file.isDirectory) {
                    if (!deleteDirectory(file)) return false
                }
            }
        }
        // Removes the now-empty directory itself, which clearDirectory never does for its own
        // root.
        return directory.delete()
    }
}
