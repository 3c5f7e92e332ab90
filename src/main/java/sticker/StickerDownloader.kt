/*
 * Builds an OkDownload task through DownloadHelper that saves the archive at the sticker's
 * file_path into the module directory, using the URL's file name. On completion the end callback
 * posts a JNI event through Channel. On any other end it closes FindGameActivity, showing a retry
 * toast unless the task was cancelled.
 */
package sticker

import cocos.FindGameActivity
import com.valmevik.box.corelibrary.bean.TieTuDetailInfo
import com.ixdevia.jni.Channel
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.cause.EndCause
import com.blankj.utilcode.util.ActivityUtils as ActivityStack
import app.main.common.base.module.ModulePaths as PathConfig
import com.app.base.common.utils.DownloadHelper
import com.valmevik.box.corelibrary.toast.ToastUtil as ToastHelper
import com.blankj.utilcode.util.FileUtils
object StickerDownloader {

    /**
     * 贴图下载
     */
    fun createDownloadTask(sticker_info: TieTuDetailInfo): DownloadTask {
        val fileUrl = sticker_info.file_path
        FileUtils.getFileNameNoExtension(fileUrl)
        val zipName = FileUtils.getFileName(fileUrl)
        val tempPath: String = PathConfig.getModulePath()
        val fullPath = tempPath + zipName

        return DownloadHelper.download(fileUrl, tempPath, zipName) { downloadTask: DownloadTask, endCause: EndCause, realCause: Exception?, speedCalculator: SpeedCalculator ->
            //任务执行完毕
            if (endCause == EndCause.COMPLETED) {  //下载完成
                Channel.postJniEvent(1005,"")
            } else {
                if (endCause != EndCause.CANCELED) { //取消时不提示
                    //任务异常中断
                    ToastHelper.show("请点击重试")
                }
                ActivityStack.finishActivity(FindGameActivity::class.java)
            }
            // An exception's message is shown as a toast, and FindGameActivity is finished again
            // even if the failure branch above already did so; a null message shows no toast.
            if (realCause != null) {
                realCause.message?.let { ToastHelper.show(it) }
                ActivityStack.finishActivity(FindGameActivity::class.java)
            }
        }
    }
}
