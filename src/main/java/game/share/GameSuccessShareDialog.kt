/*
 * Shows one image in a full-screen dialog, saves it to a file in the background, and lets the user
 * share a second image to QQ, Qzone, WeChat or WeChat Moments. The companion show method puts both
 * strings into the fragment arguments, and onCreate reads them into data and shareImg before
 * bindView uses them. Sharing asks for storage permission, saves shareImg off the main thread,
 * then runs a share action. A successful share requests a task reward, which updates the stored
 * integral and tips count. onActivityResult hands results to the share SDK so that its listener
 * callbacks can fire.
 */
package game.share

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.Utils as AppUtils
import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams as AnalyticsParams
import app.core.lib.base.network.BaseObserver as ResultObserver
import app.core.lib.base.network.CommonRequest as TaskApi
import com.valmevik.box.corelibrary.nicedialog.BaseNiceDialog as BaseDialog
import com.valmevik.box.corelibrary.nicedialog.ViewHolder
import com.base.common.image.loader.ImageLoader
import com.base.common.image.loader.config.ImageRequestBuilder
import app.core.data.local.prefs.UserPrefs as UserManager
import com.app.base.common.utils.Logger
import com.app.base.common.utils.PermissionDeniedHandler
import com.app.base.common.utils.PermissionHelper
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.valmevik.box.corelibrary.bean.CompleteTaskBean
import com.valmevik.box.corelibrary.utils.dismissProgress
import com.valmevik.box.corelibrary.utils.ioToMain
import com.valmevik.box.corelibrary.utils.saveImageToFile
import com.valmevik.box.corelibrary.utils.showProgress
import com.valmevik.cocos.R
import com.ixdevia.jni.Channel
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Locale
import org.cocos2dx.lib.Cocos2dxActivity

class GameSuccessShareDialog : BaseDialog(), View.OnClickListener {

	/**
	 * Holds the image that bindView loads into iv_img and that downloadImage saves; it stays empty
	 * if no argument was given, and downloadImage then returns at once.
	 */
	private var data = ""
	/**
	 * Holds the image saved and shared by shareTo; if it is empty, the share flow stops after the
	 * permission is granted.
	 */
	private var shareImg = ""

	override fun getLayoutId(): Int {
		return R.layout.cocos_dialog_game_suc
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.let {
			data = it.getString(KEY_DATA, "")
			shareImg = it.getString(KEY_SHARE_IMG, "")
		}
		Analytics.onEvent(
			"save_share_page",
			AnalyticsParams.pageParams()
		)
	}

	override fun onResume() {
		super.onResume()
		// The cast expects the context to be a Cocos2dxActivity; a context of any other type
		// throws ClassCastException.
		Cocos2dxActivity.getContext()?.let {
			(it as Cocos2dxActivity).resumeCocos()
		}
	}

	override fun bindView(
		holder: ViewHolder,
		dialog: BaseDialog
	) {
		(holder.getView(R.id.iv_close) as ImageView).setOnClickListener(this)
		(holder.getView(R.id.tv_share_qq) as TextView).setOnClickListener(this)
		(holder.getView(R.id.tv_share_qzone) as TextView).setOnClickListener(this)
		(holder.getView(R.id.tv_share_we_chat) as TextView).setOnClickListener(this)
		(holder.getView(R.id.tv_share_circle) as TextView).setOnClickListener(this)
		(holder.getView(R.id.iv_home) as ImageView).setOnClickListener(this)
		val imageView = holder.getView(R.id.iv_img) as ImageView
		data?.let {
			ImageLoader.getInstance().display(
				AppUtils.getApp(),
				ImageRequestBuilder.builder()
					.url(it)
					.into(imageView)
					.build()
			)
		}
		// Runs on every bindView, so each bind saves the image again.
		downloadImage()
	}

	/**
	 * 下载图片
	 */
	private fun downloadImage() {
		if (TextUtils.isEmpty(data)) {
			return
		}

		// ioToMain runs saveImageToFile off the main thread and delivers the result on the main
		// thread; the returned path is used only to show a success toast.
		Observable.create<String> { emitter ->
			emitter.onNext(data.saveImageToFile())
			emitter.onComplete()
		}.ioToMain().subscribe(object : Observer<String> {
			override fun onSubscribe(d: Disposable) {
			}

			override fun onNext(t: String) {
				Logger.toast("下载成功")
			}

			override fun onError(e: Throwable) {
			}

			override fun onComplete() {
			}

		})
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Passing the result on lets UMShareAPI finish the share and call the UMShareListener set
		// in shareFile.
		UMShareAPI.get(AppUtils.getApp()).onActivityResult(requestCode, resultCode, data)
	}

