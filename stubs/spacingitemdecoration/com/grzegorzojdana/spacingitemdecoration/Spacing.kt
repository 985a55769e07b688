// Replacement of SpacingItemDecoration (com.grzegorzojdana.spacingitemdecoration), written for this
// project from its callers.
package com.grzegorzojdana.spacingitemdecoration

/** Space in pixels between neighbouring items: across (horizontal) and along rows (vertical). */
data class Spacing(
    var horizontal: Int = 0,
    var vertical: Int = 0
)
