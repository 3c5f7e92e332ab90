/*
 * Hosts a Cocos sticker game for the sticker id handed over by ARouter. onCreate shows a loading
 * dialog and requests the sticker detail; the result is turned into JSON in Channel.moduleJson,
 * starts the zip download and sets payState, and refreshState closes the dialog. Every exit shown
 * (back key, or this class posted on the EventBus after a failed request or serialization) runs
 * returnGameUpdate before finishing. Some EventBus codes are passed on to the engine as JNI
 * events. The EventBus registration lasts from onCreate to onDestroy.
 */
package cocos

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import app.module.box.corelibrary.share.Analytics
import app.core.lib.common.stats.EventParams as AnalyticsParams
import com.app.core.common.dialog.LoadingDialog
import com.valmevik.box.corelibrary.event.EventBusUtil as EventBusUtils
import com.valmevik.box.corelibrary.eventbus.EventMessage
import app.core.lib.base.network.CommonRequest as ApiRepository
import app.core.lib.base.network.BaseObserver
import app.core.data.local.prefs.CocosPrefs
import app.core.data.local.prefs.UserPrefs as TipsManager
import com.gyf.immersionbar.ImmersionBar
import com.valmevik.box.corelibrary.bean.DetailPayInfo
import com.valmevik.box.corelibrary.bean.DetailResult
import com.valmevik.box.corelibrary.bean.GameUpdate
import com.valmevik.box.corelibrary.bean.TieTuDetailInfo
import com.valmevik.box.corelibrary.utils.dismissDialog
import com.valmevik.box.corelibrary.utils.getDialog
import com.pay.model.PayState
import com.ixdevia.jni.Channel
import ixdevia.PlayerActivity
import sticker.StickerDownloader
import com.umeng.socialize.UMShareAPI
import io.reactivex.disposables.Disposable
import org.cocos2dx.lib.Cocos2dxActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.google.gson.Gson
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils as r0
import com.alibaba.android.arouter.launcher.ARouter
@Route(path = "/cocos/find_game_activity")
class FindGameActivity : PlayerActivity() {

    /**
     * Filled by ARouter injection in onCreate; it stays 0 until then.
     */
    @JvmField
    @Autowired
    var mStickerId: Int = 0

    /**
     * Set from the detail response and read by returnGameUpdate; it stays null while the request
     * is pending, so an early exit returns no result.
     */
    override var detailInfo: TieTuDetailInfo? = null

    var loadingDialog: LoadingDialog? = null
    var payState: PayState? = null
    /**
     * Kept so onDestroy can cancel the detail request.
     */
    var disposable: Disposable? = null

    override var payInfo: DetailPayInfo? = null

    override fun showSticker(info: TieTuDetailInfo) {
        detailInfo = info
    }

    /** The engine has its scene ready: the loading dialog goes. */
    override fun refreshState() {
        dismissLoadingDialog()
    }

    companion object {
        const val RESULT_KEY = "KEY_ACTIVITY_RESULT"
    }

    /**
     * Example: file_path ending in abc.zip gives key abc; a stored value of 3,,7 becomes [3, 7],
     * and an empty value gives an empty list. The same GameUpdate is sent twice, as a Serializable
     * in a Bundle set as the RESULT_OK result, and as EventMessage code 8.
     */
    private fun returnGameUpdate() {
        detailInfo?.let { detail ->
            val zipNameNoExtension = FileUtils.getFileNameNoExtension(detail.file_path)
            // indexes are stored as a comma-separated list under the zip name
            val existIndexs = CocosPrefs.getZipValue(zipNameNoExtension)
            var indexs = mutableListOf<Int>()
            if (!TextUtils.isEmpty(existIndexs)) {
                indexs = existIndexs.split(",")
                        .filter { it.isNotEmpty() }
                        .map { it.toInt() }
                        .toMutableList()
            }
            val ud = GameUpdate(detail.id, indexs)
            val b = Bundle()
            b.putSerializable(FindGameActivity.RESULT_KEY, ud)
            val intent = Intent()
            intent.putExtra(FindGameActivity.RESULT_KEY, b)
            setResult(Activity.RESULT_OK, intent)
            EventBusUtils.post(EventMessage(8, ud))
        }
    }

