/*
 * Holds one placed item of a step: source, target, layer, x/y position.
 */
package app.feature.main.module.bean

data class Childe(
    val layer: Int,
    val number: Int,
    val src: String,
    var index: Int,
    var partId: Int,
    val target: String,
    val x: Float,
    val y: Float
)
