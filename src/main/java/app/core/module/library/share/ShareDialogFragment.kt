/*
 * Presents a dialog that sends a link or an image, described by a ShareDialogBean, to a social
 * platform through the share SDK, then reports completion of a reward task. The bean goes from
 * show() into the fragment arguments, and onCreate reads it back into shareBean. A platform button
 * calls share(), which picks shareLink or shareImage by the bean's shareType. A successful share
 * calls completeTask, which requests the reward, updates the stored user values and dismisses the
 * dialog.
 */
package app.core.module.library.share

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.valmevik.box.corelibrary.R
import com.valmevik.box.corelibrary.ShareDialog.ShareDialogBean
import com.valmevik.box.corelibrary.bean.CompleteTaskBean
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams as Params
import app.core.lib.base.network.BaseObserver as ApiObserver
import app.core.lib.base.network.CommonRequest as TaskService
import app.core.data.local.prefs.UserPrefs as UserManager
import com.app.base.common.utils.Logger
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog as BaseDialog
import com.valmevik.box.corelibrary.nicedialog.ViewHolder as DialogHolder
import com.blankj.utilcode.util.Utils as AppUtils
import java.io.File
import java.util.Locale

class ShareDialogFragment : BaseDialog() {

    /**
     * Set from the fragment arguments in onCreate; while it is null, share() does nothing, so
     * platform clicks have no effect.
     */
    var shareBean: ShareDialogBean? = null


    override fun intLayoutId(): Int {
        return R.layout.dialog_share_base
    }

