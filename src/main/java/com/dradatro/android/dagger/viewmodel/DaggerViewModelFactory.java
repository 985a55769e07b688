/*
 * Creates view models for the lifecycle library by looking up the requested class in a map of
 * injected providers and calling the provider it finds. A missing key, or a provider whose result
 * is not a ViewModel, ends in an IllegalArgumentException whose message shows the kind of binding
 * expected in a module.
 */
package com.dradatro.android.dagger.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

/** A dagger implementation of a {@link ViewModelProvider.Factory}.
 * It takes the providers of the viewModels as input and provides instances
 * of them.
 */
public final class DaggerViewModelFactory implements ViewModelProvider.Factory {

    public final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders;

    /**
     * The map is kept as passed, and lookups match only on the exact class object that is asked
     * for.
     */
    public DaggerViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders) {
        this.viewModelProviders = viewModelProviders;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Object viewModel = null;
        // With no key for modelClass the provider is null, so viewModel stays null and the check
        // below throws.
        Provider<ViewModel> viewModelProvider = viewModelProviders.get(modelClass);
        if (viewModelProvider != null) {
            viewModel = viewModelProvider.get();
        }
        // A provider result that is not a ViewModel is treated the same as a missing binding.
        if (!(viewModel instanceof ViewModel)) {
            viewModel = null;
        }
        if (viewModel == null) {
            // Example: create(ProfileViewModel.class) with no entry for that class throws, and the
            // message names ProfileViewModel in the suggested binding.
            throw new IllegalArgumentException("Unknown model class " + modelClass + "\n" +
                    "Are you sure you registered it in a module via:\n" +
                    "\n" +
                    "    @Binds\n" +
                    "    @IntoMap\n" +
                    "    @ViewModelKey(" + modelClass.getSimpleName() + "::class)\n" +
                    "    abstract fun viewModel(viewModel: " + modelClass.getSimpleName() + "): ViewModel\n" +
                    "\n");
        }
        return (T) viewModel;
    }
}
