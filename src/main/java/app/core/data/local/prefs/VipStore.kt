package app.core.data.local.prefs

import android.text.TextUtils
import com.valmevik.box.corelibrary.bean.ActivityBean
import com.valmevik.box.corelibrary.bean.GiftBagBean
import com.valmevik.box.corelibrary.bean.Share
import com.valmevik.box.corelibrary.bean.ShareMessage
import com.valmevik.box.corelibrary.bean.Version
import com.valmevik.box.corelibrary.bean.VipInfo
import alvivio.fskqaz.rtyuio.dfghjk_2
import alvivio.raldedex.tyuiop.fghjkl.f0
import alvivio.raldedex.tyuiop.fghjkl.fghjkl_2
import java.util.ArrayList

object VipStore {
    const val spName = "app_info_sp"
    const val activityInfoKey = "KEY_ACTIVITY_INFO"
    const val appUpdateNextUpdateKey = "KEY_APP_UPDATE_NEXT_UPDATE"
    const val appShareInfoKey = "KEY_APP_SHARE_INFO"
    const val giftInfoKey = "KEY_GIFT_INFO"
    const val showInputInfoDialogKey = "KEY_SHOW_INPUT_INFO_DIALOG"
    const val agreeProtocolKey = "KEY_AGREE_PROTOCOL"
    const val vipInfoKey = "KEY_VIP_INFO"
    const val versionInfoKey = "KEY_VERSION_INFO"
    const val previewKey = "KEY_PREVIEW"
    const val showSeriesDetailFlipKey = "KEY_SHOW_SERIES_DETAIL_FLIP"
    const val qqGroupKey = "KEY_QQ_GROUP"
    const val openAdKey = "KEY_OPEN_AD"
    const val adDurationKey = "KEY_AD_DURATION"
    const val powerOneConsumeKey = "KEY_POWER_ONE_CONSUME"
    const val powerOneValueCandyKey = "KEY_POWER_ONE_VALUE_CANDY"
    const val powerDailyValueKey = "KEY_POWER_DAILY_VALUE"
    const val splashHotTimeKey = "KEY_SPLASH_HOT_TIME"
    const val notifyHourKey = "KEY_NOTIFY_TIME_HOUR"
    const val notifyMinKey = "KEY_NOTIFY_TIME_MIN"
    const val notifyIsSetKey = "KEY_NOTIFY_IS_SET"
    const val hasCommentGoodKey = "KEY_HAS_COMMENT_GOOD"
    const val currentVersionShowCommentKey = "KEY_CURRENT_VERSION_SHOW_COMMENT"

    /**
     * Lazy, so the store is only opened on first use.
     */
    private val spHolder = lazy { f0.jklzxc(spName) }
    private val sp: f0 
        get() = spHolder.value
    private val gsonHolder = lazy { dfghjk_2() }
    private val gson: dfghjk_2
        get() = gsonHolder.value

