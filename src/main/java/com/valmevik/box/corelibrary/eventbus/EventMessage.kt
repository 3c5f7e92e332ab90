package com.valmevik.box.corelibrary.eventbus

/**
 * The one message every EventBus subscriber receives: [code] tells what happened, [data] carries
 * its payload.
 */
class EventMessage<T>(val code: Int, val data: T)
