/*
 * Shows the community event details screen by hosting a CommunityEventDetailsFragment inside a
 * base layout. onCreate inflates the layout, enables the edge-to-edge status bar and sets the
 * content view. Only on a fresh start with intent extras does it pass the intent's "arg_extras"
 * parcelable to a new fragment under the same key. getSnackbarContainer returns one lazily created
 * container per activity instance, and onStart and onStop report visibility to the
 * ApplicationStateMonitor.
 */
package com.dradatro.android.adidascommunity.detail.view

import android.os.Bundle
import android.os.Parcelable
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.adidascommunity.databinding.ActivityArBaseBinding
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.kotlinfunctions.applyEdgeToEdgeStatusBar

@Instrumented
class CommunityEventDetailsActivity : AppCompatActivity(), MultipleSnackbarContainerI {

    companion object

    private val viewBinding: ActivityArBaseBinding by unsafeLazy {
        // Inflated with no parent, so the layout root must be a FrameLayout or the cast below
        // throws.
        val rootView = layoutInflater.inflate(R.layout.activity_ar_base, null, false)
            ?: throw NullPointerException("rootView")
        ActivityArBaseBinding(rootView as FrameLayout)
    }

    private val multipleSnackbarContainer: MultipleSnackbarContainer by lazy { MultipleSnackbarContainer() }

    override fun getSnackbarContainer(): MultipleSnackbarContainer = multipleSnackbarContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyEdgeToEdgeStatusBar()

        setContentView(viewBinding.rootView)

        // Skipped on recreation because the fragment manager restores the existing fragment. If
        // extras exist but hold no "arg_extras" entry, the cast on the next lines fails.
        if (savedInstanceState == null && intent.extras != null) {
            supportFragmentManager.commit {
                val extras = intent.getParcelableExtra<Parcelable>("arg_extras") as EventDetailExtras
                replace(
                    R.id.activity_ar_base_content,
                    CommunityEventDetailsFragment().apply {
                        arguments = Bundle().apply { putParcelable("arg_extras", extras) }
                    }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with activityStopped in onStop, each called after the super call.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
