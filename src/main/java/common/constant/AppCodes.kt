/*
 * Collects integer feature codes and string keys in one object. Values repeat across names: 1 is
 * shared by four codes and 2 by four others, so a code identifies a feature only within the
 * context that reads it.
 */
package common.constant

object AppCodes {
    const val CODE_DEFAULT = 0
    const val CODE_AI_SHOOT_FACE_SWAP = 1
    const val CODE_AI_SHOOT = 2
    const val CODE_AI_FACE_SWAP = 1
    const val CODE_FACE_SWAP = 1
    const val CODE_FACE_SWAP_CHECKED_LIST = 6
    const val CODE_AI_VIDEO_REPAIR = 2
    const val CODE_FRAME_FACE_SWAP = -1
    const val CODE_DYNAMIC_STICKER = 5
    const val CODE_HAIRSTYLE = 3
    const val CODE_PORTRAIT_BEAUTY = 4
    const val CODE_SCAR_TATTOO = 3
    const val CODE_BACKGROUND_SEGMENT = 2
    const val CODE_SEGMENT_MASK = 1
    const val CODE_SEGMENT_BLUR = 2
    const val CODE_SEGMENT_EDGE = 4

    const val stickerCateKey = "sticker_cate"
    const val stickerImageKey = "sticker_image"
    const val homeNewGuideKey = "home_new_guide"
    const val homeVipGuideKey= "HOME_VIP_GUIDE"
}
