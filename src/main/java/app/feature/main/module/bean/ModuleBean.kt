/*
 * Wraps the list of module Info entries carried in the fetch response.
 */
package app.feature.main.module.bean

data class ModuleBean(
    val list: List<Info>
)
