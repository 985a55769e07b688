package com.dradatro.android.themes.darkmode

/**
 * Holds the app's one dark mode instance. The Application creates it at its start when none is set
 * yet and keeps it here, so later callers share the same cache and toggle.
 */
internal object DarkMode {
    var instance: DarkModeInternal? = null
}
