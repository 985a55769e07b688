/*
 * Hosts one fragment, named by class in the launching intent, under a toolbar drawn behind a
 * translucent status bar. On first creation onCreate reads the intent extras, creates the fragment
 * with its optional argument bundle and puts it into the container. After recreation it looks up
 * the restored fragment instead. Toolbar visibility, title and navigation icon use the same keys
 * whether they come from the intent extras or from the saved state, which onSaveInstanceState
 * fills from the intent and the current action bar. onCreate runs inside a trace whose enter and
 * exit calls must stay paired, including on the throwing path.
 */
package com.dradatro.android.ui.activities

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.databinding.SetContentView
import com.dradatro.android.ui.databinding.ActivityTranslucentStatusbarBinding
import com.dradatro.android.util.DeviceUtil

@Instrumented
open class TranslucentStatusBarSingleFragmentActivity : AppCompatActivity(), TraceFieldInterface {

    /**
     * Keys for both the intent extras and the saved state. Callers put the fragment class name
     * under fragmentNameKey, and applyToolbarState reads the toolbar keys from either source.
     */
    companion object {
        const val fragmentBundleKey = "TranslucentStatusBarSingleFragmentActivity.fragmentBundle"
        const val fragmentNameKey = "TranslucentStatusBarSingleFragmentActivity.fragmentName"
        const val toolbarTitleKey = "TranslucentStatusBarSingleFragmentActivity.toolbarTitle"
        const val showToolbarKey = "TranslucentStatusBarSingleFragmentActivity.showToolbar"
        const val navIconDrawableKey = "TranslucentStatusBarSingleFragmentActivity.navIconDrawable"
    }

    val binding by SetContentView<ActivityTranslucentStatusbarBinding>()

    /**
     * Holds the shown fragment: the new instance on first creation, or the one the fragment
     * manager restored into the container. It stays null when the intent has no extras.
     */
    var fragment: Fragment? = null

    override fun _nr_setTrace(trace: Trace?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("TranslucentStatusBarSingleFragmentActivity")

        TraceMachine.enterMethod(null, "TranslucentStatusBarSingleFragmentActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        if (!DeviceUtil.isTablet(this)) {
            // lock orientation to portrait
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Lets the layout extend under the status bar; applyToolbarState sets fitsSystemWindows on
        // a shown toolbar so it is padded below the status bar.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        setSupportActionBar(binding.toolbarBinding.toolbar)
        // Clearing the background keeps the bar transparent, so the content behind the status bar
        // shows through.
        supportActionBar!!.setBackgroundDrawable(null)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        if (savedInstanceState == null) {
            val extras = intent.extras
            if (extras != null) {
                val fragmentName =
                    (if (extras.containsKey(fragmentNameKey)) extras.getString(fragmentNameKey) else null)
                        ?: run {
                            // Closes the traced method before throwing so the trace's enter and
                            // exit calls stay balanced.
                            TraceMachine.exitMethod()
                            throw IllegalArgumentException("TranslucentStatusBarSingleFragmentActivity called without any fragment.")
                        }
                val fragmentArguments = if (extras.containsKey(fragmentBundleKey)) {
                    extras.getBundle(
                        fragmentBundleKey
                    )
                } else {
                    null
                }

                fragment = Fragment.instantiate(this, fragmentName, fragmentArguments)

                applyToolbarState(extras)

                supportFragmentManager.beginTransaction()
                    .apply {
                        fragment?.let {
                            replace(R.id.container, it, null)
                        }
                    }
                    .commit()
            }
        } else {
            // The fragment manager has already restored the fragment, so it is only looked up
            // here; replacing it again would swap out the restored instance.
            fragment = supportFragmentManager.findFragmentById(R.id.container)

            applyToolbarState(savedInstanceState)
        }

        TraceMachine.exitMethod()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // saving the toolbar data so we get them back on recreation
        val showToolbar = intent.extras?.getBoolean(showToolbarKey) ?: false
        // When the toolbar is hidden the title is stored as null, and applyToolbarState turns that
        // into an empty title through its getString default.
        outState.putString(toolbarTitleKey, if (showToolbar) supportActionBar?.title.toString() else null)
        // True only when the intent asked for the toolbar and the action bar is also showing.
        outState.putBoolean(showToolbarKey, showToolbar && supportActionBar?.isShowing == true)
        // Copies the intent's icon resource only when that key is present, so the default applies.
        intent.extras?.let { intent ->
            if (intent.containsKey(navIconDrawableKey)) outState.putInt(navIconDrawableKey, intent.getInt(navIconDrawableKey))
        }
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * The up arrow behaves exactly like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    fun applyToolbarState(extras: Bundle) {
        val showToolbar = extras.getBoolean(showToolbarKey, false)
        supportActionBar?.let {
            if (showToolbar) {
                it.show()
                binding.toolbarBinding.toolbar.apply {
                    fitsSystemWindows = true
                }
            } else {
                it.hide()
            }
        }
        // A missing or null title becomes an empty string, and an absent icon key falls back to
        // the cross drawable.
        val toolbarTitle = extras.getString(toolbarTitleKey, "")
        supportActionBar?.setTitle(toolbarTitle)
        val navIconDrawableResource =
            extras.getInt(navIconDrawableKey, com.dradatro.android.results.lite.R.drawable.cross_border_32)
        supportActionBar?.setHomeAsUpIndicator(navIconDrawableResource)
    }
}
