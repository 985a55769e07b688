/*
 * Answers leaderboard questions about the current user from UserRepo and joins the leaderboard by
 * writing a privacy setting over the network. joinLeaderboard sets the local joined flag to true
 * before the request and restores the earlier value if the call fails or the response is
 * unsuccessful. The result comes back through a Single that emits true or false. The avatar URL
 * falls back to a bundled drawable chosen by gender when the repo has none.
 */
package com.dradatro.android.leaderboard.model;

import android.content.Context;
import android.text.TextUtils;

import com.dradatro.android.constants.Gender;
import com.dradatro.android.leaderboard.LeaderboardContract;
import com.dradatro.android.leaderboard.R;
import com.dradatro.android.leaderboard.model.filter.ValueFilter;
import com.dradatro.android.network.base.RtNetworkWrapper;
import com.dradatro.android.network.base.util.WrappedCall;
import com.dradatro.android.network.base.util.WrappedCall$enqueue$1;
import com.dradatro.android.network.users.RtNetworkUsers$setPrivacyV2$1;
import com.dradatro.android.network.users.RtNetworkUsersInternal;
import com.dradatro.android.network.users.UserCommunication;
import com.dradatro.android.network.users.UserEndpoint;
import com.dradatro.android.network.users.data.privacy.PrivacyStructure;
import com.dradatro.android.network.users.data.privacy.PrivacyStructureKt;
import com.dradatro.android.network.users.data.privacy.domain.Privacy;
import com.dradatro.android.network.users.data.privacy.domain.PrivacyObject;
import com.dradatro.android.user2.UserRepo;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.internal.operators.single.SingleCreate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UserInteractorImpl implements LeaderboardContract.UserInteractor {
    public final Context context;
    public final UserRepo userRepo;

    public UserInteractorImpl(Context context, UserRepo userRepo) {
        this.context = context;
        this.userRepo = userRepo;
    }

    @Override // com.dradatro.android.leaderboard.LeaderboardContract.UserInteractor
    public boolean hasUserOptedOutFromLeaderboard(ValueFilter.Value value) {
        // The answer comes only from the repo's joined flag; the filter value is not consulted.
        return !this.userRepo.leaderboardJoined.invoke().booleanValue();
    }

    @Override // com.dradatro.android.leaderboard.LeaderboardContract.UserInteractor
    public boolean isUserLoggedOut() {
        return !this.userRepo.loggedIn.invoke().booleanValue();
    }

    @Override // com.dradatro.android.leaderboard.LeaderboardContract.UserInteractor
    public Single<Boolean> joinLeaderboard(ValueFilter.Value value) {
        LeaderboardPrivacySettings leaderboardPrivacySettings = LeaderboardPrivacySettings.instance;
        // The setting id comes from the shared setting; if it is empty, no request is built and
        // the Single emits false at once.
        String privacySettingId = LeaderboardPrivacySettings.corePrivacySetting.get();
        if (privacySettingId.length() == 0) {
            return Single.just(Boolean.FALSE);
        }
        // The privacy object opens the setting to everyone (Privacy.ALL) for that id.
        PrivacyObject privacyObject = new PrivacyObject(Privacy.ALL, privacySettingId);
        // Nothing runs until the Single is subscribed, and each subscription repeats the flag
        // change and the request.
        SingleCreate single = new SingleCreate(new SingleOnSubscribe<Boolean>() {

            @Override
            public final void subscribe(SingleEmitter<Boolean> singleEmitter) {
                // The earlier value is captured before the optimistic write so that revert can
                // restore it exactly, even if the user had already joined.
                final boolean previousState = UserInteractorImpl.this.userRepo.leaderboardJoined.invoke().booleanValue();
                // Setting the flag before the request makes the join show locally right away;
                // revert undoes it on any failure.
                UserInteractorImpl.this.userRepo.leaderboardJoined.set(Boolean.TRUE);
                // The user id is sent as a decimal string both in the path argument and in the
                // network structure.
                String userId = String.valueOf(UserInteractorImpl.this.userRepo.userId.invoke().longValue());
                PrivacyObject privacy = privacyObject;
                RtNetworkWrapper wrapper = (RtNetworkUsersInternal) RtNetworkWrapper.getInstance(RtNetworkUsersInternal.class);
                PrivacyStructure structure = PrivacyStructureKt.toNetworkObject(privacy, userId);
                Call call = ((UserEndpoint) ((UserCommunication) wrapper.getCommunication()).endpoint)
                        .setPrivacyV2(userId, "privacy_leaderboard_core", structure);
                RtNetworkUsers$setPrivacyV2$1 mapper = RtNetworkUsers$setPrivacyV2$1.INSTANCE;
                WrappedCall wrappedCall = new WrappedCall<>(call, mapper);
                Callback<PrivacyObject> callback = new Callback<PrivacyObject>() {

                    @Override // retrofit2.Callback
                    public void onFailure(Call<PrivacyObject> call, Throwable th) {
                        // Transport failures go through revert, so subscribers get false rather
                        // than an error.
                        revert();
                    }

                    @Override // retrofit2.Callback
                    public void onResponse(Call<PrivacyObject> call, Response<PrivacyObject> response) {
                        // An HTTP error status is treated like a transport failure: the flag is
                        // restored and false is emitted.
                        if (!response.isSuccessful()) {
                            revert();
                        } else {
                            singleEmitter.onSuccess(Boolean.TRUE);
                        }
                    }

                    // Restores the previous join state and reports failure
                    public final void revert() {
                        // Only the local flag is rolled back; nothing is sent to the server.
                        UserInteractorImpl.this.userRepo.leaderboardJoined.set(previousState);
                        singleEmitter.onSuccess(Boolean.FALSE);
                    }
                };
                // The request runs asynchronously, and the emitter is completed from the callback.
                call.enqueue(new WrappedCall$enqueue$1(wrappedCall, callback));
            }
        });
        return single;
    }

    @Override // com.dradatro.android.leaderboard.LeaderboardContract.UserInteractor
    public String userAvatarUrl() {
        String avatarUrl = this.userRepo.avatarUrl.invoke();
        // A non-empty repo URL is returned as is; null or empty falls through to the bundled
        // image.
        if (!TextUtils.isEmpty(avatarUrl)) {
            return avatarUrl;
        }
        StringBuilder builder = new StringBuilder("android.resource://");
        builder.append(this.context.getPackageName());
        builder.append("/");
        builder.append(this.userRepo.gender.invoke() == Gender.FEMALE ? R.drawable.img_user_female : R.drawable.img_user_male);
        return builder.toString();
    }

    @Override // com.dradatro.android.leaderboard.LeaderboardContract.UserInteractor
    public String userCountryIso() {
        return this.userRepo.countryIso.invoke();
    }

    @Override // com.dradatro.android.leaderboard.LeaderboardContract.UserInteractor
    public String userId() {
        // The numeric id is turned into a string, e.g. 42 becomes "42", to match what
        // joinLeaderboard sends.
        return String.valueOf(this.userRepo.userId.invoke().longValue());
    }
}
