/*
 * Creates the marketing consent view model for ViewModelProvider, handing it the repo and tracker
 * given to this factory.
 */
package com.dradatro.android.marketingconsent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class MarketingConsentViewModelFactory implements ViewModelProvider.Factory {

    public final MarketingConsentRepo repo;
    public final MarketingConsentTracker tracker;

    public MarketingConsentViewModelFactory(MarketingConsentRepo marketingConsentRepo, MarketingConsentTracker marketingConsentTracker) {
        this.repo = marketingConsentRepo;
        this.tracker = marketingConsentTracker;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public <T extends ViewModel> T create(Class<T> cls) {
        // The requested class is not consulted, and every call builds a new model that shares the
        // same repo and tracker.
        return (T) new MarketingConsentViewModel(this.repo, this.tracker);
    }
}
