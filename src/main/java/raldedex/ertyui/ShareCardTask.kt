/*
 * Once storage permission is granted, builds and shares a picture of the card. It loads the
 * sticker preview with 18 dp rounded corners into the dialog's share image view, captures the
 * dialog's share container as a bitmap, saves it to the album as a PNG, and opens the share dialog
 * with the file path. A loading dialog covers the run and is hidden on the load failure, save
 * failure and success paths. When the dialog has no sticker, nothing happens and no loading dialog
 * appears.
 */
package raldedex.ertyui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils as AppUtils
import com.blankj.utilcode.util.ImageUtils as BitmapUtils
import com.blankj.utilcode.util.SizeUtils as DensityUtil
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder
import com.app.base.common.utils.PermissionDeniedHandler
import app.core.module.library.share.ShareDialogFragment
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.valmevik.box.corelibrary.ShareDialog.ShareDialogBean
import com.valmevik.box.corelibrary.utils.applySchedulers
import com.valmevik.box.corelibrary.utils.hideLoading
import com.valmevik.box.corelibrary.utils.showProgressDialog as showLoading
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class ShareCardTask(private val activity: FragmentActivity, activity1: FragmentActivity, private val dialog: ShareCardDialog) : PermissionDeniedHandler(activity1) {
    override fun onGranted() {
        dialog.sticker?.let {
            showLoading(activity,"分享处理中...",false)
            ImageLoader.getInstance().loadImage(AppUtils.getApp(),ImageRequestBuilder.builder()
                .url(it.preview)
                .imageView(dialog.shareImageView)
                .transformation(RoundedCornersTransformation(DensityUtil.dp2px(18f), 1, RoundedCornersTransformation.CornerType.ALL))
                .listener(object : RequestListener<Drawable>{
                    // The drawable is set on the view before the capture, so the saved card
                    // includes the rounded preview.
                    override fun onResourceReady(
                        drawable: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Saves the rendered share card as a PNG and emits its path
                        dialog.shareImageView.setImageDrawable(drawable)
                        // Captures the whole card container, not just the preview, on the main
                        // thread once the preview has loaded.
                        val bitmap = BitmapUtils.view2Bitmap(dialog.constraintShareCard)
                        // With isRecycle set to true, save2Album recycles the captured bitmap
                        // after writing it; a null file becomes an error whose message is then
                        // shown as a toast.
                        val observable = Observable.create<String> {
                            val saveImage = BitmapUtils.save2Album(bitmap,Bitmap.CompressFormat.PNG,
                                100, true)
                            saveImage?.let { f ->
                                it.onNext(f.absolutePath)
                                it.onComplete()
                            }?: it.onError(Throwable("分享失败请重试"))
                        }
                        // Threading comes from applySchedulers; only onNext and onError do
                        // anything, and the Disposable is not kept.
                        applySchedulers(observable).subscribe(object :Observer<String>{
                            override fun onSubscribe(d: Disposable) {

                            }

                            override fun onError(e: Throwable) {
                                hideLoading()
                                ToastUtils.showShort(e.message)
                            }

                            override fun onComplete() {

                            }

                            override fun onNext(t: String) {
                                hideLoading()
                                // The share dialog needs this fragment's child manager, which can
                                // only be used while the fragment is added, so a dismissed card
                                // drops the result after hiding the loading dialog.
                                if (!dialog.isAdded) return
                                val bean = ShareDialogBean.Builder()
                                    .setShareLocal()
                                    .setTaskId(3)
                                    .setImgUrl(t)
                                    .setFrom("卡片状态弹窗")
                                    .build(2)
                                ShareDialogFragment.show(dialog.childFragmentManager,bean)
                            }

                        })
                        // Returning false lets Glide also hand the resource to its target as
                        // usual.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failed preview load ends the run before anything is captured or saved.
                        hideLoading()
                        ToastUtils.showShort("分享失败请重试")
                        return false
                    }
                })
                .build())
        }
    }
}
