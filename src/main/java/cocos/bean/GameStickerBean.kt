/*
 * Keeps a sticker's fixed layer with an x, y and path that can be reassigned.
 */
package cocos.bean

data class GameStickerBean(
    val layer: Int,
    var x: Float,
    var y: Float,
    var path: String
)
