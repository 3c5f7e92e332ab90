/*
 * Unwraps BaseResponse results for RxJava subscribers. A code of 200 passes data, possibly null,
 * to onResult, while any other code goes to onRspError with a toast. Stream errors are turned into
 * a message by ExceptionHandler and reported as code 1. Subclasses implement onResult and may
 * override onRspError.
 */
package app.core.lib.base.network

import app.core.data.local.prefs.UserPrefs as UserManager

import com.blankj.utilcode.util.ToastUtils
import com.valmevik.box.corelibrary.bean.BaseResponse

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 基础返回数据监听
 * */
abstract class BaseObserver<T> : Observer<BaseResponse<T>> {
    companion object {
        const val SYSTEM_ERROR_CODE = 1
        const val USER_NOT_FOUND = 20002
        const val LOGIN_INVALID = 99996
    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onError(t: Throwable) {
        t.printStackTrace()
        onRspError(SYSTEM_ERROR_CODE, ExceptionHandler.handleException(t), true)
    }

    open fun onRspError(code: Int, msg: String?, showToast:Boolean) {
        if(showToast){
            ToastUtils.showShort(msg)
        }
    }

    override fun onNext(t: BaseResponse<T>) {
        if (t.code == 200) {
            onResult(t.data)
        } else {
            onRspError(t.code, t.msg, true)
            // The logout for 20002 or 99996 runs after onRspError, so an override of onRspError
            // runs before UserManager.logout.
            when (t.code) {
                USER_NOT_FOUND, LOGIN_INVALID -> UserManager.logout()
            }
        }
    }

    override fun onComplete() {

    }

    abstract fun onResult(data: T?)
}
