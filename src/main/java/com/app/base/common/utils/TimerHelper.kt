package com.app.base.common.utils

import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Holds one shared subscription: each start call overwrites it, so stop() cancels only the most
 * recently started timer or interval.
 */
object TimerHelper {

    // Subscription of the most recently started timer or interval, released by stop()
    internal var disposable: Disposable? = null

    interface TickListener {
        fun onTick(tick: Long)
    }

    fun startTimer(time: Long, listener: TickListener?) {
        // Observable.timer emits a single 0L after time ms, delivered on the main thread.
        Observable.timer(time, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TimerObserver(listener))
    }

    fun startInterval(intervalTime: Long, listener: TickListener?) {
        // Emits 0, 1, 2, … every intervalTime ms, the first after one full interval.
        Observable.interval(intervalTime, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(IntervalObserver(listener))
    }

    fun stop() {
        disposable?.apply {
            if (!isDisposed)
                dispose()
        }
    }
}
