package com.valmevik.box.corelibrary.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Network calls run on the io scheduler and deliver on the main thread.
 * (handleResponse, wrapRequest and ioToMain are the names other callers use for it.)
 */
fun <T> Observable<T>.applySchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

@JvmName("applySchedulersTo")
fun <T> applySchedulers(observable: Observable<T>): Observable<T> = observable.applySchedulers()

fun <T> Observable<T>.handleResponse(): Observable<T> = applySchedulers()

fun <T> Observable<T>.wrapRequest(): Observable<T> = applySchedulers()

fun <T> Observable<T>.ioToMain(): Observable<T> = applySchedulers()
