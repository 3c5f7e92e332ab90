/*
 * Shows a full-screen dialog for a finished picture game: it replays the game in ZSGameReplayView
 * and offers close, continue, reload, download and share actions. The TieTuDetailInfo goes into
 * the arguments in show(), is read back in onCreate, and then drives convertView, the blurred
 * window background in onStart, and the click handlers. Close, continue and a confirmed reload
 * post numeric events to the native Cocos side through Channel before dismissing. The ring-light
 * animator and the blurred bitmap are shared fields that onDismiss releases. share() reads the two
 * lateinit card views, which convertView assigns only when detailInfo is non-null, so both depend
 * on the same condition.
 */
package ixdevia.dialog

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieAnimationView
import com.app.box.corelibrary.ad.loader.AdLoader
import app.core.data.local.prefs.VipStore as FeatureSwitch
import app.core.data.local.prefs.UserPrefs as UserManager
import app.core.lib.common.stats.EventParams
import app.module.box.corelibrary.share.Analytics as EventReporter
import com.app.box.corelibrary.image.ShareHelper
import com.app.box.corelibrary.image.option.ImageConfig
import com.app.box.corelibrary.listener.VideoAdListener
import com.app.box.corelibrary.nicedialog.BaseNiceDialog
import com.app.box.corelibrary.nicedialog.CommonDialog
import com.app.box.corelibrary.nicedialog.ViewHolder
import com.app.box.corelibrary.share.ShareDialog
import com.app.box.corelibrary.share.ShareInfo
import com.app.box.corelibrary.utils.PermissionUtil
import com.app.box.corelibrary.utils.RequestPermissionSuccessListener
import com.app.box.corelibrary.utils.ToastUtil
import com.app.box.corelibrary.viewanimator.AnimationListener
import com.app.box.corelibrary.viewanimator.RotateAnimatorBuilder
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.common.tools.util.AppUtil
import com.common.tools.util.ClickUtil
import com.common.tools.util.DensityUtil
import com.common.tools.util.ImageUtil
import com.common.tools.util.ScreenUtil
import com.valmevik.box.corelibrary.bean.TieTuDetailInfo
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.valmevik.box.corelibrary.utils.dismissVideoLoading
import com.valmevik.box.corelibrary.utils.downloadImage
import com.valmevik.box.corelibrary.utils.hideLoading
import com.valmevik.box.corelibrary.utils.ioToMain
import com.valmevik.box.corelibrary.utils.loadBannerAd
import com.valmevik.box.corelibrary.utils.showLoading
import com.valmevik.box.corelibrary.utils.showVideoLoading
import com.valmevik.cocos.R
import com.ixdevia.jni.Channel
import com.umeng.socialize.UMShareAPI
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.cocos2dx.lib.Cocos2dxActivity
import ixdevia.widget.ZSGameReplayView

/**
 * Implements View.OnClickListener so that every debounced button set up in convertView routes to
 * the single onClick dispatcher.
 */
class CocosGameReplayDialog : BaseNiceDialog(), View.OnClickListener {

    companion object{
        /**
         * Arguments key under which newInstance stores the info and onCreate reads it back.
         */
        const val KEY_DATA = "KEY_DATA"
        /**
         * Sent as the "from" parameter of the save event in onClick.
         */
        const val FROM_PAGE_NAME = "游戏完成页面"
        /**
         * Private, so callers must go through show(). The info is stored as a Serializable in the
         * arguments, which the fragment framework restores when the dialog is recreated.
         */
        private fun newInstance(data: TieTuDetailInfo): CocosGameReplayDialog {
            val dialog = CocosGameReplayDialog()
            val bundle = Bundle()
            bundle.putSerializable(KEY_DATA, data)
            dialog.arguments = bundle
            return dialog
        }

        @JvmStatic
        fun show(fragmentManager: FragmentManager, info: TieTuDetailInfo) {
            // The pop-up event is reported before the dialog is built, so it is counted even if
            // show() later fails.
            EventReporter.report("picture_finish_pop_up", EventParams.of())
            newInstance(info)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setOutCancel(false)
                .show(fragmentManager)
        }
    }

    override fun intLayoutId(): Int {
        return R.layout.happy_dialog_game_replay
    }

    /**
     * Stays null when no arguments were given. Every feature that uses it is wrapped in ?.let, so
     * a null value leaves the layout unbound.
     */
    private var detailInfo: TieTuDetailInfo? = null

