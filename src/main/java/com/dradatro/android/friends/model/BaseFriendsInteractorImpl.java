package com.dradatro.android.friends.model;

import android.content.Context;

import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.user2.UserRepo;

import retrofit2.Response;

/**
 * Base of the friends interactors: the context, configuration and user repository they share, the
 * logged-in user's id, and the status code that a failed request reports to the callbacks.
 */
public abstract class BaseFriendsInteractorImpl {

    public final Context context;
    public final FriendsConfiguration configuration;
    public UserRepo userRepo;

    protected BaseFriendsInteractorImpl(Context context, FindFriendsInteractor.Callback callback,
                                        FriendsConfiguration configuration, UserRepo userRepo) {
        this.context = context;
        this.configuration = configuration;
        this.userRepo = userRepo;
    }

    public String getUserId() {
        return String.valueOf(userRepo.userId.invoke());
    }

    /**
     * The response's status code; -1 when no response arrived (a transport failure).
     */
    protected int getErrorCode(Response<?> response) {
        return response == null ? -1 : response.code();
    }
}
