/*
 * Shows a Compose marketing consent screen and calls `finishWithResult` on a shared
 * `ActivitySubject` when it closes. Callers launch it through the companion's `start`, which
 * creates one subject on first use, keeps it in a static field and wraps the launch as a
 * `Completable`. The UI is driven by the view model's view state: a spinner while loading, the
 * consent screen on success, and on error or finished it reports `Unit` and finishes. Back presses
 * also notify the view model, report `Unit` and finish. An optional notification permission prompt
 * can run before continuing.
 */
package com.dradatro.android.marketingconsent.v2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.marketingconsent.NotificationPermissionUseCase
import com.dradatro.android.marketingconsent.v2.MarketingConsentViewModel.ViewState
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.ui.kotlinfunctions.applyEdgeToEdgeStatusBar
import com.dradatro.android.util.ActivitySubject
import com.dradatro.android.util.lockPortrait
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableFromSingle

class MarketingConsentActivityV2 : AppCompatActivity() {

    companion object {
        /**
         * Static, so every instance of this activity reports to the same subject; it is created by
         * the first `start` and not cleared here.
         */
        var activitySubject: ActivitySubject<Unit>? = null

        /**
         * Reuses the stored subject or creates and stores a new one, then adapts the result of its
         * `start` into a `Completable`; the `Intent` is built from whatever `Context` the provider
         * emits.
         */
        fun start(contextProvider: Single<Context>) = CompletableFromSingle(
            (activitySubject ?: ActivitySubject<Unit>().also { activitySubject = it })
                .start(contextProvider) {
                    Intent(it, MarketingConsentActivityV2::class.java)
                }
        )
    }

    /**
     * Built from the application on first use, so the view model and the permission request below
     * share one instance.
     */
    private val notificationPermissionUseCase by lazy(LazyThreadSafetyMode.NONE) { NotificationPermissionUseCase(application) }

    private val viewModel by viewModels<MarketingConsentViewModel> {
        GenericViewModelFactory(
            MarketingConsentViewModel::class.java
        ) {
            MarketingConsentViewModel(applicationContext, notificationPermissionUseCase)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.lockPortrait()
        this.applyEdgeToEdgeStatusBar()

        setContent {
            val uiState = viewModel.viewState.collectAsState().value
            DradatroTheme {
                when (uiState) {
                    // Error closes the screen the same way as `Finished`, so the caller gets
                    // `Unit` in both cases.
                    ViewState.Error -> {
                        activitySubject?.finishWithResult(this, Unit)
                        finish()
                    }

                    ViewState.Loading -> {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }
                    }

                    is ViewState.Success -> {
                        if (uiState.askForNotificationPermission) {
                            // Keyed on a constant, so the request launches once on entering this
                            // branch rather than on every recomposition.
                            LaunchedEffect(true) {
                                notificationPermissionUseCase.requestNotificationPermission(this@MarketingConsentActivityV2)
                                // The permission prompt is done, so stop asking for it and continue
                                val success = viewModel.viewState.value as? ViewState.Success
                                if (success != null) {
                                    viewModel.viewState.value = success.copy(askForNotificationPermission = false)
                                }
                                // Continues whatever the user answered, since the grant result is
                                // not checked.
                                viewModel.onContinue()
                            }
                        }
                        MarketingConsentScreen(
                            content = uiState,
                            onConsentCheckedChanged = viewModel::onConsentChanged,
                            onContinueClicked = viewModel::onContinue
                        )
                    }

                    ViewState.Finished -> {
                        activitySubject?.finishWithResult(this, Unit)
                        finish()
                    }
                }
            }
        }
        // Enabled callback replaces the default back handling; `onClose` runs before the result is
        // reported, so the view model sees the dismissal first.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onClose()
                activitySubject?.finishWithResult(this@MarketingConsentActivityV2, Unit)
                finish()
            }
        })
    }
}
