/*
 * Maps friends deep links to navigation. Each entry point builds a list of steps whose first step
 * opens FriendOverviewActivity with the shared configuration. The package and HTTPS links run
 * their list through the inherited handleNavigationSteps, while the notification-inbox hosts pass
 * it straight to the AppNavigationProvider singleton. Building any step calls
 * createFriendOverviewStep, which writes the user id into the shared configuration, so the last
 * link handled decides which user is highlighted.
 */
package com.dradatro.android.friends.deeplinking;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradatro.android.deeplinking.annotations.DeepLink;
import com.dradatro.android.deeplinking.annotations.DeepLinkHost;
import com.dradatro.android.deeplinking.annotations.DeepLinkPath;
import com.dradatro.android.deeplinking.annotations.DeepLinkQueryParam;
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes;
import com.dradatro.android.deeplinking.engine.AppNavigationProvider;
import com.dradatro.android.deeplinking.engine.DeepLinkHandler;
import com.dradatro.android.deeplinking.engine.NavigationStep;
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType;
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme;
import com.dradatro.android.deeplinking.navigationsteps.LaunchActivityStep;
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep;
import com.dradatro.android.friends.FriendsConfiguration;
import com.dradatro.android.friends.friends.FriendsActivity;
import com.dradatro.android.friends.view.FriendOverviewActivity;

import java.util.ArrayList;
import java.util.List;

public class FriendsDeepLinkHandler extends DeepLinkHandler {
    /**
     * The query parameter that every entry point reads the user id from.
     */
    private static final String QUERYPARAM_KEY_USER = "user_id";

    /**
     * One instance is reused by every link this handler serves, and createFriendOverviewStep
     * changes it on each call.
     */
    public final FriendsConfiguration configuration;

    public FriendsDeepLinkHandler(@NonNull final Context context,
                                  @NonNull final FriendsConfiguration configuration,
                                  @Nullable final NavigationStep<?>... nextHandler) {
        // nextHandler may be null and is passed unchanged to DeepLinkHandler.
        super(context, nextHandler);
        this.configuration = configuration;
    }

    @DeepLink("friends")
    @DeepLinkSchemes({DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS})
    public void friendsOverview(@DeepLinkQueryParam(QUERYPARAM_KEY_USER) final String userId,
                                @Nullable final DeepLinkOpenType deepLinkOpenType) {
        final List<NavigationStep<?>> stepList = new ArrayList<>();
        stepList.add(createFriendOverviewStep(userId, deepLinkOpenType));
        // FriendsActivity's intent gets null as its second argument and the same configuration
        // that was just updated for the overview step.
        stepList.add(new LaunchIntentStep(FriendsActivity.createIntent(context, null, configuration), deepLinkOpenType));
        handleNavigationSteps(stepList, deepLinkOpenType);
    }

    /**
     * Only the package scheme is accepted, and the list bypasses handleNavigationSteps.
     */
    @DeepLinkHost("notification-inbox/friends")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    public void friendsOverviewFromInbox(@DeepLinkQueryParam(QUERYPARAM_KEY_USER) final String userId,
                                         @Nullable final DeepLinkOpenType deepLinkOpenType) {
        final List<NavigationStep> stepList = new ArrayList<>();
        stepList.add(createFriendOverviewStep(userId, deepLinkOpenType));
        AppNavigationProvider.getInstance().navigate(stepList, deepLinkOpenType);
    }

    @DeepLink("friends/requests")
    @DeepLinkSchemes({DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS})
    public void friendRequests(@DeepLinkQueryParam(QUERYPARAM_KEY_USER) final String userId,
                               @Nullable final DeepLinkOpenType deepLinkOpenType) {
        // Builds only the overview step, so this link differs from friendsOverview only by leaving
        // out the FriendsActivity step.
        final List<NavigationStep<?>> stepList = new ArrayList<>();
        stepList.add(createFriendOverviewStep(userId, deepLinkOpenType));
        handleNavigationSteps(stepList, deepLinkOpenType);
    }

    /**
     * Builds the same single-step list as friendsOverviewFromInbox; only the matched host path
     * differs.
     */
    @DeepLinkHost("notification-inbox/friends")
    @DeepLinkPath("requests")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    public void friendRequestsFromInbox(@DeepLinkQueryParam(QUERYPARAM_KEY_USER) final String userId,
                                        @Nullable final DeepLinkOpenType deepLinkOpenType) {
        final List<NavigationStep> stepList = new ArrayList<>();
        stepList.add(createFriendOverviewStep(userId, deepLinkOpenType));
        AppNavigationProvider.getInstance().navigate(stepList, deepLinkOpenType);
    }

    @DeepLink("friends/suggestions")
    @DeepLinkSchemes({DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS})
    public void friendsSuggestions(@DeepLinkQueryParam(QUERYPARAM_KEY_USER) final String userId,
                                   @Nullable final DeepLinkOpenType deepLinkOpenType) {
        final List<NavigationStep<?>> stepList = new ArrayList<>();
        stepList.add(createFriendOverviewStep(userId, deepLinkOpenType));
        // Adds the suggestions screen after the overview step, using the same configuration
        // instance.
        stepList.add(new ShowFriendSuggestionsStep(context, configuration, deepLinkOpenType));
        handleNavigationSteps(stepList, deepLinkOpenType);
    }

    /**
     * Changes the configuration even if the returned step is never run. The "friendsConfig" key
     * matches the extra that ShowFriendSuggestionsStep uses.
     */
    public final NavigationStep createFriendOverviewStep(final String userId, final DeepLinkOpenType deepLinkOpenType) {
        configuration.setUserIdToHighlight(userId);
        final Bundle extras = new Bundle();
        // putParcelable requires FriendsConfiguration to be Parcelable, so the activity gets the
        // configuration with the highlight id already set.
        extras.putParcelable("friendsConfig", configuration);
        return new LaunchActivityStep(FriendOverviewActivity.class, extras, deepLinkOpenType);
    }
}
