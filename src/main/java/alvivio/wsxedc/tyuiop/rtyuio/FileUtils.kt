/*
 * Reads and writes small files, storing text as Base64 whose first half is XOR-ed with each byte's
 * position. writeEncodedBytes and readEncodedText apply the same XOR, which undoes itself, so each
 * reverses the other. The other helpers handle plain reads and parent-directory paths.
 */
package alvivio.wsxedc.tyuiop.rtyuio

import android.util.Base64
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import kotlin.experimental.xor

object FileUtils {

    /**
     * Creates the parent directory of path; false when there is no parent or mkdirs fails, true
     * when it already exists.
     */
    fun createDirIfNeeded(path: String?): Boolean {
        val parentPath = parentPath(path)
        if (parentPath == null || parentPath.isEmpty()) {
            return false
        }
        File(parentPath).apply {
            if (!exists()) {
                return mkdirs()
            }
        }
        return true
    }

    /**
     * Example: "/a/b/c.ini" gives "/a/b", a name without a separator gives "", and null or "" is
     * returned unchanged.
     */
    fun parentPath(path: String?): String? {
        if (path == null || path.isEmpty()) {
            return path
        }
        val index = path.lastIndexOf(File.separator)
        return when (index) {
            -1 -> ""
            else -> path.substring(0, index)
        }
    }

    fun readEncodedText(file: File): String? {
        if (!file.exists() || !file.isFile) {
            return null
        }
        val charsets = Charset.defaultCharset()
        // The text is read with the platform charset and re-encoded as UTF-8; Base64 output is
        // ASCII, so the bytes match what was written.
        val content = file.readText(charsets).toByteArray(Charsets.UTF_8)
        // The first half of the stored Base64 text is XOR-ed with each byte's index
        val halfIndex = content.size / 2
        for (i in 0 until halfIndex) {
            content[i] = content[i] xor i.toByte()
        }
        // XOR with the index is undone only because this array has the same length as the written
        // one, giving the same halfIndex.
        val base64Bytes = Base64.decode(content, Base64.DEFAULT)
        val buffer = String(base64Bytes, Charsets.UTF_8)
        return buffer
    }

    /**
     * Returns null for a missing path or a directory; an unknown charset name throws.
     */
    fun readDecodedFile(filePath: String, charsetName: String): String? {
        val file: File = File(filePath)
        if (!file.exists() || !file.isFile) {
            return null
        }
        val charsets = Charset.forName(charsetName)
        return file.readText(charsets)
    }

    fun writeEncodedBytes(bytes: ByteArray, file: File): Boolean {
        if (!file.exists()) {
            // Kept outside the try, so an IOException, e.g. from a missing parent directory,
            // reaches the caller instead of returning false.
            file.createNewFile()
        }
        var fileOutputStream: FileOutputStream? = null
        try {
            // Base64.DEFAULT adds line breaks, and those bytes are XOR-ed too when they fall in
            // the first half.
            val buffer = Base64.encode(bytes, Base64.DEFAULT)
            // XOR the first half of the Base64 bytes with their index before writing
            val halfIndex = buffer.size / 2
            for (i in 0 until halfIndex) {
                buffer[i] = (buffer[i] xor i.toByte())
            }
            fileOutputStream = FileOutputStream(file)
            fileOutputStream.write(buffer)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            try {
                fileOutputStream?.flush()
                fileOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

}
