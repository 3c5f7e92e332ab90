package com.app.base.common.utils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import com.app.base.common.utils.TimerHelper.TickListener

/**
 * Handles the single tick from startTimer; on completion or error the stored subscription is
 * disposed through stop().
 */
class TimerObserver(private val listener: TickListener?) : Observer<Any> {

    fun notifyTick(tick: Long) {
        listener?.onTick(tick)
    }

    override fun onSubscribe(disposable: Disposable) {
        TimerHelper.disposable = disposable
    }

    override fun onNext(value: Any) {
        notifyTick((value as Number).toLong())
    }

    override fun onError(e: Throwable) = TimerHelper.stop()

    override fun onComplete() = TimerHelper.stop()

}
