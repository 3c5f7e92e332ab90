package com.app.base.common.utils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import com.app.base.common.utils.TimerHelper.TickListener

/**
 * Handles the single tick from startTimer; on completion or error the stored subscription, if it
 * is still this observer's own, is disposed through stop().
 */
class TimerObserver(private val listener: TickListener?) : Observer<Any> {

    private var ownDisposable: Disposable? = null

    fun notifyTick(tick: Long) {
        listener?.onTick(tick)
    }

    override fun onSubscribe(disposable: Disposable) {
        ownDisposable = disposable
        TimerHelper.disposable = disposable
    }

    override fun onNext(value: Any) {
        notifyTick((value as Number).toLong())
    }

    override fun onError(e: Throwable) {
        if (TimerHelper.disposable === ownDisposable) TimerHelper.stop()
    }

    override fun onComplete() {
        if (TimerHelper.disposable === ownDisposable) TimerHelper.stop()
    }

}
