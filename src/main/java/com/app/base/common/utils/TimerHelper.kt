/*
 * Runs one-shot timers and repeating intervals, measured in milliseconds, with RxJava and delivers
 * every tick on the Android main thread. Both kinds store their subscription in the single shared
 * disposable field. Starting another timer therefore replaces the stored handle, and stop()
 * disposes only the most recent one. The start, interval and cancel overloads forward to
 * startTimer, startInterval and stop.
 */
package com.app.base.common.utils

import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

object TimerHelper {

    // Subscription of the most recently started timer or interval, released by stop()
    internal var disposable: Disposable? = null

    interface TickListener {
        fun onTick(tick: Long)
    }

    fun startTimer(time: Long, listener: TickListener?) {
        // Observable.timer emits a single 0L and then completes, so the listener gets tick 0 once.
        Observable.timer(time, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TimerObserver(listener))
    }

    /**
     * Observable.interval emits 0, 1, 2 and so on, one value per period, until stop() disposes it.
     */
    fun startInterval(intervalTime: Long, listener: TickListener?) {
        Observable.interval(intervalTime, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(IntervalObserver(listener))
    }

    val instance: TimerHelper get() = this

    /** A single tick: start(time, Listener) is startTimer. */
    interface Listener : TickListener

    /** A repeating tick: start(interval, TickCallback) is startInterval. */
    abstract class TickCallback : TickListener

    fun start(time: Long, listener: Listener) = startTimer(time, listener)

    fun start(intervalTime: Long, callback: TickCallback) = startInterval(intervalTime, callback)

    fun interval(intervalTime: Long, listener: TickListener) = startInterval(intervalTime, listener)

    fun cancel() = stop()

    fun stop() {
        disposable?.apply {
            if (!isDisposed)
                dispose()
        }
    }
}
