package log.kit.core.util

import com.blankj.utilcode.util.LogUtils as BlankjLogUtils

/**
 * Debug log line under a tag.
 */
object LogUtils {
    fun print(tag: String, msg: String) = BlankjLogUtils.dTag(tag, msg)
}
