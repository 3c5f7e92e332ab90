/*
 * Declares CoreUrl as a singleton object with no members of its own.
 */
package com.valmevik.box.corelibrary.bean

object CoreUrl
