/*
 * Keeps the logged-in user's profile, balance counters and flags in the user_info_sp
 * SharedPreferences file, and posts EventMessage notifications when some of them change.
 * saveLoginInfo fills every key from a LoginInfo and then sets the login flag. logout wipes the
 * file, writes the flag back as false and resets CocosPrefs. Getters read the store on each call,
 * so they reflect only the last save or setter. Several flags are kept as ints and count as true
 * only when equal to 1. The members at the end forward alternate names and JVM-renamed properties
 * to the same getters and setters.
 */
package app.core.data.local.prefs

import com.valmevik.box.corelibrary.bean.LoginInfo
import com.valmevik.box.corelibrary.eventbus.EventMessage
import com.valmevik.box.corelibrary.event.EventBusUtil as EventDispatcher
import com.blankj.utilcode.util.SPUtils as SpStore

/**
 * 用户信息 SharedPreferences 工具类
 */
object UserPrefs {
    private const val PREFS_NAME = "user_info_sp"
    
    // 数据存储键名
    private const val IS_LOGIN_KEY = "KEY_IS_LOGIN"
    private const val USER_TOKEN_KEY = "KEY_USER_TOKEN"
    private const val IS_NEW_ACCOUNT_KEY = "KEY_IS_NEW_ACCOUNT"
    private const val USER_ID_KEY = "KEY_USER_ID"
    private const val NICKNAME_KEY = "KEY_NICKNAME"
    private const val AVATAR_KEY = "KEY_AVATAR"
    private const val GENDER_KEY = "KEY_GENDER"
    private const val AREA_KEY = "KEY_AREA"
    private const val BIRTHDAY_KEY = "KEY_BIRTHDAY"
    private const val BIRTHDAY_TIMESTAMP_KEY = "KEY_BIRTHDAY_TIMESTAMP"
    private const val EXP_KEY = "KEY_EXP"
    private const val INTEGRAL_KEY = "KEY_INTEGRAL"
    private const val STATUS_KEY = "KEY_STATUS"
    private const val IS_VIP_KEY = "KEY_IS_VIP"
    private const val VIP_TIME_KEY = "KEY_VIP_TIME"
    private const val IS_VISITOR_KEY = "KEY_IS_VISITOR"
    private const val REGISTER_TIME_KEY = "KEY_REGISTER_TIME"
    private const val FREE_RECEIVE_KEY = "KEY_FREE_RECEIVE"
    private const val TIPS_COUNT_KEY = "KEY_TIPS_COUNT"
    private const val POWER_VALUE_KEY = "KEY_POWER_VALUE"
    
    /**
     * Created on first use; every member below reads and writes through this one store.
     */
    private val prefs: SpStore by lazy {
        SpStore.getInstance(PREFS_NAME)
    }

    /**
     * 退出登录
     */
    fun logout() {
        // 清除全部数据
        prefs.clear()
        // 设置未登录状态
        prefs.put(IS_LOGIN_KEY, false)
        // 重置 Cocos 数据，只保留 isNewUser 标识
        CocosPrefs.resetKeepingNewUser()
        // 发送事件通知
        EventDispatcher.post(EventMessage(4, 4))
    }


    fun markFreeReceived() {
        prefs.put(FREE_RECEIVE_KEY, 1)
    }

    /**
     * Writes only the VIP flag, not the VIP time. isLoggedInVip still needs the login flag to be
     * true as well. Posts code 17 with argument 0.
     */
    fun setVip() {
        prefs.put(IS_VIP_KEY, 1)
        EventDispatcher.post(EventMessage(17, 0))
    }

