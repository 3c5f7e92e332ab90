package com.valmevik.box.corelibrary.eventbus

/**
 * The one message every EventBus subscriber receives: [code] tells what happened, [data] carries
 * its payload. Callers read them as fields or through getCode()/getData().
 */
class EventMessage<T>(@JvmField val code: Int, @JvmField val data: T) {
    fun getCode(): Int = code

    fun getData(): T = data
}
