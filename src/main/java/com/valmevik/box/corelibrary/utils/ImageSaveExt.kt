package com.valmevik.box.corelibrary.utils

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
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
        if (Build.VERSION.SDK_INT < 29) {
            ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG) ?: throw IOException("保存失败")
        } else {
            // The media store takes only a concrete type: the row says image/png, as written.
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}.png")
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            val resolver = Utils.getApp().contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: throw IOException("保存失败")
            resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: throw IOException("保存失败")
        }
    }.applySchedulers().subscribe({
        hideLoading()
        ToastUtil.show("已保存到相册")
    }, {
        hideLoading()
        ToastUtil.show(it.message ?: "保存失败")
    })
}

fun processImage(activity: FragmentActivity, url: String, watermark: Boolean) = saveImage(activity, url, watermark)
