/*
 * Hosts a single fragment named in the launching intent's extras, inside a layout with an optional
 * toolbar. `onCreate` reads the extras and quits if they are missing. It then applies an optional
 * theme before inflating the layout, adds the fragment only on first creation, and configures up
 * navigation and the title. Menu icons are tinted to the toolbar's control color, and start and
 * stop are reported to the application state monitor in pairs.
 */
package com.dradatro.android.leaderboard.util

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.leaderboard.R
import com.dradatro.android.results.util.ResultsUtils

class LeaderboardSingleFragmentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the extras is guarded because it can throw. The exception is reported and
        // treated like absent extras, which finishes the activity and returns before any layout is
        // inflated.
        val extras = try {
            intent.extras
        } catch (e: Exception) {
            APMUtils.reportError("android_base_bundle_error", e, false)
            null
        } ?: run {
            finish()
            return
        }

        // -1 means no theme was passed. `setTheme` has to run before `setContentView` so the
        // layout inflates with that theme.
        val customTheme = extras.getInt("customTheme", -1)
        if (customTheme != -1) {
            setTheme(customTheme)
        }
        setContentView(R.layout.activity_leaderboard_single_fragment)
        // Without a toolbar no support action bar is set, so the up-button and title setup below
        // is skipped.
        findViewById<Toolbar?>(R.id.toolbar)?.let(::setSupportActionBar)

        // avoid re-creating fragments if activity is re-created
        if (savedInstanceState == null) {
            // Without a class name the activity reports the problem and finishes. The fragment
            // arguments may be absent and are then passed as null.
            if (extras.containsKey("fragmentClassName")) {
                val fragmentFqdnClassName = extras.getString("fragmentClassName")
                val fragmentArguments = extras.getBundle("fragmentBundle")
                // The class name is resolved by reflection, so it must name a `Fragment` subclass
                // with a public no-argument constructor.
                val fragment = Fragment.instantiate(this, fragmentFqdnClassName ?: "", fragmentArguments)
                val fragmentManager = supportFragmentManager

                fragmentManager.commit {
                    add(R.id.activity_leaderboard_single_fragment_container, fragment)
                }
            } else {
                APMUtils.reportError("android_base_bundle_error", IllegalArgumentException("LeaderboardSingleFragmentActivity called without any fragment."), false)
                finish()
            }
        }

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            // The title extra is read as a string resource id.
            if (extras.containsKey("activityTitle")) setTitle(extras.getInt("activityTitle"))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        findViewById<Toolbar?>(R.id.toolbar)?.let {
            ResultsUtils.tintMenuIcons(menu, ResultsUtils.resolveColorAttribute(it.context, R.attr.colorControlNormal))
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the `activityStopped` call in `onStop` so the monitor sees matching start
        // and stop events.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    companion object
}
