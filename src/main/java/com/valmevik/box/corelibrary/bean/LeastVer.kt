/*
 * An immutable pair of an integer id and a version stored as a String, not as a number.
 */
package com.valmevik.box.corelibrary.bean

data class LeastVer(
        val id:Int,
        val version:String
)
