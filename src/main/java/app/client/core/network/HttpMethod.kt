package app.client.core.network

/**
 * Request methods HttpManager.buildRequest knows.
 */
enum class HttpMethod {
    GET, POST, PUT, DELETE
}
