/*
 * Holds a file path with its MIME type; both can be reassigned.
 */
package com.valmevik.box.corelibrary.bean

data class UploadBean(
    var path: String,
    var mimeType:String
)
