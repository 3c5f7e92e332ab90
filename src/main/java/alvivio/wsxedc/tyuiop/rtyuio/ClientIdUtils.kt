/*
 * Produces a stable identifier for the device, caching it in memory after the first successful
 * lookup. getClientId first tries hardware identifiers through readDeviceIdForSdk, which tries a
 * reflectively loaded vendor call and then the TelephonyManager IMEI, MEID and device ID calls in
 * turn. Below API 29, a blank or placeholder result falls back to resolveClientId, which loads or
 * creates a generated ID. That generated ID is checked for in memory, an encoded file, a JSON
 * message file and SharedPreferences, and it is saved back to memory, preferences and the encoded
 * file through FileUtils.
 */
package alvivio.wsxedc.tyuiop.rtyuio

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

@SuppressLint("SimpleDateFormat")
object ClientIdUtils {

    private const val idLength = 15
    /**
     * Volatile so the unsynchronized check in getClientId sees the value written inside the lock;
     * starting as "" makes the first call count as blank and run the lookup.
     */
    @Volatile
    private var cachedDeviceId: String? = ""
    private const val prefsFileName = "e3c9997fed83a974"
    private val tag = ClientIdUtils::class.java.simpleName
    /**
     * Evaluated once when the object is first used, so both file paths point at a hidden ".mcs"
     * folder under the external storage root as it was then.
     */
    private val baseDir = Environment.getExternalStorageDirectory().path + File.separator + ".mcs"
    private val messageFilePath = baseDir + File.separator + "mcs_msg.ini"
    private val idFilePath = baseDir + File.separator + prefsFileName + ".ini"
    /**
     * Both names are decoded from Base64 at object initialization and are used only by
     * readDeviceIdReflectively.
     */
    private val reflectedClassName = decodeBase64("YW5kcm9pZC50ZWxlcGhvbnkuQ29sb3JPU1RlbGVwaG9ueU1hbmFnZXI=")
    private val reflectedMethodName = decodeBase64("Y29sb3JHZXRJbWVp")
    private const val clientIdKey = "clientId"
    /**
     * Lazy, so the timestamp is fixed at first use and every ID generated in the same process
     * shares its date part.
     */
    private val timeStamp: String by lazy {
        SimpleDateFormat("yyMMddHHmmssSSS").format(Date())
    }
    /**
     * In-memory copy of the generated ID, checked before any file or preference read and updated
     * by saveClientId.
     */
    private var cachedClientId: String? = null
    private var preferences: SharedPreferences? = null
    private const val emptyValue = ""
    private const val zeroId = "0"
    private const val blankValue = emptyValue
    private const val idPrefix = "G0"
    private const val unknownValue = "unknown"

