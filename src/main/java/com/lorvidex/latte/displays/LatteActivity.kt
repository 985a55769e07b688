package com.lorvidex.latte.displays

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dradatro.android.results.lite.R

/**
 * Activity that hosts a fragment inside the place holder fragment.
 *
 * The class name of the fragment is passed in the "FragmentType" intent extra.
 */
public open class LatteActivity : LatteFragmentPlaceHolderActivity() {

    private lateinit var fragmentClass: String

    override fun createFragment(): Fragment {
        return supportFragmentManager.fragmentFactory.instantiate(
            classLoader,
            fragmentClass,
        )
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            // Keep popping while the fragment shown after the pop is a BaseLatteFragment
            // reporting fragmentHasFocus(); once the back stack is empty, fall back to
            // the default back handling.
            var popNext = true
            while (supportFragmentManager.backStackEntryCount > 0 && popNext) {
                supportFragmentManager.popBackStackImmediate()
                val controller = supportFragmentManager.findFragmentById(
                    R.id.fragment_latte_placeholder,
                )
                // A null or non-BaseLatteFragment fragment counts as not focused and stops the
                // popping.
                popNext = (controller as? BaseLatteFragment)?.fragmentHasFocus() == true
            }
            // A pop landed on a fragment without focus, so this back press is consumed here.
            if (!popNext) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the lateinit field is set if base-class creation calls
        // createFragment; a missing "FragmentType" extra fails at once.
        fragmentClass = intent.getStringExtra("FragmentType")
            ?: error("Fragment type not provided")
        super.onCreate(savedInstanceState)
    }
}
