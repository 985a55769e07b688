/*
 * Builds a FriendsViewModel wired with a remote repo, FriendsDataToUiMapperImpl,
 * FriendsTrackingImp and a connectivity interactor for the given Context. modelClass is not
 * checked, so this factory is only valid for FriendsViewModel requests.
 */
package com.dradatro.android.friends.buttons.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dradatro.android.friends.buttons.mapper.FriendsDataToUiMapperImpl;
import com.dradatro.android.friends.buttons.repo.remote.RemoteFriendsRepo;
import com.dradatro.android.friends.buttons.tracking.FriendsTrackingImp;
import com.dradatro.android.util.connectivity.ConnectivityInteractorImpl;

public final class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public final Context context;

    public ViewModelFactory(Context context) {
        this.context = context;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Passing mask 2 sets the bit that FriendsTrackingImp checks, so its null tracker is
        // replaced by the common tracker from TrackingProvider.
        return (T) new FriendsViewModel(
                new RemoteFriendsRepo(null, null, 3),
                new FriendsDataToUiMapperImpl(context),
                new FriendsTrackingImp(context, null, 2),
                new ConnectivityInteractorImpl(context)
        );
    }
}
