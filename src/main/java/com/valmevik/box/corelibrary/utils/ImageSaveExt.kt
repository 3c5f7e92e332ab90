package com.valmevik.box.corelibrary.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.valmevik.box.corelibrary.toast.ToastUtil
import io.reactivex.Observable
import java.io.File
import java.io.IOException

/**
 * Downloads the picture at this url into the app's pictures folder and gives the file's path.
 * Blocking: call it off the main thread.
 */
fun String.saveImageToFile(): String {
    val app = Utils.getApp()
    val source = Glide.with(app).asFile().load(this).submit().get()
    val dir = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: app.filesDir, "share")
    dir.mkdirs()
    val name = FileUtils.getFileName(this).ifEmpty { "${System.currentTimeMillis()}.png" }
    return source.copyTo(File(dir, name), true).absolutePath
}

/** Saves the picture at [url] to the album, marked with the app's name when [watermark]. */
fun saveImage(activity: FragmentActivity, url: String, watermark: Boolean) {
    showLoading(activity)
    Observable.fromCallable {
        var bitmap = Glide.with(Utils.getApp()).asBitmap().load(url).submit().get()
        if (watermark) bitmap = ImageUtils.addTextWatermark(bitmap, "开心贴贴", 36, Color.WHITE, 24f, 24f)
        ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG) ?: throw IOException("保存失败")
    }.applySchedulers().subscribe({
        hideLoading()
        ToastUtil.show("已保存到相册")
    }, {
        hideLoading()
        ToastUtil.show(it.message ?: "保存失败")
    })
}

fun processImage(activity: FragmentActivity, url: String, watermark: Boolean) = saveImage(activity, url, watermark)