    val vipInfo: VipInfo?
        get() = sp.tyuiop(vipInfoKey, "").let {
            try {
                if (!TextUtils.isEmpty(it)) {
                    gson.tyuiop(it, VipInfo::class.java)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }

    fun setVipInfo(vipInfo: VipInfo) {
        // Serialization or write failures are dropped, so the previously stored value stays.
        try {
            val json = gson.tyuiop(vipInfo)
            sp.rtyuio(vipInfoKey, json)
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    val activityInfo: ActivityBean?
        get() = sp.tyuiop(activityInfoKey, "").let {
            try {
                if (!TextUtils.isEmpty(it)) {
                    gson.tyuiop(it, ActivityBean::class.java)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }

    fun setActivityInfo(activityInfo: ActivityBean) {
        try {
            val json = gson.tyuiop(activityInfo)
            sp.rtyuio(activityInfoKey, json)
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    var splashHotTime: Long
        get() = sp.tyuiop(splashHotTimeKey, 0L)
        set(value) = sp.rtyuio(splashHotTimeKey, value)

    val appUpdateNextUpdate: String
        get() = sp.dfghjk(appUpdateNextUpdateKey)

    fun setAppUpdateNextUpdate(version: String) {
        sp.rtyuio(appUpdateNextUpdateKey, version)
    }

    var appShare: Share
        get() = sp.dfghjk(appShareInfoKey).let {
            if (!TextUtils.isEmpty(it)) {
                gson.tyuiop(it, Share::class.java)
            } else {
                // 默认分享内容
                Share("", "https://static.app.example/icon/share.png", ArrayList<ShareMessage>().apply { 
                    add(ShareMessage("喜欢你没道理", "喜欢就想兔子&世界下起了萝卜雨"))
                })
            }
        }
        set(value) {
            val json = gson.tyuiop(value)
            sp.rtyuio(appShareInfoKey, json)
        }

    val giftInfo: GiftBagBean?
        get() = sp.tyuiop(giftInfoKey, "").let {
            try {
                if (!TextUtils.isEmpty(it)) {
                    gson.tyuiop(it, GiftBagBean::class.java)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }

    fun setGiftInfo(giftInfo: GiftBagBean) {
        try {
            val json = gson.tyuiop(giftInfo)
            sp.rtyuio(giftInfoKey, json)
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    /**
     * Reads true only after markInputInfoDialogShown, and nothing here resets it.
     */
    val showInputInfoDialog: Boolean
        get() = sp.tyuiop(showInputInfoDialogKey, false)

    fun markInputInfoDialogShown() {
        sp.rtyuio(showInputInfoDialogKey, true)
    }

    var isAgreeProtocol: Boolean
        get() = sp.tyuiop(agreeProtocolKey, false)
        set(value) = sp.rtyuio(agreeProtocolKey, value)

    val versionInfo: Version?
        get() = sp.dfghjk(versionInfoKey).let {
            if (!TextUtils.isEmpty(it)) gson.tyuiop(it, Version::class.java) else null
        }

    fun setVersionInfo(version: Version) {
        sp.rtyuio(versionInfoKey, gson.tyuiop(version))
    }

    fun setPreview(value: Int) {
        sp.rtyuio(previewKey, value)
    }

    val isSeriesDetailFlip: Boolean
        get() = sp.tyuiop(showSeriesDetailFlipKey, false)

    fun markSeriesDetailFlipShown() {
        sp.rtyuio(showSeriesDetailFlipKey, true)
    }

    var qqGroup: String
        get() = sp.tyuiop(qqGroupKey, "")
        set(value) = sp.rtyuio(qqGroupKey, value)

    fun setOpenAd(value: Int) {
        sp.rtyuio(openAdKey, value)
    }

    var adDuration: Int
        get() = sp.tyuiop(adDurationKey, 30)
        set(value) = sp.rtyuio(adDurationKey, value)

    // 广告过期时间（毫秒时间戳），以广告 ID 为键保存
    fun getAdExpiry(adId: String): Long {
        return sp.tyuiop(adId, 0L)
    }

    // 过期时间 = 当前时间 + 广告时长（秒）
    fun setAdExpiry(adId: String) {
        // adDuration * 1000 is computed in Int before it is added to the Long time, so it stays
        // exact only up to 2,147,483 seconds. With the default of 30, the expiry is now + 30,000
        // ms.
        val expiryTime = System.currentTimeMillis() + adDuration * 1000
        sp.rtyuio(adId, expiryTime)
    }

    val isAdEnabled: Boolean
        get() = sp.tyuiop(openAdKey, 2) == 1 && !isPreview

    val isPreview: Boolean
        get() = sp.iopasd(previewKey) == 1

    var powerOneConsume: Int
        get() = sp.tyuiop(powerOneConsumeKey, 3)
        set(value) = sp.rtyuio(powerOneConsumeKey, value)

    var powerOneValueCandy: Int
        get() = sp.tyuiop(powerOneValueCandyKey, 20)
        set(value) = sp.rtyuio(powerOneValueCandyKey, value)

    var powerDailyValue: Int
        get() = sp.tyuiop(powerDailyValueKey, 0)
        set(value) = sp.rtyuio(powerDailyValueKey, value)

    var notifyHour: Int
        get() = sp.tyuiop(notifyHourKey, 21)
        set(value) = sp.rtyuio(notifyHourKey, value)

    var notifyMin: Int
        get() = sp.tyuiop(notifyMinKey, 0)
        set(value) = sp.rtyuio(notifyMinKey, value)

    var isNotifySet: Boolean
        get() = sp.tyuiop(notifyIsSetKey, false)
        set(value) = sp.rtyuio(notifyIsSetKey, value)

    val hasCommentGood: Boolean
        get() = sp.tyuiop(hasCommentGoodKey, false)

    fun markHasCommentGood() {
        sp.rtyuio(hasCommentGoodKey, true)
    }

    val isCurrentVersionCommentShown: Boolean
        get() = sp.tyuiop(currentVersionShowCommentKey, "") == fghjkl_2.ujmyhn()

    fun markCurrentVersionCommentShown() {
        sp.rtyuio(currentVersionShowCommentKey, fghjkl_2.ujmyhn())
    }
}
