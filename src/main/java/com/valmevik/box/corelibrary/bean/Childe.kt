/*
 * Serializable record whose layer, index and partId can change while the other fields stay fixed.
 */
package com.valmevik.box.corelibrary.bean

import java.io.Serializable

data class Childe(
	var layer: Int,
	val number: Int,
	//èµ„æºåœ°å€ï¼š
	val src: String,
	var index: Int,
	var partId: Int,
	//ç›®æ ‡åœ°å€
	val target: String,
	val x: Float,
	val y: Float
) : Serializable
