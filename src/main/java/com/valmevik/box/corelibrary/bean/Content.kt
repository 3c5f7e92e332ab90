/*
 * Serializable grouping of a bg string, width, height and an ordered list of Step values.
 */
package com.valmevik.box.corelibrary.bean

import java.io.Serializable

data class Content(val bg: String, val height: Int, val steps: List<Step>, val width: Int) :
	Serializable
