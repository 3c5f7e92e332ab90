package app.core.data.local.prefs

import com.blankj.utilcode.util.SPUtils as SpStore

/**
 * Cocos2dx SharedPreferences 工具类
 */
object CocosPrefs {
    private const val PREFS_FILE_NAME = "Cocos2dxPrefsFile"
    private const val IS_NEW_USER_KEY = "isNewUser"
    
    private val prefs: SpStore by lazy {
        SpStore.getInstance(PREFS_FILE_NAME)
    }
    
    /**
     * 获取 zip 对应的值
     * @param zipname zip 名称
     * @return 保存的值，未设置时为空字符串
     */
    fun getZipValue(zipname: String): String {
        // Keys are the zip name plus a trailing slash. An unset key gives an empty string.
        return prefs.getString("$zipname/", "")
    }
    
    /**
     * 将 zip 对应的值置为空字符串
     * @param zipname zip 名称
     */
    fun removeZip(zipname: String) {
        prefs.put("$zipname/", "")
    }
    
    /**
     * 重置数据，仅保留isNewUser标识
     */
    fun resetKeepingNewUser() {
        // The flag defaults to true when absent, so after a reset it is always stored explicitly.
        val isNewUser = prefs.getBoolean(IS_NEW_USER_KEY, true)
        prefs.clear()
        prefs.put(IS_NEW_USER_KEY, isNewUser)
    }
}
