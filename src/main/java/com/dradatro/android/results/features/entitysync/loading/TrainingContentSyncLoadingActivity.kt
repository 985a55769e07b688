/*
 * Shows a blocking loading screen until training content has synced and is current, with an error
 * view and retry button otherwise. onCreate records the start time, sets the layout, then collects
 * the shared contentSync state from Locator. Running hides the error view, Initial and Error go
 * through showError to pick a message, and Success closes the screen once the content is up to
 * date. Retry calls EntitySyncManager.syncContent, whose progress returns through the same state
 * flow, and onDestroy reports how long the screen was shown.
 */
package com.dradatro.android.results.features.entitysync.loading

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.dradatro.android.entitysync.EntitySyncException
import com.dradatro.android.entitysync.service.SyncError
import com.dradatro.android.kotlinfunctions.mutableLazy
import com.dradatro.android.results.apm.ResultsAPMUtils
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.entitysync.EntitySyncManager
import com.dradatro.android.results.features.entitysync.TrainingContentSync.SyncState
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ActivityTrainingContentSyncLoadingBinding
import com.dradatro.android.results.resources.DefaultResourceProvider
import com.dradatro.android.results.resources.ResourceProvider
import com.dradatro.android.results.util.ErrorMessage
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.dradatro.android.util.connectivity.ConnectivityReceiver

import java.io.IOException

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import retrofit2.HttpException

class TrainingContentSyncLoadingActivity : AppCompatActivity() {

    private val binding: ActivityTrainingContentSyncLoadingBinding by mutableLazy {
        ActivityTrainingContentSyncLoadingBinding.inflate(layoutInflater)
    }
    /**
     * Wall-clock milliseconds taken in onCreate; it is the base for both the minimum display time
     * and the duration reported in onDestroy.
     */
    private var startTime = 0L


    override fun onBackPressed() {
        super.onBackPressed()
        // finishAffinity also finishes the activities below this one in the task, so Back exits
        // rather than revealing the screen underneath.
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        setContentView(binding.root)

        // The collector pauses while the lifecycle is below CREATED and is cancelled when the
        // activity is destroyed.
        lifecycleScope.launchWhenCreated {
            Locator.instance.contentSync.state.collect {
                when (it) {
                    SyncState.Initial -> {
                        showError(
                            if (!ConnectivityReceiver.getInstance(application, GlobalScope).isConnected()) {
                                SyncError(IOException("No Network"))
                            } else {
                                null
                            }
                        )
                    }
                    SyncState.Running -> {
                        binding.errorState.isVisible = false
                    }
                    is SyncState.Error -> {
                        showError(it.error)
                    }
                    // Success alone does not close the screen; if contentSync still reports stale
                    // content, a generic error is shown so the user can retry.
                    SyncState.Success -> if (Locator.instance.contentSync.isUpToDate()) {
                        val duration = System.currentTimeMillis() - startTime

                        // Delay finishing so the loading UI stays visible for at least 500 ms.
                        if (duration < 500) {

                            // The wait is a full 500 ms, not the remainder: a success at 120 ms
                            // closes at about 620 ms.
                            lifecycleScope.launch {
                                delay(500)
                                finish()
                            }
                        } else {
                            finish()
                        }

                    } else {
                        showError(null)
                    }
                }
            }
        }

        binding.errorState.setOnCtaButtonClickListener(object : RtEmptyStateView.OnCtaButtonClickListener {
            override fun onCtaButtonClicked() {
                // Starts a new sync; its Running, Error or Success states reach the collector
                // above, which hides or updates the error view.
                EntitySyncManager.syncContent(this@TrainingContentSyncLoadingActivity, true)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Measured from onCreate, so the reported time includes any time spent showing errors.
        ResultsAPMUtils.reportSyncBlockedScreenDisplayed(System.currentTimeMillis() - startTime)
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped();
    }

    private fun showError(syncError: SyncError?) {
        val resourceProvider: ResourceProvider = DefaultResourceProvider(this)
        // SyncCancelledOnErrorException is checked first: the server message is used only when its
        // response exists and is unsuccessful. A missing response gives the generic message. A
        // null syncError also ends in the else branch.
        val error = when (val exception = syncError?.exception) {
            is EntitySyncException.SyncCancelledOnErrorException -> {
                if (exception.response?.isSuccessful?.not() == true) {
                    ErrorMessage(resourceProvider.getString(R.string.error_generic_server_title), resourceProvider.getString(R.string.error_generic_server_message))
                } else {
                    ErrorMessage(resourceProvider.getString(R.string.error_generic_title), resourceProvider.getString(R.string.error_generic_message))
                }
            }
            is HttpException -> {
                ErrorMessage(resourceProvider.getString(R.string.error_generic_server_title), resourceProvider.getString(R.string.error_generic_server_message))
            }
            is IOException -> {
                ErrorMessage(resourceProvider.getString(R.string.error_generic_no_network_title), resourceProvider.getString(R.string.error_generic_no_network_message))
            }
            else -> {
                ErrorMessage(resourceProvider.getString(R.string.error_generic_title), resourceProvider.getString(R.string.error_generic_message))
            }
        }

        binding.errorState.title = error.title
        binding.errorState.mainMessage = error.message
        binding.errorState.isVisible = true
    }

    companion object
}