    /**
     * Returns the deprecated TelephonyManager device ID only when READ_PHONE_STATE is granted; a
     * missing permission or any exception yields null.
     */
    private fun readDeviceId(context: Context): String? {
        try {
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
            ) {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                return tm.deviceId
            }
            return null
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Opens the preferences file on first use, since both getStoredClientId and saveClientId
     * depend on it.
     */
    private fun resolveClientId(context: Context): String? {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)
        }
        var cid = getStoredClientId()
        // A stored value such as "0", "null" or "unknown" is replaced by a new ID, as is a blank
        // one; isBlank runs first so isPlaceholderId never sees null.
        if (isBlank(cid) || isPlaceholderId(cid)) {
            cid = generateClientId()
            saveClientId(cid)
        }
        return cid
    }

    /**
     * Any exception, including one from file creation, is swallowed, so the memory and preference
     * copies can be updated while the file copy is not.
     */
    private fun saveClientId(clientId: String?) {
        try {
            synchronized(this) {
                cachedClientId = clientId
                if (!isBlank(clientId)) {
                    preferences?.edit()?.putString(clientIdKey, clientId)?.apply()
                    // The preference copy is already written, so an unmounted card only skips the
                    // file copy.
                    if (!isStorageMounted()) {
                        return
                    }
                    val content = clientId!!.toByteArray(Charsets.UTF_8)
                    val file = File(idFilePath)
                    FileUtils.writeEncodedBytes(content, file)
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun isStorageMounted(): Boolean {
        try {
            return Environment.getExternalStorageState()?.run {
                Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
            } ?: false
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Search order is memory cache, encoded ID file, then the clientId field of the JSON message
     * file.
     */
    private fun getStoredClientId(): String? {
        if (!isBlank(cachedClientId)) {
            return cachedClientId
        }
        var cid: String? = null
        try {
            val messageFile = File(idFilePath)
            cid = FileUtils.readEncodedText(messageFile)
            if (!isBlank(cid)) {
                return cid
            }
            // The encoded ID file is read before this check, so the mount state only gates the
            // JSON file.
            if (!isStorageMounted()) {
                return cid
            }
            val content = FileUtils.readDecodedFile(messageFilePath, "utf-8")
            if (!isBlank(content)) {
                val jsonRoot = parseJsonObject(content, null)
                cid = optJsonString(jsonRoot, clientIdKey, blankValue)
            }
        } catch (e: Exception) {
            // Preferences are consulted only when one of the reads above throws, with whatever was
            // found so far as the default.
            cid = preferences?.getString(clientIdKey, cid)
        }
        return cid
    }

    /**
     * Example: for "  ", left advances past both spaces to 2, and subSequence(2, 2) is empty, so
     * the result is true; for "" the loop is skipped and subSequence(0, 0) is empty.
     */
    private fun isBlank(content: String?): Boolean {
        if (content == null) {
            return true
        }
        var left = 0
        var right = content.length - 1
        var leftFound = false
        // Trims characters <= ' ' from both ends
        while (left <= right) {
            val index = if (!leftFound) left else right
            val isSpace = content[index] <= ' '
            if (!leftFound) {
                if (!isSpace) {
                    leftFound = true
                } else {
                    left++
                }
            } else {
                if (!isSpace) {
                    break
                }
                right--
            }
        }
        return emptyValue == content.subSequence(left, right + 1).toString()
    }

    /**
     * Case-insensitive, so "UNKNOWN" and "Null" also count as placeholders; the caller must pass a
     * non-null value.
     */
    private fun isPlaceholderId(value: String?): Boolean {
        return unknownValue.equals(value!!, true)
                || "null".equals(value, true)
                || zeroId.equals(value, true)
    }

    /**
     * abs of a hash has at most 10 digits, so it is cut to 9, and shorter values are right-padded
     * with '0', e.g. "12345" becomes "123450000".
     */
    private fun randomSuffix(): String {
        var digits = Math.abs(UUID.randomUUID().toString().hashCode()).toString()
        while (digits.length < 9) {
            digits += "0"
        }
        return digits.substring(0, 9)
    }

    /**
     * Loads the vendor class by name, gets an instance from its static getDefault(Context) and
     * asks it for the identifier in slot 0; a missing class or method ends in null.
     */
    private fun readDeviceIdReflectively(context: Context): String? {
        try {
            val clazz = Class.forName(reflectedClassName)
            val factoryMethod = clazz.getMethod("getDefault", Context::class.java)
            val idMethod = clazz.getMethod(reflectedMethodName, Int::class.javaPrimitiveType)
            val manager = factoryMethod.invoke(clazz, context)
            return idMethod.invoke(manager, 0) as String
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * A non-null reflective result is returned unchanged. Otherwise, API 28+ tries the privileged
     * IMEI and then IMEI/MEID, and API 26–27 tries IMEI/MEID; if these yield nothing, every level
     * falls back to the deprecated device ID.
     */
    private fun readDeviceIdForSdk(context: Context): String? {
        try {
            var id = readDeviceIdReflectively(context)
            if (id == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    id = getPrivilegedImei(context)
                    if (id == null) {
                        id = getImeiOrMeid(context)
                    }
                    if (id != null) {
                        return id
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    id = getImeiOrMeid(context)
                    if (id != null) {
                        return id
                    }
                }
                id = readDeviceId(context)
            }
            return id
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Example: "12-34" becomes "G012034"; each byte outside 0-9, a-z and A-Z turns into '0', so a
     * multi-byte UTF-8 character becomes several zeros.
     */
    private fun sanitizeDeviceId(value: String?): String? {
        if (isBlank(value)) {
            return value
        }
        val content = value!!.toByteArray(Charsets.UTF_8)
        for (i in content.indices) {
            if (!isAlphanumeric(content[i])) {
                content[i] = '0'.toByte()
            }
        }
        return idPrefix + String(content, Charsets.UTF_8)
    }

    /**
     * The first six timestamp characters (yyMMdd) plus the 9 suffix digits give exactly idLength
     * (15), and the "G0" prefix brings the result to 17 characters.
     */
    private fun generateClientId(): String? {
        val timePart = timeStamp
        val suffix = randomSuffix()
        val cid = timePart.substring(0, 6) + suffix
        return sanitizeDeviceId(
            if (cid.length < idLength) {
                (cid + "123456789012345").run {
                    substring(0, idLength)
                }
            } else {
                cid
            }
        )
    }

    /**
     * JSONTokener.nextValue may return an array, string or number as well as an object; parse
     * errors give the default.
     */
    private fun parseJsonOrDefault(json: String?, default: Any?): Any? {
        try {
            return if (isBlank(json)) {
                default
            } else {
                JSONTokener(json).nextValue()
            }
        } catch (e: JSONException) {
            return default
        }
    }

    /**
     * isNull is true both for a missing key and for a JSON null, so both return the default.
     */
    private fun optJsonValue(json: JSONObject?, key: String?, default: Any?): Any? {
        return try {
            json?.run {
                if (!isNull(key)) {
                    get(key)
                } else {
                    default
                }
            } ?: default
        } catch (e: Exception) {
            default
        }
    }

    /**
     * Non-string values are converted with toString, e.g. a numeric 123 becomes "123"; a null
     * result becomes blankValue.
     */
    private fun optJsonString(json: JSONObject?, key: String?, default: String?): String {
        return optJsonValue(json, key, default)?.run {
            toString() ?: blankValue
        } ?: blankValue
    }

    /**
     * A value that parses but is not an object, such as an array, also gives the default.
     */
    private fun parseJsonObject(content: String?, default: JSONObject?): JSONObject? {
        return parseJsonOrDefault(content, default) as? JSONObject ?: default
    }

    private fun isAlphanumeric(char: Byte): Boolean {
        return (char >= '0'.toByte() && char <= '9'.toByte())
                || (char >= 'a'.toByte() && char <= 'z'.toByte())
                || (char >= 'A'.toByte() && char <= 'Z'.toByte())
    }

    /**
     * Returns null without READ_PRIVILEGED_PHONE_STATE; with it, an empty or failed IMEI for slot
     * 0 leads to the MEID for slot 0.
     */
    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.P)
    fun getPrivilegedImei(context: Context): String? {
        try {
            if (context.checkCallingOrSelfPermission("android.permission.READ_PRIVILEGED_PHONE_STATE")
                == PackageManager.PERMISSION_GRANTED
            ) {
                var imei: String? = null
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                if (tm != null) {
                    try {
                        imei = tm.getImei(0)
                    } catch (e: Exception) {
                    }
                    if (TextUtils.isEmpty(imei)) {
                        imei = tm.getMeid(0)
                    }
                }
                return imei
            }
            return null
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Unlike getPrivilegedImei, no permission is checked here; a failure in getImei is ignored,
     * while one in getMeid is caught by the outer handler and gives null.
     */
    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.O)
    fun getImeiOrMeid(context: Context): String? {
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            if (tm != null) {
                var imei: String? = null
                try {
                    imei = tm.getImei(0)
                } catch (e: Exception) {
                }
                if (TextUtils.isEmpty(imei)) {
                    imei = tm.getMeid(0)
                }
                return imei
            }
            return null
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Decodes with Base64.DEFAULT and reads the bytes as UTF-8.
     */
    private fun decodeBase64(value: String): String {
        return Base64.decode(value, Base64.DEFAULT).run {
            String(this, Charsets.UTF_8)
        }
    }

    /**
     * Throws IllegalArgumentException for a null context; otherwise the application context is
     * used so no shorter-lived context is kept in the lookup.
     */
    fun getClientId(context: Context?): String {
        context ?: throw IllegalArgumentException("context is null..")
        if (isBlank(cachedDeviceId)) {
            synchronized(ClientIdUtils::class.java) {
                // Checked again under the lock so that only the first of several racing callers
                // performs the lookup.
                if (isBlank(cachedDeviceId)) {
                    val appContext = context.applicationContext
                    var id = readDeviceIdForSdk(appContext)
                    if (isBlank(id)
                        || isPlaceholderId(id)
                    ) {
                        // From API 29 on, no generated ID is used, so the hardware result is
                        // cached as is, even when it is a placeholder.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            id = resolveClientId(appContext)
                        }
                    }
                    cachedDeviceId = id
                }
            }
        }
        // A null result is not kept as a cached value: it stays blank, so the next call repeats
        // the lookup, and the caller receives "".
        return cachedDeviceId ?: ""
    }

}
