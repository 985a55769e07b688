/*
 * Hosts a single LatteFragment in a container layout, built from arguments that createIntent packs
 * into a nested bundle stored under the extra "bundle". The string keys written in createIntent
 * must match those read in onCreate, and every read there is non-null asserted, so starting the
 * activity with an intent not built this way crashes. The fragment is added only on a fresh start,
 * since after recreation the fragment manager restores it. Start and stop are reported to
 * ApplicationStateMonitor.
 */
package com.dradatro.android.latte.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.FragmentActivity

import com.lorvidex.latte.context.LatteFlowMetadata
import com.lorvidex.latte.pages.LattePageSource
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.dradatro.android.results.lite.R

class RtLatteActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_latte)

        if (savedInstanceState == null) {
            val bundle = intent.getBundleExtra("bundle")!!
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.container,
                    LatteFragment.newInstance(
                        bundle.getParcelable<LattePageSource>("LatteUrl")!!,
                        metadatas = bundle.getParcelableArrayList<LatteFlowMetadata>("MetaDatas")!!,
                        backNavigationIcon = bundle.getParcelable<BackNavigationIcon>("BackNavigationIcon")!!,
                        uiSource = bundle.getString("ui_source")!!
                    )
                )
                .commit()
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

    companion object {
        fun createIntent(
            context: Context,
            pageSource: LattePageSource,
            backNavigationIcon: BackNavigationIcon = BackNavigationIcon.BACK,
            uiSource: String,
            metadatas: List<Parcelable> = emptyList(),
        ): Intent {
            return Intent(context, RtLatteActivity::class.java)
                .apply {
                    val bundle = Bundle()
                    bundle.putString("ui_source", uiSource)
                    bundle.putParcelable("LatteUrl", pageSource)
                    // putParcelableArrayList needs an ArrayList, so the list is copied into one;
                    // the empty default stores an empty list rather than nothing.
                    bundle.putParcelableArrayList("MetaDatas", ArrayList(metadatas))
                    bundle.putParcelable("BackNavigationIcon", backNavigationIcon)
                    putExtra("bundle", bundle)
                }
        }
    }
}
