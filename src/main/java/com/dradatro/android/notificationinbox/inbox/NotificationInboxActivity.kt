/*
 * Hosts the notification inbox fragment under a toolbar that shows a custom centered title and a
 * settings menu item. onCreate sets up the toolbar and then places the inbox fragment in the
 * container, reusing an existing fragment with the same tag or creating a new one. Back presses
 * pop the fragment back stack first and reset the title, and the toolbar's home button goes
 * through the same back handling.
 */
package com.dradatro.android.notificationinbox.inbox

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dradatro.android.deeplinking.DradatroBaseDeepLinkActivity
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.notificationinbox.databinding.ActivityInboxBinding
import com.dradatro.android.notificationsettings.NotificationSettingsActivity
import com.dradatro.android.results.lite.R

class NotificationInboxActivity : DradatroBaseDeepLinkActivity() {
    companion object
    private val binding: ActivityInboxBinding by viewBinding(ActivityInboxBinding::inflate)

    /**
     * The title goes into a TextView inside the content view, because onCreate turns off the
     * action bar's own title.
     */
    fun setCenteredTitle(title: String) {
        binding.contentView.findViewById<TextView>(R.id.centeredTitle).text = title
    }

    override fun onBackPressed() {
        // If a fragment is on the back stack, back pops it and restores the settings title instead
        // of leaving the activity. With an empty stack, the default back handling runs.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            setCenteredTitle(getString(R.string.notification_settings_title))
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.rootLayout)
        val toolbar = binding.rootLayout.findViewById<Toolbar>(R.id.toolbarId)
        toolbar.setNavigationIcon(R.drawable.arrow_back_32)
        // The toolbar must become the support action bar before supportActionBar is read below, or
        // that block is skipped.
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setCenteredTitle(getString(R.string.notification_settings_title))
            setDisplayHomeAsUpEnabled(true)
        }

        // After a configuration change, the fragment manager restores the fragment under this tag
        // and it is reused. Only a fresh start creates one, taking inboxSourceId from the "source"
        // extra, or an empty string when that extra is absent.
        var inboxFragment =
            supportFragmentManager.findFragmentByTag("NotificationInboxFragment")
        if (inboxFragment == null) {
            inboxFragment = NotificationInboxFragment().apply {
                this.inboxSourceId = intent.getStringExtra("source") ?: ""
            }
        }
        // Replacing with the same tag lets the lookup above find this fragment on the next
        // creation.
        supportFragmentManager.beginTransaction().apply {
            replace(
                com.google.android.material.R.id.container,
                inboxFragment,
                "NotificationInboxFragment",
            )
            commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_notification_inbox, menu)
        val notificationSettings = menu.findItem(R.id.menu_item_notification_settings)
        val icon = notificationSettings.icon
        // mutate gives this drawable its own state, so the teal tint does not spread to other
        // users of the same icon resource. A null icon skips tinting.
        icon?.mutate()?.setColorFilter(
            PorterDuffColorFilter(resources.getColor(com.dradatro.android.zendesk.R.color.teal, theme), PorterDuff.Mode.SRC_ATOP),
        )
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }

            R.id.menu_item_notification_settings -> {
                startActivity(Intent(this, NotificationSettingsActivity::class.java))
            }

            else -> {
                // Only home and the settings item count as handled here. Every other item is
                // passed to the superclass, which decides the return value.
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }
}
