/*
 * Hosts the notification settings screen: it sets up a toolbar with a back arrow and a centered
 * title, adds a CategoriesFragment on first creation, and watches view model events that carry a
 * subcategory id and name. Each event stores the id and shows the name as the title. System back
 * and the toolbar arrow share one path that pops the fragment back stack and restores the default
 * title.
 */
package com.dradatro.android.notificationsettings

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.commit
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.notificationinbox.databinding.ActivityNotificationSettingsBinding
import com.dradatro.android.notificationsettings.category.CategoriesFragment
import com.dradatro.android.results.lite.R

@Instrumented
class NotificationSettingsActivity : AppCompatActivity() {

    /**
     * Inflated on first access, which happens in onCreate through setContentView, so the toolbar
     * lookups below always see the same view tree.
     */
    private val binding by unsafeLazy {
        ActivityNotificationSettingsBinding.inflate(layoutInflater)
    }

    companion object {
        const val SUB_CATEGORY_ID: String = "sub_category_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val toolbar: Toolbar = binding.root.findViewById<Toolbar>(R.id.toolbarId)
        toolbar.setNavigationIcon(R.drawable.arrow_back_32)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            show()
            val titleText = getString(R.string.notification_settings_title)
            binding.toolbarId.findViewById<TextView>(R.id.centeredTitle).text = titleText
            setDisplayHomeAsUpEnabled(true)
        }

        val categoriesFragment = CategoriesFragment()

        // After recreation the FragmentManager restores the fragment it already holds, so adding
        // one again would stack a duplicate in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.commit { add(R.id.container, categoriesFragment, "currentFragment") }
        }

        ModelFactory.getNotificationsSettingsViewModel(this)
            .apply {
                // Observed with the activity as lifecycle owner, so updates stop once the activity
                // is destroyed.
                events
                    .observe(this@NotificationSettingsActivity) { (subCategoryId, subCategoryName) ->
                        subcategoryId = subCategoryId
                        binding.toolbarId.findViewById<TextView>(R.id.centeredTitle).text = subCategoryName
                    }
            }
    }

    override fun onBackPressed() {
        // Popping a pushed entry goes back to the category level, so the default title replaces
        // any subcategory name that an event set.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            val titleText = getString(R.string.notification_settings_title)
            binding.toolbarId.findViewById<TextView>(R.id.centeredTitle).text = titleText
        } else {
            super.onBackPressed()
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

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Sends the toolbar arrow through the same back logic, so both paths reset the
                // title the same way.
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
