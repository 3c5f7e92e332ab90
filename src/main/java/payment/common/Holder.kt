/*
 * Declares an empty singleton object with no members or state.
 */
package payment.common

object Holder
