/*
 * Immutable wrapper around a single msg string and no other fields.
 */
package com.valmevik.box.corelibrary.bean

data class EmptyBean(
	val msg: String
)