    private fun loadDetail() {
        ApiRepository.getStickerDetail(mStickerId).subscribe(object : BaseObserver<DetailResult>() {
            override fun onRspError(errCode: Int, errMsg: String?, disableErrorMsgTip: Boolean) {
                // Passes true so the base observer shows no error message; posting this class then
                // routes to receiveEvent, which closes the page.
                super.onRspError(errCode, errMsg, true)
                EventBusUtils.post(FindGameActivity::class.java)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                disposable = d
            }

            override fun onResult(result: DetailResult?) {
                result?.run {
                    // The music list comes from the category info and is copied onto the sticker
                    // before it is serialized.
                    detailInfo = result.sticker_info
                    detailInfo?.musics = result.cate_info.musics
                    payInfo = result.pay_info
                    try {
                        Channel.moduleJson = serviceInstance.toJson(detailInfo)
                    } catch (e: Exception) {
                        EventBusUtils.post(FindGameActivity::class.java)
                    }
                    // The engine loads the sticker's module from its zip, fetched now.
                    StickerDownloader.createDownloadTask(result.sticker_info)
                    payState = PayState.from(result.sticker_info)
                    Analytics.onEvent("map_page_enter", AnalyticsParams.of("lockModel", (result.sticker_info.lock_mode).toString()))
                }
            }
        })
    }

    private fun showLoadingDialog() {
        // The returned dialog is kept so dismissLoadingDialog can close it.
        loadingDialog = getDialog(this.supportFragmentManager, true)
    }

    fun dismissLoadingDialog() {
        // runOnUiThread lets this be called from any thread; if the dialog was never shown, the
        // null check makes it do nothing.
        runOnUiThread {
            loadingDialog?.dismissAllowingStateLoss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The share SDK gets the results of flows it started from this activity.
        UMShareAPI.get(r0.getApp()).onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(inState: Bundle?) {
        // Injection must come before the copy, or stickerId receives the default 0.
        ARouter.getInstance().inject(this)
        stickerId = mStickerId
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init()
        super.onCreate(inState)
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        // layoutInDisplayCutoutMode exists only from API 28; SHORT_EDGES lets the game draw into a
        // cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val window = window
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        showLoadingDialog()
        loadDetail()
    }

    override fun onDestroy() {
        // Disposing first stops onResult from writing fields after the activity is gone.
        disposable?.dispose()
        super.onDestroy()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBuyGoodsSuc(message: EventMessage<Int>) {
        // Only code 11 reaches the engine; it sends the tips count as a string under event 1002.
        if (message.code == 11) {
            Channel.postJniEvent(1002, TipsManager.getTipsCount().toString())
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null) {
            when (event.action) {
                KeyEvent.ACTION_DOWN -> {
                    // Back finishes on key down and consumes the event, so the key-up never
                    // reaches the engine. The progress is returned first, as on the engine's exit.
                    returnGameUpdate()
                    finish()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateBulb(message: EventMessage<Int>) {
        // Codes 15 and 17 map to JNI events 1002, with the tips count, and 1011, with an empty
        // payload; other codes are ignored.
        if (message.code == 15) {
            Channel.postJniEvent(1002, TipsManager.getTipsCount().toString())
        } else if (message.code == 17) {
            Channel.postJniEvent(1011, "")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(clazz: Class<*>) {
        // Any Class posted on the bus arrives here, so the check keeps other pages' close signals
        // from finishing this one.
        if (clazz == FindGameActivity::class.java) {
            returnGameUpdate()
            dismissDialog()
            finish()    // 退出页面
        }
    }

    /**
     * Created on first use in onResult.
     */
    private val serviceInstance: Gson by lazy {
        Gson()
    }
}
