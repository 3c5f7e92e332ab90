/*
 * Starts a file download into a folder and reports only its end. download() creates the folder if
 * it is absent and builds a task with the given filename. It then enqueues the task with
 * EndListener and returns it, so the caller keeps a handle while the end is delivered through the
 * callback.
 */
package com.app.base.common.utils

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.cause.EndCause

import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import java.io.File

object DownloadHelper {
    /**
     * The callback receives the task, why it ended, the exception behind that end if there is one,
     * and the speed measured over the whole task.
     */
    fun download(url: String, fileFolder:String, filename:String, onTaskEndWithSpeed: ((task: DownloadTask, cause: EndCause, realCause: Exception?, model: SpeedCalculator) -> Unit)): DownloadTask {
        val file = File(fileFolder)
        if (!file.exists()){
            file.mkdirs()
        }
        // setPassIfAlreadyCompleted(false) downloads a file again even if it already exists
        // complete, rather than ending at once. With one connection the file is fetched as a
        // single block. The 16 ms progress interval does not matter here, because EndListener
        // ignores progress.
        val builder = DownloadTask.Builder(  url,file)
            .setFilename(filename)
            .setMinIntervalMillisCallbackProcess(16)
            .setPassIfAlreadyCompleted(false)
            .setConnectionCount(1)
        val task = builder.build()
        // Only the end of the download is reported (onTaskEndWithSpeed); the task is returned to
        // the caller.
        task.enqueue(EndListener(onTaskEndWithSpeed))
        return task
    }

    /** Reports only the end of the download (with its speed), as the callers need. */
    private class EndListener(
        private val onTaskEnd: (DownloadTask, EndCause, Exception?, SpeedCalculator) -> Unit
    ) : DownloadListener4WithSpeed() {
        /**
         * These empty overrides drop every stage before the end, so callers see no start,
         * connection, block or progress events.
         */
        override fun taskStart(task: DownloadTask) {}

        override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {}

        override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {}

        override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {}

        override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {}

        override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {}

        override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {}

        /**
         * The callback runs for every kind of end, including completion, error and cancellation,
         * so callers must check cause rather than assume success.
         */
        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) =
            onTaskEnd(task, cause, realCause, taskSpeed)
    }
}
