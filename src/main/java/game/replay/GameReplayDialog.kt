/*
 * Shows a full-screen completion dialog for a finished picture. It replays the game in a
 * GameReplayView, reveals the action buttons one after another, and blurs a small preview into the
 * window background. The picture info goes from show() through the argument Bundle of newInstance
 * to onCreate, which fills replayInfo; onBind wires the views only when that field is set. Clicks
 * all pass through onClick. Download and share first ask for storage permission. Share loads the
 * preview into a hidden card, captures that card as a bitmap, saves it to the album and opens a
 * share dialog with the saved path. Reload and continue post events to the native game and close
 * the dialog.
 */
package game.replay

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import cocos.widget.GameReplayView
import com.airbnb.lottie.LottieAnimationView
import ixdevia.dialog.CocosDialogManager as LoginHelper
import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams as AnalyticsParams
import com.valmevik.box.corelibrary.viewanimator.AnimationListener.Start as AnimatorStartListener
import com.valmevik.box.corelibrary.viewanimator.AnimationListener.Stop as AnimatorStopListener
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog as BaseDialog
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import com.valmevik.box.corelibrary.nicedialog.NiceDialog
import com.valmevik.box.corelibrary.nicedialog.ViewConvertListener
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder
import com.app.base.common.utils.PermissionDeniedHandler
import com.app.base.common.utils.PermissionHelper
import app.core.module.library.share.ShareDialogFragment as ShareDialog
import app.core.data.local.prefs.UserPrefs
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.valmevik.box.corelibrary.ShareDialog.ShareDialogBean
import com.valmevik.box.corelibrary.bean.TieTuDetailInfo
import com.valmevik.box.corelibrary.utils.hideProgress
import com.valmevik.box.corelibrary.utils.ioToMain
import com.valmevik.box.corelibrary.utils.processImage
import com.valmevik.box.corelibrary.utils.showProgress
import com.valmevik.box.corelibrary.viewanimator.ViewAnimator
import com.valmevik.cocos.R
import com.ixdevia.jni.Channel
import com.blankj.utilcode.util.Utils as AppUtils
import com.blankj.utilcode.util.ImageUtils as BitmapUtil
import com.blankj.utilcode.util.SizeUtils as DensityUtil
import com.blankj.utilcode.util.ClickUtils as ViewUtils
import com.umeng.socialize.UMShareAPI
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.cocos2dx.lib.Cocos2dxActivity

/**
 * A BaseDialog fragment that is also the debounced click listener for the four action buttons set
 * up in onBind.
 */
class GameReplayDialog : BaseDialog(), View.OnClickListener {

    /**
     * Filled only in onCreate from the arguments. While it is null, onBind sets up no buttons and
     * onStart skips the blurred background.
     */
    private var replayInfo: TieTuDetailInfo? = null

    /**
     * Assigned only in onBind when replayInfo is set. share() reads it, and share() is reached
     * only from the iv_share click that is wired in that same branch, so it is always set before
     * it is read.
     */
    private lateinit var constraintShareCard: ConstraintLayout

    private lateinit var shareImageView: ImageView

    /**
     * Holds only the endless rotation that rotateRing starts after its scale-in. The scale phase
     * itself is never stored here, so cancelling this stops only a rotation already running.
     */
    private var animator: ViewAnimator? = null

    /**
     * Created by loadBlurredBackground and recycled in onDismiss.
     */
    private var blurredBackground: Bitmap? = null

