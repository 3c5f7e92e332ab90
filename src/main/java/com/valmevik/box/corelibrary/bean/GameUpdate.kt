/*
 * Serializable pair of an Int id and a list of Int progress values, both reassignable.
 */
package com.valmevik.box.corelibrary.bean

import java.io.Serializable

data class GameUpdate(var id: Int, var progress: List<Int>) : Serializable
