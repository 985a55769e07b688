/*
 * Hosts a single fragment named by class in the intent, with a toolbar title and optional theme
 * taken from the same extras. createIntent writes the four keys that onCreate requires. If any key
 * is missing or reading fails, onCreate falls back to the companion's pendingExtras, logs the
 * problem once, and finishes when no extras remain. Trace calls bracket onCreate, and start and
 * stop are reported to ApplicationStateMonitor.
 */
package com.dradatro.android.groupsui.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.MenuTintUtil
import com.dradatro.android.themes.ThemeUtil

@Instrumented
internal class GroupsSingleFragmentActivity : AppCompatActivity(), TraceFieldInterface {

    /**
     * Any trace object handed in is ignored.
     */
    override fun _nr_setTrace(trace: Trace?) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("GroupsSingleFragmentActivity")
        TraceMachine.enterMethod(null, "GroupsSingleFragmentActivity#onCreate", null)
        super.onCreate(savedInstanceState)

        val extras = try {
            val bundle = intent.extras
            // All four keys must be present; a partial set is treated the same as no extras.
            if (bundle != null &&
                bundle.containsKey("fragmentClassName") &&
                bundle.containsKey("fragmentBundle") &&
                bundle.containsKey("activityTitle") &&
                bundle.containsKey("customTheme")) {
                // A null class name throws here and is caught below, which also ends in the
                // fallback.
                GroupsActivityExtras(bundle.getString("fragmentClassName")!!,
                        bundle.getBundle("fragmentBundle"), bundle.getInt("activityTitle"),
                        bundle.getInt("customTheme"))
            } else {
                pendingExtras.also { APMUtils.logErrorOnce("android_base_bundle_error", IllegalArgumentException("GroupsSingleFragmentActivity was missing one or more extras."), false) }
            }
        } catch (e: Exception) {
            APMUtils.logErrorOnce("android_base_bundle_error", e, false)
            pendingExtras
        }

        // Cleared after one use, so a later launch cannot pick up stale fallback extras.
        pendingExtras = null

        if (extras == null) {
            finish()
            // Exits the traced method before the early return to match the enterMethod call above.
            TraceMachine.exitMethod()
            return
        }

        // A value of -1 keeps the manifest theme; the theme must be set before setContentView to
        // affect the inflated layout.
        if (extras.customThemeResId != -1) setTheme(extras.customThemeResId)

        setContentView(R.layout.activity_groups_single_fragment)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
            it.setTitle(extras.activityTitleResId)
        }

        // On recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            val fragmentManager = supportFragmentManager
            // The fragment is built by class name through the fragment factory and gets the stored
            // bundle as its arguments.
            val fragment = fragmentManager.fragmentFactory.instantiate(classLoader, extras.fragmentClassName).also { it.arguments = extras.fragmentBundle }
            fragmentManager.beginTransaction().add(R.id.activity_groups_single_fragment_container, fragment).commit()
        }
        TraceMachine.exitMethod()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            // The toolbar's up arrow acts like back.
            android.R.id.home -> true.also { onBackPressed() }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        findViewById<Toolbar>(R.id.toolbar)?.also {
            // Menu icons are tinted with the toolbar's colorControlNormal so they match its theme.
            val itemColor = ThemeUtil.getColor(R.attr.colorControlNormal, it.context)
            MenuTintUtil.tintMenu(itemColor, menu)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    companion object {
        // Fallback used when the intent extras are missing or cannot be read
        var pendingExtras: GroupsActivityExtras? = null

        internal fun createIntent(context: Context, fragmentClass: Class<out Fragment>, fragmentBundle: Bundle?, @StringRes activityTitleResId: Int, @StyleRes customTheme: Int) = Intent(context, GroupsSingleFragmentActivity::class.java).also {
            it.putExtra("fragmentClassName", fragmentClass.name)
            it.putExtra("fragmentBundle", fragmentBundle)
            it.putExtra("activityTitle", activityTitleResId)
            it.putExtra("customTheme", customTheme)
        }
    }
}