    /**
     * 获取用户信息方法
     */
    fun getIntegral(): Long = prefs.getLong(INTEGRAL_KEY)
    /**
     * Getters without an explicit default rely on SpStore's own default for a missing key, as
     * happens after logout or before the first saveLoginInfo.
     */
    fun getUserId(): Long = prefs.getLong(USER_ID_KEY)
    fun getBirthdayTimestamp(): Long = prefs.getLong(BIRTHDAY_TIMESTAMP_KEY)
    fun getAvatar(): String = prefs.getString(AVATAR_KEY)
    /**
     * saveLoginInfo stores this as an int, and only the value 1 reads as true.
     */
    fun isNewAccount(): Boolean = prefs.getInt(IS_NEW_ACCOUNT_KEY) == 1
    fun getBirthday(): String = prefs.getString(BIRTHDAY_KEY)
    fun getVipTime(): Long = prefs.getLong(VIP_TIME_KEY)
    fun getPowerValue(): Int = prefs.getInt(POWER_VALUE_KEY, 0)
    fun getTipsCount(): Int = prefs.getInt(TIPS_COUNT_KEY, 0)
    fun getUserToken(): String = prefs.getString(USER_TOKEN_KEY, "")
    fun getGender(): Int = prefs.getInt(GENDER_KEY)
    fun getArea(): String = prefs.getString(AREA_KEY)
    fun getNickname(): String = prefs.getString(NICKNAME_KEY)
    
    fun isVisitor(): Boolean = prefs.getInt(IS_VISITOR_KEY) == 1
    
    /**
     * Unlike setIntegral, setTipsCount and setPowerValue, this posts no event.
     */
    fun setVipTime(vipTime: Long) {
        prefs.put(VIP_TIME_KEY, vipTime)
    }
    
    /**
     * Code 15 carries the count here and in saveLoginInfo, so listeners get the same event shape
     * from both paths.
     */
    fun setTipsCount(count: Int) {
        prefs.put(TIPS_COUNT_KEY, count)
        EventDispatcher.post(EventMessage(15, count))
    }

    /**
     * 获取用户登录状态
     */
    fun isLoggedIn(): Boolean = prefs.getBoolean(IS_LOGIN_KEY)

    /**
     * 获取用户状态
     */
    fun getStatus(): Int = prefs.getInt(STATUS_KEY)

    /**
     * 获取免费领取状态
     */
    fun isFreeReceived(): Boolean = prefs.getInt(FREE_RECEIVE_KEY) == 1

    /**
     * 获取登录用户的VIP状态
     */
    fun isLoggedInVip(): Boolean = isLoggedIn() && prefs.getInt(IS_VIP_KEY) == 1

    /**
     * 设置用户积分
     */
    fun setIntegral(integral: Long) {
        // The value is written before the event, so a listener that calls getIntegral already sees
        // the new balance.
        prefs.put(INTEGRAL_KEY, integral)
        EventDispatcher.post(EventMessage(10, integral))
    }

    /**
     * 设置用户的能量
     */
    fun setPowerValue(powerValue: Int) {
        // Code 16 carries the power value, the same pairing as the first event saveLoginInfo
        // posts.
        prefs.put(POWER_VALUE_KEY, powerValue)
        EventDispatcher.post(EventMessage(16, powerValue))
    }

