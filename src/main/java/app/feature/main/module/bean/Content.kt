/*
 * Describes a module's canvas: background, width, height and its list of steps.
 */
package app.feature.main.module.bean

data class Content(
    val bg: String,
    val height: Int,
    val steps: List<Step>,
    val width: Int
)