    companion object {
        /**
         * newInstance writes the info under this key and onCreate reads it back, so the two must
         * stay the same.
         */
        const val DATA_KEY = "KEY_DATA"
        /**
         * Sent as the "from" value of the save event and passed to the contribution dialog as its
         * source.
         */
        const val SOURCE_PAGE = "游戏完成页面"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, info: TieTuDetailInfo) {
            // The pop-up event is tracked before the dialog is built. cancelable(false) means back
            // presses and outside touches do not close it, so only the reload confirmation and
            // continue can dismiss it.
            Analytics.track("picture_finish_pop_up", AnalyticsParams.empty())
            newInstance(info)
                .setWidthPx(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeightPx(ViewGroup.LayoutParams.MATCH_PARENT)
                .cancelable(false)
                .show(fragmentManager)
        }

        /**
         * Passes the info through the fragment arguments rather than a field, so it comes back
         * when the fragment is recreated; this requires TieTuDetailInfo to be Serializable.
         */
        private fun newInstance(info: TieTuDetailInfo): GameReplayDialog {
            val fragment = GameReplayDialog()
            val args = Bundle()
            args.putSerializable(DATA_KEY, info)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes() = R.layout.cocos_dialog_game_replay

    /**
     * Hands activity results on to UMShareAPI, so share flows started from this dialog receive
     * their results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(AppUtils.getApp()).onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_download -> {
                Analytics.track("save", AnalyticsParams.of("from", SOURCE_PAGE))
                // Copied into a local val so the anonymous permission handler can use a
                // smart-cast, non-null value of the mutable field.
                val replayInfo = replayInfo
                if (replayInfo != null && activity != null) {
                    PermissionHelper.requestStorage(
                        activity!!,
                        object : PermissionDeniedHandler(activity!!) {
                            override fun onGranted() {
                                // A logged-in VIP saves the preview at once with the flag false.
                                // Anyone else gets the contribution dialog, whose two callbacks
                                // save with true or with false.
                                val isVipExist = UserPrefs.isLoggedInVip()
                                if (isVipExist) {
                                    processImage(activity!!, replayInfo.preview, false)
                                } else {
                                    LoginHelper.openContributionDialog(
                                        activity!!,
                                        childFragmentManager,
                                        SOURCE_PAGE,
                                        { processImage(activity!!, replayInfo.preview, true) },
                                        { processImage(activity!!, replayInfo.preview, false) }
                                    )
                                }
                            }
                        })

                }
            }
            // Reload asks first, then resets the game (1007); continue goes back to the game (1003).
            R.id.iv_reload -> {
                // Confirmation pop-up. Width -1 and height -2 are the Android MATCH_PARENT and
                // WRAP_CONTENT values, and the margin is 40.
                NiceDialog.init().setLayoutId(R.layout.happy_dialog_sure_retry).setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseDialog) {
                        holder.getView<TextView>(R.id.tv_cancel).setOnClickListener { dialog.dismissAllowingStateLoss() }
                        // Confirming closes the confirmation dialog and then this dialog too;
                        // cancelling closes only the confirmation.
                        holder.getView<TextView>(R.id.tv_sure).setOnClickListener {
                            Channel.postJniEvent(1007, "")
                            dialog.dismissAllowingStateLoss()
                            dismissAllowingStateLoss()
                        }
                    }
                }).setWidth(-1).setHeight(-2).setMargin(40).show(childFragmentManager)
            }
            // Continue tracks an event, notifies the game and closes the dialog without asking
            // first.
            R.id.iv_continue ->{
                Analytics.track("continue_map", AnalyticsParams.empty())
                Channel.postJniEvent(1003, "")
                dismissAllowingStateLoss()
            }
            R.id.iv_share ->{
                share()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // If the bundle exists but has no value under DATA_KEY, casting null to the non-null
            // type throws here.
            replayInfo = bundle.getSerializable(DATA_KEY) as TieTuDetailInfo
        }
    }

    /**
     * Stops the endless ring rotation. The isRecycled check means a second dismissal does not
     * recycle the bitmap twice.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        animator?.cancel()
        // 清理模糊背景资源
        blurredBackground?.let { bitmap ->
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }

    /**
     * Resumes the Cocos engine every time the dialog resumes, through the static engine context,
     * which it casts to Cocos2dxActivity.
     */
    override fun onResume() {
        super.onResume()
        val context = Cocos2dxActivity.getContext()
        if (context != null) {
            (context as Cocos2dxActivity).resumeCocos()
        }
    }

    override fun onStart() {
        super.onStart()

        // The window attributes are read, changed and assigned back, because the window applies a
        // dim change only when its attributes are set again. A dim of 0.7 darkens most of what is
        // behind the dialog.
        val window = dialog!!.window
        val params = window?.attributes
        params?.dimAmount = 0.7f

        window?.attributes = params

        // Runs on every onStart, so the background blur is loaded again each time the dialog comes
        // back to the foreground.
        replayInfo?.let { info ->
            loadBlurredBackground(info)
        }
    }

    /**
     * Two phases. First a 300 ms linear scale through 0.2, 0.8 and 1, which makes the view visible
     * as it starts. When that ends, an endless rotation takes 10000 ms per full 360-degree turn
     * and is kept in animator so onDismiss can cancel it.
     */
    private fun rotateRing(view: ImageView) {
        animator?.cancel()
        ViewAnimator.animate(view)
            .scale(0.2f, 0.8f, 1f)
            .duration(300)
            .onStart(
                object : AnimatorStartListener {
                    override fun onStart() {
                        view.visibility = View.VISIBLE
                    }
                })
            .interpolator(LinearInterpolator())
            .onStop(object : AnimatorStopListener {
                override fun onStop() {
                    animator = ViewAnimator.animate(view)
                        .repeatMode(ValueAnimator.RESTART)
                        .repeatCount(ValueAnimator.INFINITE)
                        .interpolator(LinearInterpolator())
                        .duration(10000)
                        .rotation(360f)
                        .start()
                }
            })
            .start()
    }

    /**
     * Binds the views only when replayInfo is set. The login check at the end runs either way.
     */
    override fun onBind(holder: ViewHolder, dialog: BaseDialog) {
        val replayInfo = replayInfo
        if (replayInfo != null) {
            val tvReplay = holder.getView<TextView>(R.id.tv_replay)
            val viewReplay = holder.getView<GameReplayView>(R.id.gameView)
            val ivReload = holder.getView<ImageView>(R.id.iv_reload)
            val ivDownload = holder.getView<ImageView>(R.id.iv_download)
            val ivContinue = holder.getView<ImageView>(R.id.iv_continue)
            val ivShare = holder.getView<ImageView>(R.id.iv_share)
            val ivTop = holder.getView<LottieAnimationView>(R.id.anim_top)
            constraintShareCard = holder.getView(R.id.constraint_share)
            shareImageView = holder.getView(R.id.iv_share_img)
            // The replay label stays hidden while the replay plays and appears when onPlayEnd
            // fires. Tapping it hides it again and calls play(2).
            tvReplay.visibility = View.INVISIBLE
            viewReplay.setData(replayInfo)
            viewReplay.setListener(object : GameReplayView.PlayListener {
                override fun onPlayEnd() {
                    tvReplay.visibility = View.VISIBLE
                }

            })
            tvReplay.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    tvReplay.visibility = View.INVISIBLE
                    viewReplay.play(2)
                }
            })
            // Delays, in ms, set the order in which things appear: top animation 500, continue
            // 870, reload 930, download 980, share 1000.
            playTopAnimation(ivTop)
            val ivRing = holder.getView<ImageView>(R.id.iv_ring_light)
            rotateRing(ivRing)
            bounceReveal(ivDownload,ivReload,ivShare)
            showLater(ivContinue)
            // Each button goes through ClickUtils single debouncing with this dialog as the
            // listener, so quick double taps reach onClick once.
            ViewUtils.applySingleDebouncing(ivReload, this)
            ViewUtils.applySingleDebouncing(ivDownload, this)
            ViewUtils.applySingleDebouncing(ivContinue, this)
            ViewUtils.applySingleDebouncing(ivShare, this)
        }
        if (activity != null) {
            LoginHelper.checkLogin(activity!!, childFragmentManager)
        }
    }

    /**
     * Runs only while the fragment has an activity; without one, nothing happens.
     */
    private fun share() {
        activity?.let {
            PermissionHelper.requestStorage(
                it,
                object : PermissionDeniedHandler(it) {
                    override fun onGranted() {
                        // replayInfo is checked again here because the permission result arrives
                        // asynchronously.
                        if (replayInfo != null) {
                            showProgress(it, "分享处理中...", false)
                            // Loads the preview into the share card image with 18 dp rounded
                            // corners. The listener takes over from there.
                            ImageLoader.getInstance().load(
                                AppUtils.getApp(),
                                ImageRequestBuilder.create()
                                    .load(replayInfo!!.preview)
                                    .into(shareImageView)
                                    .transform(
                                        RoundedCornersTransformation(
                                            DensityUtil.dp2px(18f),
                                            1,
                                            RoundedCornersTransformation.CornerType.ALL
                                        )
                                    )
                                    .listener(object : RequestListener<Drawable> {
                                        // Hides the progress indicator and returns false, so Glide
                                        // still carries out its default failure handling on the
                                        // target.
                                        override fun onLoadFailed(
                                            e: GlideException?,
                                            model: Any?,
                                            drawableTarget: Target<Drawable>?,
                                            isFirstResource: Boolean
                                        ): Boolean {
                                            hideProgress()
                                            return false
                                        }

                                        override fun onResourceReady(
                                            resource: Drawable?,
                                            model: Any?,
                                            drawableTarget: Target<Drawable>?,
                                            dataSource: DataSource?, isFirstResource: Boolean
                                        ): Boolean {
                                            // Glide calls the listener before the target gets the
                                            // image, so the drawable is set here by hand to make
                                            // sure the card snapshot below contains it. Returning
                                            // false later still lets the target set it too.
                                            shareImageView.setImageDrawable(resource)
                                            // The card is captured on the calling thread. Only the
                                            // saving inside the Observable goes through the
                                            // ioToMain chain.
                                            val bitmap = BitmapUtil.view2Bitmap(constraintShareCard)
                                            Observable.create(ObservableOnSubscribe<String> { emitter ->
                                                val file = BitmapUtil.save2Album(
                                                    bitmap,
                                                    Bitmap.CompressFormat.PNG,
                                                    100,
                                                    true
                                                )
                                                // save2Album gives null when saving fails. That path
                                                // goes to onError, which shows the error message as
                                                // a toast.
                                                if (file != null) {
                                                    emitter.onNext(file.absolutePath)
                                                    emitter.onComplete()
                                                } else {
                                                    emitter.onError(Throwable("分享失败请重试"))
                                                }
                                            })
                                                .ioToMain()
                                                .subscribe(object : Observer<String> {
                                                    override fun onSubscribe(d: Disposable) {
                                                    }

                                                    // Progress is hidden before the isAdded check, so
                                                    // the indicator is cleared even when the fragment is
                                                    // gone. No share dialog is opened on a detached
                                                    // fragment, because its childFragmentManager would
                                                    // not be usable.
                                                    override fun onNext(path: String) {
                                                        hideProgress()
                                                        if (!isAdded) return
                                                        val shareDialogBean =
                                                            ShareDialogBean.Builder()
                                                                .setShareLocal()
                                                                .setTaskId(3)
                                                                .setImgUrl(path)
                                                                .setFrom("卡片状态弹窗")
                                                                .build(2)
                                                        ShareDialog.show(
                                                            childFragmentManager,
                                                            shareDialogBean
                                                        )
                                                    }

                                                    override fun onError(e: Throwable) {
                                                        hideProgress()
                                                        ToastUtils.showShort(e.message)
                                                    }

                                                    override fun onComplete() {

                                                    }
                                                })
                                            // Returning false lets the target set the drawable as
                                            // well. The saving and sharing go on separately in the
                                            // subscription.
                                            return false
                                        }
                                    }).build()
                            )
                        }
                    }
                })
        }
    }

    /**
     * Asks Glide for a bitmap of only 31 by 45 pixels, then blurs it with fastBlur at scale 1 and
     * radius 25. The window stretches the result over its whole background.
     */
    private fun loadBlurredBackground(info: TieTuDetailInfo) {
        Glide.with(AppUtils.getApp()).asBitmap()
            .load(info.preview_webp)
            .into(object : SimpleTarget<Bitmap>(31, 45) {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    // The check is needed because resources below needs an attached fragment, and
                    // the load can finish after the dialog has closed.
                    if (!isAdded) return
                    // 使用 BitmapUtil.blur 进行模糊处理
                    blurredBackground = BitmapUtil.fastBlur(bitmap, 1f, 25f, false)
                    dialog?.window?.setBackgroundDrawable(
                        BitmapDrawable(
                            resources,
                            blurredBackground
                        )
                    )
                }
            })
    }

    /**
     * Each button scales through keyframes that overshoot to 1.1 and settle at 1.0 over 300 ms
     * with a bounce interpolator. It becomes visible when its animation starts, after 930, 980 or
     * 1000 ms.
     */
    private fun bounceReveal(ivDownload: ImageView, ivReload: ImageView, ivShare: ImageView) {
        ivDownload.postDelayed({
            ViewAnimator.animate(ivDownload)
                .scaleKeyframes(0.1f, 0.3f, 0.5f, 0.7f, 0.9f, 1.1f, 1.0f)
                .duration(300)
                .interpolator(BounceInterpolator())
                .onStart(object : AnimatorStartListener {
                    override fun onStart() {
                        ivDownload.visibility = View.VISIBLE
                    }
                })
                .start()
        }, 980)
        ivReload.postDelayed({
            ViewAnimator.animate(ivReload)
                .scaleKeyframes(0.1f, 0.3f, 0.5f, 0.7f, 0.9f, 1.1f, 1.0f)
                .duration(300)
                .onStart(object : AnimatorStartListener {
                    override fun onStart() {
                        ivReload.visibility = View.VISIBLE
                    }
                })
                .interpolator(BounceInterpolator())
                .start()
        }, 930)
        ivShare.postDelayed({
            ViewAnimator.animate(ivShare)
                .scaleKeyframes(0.1f, 0.3f, 0.5f, 0.7f, 0.9f, 1.1f, 1.0f)
                .duration(300)
                .onStart(object : AnimatorStartListener {
                    override fun onStart() {
                        ivShare.visibility = View.VISIBLE
                    }
                })
                .interpolator(BounceInterpolator())
                .start()
        }, 1000)
    }

    /**
     * Continue only changes to VISIBLE after 870 ms, with no animation, so it shows up before the
     * three bouncing buttons.
     */
    private fun showLater(view: ImageView) {
        view.postDelayed({
            try {
                view.visibility = View.VISIBLE
            }catch (e: Exception){

            }
        }, 870)
    }

    /**
     * After 500 ms, loads the Lottie animation from the asset path json/anim_game_suc_top.json and
     * plays it once.
     */
    private fun playTopAnimation(ivTop: LottieAnimationView) {
        try {
            ivTop.postDelayed({
                ivTop.setAnimation("json/anim_game_suc_top.json")
                ivTop.playAnimation()
            }, 500)
        }catch (e: Exception){

        }
    }
}
