/*
 * Wraps exactly one SerialCard under detail and adds no fields.
 */
package com.valmevik.box.corelibrary.bean

data class SeriesDataResult(
    val detail: SerialCard
)
