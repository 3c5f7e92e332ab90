/*
 * Carries the content of one share. A Builder collects message, title, image and target URLs, task
 * id and source key through chained setters. build(shareType) then fixes the share type and copies
 * those fields into this Serializable bean, so the result can be passed on as a serialized value.
 */
package com.valmevik.box.corelibrary.ShareDialog

import java.io.Serializable

import com.blankj.utilcode.util.AppUtils

/**
 * 分享型号
 */
class ShareDialogBean(builder: Builder) : Serializable {
    /**
     * 消息
     */
    var message: String
    /**
     * 图片地址
     */
    var imgUrl: String? = null
    /**
     * 标题
     */
    var title: String = ""
    /**
     * 目标分享的url
     */
    var targetUrl: String? = null
    /**
     * 任务id
     */
    var taskId: Int = 0

    /**
     * 来源
     */
    var keyName: String = "";

    @ShareType
    var shareType: Int = 0
    var shareLocalImg = true

    /**
     * Copies the Builder's values once at construction, so later changes to the Builder do not
     * reach this bean.
     */
    init {
        message = builder.message
        imgUrl = builder.imgUrl
        title = builder.title
        targetUrl = builder.targetUrl
        shareType = builder.shareType
        taskId = builder.taskId
        keyName = builder.keyName
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class ShareType

    class Builder : Serializable {
        /**
         * These defaults are read from the app name each time a Builder is created, so message
         * becomes 分享 followed by that name.
         */
        var message: String = "分享" + AppUtils.getAppName()
        var imgUrl: String? = null
        var title: String = AppUtils.getAppName()
        var targetUrl: String? = null
        @ShareType
        var shareType: Int = 0
        var taskId: Int = 0
        var keyName: String = ""
        var shareLocalImg = true
        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setImgUrl(imgUrl: String?): Builder {
            this.imgUrl = imgUrl
            return this
        }

        fun setTargetUrl(targetUrl: String?): Builder {
            this.targetUrl = targetUrl
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        /**
         * The source passed here is stored under keyName.
         */
        fun setFrom(from: String): Builder {
            keyName = from
            return this
        }

        fun setTaskId(taskId: Int): Builder {
            this.taskId = taskId
            return this
        }

        /**
         * The share type is set only here, so every built bean takes the type passed to build and
         * not any earlier shareType value.
         */
        fun build(@ShareType shareType: Int): ShareDialogBean {
            this.shareType = shareType
            return ShareDialogBean(this)
        }

        fun setShareLocal(): ShareDialogBean.Builder {
            this.shareLocalImg = true
            return this
        }
    }
}