    /**
     * Forwards the result to UMShareAPI after the normal handling, which the SDK uses for shares
     * that come back through an activity result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(AppUtils.getApp()).onActivityResult(requestCode, resultCode, data)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // The fragment system keeps arguments across recreation, so the bean is read back from
            // them rather than passed to a constructor.
            shareBean = args.getSerializable(ARG_DATA) as ShareDialogBean?
        }
    }

    /**
     * Wires four platform buttons and the close icon; each platform click is ignored while the
     * fragment has no activity, and it shows a toast instead of sharing when there is no network.
     */
    override fun convertView(holder: DialogHolder, dialog: BaseDialog) {
        val shareQQ = holder.getView<TextView>(R.id.tv_share_qq)
        shareQQ.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (activity != null) {
                    if (NetworkUtils.isConnected()) {
                        share(SHARE_MEDIA.QQ)
                    } else {
                        Logger.showToast("请检查网络")
                    }
                }
            }
        })


        val shareQzone = holder.getView<TextView>(R.id.tv_share_qzone)
        shareQzone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (activity != null) {
                    if (NetworkUtils.isConnected()) {
                        share(SHARE_MEDIA.QZONE)
                    } else {
                        Logger.showToast("请检查网络")
                    }
                }
            }
        })

        val shareWeChat = holder.getView<TextView>(R.id.tv_share_we_chat)
        // This button is hidden, so its listener only runs once the view is made visible.
        shareWeChat.setVisibility(View.GONE)
        shareWeChat.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (activity != null) {
                    if (NetworkUtils.isConnected()) {
                        share(SHARE_MEDIA.WEIXIN)
                    } else {
                        Logger.showToast("请检查网络")
                    }
                }
            }
        })


        val shareCircle = holder.getView<TextView>(R.id.tv_share_circle)
        // Hidden like the button above, so this handler is unreachable until the view is shown.
        shareCircle.setVisibility(View.GONE)
        shareCircle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (activity != null) {
                    if (NetworkUtils.isConnected()) {
                        share(SHARE_MEDIA.WEIXIN_CIRCLE)
                    } else {
                        Logger.showToast("请检查网络")
                    }
                }
            }
        })


        val close = holder.getView<ImageView>(R.id.iv_close)
        // Closing uses dismissAllowingStateLoss, so it does not throw after the state has been
        // saved.
        close.setOnClickListener(DismissClickListener(dialog))
    }

    /**
     * Picks the share path by the bean's shareType; a value other than LINK or IMAGE shares
     * nothing, but the share analytics event is still recorded with the bean's keyName and the
     * platform.
     */
    private fun share(type: SHARE_MEDIA) {
        shareBean?.let {
            when (it.shareType) {
                ShareType.LINK -> {
                    shareLink(it, type)
                }
                ShareType.IMAGE -> {
                    shareImage(it, type)
                }
            }
            Analytics.trackEvent("share", Params.build(it.keyName, type))
        }
    }

    /**
     * Needs a non-empty imgUrl; since a null imgUrl also counts as empty, this check makes the !!
     * below hold.
     */
    private fun shareImage(bean: ShareDialogBean, type: SHARE_MEDIA) {
        if (TextUtils.isEmpty(bean.imgUrl)) {
            Logger.showToast("分享图片链接为空")
            return
        }
        var image: UMImage
        // With shareLocalImg set, imgUrl is treated as a local file path; otherwise it is passed
        // on as a remote image address.
        if (bean.shareLocalImg) {
            val file = File(bean.imgUrl!!)
            image = UMImage(context, file)
        } else {
            image = UMImage(context, bean.imgUrl)
        }
        ShareAction(activity)
                .setPlatform(type)//传入平台
                .withMedia(image)
                .setCallback(object : UMShareListener {
                    // Only a successful share reaches completeTask; cancel and error leave the
                    // dialog open on this path.
                    override fun onResult(p0: SHARE_MEDIA) {//分享成功
                        completeTask(bean.taskId)
                        LogUtils.d("zzs", "setCallback")
                    }

                    override fun onCancel(p0: SHARE_MEDIA) {
                    }

                    override fun onError(p0: SHARE_MEDIA, p1: Throwable) {
                    }

                    override fun onStart(p0: SHARE_MEDIA) {
                    }
                })
                .share()
    }

    /**
     * Requires a non-empty targetUrl; when imgUrl is empty, the thumbnail falls back to the
     * bundled ic_empty image.
     */
    private fun shareLink(bean: ShareDialogBean, type: SHARE_MEDIA) {
        if (TextUtils.isEmpty(bean.targetUrl)) {
            Logger.showToast("请填入你要分享的链接")
            return
        }

        var image: UMImage
        if (TextUtils.isEmpty(bean.imgUrl)) {
            image = UMImage(activity, R.mipmap.ic_empty)
        } else {
            image = UMImage(activity, bean.imgUrl)
        }
        // Title and description are taken from the bean with no empty check.
        val web = UMWeb(bean.targetUrl).apply {
            setTitle(bean.title)
            setDescription(bean.message)
            setThumb(image)
        }

        ShareAction(activity)
                .setPlatform(type)//传入平台
                .withMedia(web)
                .setCallback(object : UMShareListener {
                    override fun onResult(p0: SHARE_MEDIA) {
                        completeTask(bean.taskId)
                        LogUtils.d("zzs", "setCallback")
                    }

                    // On this link path, a cancelled or failed share closes the dialog.
                    override fun onCancel(p0: SHARE_MEDIA) {
                        dismissAllowingStateLoss()
                    }

                    override fun onError(p0: SHARE_MEDIA, p1: Throwable) {
                        dismissAllowingStateLoss()
                    }

                    override fun onStart(p0: SHARE_MEDIA) {

                    }
                })
                .share()
    }

    /**
     * 给用户加礼物
     */
    private fun completeTask(taskId: Int) {
        // The first-share event fires before the taskId check, so it is recorded even for a share
        // that has no reward task.
        if (shareBean != null && shareBean?.keyName == "第一次完成弹窗") {
            Analytics.trackEvent("map_share_first_success", Params.build())
        }
        // A non-positive id means there is no task; the method returns without calling the service
        // or dismissing the dialog.
        if (taskId <= 0) {
            return
        }
        TaskService.completeTask(taskId)
                .subscribe(object : ApiObserver<CompleteTaskBean>() {
                    override fun onResult(bean: CompleteTaskBean?) {
                        bean?.let {
                            val task = bean.task
                            // The prefs are updated and a toast is shown only for a positive
                            // reward value. For example, gift_type 1 with get_gift_val 5 formats a
                            // message that contains 5, while an unknown gift_type gives an empty
                            // message.
                            if (task.get_gift_val > 0) {
                                UserManager.setGold(bean.integral)
                                UserManager.setTipsCount(bean.tips_count)
                                val content = when (task.gift_type) {
                                    1 -> {
                                        String.format(Locale.CHINA, "获取%d萝卜币", task.get_gift_val)
                                    }
                                    2 -> {
                                        String.format(Locale.CHINA, "获取%d放大镜", task.get_gift_val)
                                    }
                                    else -> {
                                        ""
                                    }
                                }
                                Logger.showToast(content)
                            }
                        }
                        // Runs for every result, a null bean included, so the dialog closes once
                        // the request answers.
                        dismissAllowingStateLoss()
                    }

                    override fun onRspError(code: Int, msg: String?, showError: Boolean) {
                        // Replaces the caller's showError with false before delegating, then
                        // closes the dialog on error as well.
                        super.onRspError(code, msg, false)
                        dismissAllowingStateLoss()
                    }

                })
    }

    /**
     * Dismisses the dialog instance handed to convertView.
     */
    internal class DismissClickListener(private var dialog: BaseDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismissAllowingStateLoss()
        }
    }

    companion object {
        const val ARG_DATA = "KEY_DATA"
        /**
         * 显示弹出框
         */
        fun show(fm: FragmentManager, shareBean: ShareDialogBean) {
            // The dialog is full width and as tall as its content, and a tap outside cancels it.
            newInstance(shareBean)
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setOutCancel(true)
                    .show(fm)
        }


        /**
         * Stores the bean as a Serializable argument, which onCreate reads back under the same
         * ARG_DATA key.
         */
        private fun newInstance(shareBean: ShareDialogBean): ShareDialogFragment {
            val fragment = ShareDialogFragment()
            val args = Bundle()
            args.putSerializable(ARG_DATA, shareBean)
            fragment.arguments = args
            return fragment
        }
    }
}
