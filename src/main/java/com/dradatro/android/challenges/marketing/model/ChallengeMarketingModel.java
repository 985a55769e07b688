/*
 * Sends a challenge's marketing consent acceptance to the backend and supplies the localized error
 * texts the marketing screen shows. acceptMarketingConsent reaches into the repository for its
 * reactive endpoint. It builds a body linking the user's challenge status to the consent and
 * returns the endpoint's Observable after passing it through m and t. The two text getters read
 * string resources from the Context given at construction.
 */
package com.dradatro.android.challenges.marketing.model;

import android.content.Context;

import com.dradatro.android.challenges.R$string;
import com.dradatro.android.challenges.repository.ChallengesRepo;
import com.dradatro.android.challenges.repository.ChallengesRepoImpl;
import com.dradatro.android.challenges.repository.remote.ChallengesRemote;
import com.dradatro.android.challenges.repository.remote.ChallengesRemote$acceptMarketingConsent$1;
import com.dradatro.android.events.data.Challenge;
import com.dradatro.android.events.data.challenge.MarketingConsent;
import com.dradatro.android.events.data.event.UserStatus;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.events.data.challenge.marketing.UserStatusStructure;
import com.dradatro.android.network.events.endpoint.EventsReactiveEndpoint;

import io.reactivex.Observable;

import java.util.Collections;

public final class ChallengeMarketingModel implements MarketingModel {
    public final Context context;
    public final ChallengesRepo challengesRepo;

    public ChallengeMarketingModel(Context context, ChallengesRepo challengesRepo) {
        this.context = context;
        this.challengesRepo = challengesRepo;
    }

    @Override
    public Observable<UserStatus> acceptMarketingConsent(Challenge challenge) {
        // Requires challengesRepo to be a ChallengesRepoImpl whose remote is a ChallengesRemote;
        // any other implementation fails here with ClassCastException.
        EventsReactiveEndpoint endpoint = ((ChallengesRemote) ((ChallengesRepoImpl) challengesRepo).remote).endpoint;
        UserStatus u = challenge.getUserStatus();
        String userStatusId = null;
        // A challenge with no user status, or a status without an id, is sent with an empty status
        // id in the endpoint call instead of failing.
        if (u == null || u.statusId == null) {
            userStatusId = "";
        } else {
            userStatusId = u.statusId;
        }
        // Builds the request body that links the user status to the accepted marketing consent
        UserStatusStructure structure = new UserStatusStructure();
        Resource resource = new Resource<>();
        UserStatus userStatus = challenge.getUserStatus();
        resource.setId(String.valueOf(userStatus != null ? userStatus.statusId : null));
        resource.setType("challenge_event_user_status");
        Relationships relationships = new Relationships();
        Relationship relationship = new Relationship("marketing_consent_accepted", false);
        Data data = new Data();
        MarketingConsent marketingConsent = challenge.getMarketingConsent();
        data.setId(marketingConsent != null ? marketingConsent.id : null);
        data.setType("marketing_consent");
        // Singleton collections are immutable, so the body cannot be extended once built, and each
        // level holds exactly one entry.
        relationship.setData(Collections.singletonList(data));
        relationships.setRelationship(Collections.singletonMap("marketing_consent_accepted", relationship));
        resource.setRelationships(relationships);
        structure.setData(Collections.singletonList(resource));
        // The endpoint result is passed through m with
        // ChallengesRemote$acceptMarketingConsent$1.INSTANCE and then through t, and the caller
        // subscribes to what comes back.
        return endpoint.acceptMarketingConsent(userStatusId, structure).m(ChallengesRemote$acceptMarketingConsent$1.INSTANCE).t();
    }

    @Override
    public String getNoInternetErrorText() {
        // Both error texts are resolved from the Context's resources on each call rather than
        // cached.
        return context.getString(R$string.challenges_no_internet_state);
    }

    @Override
    public java.lang.String getUnknownErrorText() {
        return context.getString(R$string.challenges_list_service_not_available_message);
    }
}
