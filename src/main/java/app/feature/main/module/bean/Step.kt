/*
 * One step: a layer string plus the Childe items placed in it.
 */
package app.feature.main.module.bean

data class Step(
    val childes: List<Childe>,
    val layer: String
)
