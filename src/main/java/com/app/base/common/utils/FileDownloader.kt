/*
 * Downloads a URL on the shared OkHttp client in the background and saves the body into a given
 * directory. The returned LiveData receives one string per call: either the absolute path of the
 * saved file or an error text. Both are plain strings, so observers must tell them apart
 * themselves.
 */
package com.app.base.common.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.client.core.network.HttpManager as HttpClientProvider
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object FileDownloader {
    /**
     * The cast throws ClassCastException when this object is first used if the provider returns a
     * Call.Factory that is not an OkHttpClient.
     */
    private val client: OkHttpClient = HttpClientProvider.provideCallFactory() as OkHttpClient

    fun download(url: String, parentFilePath: String): LiveData<String> {
        val data = MutableLiveData<String>()

        // 创建目标文件夹（如果不存在）
        val file: File = File(parentFilePath)
        // The result of mkdirs is not checked; if it fails, the later FileOutputStream throws and
        // that message is posted.
        if (!file.exists()) {
            file.mkdirs()
        }

        val request = Request.Builder().url(url).build()
        // Callbacks run on OkHttp's background threads, which is why results use postValue rather
        // than setValue.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A null exception message is posted as the text "null".
                data.postValue(e.message.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                var inputStream: InputStream? = null
                var fileOutputStream: FileOutputStream? = null
                try {
                    if (!response.isSuccessful) {
                        // A non-2xx reply posts text such as "HTTP 404 Not Found"; the finally
                        // block still closes the response.
                        data.postValue("HTTP " + response.code() + " " + response.message())
                        return
                    }
                    val reader = response.body()
                    inputStream = reader?.byteStream()
                    val fileSize = response.body()?.contentLength()
                    // 创建并写入文件
                    val file = File(parentFilePath, url.split("/").last());
                    val buffer = ByteArray(1024)
                    var bytes = 0
                    fileOutputStream = FileOutputStream(file)
                    if (inputStream != null) {
                        // Copies in 1 KB chunks until read returns -1. With a null body the file
                        // is still created empty and its path posted.
                        while (true) {
                            bytes = inputStream.read(buffer)
                            if (bytes == -1) break;
                            fileOutputStream.write(buffer, 0, bytes);
                        };
                        fileOutputStream.flush();
                    }
                    fileOutputStream.close();
                    inputStream?.close();
                    data.postValue(file.absolutePath)
                } catch (e: Exception) {
                    data.postValue(e.message.toString())
                } finally {
                    // These closes cover the exception paths; on streams that were already closed,
                    // close has no effect.
                    try {
                        fileOutputStream?.close()
                    } catch (ignored: IOException) {
                    }
                    try {
                        inputStream?.close()
                    } catch (ignored: IOException) {
                    }
                    response.close()
                }
            }

        })
        return data
    }
}