    /**
     * 保存用户登录信息
     */
    fun saveLoginInfo(loginInfo: LoginInfo) {
        // Any exception stops the save silently. Keys already written stay, the login state is left
        // as it was, and none of the events below are posted.
        try {
            // Both objects are read before any put, so a failure at this point leaves the store
            // untouched.
            val userInfo = loginInfo.user_info
            val ext = userInfo.ext
            // 保存用户基本信息
            prefs.put(USER_TOKEN_KEY, loginInfo.token)
            prefs.put(IS_NEW_ACCOUNT_KEY, loginInfo.is_new_account)

            // 保存 user_info 信息
            prefs.put(USER_ID_KEY, userInfo.id)
            prefs.put(NICKNAME_KEY, userInfo.nickname)
            prefs.put(AVATAR_KEY, userInfo.avatar)
            prefs.put(GENDER_KEY, userInfo.gender)
            prefs.put(AREA_KEY, userInfo.area)
            prefs.put(BIRTHDAY_KEY, userInfo.birthday)
            prefs.put(BIRTHDAY_TIMESTAMP_KEY, userInfo.birthday_timestamp)
            prefs.put(EXP_KEY, userInfo.exp)
            prefs.put(INTEGRAL_KEY, userInfo.integral)
            prefs.put(STATUS_KEY, userInfo.status)
            prefs.put(IS_VIP_KEY, userInfo.is_vip)
            prefs.put(VIP_TIME_KEY, userInfo.vip_time)
            prefs.put(IS_VISITOR_KEY, userInfo.is_visitor)
            prefs.put(REGISTER_TIME_KEY, userInfo.register_time)

            // 保存 ext 信息
            prefs.put(FREE_RECEIVE_KEY, ext.free_receive)
            prefs.put(TIPS_COUNT_KEY, ext.tips_count)
            // This is the last field; reaching the login flag below means every put above
            // succeeded.
            prefs.put(POWER_VALUE_KEY, ext.power)
            // 更新登录状态
            prefs.put(IS_LOGIN_KEY, true)

            // 通知能量、积分、提示数更新
            EventDispatcher.post(EventMessage(16, ext.power))
            // The events come after all writes, so listeners that read the store get the new
            // values.
            EventDispatcher.post(EventMessage(10, userInfo.integral))
            EventDispatcher.post(EventMessage(15, ext.tips_count))
        } catch (_: Exception) {
        }
    }

    // Names other callers use for the members above (UserManager, UserSession, IotVip, TipsFeature...).
    fun isLogin(): Boolean = isLoggedIn()
    fun isVip(): Boolean = isLoggedInVip()
    fun getToken(): String = getUserToken()
    fun getUid(): Long = getUserId()
    fun getSex(): Int = getGender()
    /**
     * This and the three candy names below all read the same integral key.
     */
    fun getCarrotCount(): Long = getIntegral()
    fun getCandyCount(): Long = getIntegral()
    fun getCandy(): Long = getIntegral()
    fun getCandyNum(): Long = getIntegral()
    fun getTipsCountLeft(): Int = getTipsCount()
    /**
     * True for any positive stored count. A missing key falls back to getTipsCount's default of 0,
     * which gives false.
     */
    fun hasFreeTips(): Boolean = getTipsCount() > 0
    // The login type is stored in LoginInfo's third field (1 = WeChat), see saveLoginInfo's callers.
    fun isWechatLogin(): Boolean = isNewAccount()
    // The server answers with the new balance, so these set the stored value.
    fun updateIntegral(integral: Long) = setIntegral(integral)
    /**
     * Each of these stores the argument unchanged and posts code 10 through setIntegral; the
     * previous balance is never read.
     */
    fun addIntegral(integral: Long) = setIntegral(integral)
    fun setGold(integral: Long) = setIntegral(integral)
    fun addCandy(integral: Long) = setIntegral(integral)
    fun updateTipsCount(count: Int) = setTipsCount(count)
    fun addTipsCount(count: Int) = setTipsCount(count)
    /**
     * Rewrites the current count unchanged, which only posts code 15 again to listeners.
     */
    fun refreshTips() = setTipsCount(getTipsCount())
    fun updateVipTime(vipTime: Long) = setVipTime(vipTime)
    fun setPower(powerValue: Int) = setPowerValue(powerValue)
    val isLoggedIn: Boolean @JvmName("isLoggedInValue") get() = isLoggedIn()
    val userToken: String @JvmName("userTokenValue") get() = getUserToken()
    val avatar: String @JvmName("avatarValue") get() = getAvatar()
    val nickname: String @JvmName("nicknameValue") get() = getNickname()
    /**
     * Returns the timestamp key, not the birthday string that getBirthday reads.
     */
    val birthday: Long @JvmName("birthdayValue") get() = getBirthdayTimestamp()
    val sex: Int @JvmName("sexValue") get() = getGender()
    val integral: Long @JvmName("integralValue") get() = getIntegral()
    val tipsCount: Int @JvmName("tipsCountValue") get() = getTipsCount()
}
