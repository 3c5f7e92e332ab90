/*
 * Persists app-wide settings and server-supplied config in one named preferences file, with the
 * file and the JSON codec both opened lazily on first use. Objects are stored as JSON strings, and
 * flags and numbers are stored directly. Most readers return a fixed default when the key is
 * absent. Ad visibility is derived from two stored values, the open-ad switch and the preview
 * flag. The block after the plain members is made of aliases that forward to those members, so
 * every alias reads and writes the same keys.
 */
package app.core.data.local.prefs

import android.text.TextUtils
import com.valmevik.box.corelibrary.bean.ActivityBean
import com.valmevik.box.corelibrary.bean.AdConfigurationBean
import com.valmevik.box.corelibrary.bean.GiftBagBean
import com.valmevik.box.corelibrary.bean.Share
import com.valmevik.box.corelibrary.bean.ShareMessage
import com.valmevik.box.corelibrary.bean.Version
import com.valmevik.box.corelibrary.bean.VipInfo
import com.google.gson.Gson
import com.blankj.utilcode.util.SPUtils as f0
import com.blankj.utilcode.util.AppUtils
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
     * Both holders defer creating the preferences handle and the Gson instance until some member
     * first needs them, so touching the object alone opens nothing.
     */
    private val spHolder = lazy { f0.getInstance(spName) }
    private val sp: f0 
        get() = spHolder.value
    private val gsonHolder = lazy { Gson() }
    private val gson: Gson
        get() = gsonHolder.value

    /**
     * An absent key reads as an empty string and yields null, and JSON that fails to parse also
     * yields null, so callers only ever see a full object or null.
     */
    val vipInfo: VipInfo?
        get() = sp.getString(vipInfoKey, "").let {
            try {
                if (!TextUtils.isEmpty(it)) {
                    gson.fromJson(it, VipInfo::class.java)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Any exception while serialising or writing is swallowed, so a failed save leaves the
     * previous value in place without telling the caller.
     */
    fun setVipInfo(vipInfo: VipInfo) {
        try {
            val json = gson.toJson(vipInfo)
            sp.put(vipInfoKey, json)
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    /**
     * Same read rule as vipInfo: an empty string or unparsable JSON gives null.
     */
    val activityInfo: ActivityBean?
        get() = sp.getString(activityInfoKey, "").let {
            try {
                if (!TextUtils.isEmpty(it)) {
                    gson.fromJson(it, ActivityBean::class.java)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }

    fun setActivityInfo(activityInfo: ActivityBean) {
        try {
            val json = gson.toJson(activityInfo)
            sp.put(activityInfoKey, json)
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    var splashHotTime: Long
        get() = sp.getLong(splashHotTimeKey, 0L)
        set(value) = sp.put(splashHotTimeKey, value)

    /**
     * Holds a version string that is written through setSkipVersion and setIgnoredVersion as well
     * as directly; it reads as empty until one of them is called.
     */
    val appUpdateNextUpdate: String
        get() = sp.getString(appUpdateNextUpdateKey)

    fun setAppUpdateNextUpdate(version: String) {
        sp.put(appUpdateNextUpdateKey, version)
    }

    /**
     * When nothing is stored, the getter builds a fresh default Share on each read, and that
     * default is never written back.
     */
    var appShare: Share
        get() = sp.getString(appShareInfoKey).let {
            if (!TextUtils.isEmpty(it)) {
                gson.fromJson(it, Share::class.java)
            } else {
                // 默认分享内容
                Share("", "https://static.app.example/icon/share.png", ArrayList<ShareMessage>().apply { 
                    add(ShareMessage("喜欢你没道理", "喜欢就想兔子&世界下起了萝卜雨"))
                })
            }
        }
        set(value) {
            val json = gson.toJson(value)
            sp.put(appShareInfoKey, json)
        }

    /**
     * An empty or unparsable value gives null here too, and the setter below swallows save errors
     * the same way.
     */
    val giftInfo: GiftBagBean?
        get() = sp.getString(giftInfoKey, "").let {
            try {
                if (!TextUtils.isEmpty(it)) {
                    gson.fromJson(it, GiftBagBean::class.java)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }

    fun setGiftInfo(giftInfo: GiftBagBean) {
        try {
            val json = gson.toJson(giftInfo)
            sp.put(giftInfoKey, json)
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    /**
     * Starts false and can only become true, through markInputInfoDialogShown; nothing in this
     * object resets it.
     */
    val showInputInfoDialog: Boolean
        get() = sp.getBoolean(showInputInfoDialogKey, false)

    fun markInputInfoDialogShown() {
        sp.put(showInputInfoDialogKey, true)
    }

    var isAgreeProtocol: Boolean
        get() = sp.getBoolean(agreeProtocolKey, false)
        set(value) = sp.put(agreeProtocolKey, value)

    /**
     * Only an empty stored string gives null here.
     */
    val versionInfo: Version?
        get() = sp.getString(versionInfoKey).let {
            if (!TextUtils.isEmpty(it)) gson.fromJson(it, Version::class.java) else null
        }

    fun setVersionInfo(version: Version) {
        sp.put(versionInfoKey, gson.toJson(version))
    }

    fun setPreview(value: Int) {
        sp.put(previewKey, value)
    }

    /**
     * This is a one-way flag: once markSeriesDetailFlipShown runs it stays true.
     */
    val isSeriesDetailFlip: Boolean
        get() = sp.getBoolean(showSeriesDetailFlipKey, false)

    fun markSeriesDetailFlipShown() {
        sp.put(showSeriesDetailFlipKey, true)
    }

    var qqGroup: String
        get() = sp.getString(qqGroupKey, "")
        set(value) = sp.put(qqGroupKey, value)

    fun setOpenAd(value: Int) {
        sp.put(openAdKey, value)
    }

    /**
     * The value is a number of seconds. It reads 30 when unset, and setAdExpiry multiplies it to
     * get milliseconds.
     */
    var adDuration: Int
        get() = sp.getInt(adDurationKey, 30)
        set(value) = sp.put(adDurationKey, value)

    // 广告过期时间（毫秒时间戳），以广告 ID 为键保存
    fun getAdExpiry(adId: String): Long {
        // Ad IDs are used directly as keys in the same file as the named constants, and an unknown
        // ID reads as 0.
        return sp.getLong(adId, 0L)
    }

    // 过期时间 = 当前时间 + 广告时长（秒）
    fun setAdExpiry(adId: String) {
        // For example, with adDuration at 30 the stored expiry is now plus 30000 ms, and
        // getUnlockEndTime returns that same value.
        val expiryTime = System.currentTimeMillis() + adDuration * 1000
        sp.put(adId, expiryTime)
    }

    /**
     * The open-ad value defaults to 2, so ads are off until the server stores 1. Even with 1
     * stored, preview mode forces this to false.
     */
    val isAdEnabled: Boolean
        get() = sp.getInt(openAdKey, 2) == 1 && !isPreview

    /**
     * Only a stored 1 turns preview on. Any other value, or no value, means preview is off.
     */
    val isPreview: Boolean
        get() = sp.getInt(previewKey) == 1

    /**
     * Reads 3 when unset; powerOneValueCandy below reads 20 when unset, and powerDailyValue reads
     * 0.
     */
    var powerOneConsume: Int
        get() = sp.getInt(powerOneConsumeKey, 3)
        set(value) = sp.put(powerOneConsumeKey, value)

    var powerOneValueCandy: Int
        get() = sp.getInt(powerOneValueCandyKey, 20)
        set(value) = sp.put(powerOneValueCandyKey, value)

    var powerDailyValue: Int
        get() = sp.getInt(powerDailyValueKey, 0)
        set(value) = sp.put(powerDailyValueKey, value)

    /**
     * With nothing stored, the reminder time reads as hour 21 and minute 0 (notifyMin below).
     */
    var notifyHour: Int
        get() = sp.getInt(notifyHourKey, 21)
        set(value) = sp.put(notifyHourKey, value)

    var notifyMin: Int
        get() = sp.getInt(notifyMinKey, 0)
        set(value) = sp.put(notifyMinKey, value)

    var isNotifySet: Boolean
        get() = sp.getBoolean(notifyIsSetKey, false)
        set(value) = sp.put(notifyIsSetKey, value)

    val hasCommentGood: Boolean
        get() = sp.getBoolean(hasCommentGoodKey, false)

    fun markHasCommentGood() {
        sp.put(hasCommentGoodKey, true)
    }

    /**
     * True only when the stored string equals the running version name. Once the app version
     * changes the strings differ, so this turns false again until markCurrentVersionCommentShown
     * saves the new name.
     */
    val isCurrentVersionCommentShown: Boolean
        get() = sp.getString(currentVersionShowCommentKey, "") == AppUtils.getAppVersionName()

    fun markCurrentVersionCommentShown() {
        sp.put(currentVersionShowCommentKey, AppUtils.getAppVersionName())
    }

    // Names other callers use for this store (FeatureSwitch, AppConfig, AppSettings, ConfigManager,
    // UserSettings, VipManager). "Enabled"/video switches follow the start-up ad switch.
    val instance: VipStore get() = this
    const val newVersionKey = "KEY_IS_NEW_VERSION"
    const val switchAdKey = "KEY_SWITCH_AD"
    const val adConfigKey = "KEY_AD_CONFIG"
    fun setNewVersion(value: Int) = sp.put(newVersionKey, value)
    fun setSwitchAd(value: Int) = sp.put(switchAdKey, value)
    /**
     * The switch is on only when 1 is stored; if nothing is stored it reads 0 and counts as off.
     */
    fun isSwitchOn(): Boolean = sp.getInt(switchAdKey, 0) == 1
    fun setAdConfig(config: AdConfigurationBean) = sp.put(adConfigKey, gson.toJson(config))
    /**
     * An empty stored string gives null. getAdConfiguration and getUnlockConfig both return this
     * same stored object.
     */
    fun getAdConfig(): AdConfigurationBean? = sp.getString(adConfigKey, "").let {
        if (TextUtils.isEmpty(it)) null else gson.fromJson(it, AdConfigurationBean::class.java)
    }
    fun getAdConfiguration(): AdConfigurationBean? = getAdConfig()
    fun getUnlockConfig(): AdConfigurationBean? = getAdConfig()
    fun isCandySwitchOn(): Boolean = isSwitchOn()
    @JvmName("adEnabled") fun isAdEnabled(): Boolean = isAdEnabled
    /**
     * These switches have no keys of their own and follow isAdEnabled, so changing openAd or
     * preview changes all of them together.
     */
    fun isEnabled(): Boolean = isAdEnabled
    fun isDownloadNeedVideo(): Boolean = isAdEnabled
    fun isVideoTaskEnabled(): Boolean = isAdEnabled
    fun isDoubleEnabled(): Boolean = isAdEnabled
    /**
     * The good-review entry is hidden exactly when markHasCommentGood has been called.
     */
    fun isGoodReviewHidden(): Boolean = hasCommentGood
    /**
     * Both of these functions get the JVM name agreeProtocol. They do not clash because one takes
     * no argument and the other takes a Boolean.
     */
    @JvmName("agreeProtocol") fun isAgreeProtocol(): Boolean = isAgreeProtocol
    @JvmName("agreeProtocol") fun setAgreeProtocol(value: Boolean) { isAgreeProtocol = value }
    fun setAgreed(value: Boolean) { isAgreeProtocol = value }
    fun isShowInputInfoDialog(): Boolean = showInputInfoDialog
    // The check-in reminder's "already set" flag.
    fun isInputInfoDialogNeeded(): Boolean = isNotifySet
    fun setInputInfoDialogNeeded(value: Boolean) { isNotifySet = value }
    @JvmName("notifyHourValue") fun getNotifyHour(): Int = notifyHour
    @JvmName("notifyMinValue") fun getNotifyMin(): Int = notifyMin
    @JvmName("appUpdateNextUpdateValue") fun getAppUpdateNextUpdate(): String = appUpdateNextUpdate
    /**
     * Both skip aliases overwrite the single stored version string, so the most recent call wins.
     */
    fun setSkipVersion(version: String) = setAppUpdateNextUpdate(version)
    fun setIgnoredVersion(version: String) = setAppUpdateNextUpdate(version)
    @JvmName("appShareValue") fun getAppShare(): Share = appShare
    fun getShare(): Share = appShare
    fun setShare(share: Share) { appShare = share }
    fun setVersion(version: Version) = setVersionInfo(version)
    @JvmName("qqGroupValue") fun setQqGroup(group: String) { qqGroup = group }
    fun setAdOpen(value: Int) = setOpenAd(value)
    @JvmName("adDurationValue") fun setAdDuration(value: Int) { adDuration = value }
    fun setHotStartTime(value: Long) { splashHotTime = value }
    fun setGiftBag(giftBag: GiftBagBean) = setGiftInfo(giftBag)
    fun setVip(vip: VipInfo) = setVipInfo(vip)
    fun vipInfo(): VipInfo? = vipInfo
    fun activityBean(): ActivityBean? = activityInfo
    @JvmName("powerOneConsumeValue") fun getPowerOneConsume(): Int = powerOneConsume
    fun getPowerPrice(): Int = powerOneValueCandy
    /**
     * The key is the ad ID passed to setAdExpiry, and the result is 0 when that ID was never
     * saved.
     */
    fun getUnlockEndTime(key: String): Long = getAdExpiry(key)
}
