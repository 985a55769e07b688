/*
 * Hosts the welcome tour layout through view binding, and lets a shown fragment that implements
 * OnBackPressedHandler take over the back button before the default handling.
 */
package com.dradatro.android.results.welcometour

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.lite.databinding.ActivityWelcomeTourBinding
import com.dradatro.android.results.ui.OnBackPressedHandler

class WelcomeTourActivity : AppCompatActivity() {

    private val binding by viewBinding(ActivityWelcomeTourBinding::inflate)

    /**
     * If a shown fragment handles back itself, stop here; otherwise the default back behaviour
     * applies.
     */
    override fun onBackPressed() {
        // Only the first matching fragment in the fragment manager's list is asked; if it returns
        // false, the default back behaviour still runs.
        supportFragmentManager.fragments.filterIsInstance<OnBackPressedHandler>().firstOrNull()
            ?.let { if (it.onBackPressed()) return }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}
