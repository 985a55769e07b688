/*
 * Stored equipment row holding an id, a name in one locale and that locale; toString prints each
 * field on its own line.
 */
package com.dradatro.android.results.features.exercise

data class DbEquipment(
    val id: String,
    val localizedName: String,
    val locale: String
) {
    override fun toString(): String = """
    |DbEquipment [
    |  id: $id
    |  localizedName: $localizedName
    |  locale: $locale
    |]
    """.trimMargin()
}
