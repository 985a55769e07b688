/*
 * Forwards each checked-state change to setDebugFlag, run in the fragment's lifecycle scope so the
 * suspend call stops when the fragment is destroyed.
 */
package com.dradatro.android.results.features.devsettings

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class DebugCheckedChangeListener(
    private val fragment: DeveloperSettingsFragment,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        btn: CompoundButton,
        enabled: Boolean,
    ) {
        fragment.lifecycleScope.launch {
            setDebugFlag(enabled, fragment)
        }
    }
}
