/*
 * Creates the ProfileDialogViewModel for a profile dialog about userId. It wires in remote profile
 * and friend repositories, two UI mappers, a connectivity interactor and a tracking interactor,
 * all built on the RtApplication singleton.
 */
package com.dradatro.android.userprofile.profiledialog;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.user.User;
import com.dradatro.android.userprofile.items.basic.mapper.DataToUiMapperImpl;
import com.dradatro.android.userprofile.profiledialog.repo.RemoteFriendsRepo;
import com.dradatro.android.userprofile.profiledialog.viewmodel.FriendsDataToUiMapperImpl;
import com.dradatro.android.userprofile.profiledialog.viewmodel.ProfileDialogViewModel;
import com.dradatro.android.userprofile.repo.remote.RemoteProfileRepo;
import com.dradatro.android.userprofile.tracking.ProfileTrackingInteractorImpl;
import com.dradatro.android.util.connectivity.ConnectivityInteractorImpl;

public final class NativeProfileViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public final String userId;

    public NativeProfileViewModelFactory(String userId) {
        super();
        this.userId = userId;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        RtApplication application = RtApplication.getInstance();
        // modelClass is ignored and the result is cast unchecked. Both RemoteProfileRepo arguments
        // are the current user's numeric id as a decimal string, read from User.get() each time
        // create runs.
        return (T) new ProfileDialogViewModel(
                application,
                userId,
                new RemoteProfileRepo(
                        String.valueOf(((Number) User.get().id.get()).longValue()),
                        String.valueOf(((Number) User.get().id.get()).longValue())
                ),
                new RemoteFriendsRepo(null, 0x1),
                new DataToUiMapperImpl(application),
                new FriendsDataToUiMapperImpl(application),
                new ConnectivityInteractorImpl(application),
                new ProfileTrackingInteractorImpl(null, application, 0x1),
                null,
                256
        );
    }
}
