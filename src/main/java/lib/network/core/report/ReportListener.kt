/*
 * Callback contract for reporting requests. It offers a full report with a request id and
 * exception message, a basic report without them, and hooks for a request and for a failure
 * message.
 */
package lib.network.core.report

import okhttp3.MediaType
import okhttp3.Request

interface ReportListener {
    fun report(
        time: Long,
        succeeded: Boolean,
        statusCode: Int,
        url: String,
        requestId: MediaType?,
        exceptionMessage: String?,
        requestHeaders: MutableList<String>,
        method: String,
        bodyBase64: String
    )

    fun reportBasic(
        time: Long,
        succeeded: Boolean,
        statusCode: Int,
        url: String,
        requestHeaders: MutableList<String>,
        method: String,
        bodyBase64: String
    )

    fun reportRequest(request: Request)

    fun reportFailure(request: Request, e: String)
}
