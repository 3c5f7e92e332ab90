/*
 * Holds a shared string constant, NO_ENCODE, for interceptor code.
 */
package lib.network.core.interceptor

object EncodeFlags {
    const val NO_ENCODE = "no_encode"
}
