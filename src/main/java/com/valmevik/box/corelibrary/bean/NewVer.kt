/*
 * Holds a version string, its id and a list of content lines as immutable data.
 */
package com.valmevik.box.corelibrary.bean

data class NewVer(val content: List<String>, val id: Int, val version: String)
