/*
 * Mutable id and name pair; both fields can be reassigned after construction.
 */
package com.valmevik.box.corelibrary.bean

data class CategoryBean(
	var id: Int,
	var name: String
)
