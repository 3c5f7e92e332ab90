/*
 * Takes over the process-wide uncaught exception handler. On a crash it collects package and Build
 * fields and writes them, with the stack trace and its causes, to a timestamped text file under
 * /sdcard/Crash/. It then waits three seconds and kills the process. install must run first,
 * because ctx is lateinit and collectDeviceInfo reads it. A null throwable is passed on to the
 * handler that was the default when this object was initialized.
 */
package app.main.common.base.crash

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.nio.charset.Charset
import kotlin.concurrent.thread

object CrashHandler : Thread.UncaughtExceptionHandler {

    private lateinit var ctx: Context

    /**
     * Captured when the object is first accessed. install does that before registering itself, so
     * this holds the earlier handler, not this object.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    private val deviceInfo = mutableMapOf<String, String>()


    private fun writeCrashLog(ex: Throwable?) {
            val fileName = "${System.currentTimeMillis()}.txt"
            val dir = File("/sdcard/Crash/")
            if (!dir.exists()) dir.mkdirs()
            // If the file cannot be opened, the log is dropped and the crash still goes on to the
            // kill.
            val fos = try { FileOutputStream("/sdcard/Crash/$fileName") } catch (_: Exception) { return }
            try {
                val info = StringBuilder().apply {
                    deviceInfo.forEach { append("${it.key}:${it.value}\n") }
                }.toString()
                val writer = java.io.StringWriter()
                val printWriter = PrintWriter(writer)
                ex?.printStackTrace(printWriter)
                // Each cause is printed again as its own full trace after the top-level one.
                var cause: Throwable? = ex?.cause
                while (cause != null) {
                    cause.printStackTrace(printWriter)
                    cause = cause.cause
                }
                printWriter.close()
                val result = writer.toString()
                val log = "$info$result\n"
                fos.write(log.toByteArray(Charset.forName("UTF-8")))
                fos.flush()
                fos.close()
            } catch (_: Exception) {
            } finally {
                fos.close()
            }
        }


    fun install(mContext: Context) {
        ctx = mContext
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread?, e: Throwable?) {
        if (!handleCrash(e)) {
            defaultHandler.uncaughtException(t, e)
        } else {
            // Blocks the crashing thread for 3000 ms before the kill. The log is already on disk
            // by then, since handleCrash writes it synchronously.
            Thread.sleep(3000)

            android.os.Process.killProcess(android.os.Process.myPid())
            System.exit(1)
        }
    }

    private fun handleCrash(ex: Throwable?): Boolean {
        if (ex == null) return false
        // thread {} starts the thread itself
        thread {
            Looper.prepare()
            ex.printStackTrace()
            Looper.loop()
        }
        collectDeviceInfo()
        writeCrashLog(ex)
        return true
    }

    private fun collectDeviceInfo() {
        try {
            val pm = ctx.packageManager
            val pi = pm.getPackageInfo(ctx.packageName, PackageManager.GET_ACTIVITIES)
            pi?.let {
                val versionName = it.versionName
                deviceInfo["versionName"] = versionName
                val versionCode = it.versionCode.toString()
                deviceInfo["versionCode"] = versionCode
                deviceInfo["sdkVersion"] = Build.VERSION.SDK_INT.toString()
                deviceInfo["osVersion"] = Build.VERSION.RELEASE.toString()
            }
            // Reads every declared static field of Build by reflection, such as MODEL or BRAND,
            // keyed by field name. If one field throws, the loop ends through the outer catch.
            val fields = Build::class.java.declaredFields
            fields.forEach {
                it.isAccessible = true
                deviceInfo[it.name] = it[null].toString()
            }
        } catch (_: Exception) {
        }
    }
}
