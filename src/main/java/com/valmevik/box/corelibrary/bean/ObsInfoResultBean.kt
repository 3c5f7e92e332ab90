/*
 * Wraps exactly one non-null ObsInfoBean under the property info and holds nothing else.
 */
package com.valmevik.box.corelibrary.bean

data class ObsInfoResultBean(
    val info: ObsInfoBean
)