	override fun onClick(view: View) {
		val id = view.id
		// Each share button checks connectivity before calling shareTo. Close uses
		// dismissAllowingStateLoss, so it does not throw after the state is saved. Home posts
		// event 1003 through Channel.
		when (id) {
			R.id.tv_share_qq -> {
				// QQ
				if (NetworkUtils.isConnected()) {
					shareTo(SHARE_MEDIA.QQ)
				} else {
					Logger.toast("请检查网络")
				}
			}
			R.id.tv_share_qzone -> {
				// QQ空间
				if (NetworkUtils.isConnected()) {
					shareTo(SHARE_MEDIA.QZONE)
				} else {
					Logger.toast("请检查网络")
				}
			}
			R.id.tv_share_we_chat -> {
				// 微信
				if (NetworkUtils.isConnected()) {
					shareTo(SHARE_MEDIA.WEIXIN)
				} else {
					Logger.toast("请检查网络")
				}
			}
			R.id.tv_share_circle -> {
				// 微信朋友圈
				if (NetworkUtils.isConnected()) {
					shareTo(SHARE_MEDIA.WEIXIN_CIRCLE)
				} else {
					Logger.toast("请检查网络")
				}
			}
			R.id.iv_close -> {
				// 关闭
				dismissAllowingStateLoss()
			}
			R.id.iv_home -> {
				// 首页
				Channel.postJniEvent(1003, "")
			}
		}
	}


	private fun shareTo(shareMedia: SHARE_MEDIA) {
		// If the fragment is detached, activity is null and the click does nothing.
		val activity = activity
		if (activity != null) {
			PermissionHelper.requestStorage(
				activity,
				object : PermissionDeniedHandler(activity) {
					override fun onGranted() {
						// Returns before the progress dialog is shown, so an empty shareImg ends
						// quietly without a spinner left open.
						if (TextUtils.isEmpty(shareImg)) {
							return
						}
						activity.showProgress("分享处理中...", false)
						// The progress shown here is closed in both onError and onNext, so a
						// failed save still removes it.
						Observable.create<String> { emitter ->
							emitter.onNext(shareImg.saveImageToFile())
							emitter.onComplete()
						}.ioToMain().subscribe(object : Observer<String> {
							override fun onSubscribe(d: Disposable) {
							}

							override fun onError(e: Throwable) {
								dismissProgress()
								ToastUtils.showShort(e.message)
							}

							override fun onNext(t: String) {
								dismissProgress()
								// The dialog may have been removed while the save ran; without
								// this check, shareFile would use a detached fragment's activity
								// and context.
								if (!isAdded) {
									return
								}
								shareFile(File(t), shareMedia)
							}

							override fun onComplete() {
							}
						})
					}
				}
			)
		}
	}

	/**
	 * 分享文件
	 *
	 * @param file  文件
	 * @param media 分享平台
	 */
	private fun shareFile(file: File?, media: SHARE_MEDIA) {
		Analytics.onEvent(
			"share",
			AnalyticsParams.shareParams("卡片分享保存页面", media)
		)
		// Only onResult grants a reward, here requesting 3; error and cancel do nothing.
		ShareAction(activity)
			.setPlatform(media)
			.withMedia(UMImage(context, file))
			.setCallback(object : UMShareListener {
				override fun onStart(share_media: SHARE_MEDIA) {}

				override fun onResult(share_media: SHARE_MEDIA) {
					grantShareReward(3)
				}

				override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {}
				override fun onCancel(share_media: SHARE_MEDIA) {}
			})
			.share()
	}

	/**
	 * 分享奖励
	 */
	private fun grantShareReward(n: Int) {
		// For example, the 3 passed from shareFile passes this check and calls completeTask.
		if (n > 0) {
			TaskApi.completeTask(n)
				.subscribe(object : ResultObserver<CompleteTaskBean?>() {
					override fun onResult(bean: CompleteTaskBean?) {
						if (bean != null) {
							val task = bean.task
							// The integral and tips count are stored only when get_gift_val is
							// positive. The toast then depends on gift_type: type 1 with
							// get_gift_val 5 gives "获取5萝卜币", type 2 gives the 放大镜 text, and any
							// other type shows an empty message.
							if (task.get_gift_val > 0) {
								val msg: String
								UserManager.setIntegral(bean.integral)
								UserManager.setTipsCount(bean.tips_count)
								msg =
									if (task.gift_type == 1) String.format(
										Locale.CHINA,
										"获取%d萝卜币",
										task.get_gift_val
									) else if (task.gift_type == 2) String.format(
										Locale.CHINA,
										"获取%d放大镜",
										task.get_gift_val
									) else {
										""
									}
								Logger.toast(msg)
							}
						}
					}
				})
		}
	}

	companion object {
		const val KEY_DATA = "KEY_DATA"
		const val KEY_SHARE_IMG = "KEY_SHARE_IMG"

		/**
		 * It is private, so show is the only way in; the keys written here must match the ones
		 * read in onCreate.
		 */
		private fun newInstance(path: String, shareImg: String): GameSuccessShareDialog {
			val dialog = GameSuccessShareDialog()
			val args = Bundle()
			args.putString(KEY_DATA, path)
			args.putString(KEY_SHARE_IMG, shareImg)
			dialog.arguments = args
			return dialog
		}

		@JvmStatic
		fun show(fragmentManager: FragmentManager, path: String, shareImg: String) {
			newInstance(
				path,
				shareImg
			)
				.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
				.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
				.show(fragmentManager)
		}
	}

}
