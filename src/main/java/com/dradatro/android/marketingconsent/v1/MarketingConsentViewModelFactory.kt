/*
 * Lets ViewModelProvider build a MarketingConsentViewModel from the repo, tracker and permission
 * use case that it holds.
 */
package com.dradatro.android.marketingconsent.v1

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradatro.android.marketingconsent.NotificationPermissionUseCase
import com.dradatro.android.marketingconsent.tracking.MarketingConsentTracker

class MarketingConsentViewModelFactory(
    private val repo: MarketingConsentRepo,
    private val tracker: MarketingConsentTracker,
    private val notificationPermissionUseCase: NotificationPermissionUseCase
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not read; each call returns a new MarketingConsentViewModel cast to the
        // requested type.
        return MarketingConsentViewModel(repo, tracker, notificationPermissionUseCase) as T
    }
}
