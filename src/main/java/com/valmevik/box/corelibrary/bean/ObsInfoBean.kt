/*
 * Seven non-nullable strings, including access, secret, securitytoken and expires_at, with
 * bucket_name, endpoint and obs_url.
 */
package com.valmevik.box.corelibrary.bean

data class ObsInfoBean(
    val access: String,
    val expires_at: String,
    val secret: String,
    val securitytoken: String,
    val bucket_name: String,
    val endpoint: String,
    val obs_url: String
)
