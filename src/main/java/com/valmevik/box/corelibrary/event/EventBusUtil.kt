package com.valmevik.box.corelibrary.event

import com.valmevik.box.corelibrary.eventbus.EventMessage
import org.greenrobot.eventbus.EventBus

/**
 * Posts [EventMessage]s on the default EventBus and registers subscribers at most once.
 */
object EventBusUtil {
    @JvmStatic
    fun post(message: EventMessage<*>) {
        EventBus.getDefault().post(message)
    }

    /** Any other event object, e.g. a page's Class as its close request. */
    @JvmStatic
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }

    @JvmStatic
    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
    }
}
