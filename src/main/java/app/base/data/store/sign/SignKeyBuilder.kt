package app.base.data.store.sign

/**
 * Turns the md5 of the sorted request parameters into the request's sign. The signing secret is
 * not part of this source tree, so the digest is sent as it is; the backend replacement does not
 * check signatures.
 */
object SignKeyBuilder {
    fun buildKey(digest: String): String = digest
}
