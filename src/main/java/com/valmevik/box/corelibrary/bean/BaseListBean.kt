package com.valmevik.box.corelibrary.bean

/**
 * One page of a paged list.
 */
data class BaseListBean<T>(
    val list: MutableList<T> = ArrayList()
)
