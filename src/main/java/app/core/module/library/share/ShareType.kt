/*
 * Integer codes that share() matches against the bean's shareType.
 */
package app.core.module.library.share

object ShareType {
    /**
     *链接分享
     */
    const val LINK = 1

    /**
     *图片分享
     */
    const val IMAGE = 2
}
