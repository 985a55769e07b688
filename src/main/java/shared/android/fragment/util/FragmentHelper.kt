package shared.android.fragment.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Fragment transactions used by the friends screens.
 */
object FragmentHelper {

    /**
     * Adds a fragment without a view under the tag, at once, so a lookup by the tag right after
     * finds it.
     */
    @JvmStatic
    fun addFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String) {
        fragmentManager.beginTransaction().add(fragment, tag).commitNow()
    }
}
