/*
 * Single-row section holding a button with the default logout text; a tap runs onLogout.
 */
package com.dradatro.android.results.features.main.moretab.sections

import com.dradatro.android.results.features.main.moretab.sections.items.ButtonListItem
import com.xwray.groupie.Section

class LogoutSection(
    private val onLogout: () -> Unit
) : Section() {

    init {
        add(ButtonListItem(onClick = onLogout))
    }
}
