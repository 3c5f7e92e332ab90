/*
 * Passes each interval emission to the optional listener as a Long. It also stores the
 * subscription in TimerHelper.disposable, so TimerHelper.stop() can end the interval. Errors and
 * completion are ignored.
 */
package com.app.base.common.utils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import com.app.base.common.utils.TimerHelper.TickListener

class IntervalObserver(private val listener: TickListener?) : Observer<Any> {

    fun notifyTick(tick: Long) {
        listener?.onTick(tick)
    }

    override fun onSubscribe(disposable: Disposable) {
        TimerHelper.disposable = disposable
    }

    override fun onNext(value: Any) {
        notifyTick((value as Number).toLong())
    }

    override fun onError(e: Throwable) = Unit

    override fun onComplete() = Unit
}
