/*
 * Builds ProfileViewModel instances for a saved-state owner, wiring in a RemoteProfileRepo keyed
 * by the current user's numeric id and guid, plus a DataToUiMapperImpl over the application.
 */
package com.dradatro.android.userprofile.profile.viewmodel;

import android.app.Application;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.dradatro.android.user.User;
import com.dradatro.android.userprofile.items.basic.mapper.DataToUiMapperImpl;
import com.dradatro.android.userprofile.repo.remote.RemoteProfileRepo;

public final class Factory extends AbstractSavedStateViewModelFactory {

    public final Application application;
    public final String userId;
    public final String type;

    public Factory(SavedStateRegistryOwner owner,
                   Application application,
                   String userId,
                   String type) {
        // No default arguments are given, so the SavedStateHandle starts empty.
        super(owner, null);
        this.application = application;
        this.userId = userId;
        this.type = type;
    }

    @Override
    public <T extends ViewModel> T create(String key,
                                          Class<T> modelClass,
                                          SavedStateHandle handle) {
        // Whatever modelClass is asked for, a ProfileViewModel comes back through an unchecked
        // cast; key and handle are not used. The id is read from User.get() when create runs, so
        // an id of 42 becomes the string 42.
        return (T) new ProfileViewModel(
                application,
                userId,
                type,
                new RemoteProfileRepo(
                        String.valueOf(((Number) User.get().id.get()).longValue()),
                        User.get().guid.get()
                ),
                new DataToUiMapperImpl(application),
                null,
                null,
                null,
                null,
                480
        );
    }
}
