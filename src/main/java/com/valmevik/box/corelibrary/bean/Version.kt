/*
 * Pairs two version entries, each nullable, so check before reading either.
 */
package com.valmevik.box.corelibrary.bean

data class Version(
    val leastVer: LeastVer?,
    val newVer: NewVer?
)
