/*
 * Stores the BuyGoodsInfo list as one Gson JSON string under a single key in a SharedPreferences
 * file and parses it back into an ArrayList. The goodsList property is a read/write view over the
 * same save and load pair.
 */
package app.core.data.local.prefs

import android.text.TextUtils
import com.valmevik.box.corelibrary.bean.BuyGoodsInfo
import com.google.gson.Gson as JsonConverter
import com.google.gson.reflect.TypeToken as TypeReference
import com.blankj.utilcode.util.SPUtils as SpStore

object BuyCandyCache {
    private const val PREFS_NAME = "cache_info_sp"

    private const val BUY_CANDY_LIST_KEY = "CACHE_BUY_CANDY_LIST"

    private val prefs: SpStore by lazy {
        SpStore.getInstance(PREFS_NAME)
    }

    private val converter: JsonConverter by lazy {
        JsonConverter()
    }

    fun saveBuyCandyList(list: List<BuyGoodsInfo>) {
        prefs.put(BUY_CANDY_LIST_KEY, converter.toJson(list))
    }

    fun loadBuyCandyList(): List<BuyGoodsInfo>? {
        // A missing or empty stored string gives null, not an empty list. Setting goodsList to
        // null stores "[]", which later loads back as an empty list.
        val jsonStr = prefs.getString(BUY_CANDY_LIST_KEY, "")
        if (TextUtils.isEmpty(jsonStr)) {
            return null
        }
        val buyGoodsInfoType = object : TypeReference<ArrayList<BuyGoodsInfo>>() {
            // 通过此方式获取带泛型的具体类型
        }.getType()
        return converter.fromJson(jsonStr, buyGoodsInfoType)
    }

    // GoodsCache.goodsList
    var goodsList: List<BuyGoodsInfo>?
        get() = loadBuyCandyList()
        set(value) = saveBuyCandyList(value ?: emptyList())
}