    /**
     * Holds only the endless rotation started in the onStop callback of setRingLightRun. The
     * scale-in run is not stored, so this field is null until that first run stops.
     */
    private var ringLightAnimator: RotateAnimatorBuilder? = null

    //render 毛玻璃效果bitmap
    private var renderScriptBlur: Bitmap? = null

    /**
     * Snapshotted into a bitmap by share() to produce the image that gets shared.
     */
    private lateinit var constraintShareCard: ConstraintLayout

    private lateinit var shareImageView: ImageView

    /**
     * Forwards activity results to UMShareAPI so that share flows started from this dialog receive
     * their results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(AppUtil.getApp()).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Reached through ClickUtil.applyDebouncing, so rapid repeated taps on a button are filtered
     * before they arrive here.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                // Close and continue both post event 1003 and then dismiss; continue also reports
                // continue_map. dismissAllowingStateLoss does not throw if the host state has
                // already been saved.
                Channel.postJniEvent(1003, "")
                dismissAllowingStateLoss()
            }
            R.id.iv_continue -> {
                EventReporter.report("continue_map", EventParams.of())
                Channel.postJniEvent(1003, "")
                dismissAllowingStateLoss()
            }
            R.id.iv_download -> {
                EventReporter.report("save", EventParams.of("from", FROM_PAGE_NAME))
                // Download flow: request the permission first. If the user is not VIP and the
                // switch requires a video, show a loading indicator and load a video ad,
                // downloading only in onSuccess. Otherwise download directly. For example, a VIP
                // user always takes the direct branch.
                detailInfo?.let { info ->
                    if (activity != null) {
                        PermissionUtil.requestPermission(activity!!, object :
                            RequestPermissionSuccessListener(activity!!) {
                            override fun onRequestPermissionSuccess() {
                                if (!UserManager.isVip() && FeatureSwitch.isDownloadNeedVideo()) {
                                    this@CocosGameReplayDialog.activity!!.showVideoLoading()
                                    AdLoader.loadVideo(
                                        this@CocosGameReplayDialog.activity!!,
                                        "YOUR_PLACEMENT_ID",
                                        "游戏详情",
                                        object : VideoAdListener {
                                            override fun onSuccess() {
                                                dismissVideoLoading()
                                                this@CocosGameReplayDialog.activity!!.downloadImage(info.preview, false)
                                            }

                                            override fun onError(msg: String?) {
                                                // The loading indicator is hidden on every error,
                                                // but a toast appears only when the SDK supplies a
                                                // message.
                                                dismissVideoLoading()
                                                if (msg != null) {
                                                    ToastUtil.showToast(msg)
                                                }
                                            }

                                            override fun onVideoLoadSuccess() {
                                            }

                                        }
                                    )
                                } else {
                                    this@CocosGameReplayDialog.activity!!.downloadImage(info.preview, false)
                                }
                            }
                        })
                    }
                }
            }
            R.id.iv_share -> {
                share()
            }
            R.id.tv_reload -> {
                // Opens a confirmation dialog in childFragmentManager. Cancel closes only the
                // confirmation. Sure posts event 1007 and closes both the confirmation and this
                // dialog.
                CommonDialog.create()
                    .setLayoutId(R.layout.happy_dialog_sure_retry)
                    .setConvertListener(object : ViewConvertListener() {
                        override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                            val viewAd = holder.getView<FrameLayout>(R.id.view_ad)
                            holder.getView<TextView>(R.id.tv_cancel)
                                .setOnClickListener { dialog.dismissAllowingStateLoss() }
                            holder.getView<TextView>(R.id.tv_sure).setOnClickListener {
                                Channel.postJniEvent(1007, "")
                                dialog.dismissAllowingStateLoss()
                                dismissAllowingStateLoss()
                            }
                            // The banner is 80dp narrower than the screen. On a 1080px-wide screen
                            // at density 3, that gives 1080 - 240 = 840px.
                            val adWidth = ScreenUtil.getScreenWidth() - DensityUtil.dp2px(80f)
                            activity?.loadBannerAd("游戏重置", adWidth, viewAd)
                        }

                    })
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setMargin(40)
                    .show(childFragmentManager)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // If arguments exist they must contain KEY_DATA, because the non-null cast fails
            // otherwise.
            detailInfo = bundle.getSerializable(KEY_DATA) as TieTuDetailInfo
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops the looping rotation. The isRecycled check keeps a second dismiss from recycling
        // the same bitmap twice.
        ringLightAnimator?.cancel()
        renderScriptBlur?.let {
            if (!it.isRecycled){
                it.recycle()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes the Cocos engine through the shared Cocos2dxActivity context whenever the dialog
        // resumes, but only if such a context exists.
        val context = Cocos2dxActivity.getContext()
        if (context != null) {
            (context as Cocos2dxActivity).resumeCocos()
        }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        val params = window?.attributes
        // Dims whatever is behind the dialog window to 0.7.
        params?.dimAmount = 0.7f
        window?.attributes = params
        // Runs on every onStart, so each restart loads and blurs a new background and replaces
        // renderScriptBlur.
        detailInfo?.let {
            setDialogBg(it)
        }
    }

    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        detailInfo?.let {
            val tvReplay = holder.getView<TextView>(R.id.tv_replay)
            val gameView = holder.getView<ZSGameReplayView>(R.id.gameView)
            val ivClose = holder.getView<ImageView>(R.id.iv_close)
            val ivDownload = holder.getView<TextView>(R.id.iv_download)
            val ivContinue = holder.getView<TextView>(R.id.iv_continue)
            val ivShare = holder.getView<TextView>(R.id.iv_share)
            val animZanTop = holder.getView<LottieAnimationView>(R.id.anim_top)
            val ringLightAnimView = holder.getView<ImageView>(R.id.iv_ring_light)
            constraintShareCard = holder.getView(R.id.constraint_share)
            shareImageView = holder.getView(R.id.iv_share_img)
            val ivReload = holder.getView<TextView>(R.id.tv_reload)
            // The replay button stays hidden until playback reports onPlayEnd.
            tvReplay.visibility = View.INVISIBLE
            gameView.setData(it)
            gameView.setListener(object : ZSGameReplayView.PlayListener{
                override fun onPlayEnd() {
                    tvReplay.visibility = View.VISIBLE
                }

            })
            tvReplay.setOnClickListener {
                // Hidden again on each tap so it cannot be pressed during the replay that play(2)
                // starts.
                tvReplay.visibility = View.INVISIBLE
                gameView.play(2)
            }

            // The top Lottie animation and the ring light start when the views are bound, without
            // waiting for the replay.
            setTopGame(animZanTop)

            setRingLightRun(ringLightAnimView)
            ClickUtil.applyDebouncing(ivClose, this)
            ClickUtil.applyDebouncing(ivDownload, this)
            ClickUtil.applyDebouncing(ivContinue, this)
            ClickUtil.applyDebouncing(ivShare, this)
            ClickUtil.applyDebouncing(ivReload, this)
            // The label gains the extra smaller "·需看视频" span only when the same switch that gates
            // the video in onClick is on.
            if (FeatureSwitch.isDownloadNeedVideo()) {
                ivDownload.text = SpanUtils()
                    .tyuiop("下载原图")
                    .tyuiop(16, true)
                    .iopasd()
                    .tyuiop("·需看视频")
                    .tyuiop(10, true)
                    .rtyuio()
            } else {
                ivDownload.text = SpanUtils()
                    .tyuiop("下载原图")
                    .tyuiop(16, true)
                    .iopasd()
                    .rtyuio()
            }
        }
        // Runs outside the detailInfo check, so the ad is requested even when no info was passed.
        activity?.let {
            AdLoader.showAd(it, childFragmentManager)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Share flow: request the permission, then show a loading indicator and load the preview into
     * shareImageView with 18dp rounded corners. When the image is ready, snapshot the share card
     * and save it as a PNG to the album. Finally, open ShareDialog with the saved file path. Any
     * failure hides the loading indicator.
     */
    private fun share() {
        activity?.let {
            PermissionUtil.requestPermission(it, object : RequestPermissionSuccessListener(it){
                override fun onRequestPermissionSuccess() {
                    detailInfo?.let { info ->
                        //设置卡片背景图
                        it.showLoading("分享处理中...",false)
                        val shareHelper = ShareHelper.getInstance()
                        val targetView = shareImageView
                        shareHelper.loadImage(AppUtil.getApp(), ImageConfig.builder().url(info.preview).imageView(targetView)
                            .transformation(RoundedCornersTransformation(DensityUtil.dp2px(18f), 1,
                                RoundedCornersTransformation.CornerType.ALL))
                            .listener(object : RequestListener<Drawable> {
                                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                                 dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                    // Set the image and render the share card here on the main thread, then save it to the album off the main thread and share the file
                                    targetView.setImageDrawable(resource)
                                    // This must come after setImageDrawable so that the snapshot
                                    // includes the loaded picture. It draws views, so it stays on
                                    // the calling thread and outside the Observable.
                                    val cardBitmap = ImageUtil.view2Bitmap(constraintShareCard)
                                    val observable = Observable.create(object : ObservableOnSubscribe<String> {
                                        override fun subscribe(emitter: ObservableEmitter<String>) {
                                            val file = ImageUtil.save2Album(cardBitmap,
                                                Bitmap.CompressFormat.PNG, 100, true)
                                            if (file != null) {
                                                emitter.onNext(file.absolutePath)
                                                emitter.onComplete()
                                            } else {
                                                // A null file becomes an error whose message onError
                                                // shows in a toast.
                                                emitter.onError(Throwable("分享失败请重试"))
                                            }
                                        }
                                    })
                                    observable.ioToMain().subscribe(object : Observer<String> {
                                        override fun onError(e: Throwable) {
                                            hideLoading()
                                            ToastUtils.fghjkl(e.message)
                                        }

                                        override fun onNext(t: String) {
                                            hideLoading()
                                            // The save can finish after the dialog is gone. A
                                            // detached fragment cannot use childFragmentManager,
                                            // so nothing is shown in that case.
                                            if (!isAdded) return
                                            // The share is built from the local file path emitted
                                            // by the save step, not from the remote preview URL.
                                            val shareInfo = ShareInfo.Builder()
                                                .setShareLocal()
                                                .setTaskId(3)
                                                .setImgUrl(t)
                                                .setFrom("卡片状态弹窗")
                                                .build(2)
                                            ShareDialog.show(childFragmentManager, shareInfo)
                                        }

                                        override fun onComplete() {
                                        }

                                        override fun onSubscribe(d: Disposable) {
                                        }
                                    })

                                    // The drawable is already set into shareImageView above, so
                                    // returning true stops Glide setting it again.
                                    return true
                                }

                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?,
                                                          isFirstResource: Boolean): Boolean {
                                    // Returning false lets Glide deliver the failure to the target
                                    // as usual. Apart from hiding the loading indicator, nothing
                                    // is shown to the user.
                                    hideLoading()
                                    return false
                                }
                            })
                            .build())
                    }

                }
            })
        }
    }

    private fun setDialogBg(info: TieTuDetailInfo) {
        // Loads preview_webp as a 31 by 45 bitmap, the size given to SimpleTarget. The blur at
        // radius 25 therefore works on only 1,395 pixels before the drawable is stretched across
        // the window.
        Glide.with(this).asBitmap()
            .load(info.preview_webp)
            .into(object : SimpleTarget<Bitmap>(31, 45) {

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    renderScriptBlur = ImageUtil.blur(resource,25f,false)
                    // The load is asynchronous, so the dialog may already be gone when it
                    // completes. The null checks skip the background in that case.
                    dialog?.let{ dialog ->
                        dialog.window?.let {
                            it.setBackgroundDrawable(
                                BitmapDrawable(resources,renderScriptBlur))
                        }
                    }
                }
            })
    }

    /**
     * 设置上方卡片动画
     */
    private fun setTopGame(view: LottieAnimationView) {
        // The try block covers only the scheduling by postDelayed. The runnable runs 500ms later,
        // outside the block, so errors from setAnimation or alvivio are not caught here.
        try {
            view.postDelayed({
                view.setAnimation("json/anim_game_suc_top.json")
                view.alvivio()
            }, 500L)
        } catch (e: Exception) {

        }
    }

    /**
     * Runs in two phases. First the view scales through 0.2, 0.8 and 1 over 300ms with a linear
     * interpolator and is made visible when that starts. When it stops, a rotation of 360 degrees
     * every 10000ms begins, which is 36 degrees per second, with repeatCount(-1) and
     * repeatMode(1).
     */
    private fun setRingLightRun(view: ImageView) {
        // Cancels any earlier rotation so that repeated calls do not stack loops on the same view.
        ringLightAnimator?.cancel()
        RotateAnimatorBuilder.animate(view)
            .scale(floatArrayOf(0.2f, 0.8f, 1f))
            .duration(300)
            .onStart(object : AnimationListener.Start {
                override fun onStart() {
                    view.visibility = View.VISIBLE
                }

            })
            .interpolator(LinearInterpolator())
            .onStop(object : AnimationListener.Stop {
                override fun onStop() {
                    ringLightAnimator = RotateAnimatorBuilder.animate(view)
                        .repeatMode(1)
                        .repeatCount(-1)
                        .interpolator(LinearInterpolator())
                        .duration(10000)
                        .rotation(360f)
                        .start()
                }

            })
            .start()
    }

}
