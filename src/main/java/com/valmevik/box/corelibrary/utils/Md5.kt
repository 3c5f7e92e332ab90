package com.valmevik.box.corelibrary.utils

import java.security.MessageDigest

/**
 * Lower-case hex md5 of the UTF-8 bytes, or null when the digest is unavailable.
 */
fun String.md5(): String? = try {
    MessageDigest.getInstance("MD5").digest(toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }
} catch (e: Exception) {
    null
}
