/*
 * Challenge feature settings bound to a Context. The feature is always on, invites are reported
 * off, and the kill switch comes from training remote config. The first-activity intent opens the
 * workouts tab, and generateUtmLink builds a tracked link from a query template.
 */
package com.dradatro.android.results.config;

import android.content.Context;
import android.content.Intent;

import com.dradatro.android.challenges.config.ChallengesConfig;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.groupsui.RtGroups;
import com.dradatro.android.groupsui.invite.InviteFeatureSource;
import com.dradatro.android.network.base.Utils;
import com.dradatro.android.network.groups.domain.GroupType;
import com.dradatro.android.network.groups.domain.SimpleGroup;
import com.dradatro.android.results.MainActivity;
import com.dradatro.android.results.features.navigation.ResultsNavigationItem;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.remoteconfig.TrainingRemoteConfig;

import kotlin.coroutines.Continuation;

import outline.text.util.concat.StringBuilderFactory;

public final class ResultsChallengeConfig implements ChallengesConfig {
    public final Context context;

    public ResultsChallengeConfig(Context context) {
        this.context = context;
    }

    @Override
    public Intent clickOnFirstActivityInChallenges() {
        return MainActivity.createIntent(this.context, ResultsNavigationItem.WORKOUTS, false);
    }

    @Override
    public String feedbackUrl() {
        return this.context.getString(R.string.challenge_feedback_url);
    }

    @Override
    public Object isFeatureEnabled(Continuation<? super Boolean> continuation) {
        // Returns the result directly without suspending, which a suspend function's Java form may
        // do, so the continuation is not used.
        return Boolean.TRUE;
    }

    @Override
    public boolean isInvitePeopleFeatureEnabled() {
        return false;
    }

    @Override
    public Object isKillSwitchEnabled(Continuation<? super Boolean> continuation) {
        // Unlike isFeatureEnabled, this reads live remote config on each call; the Boolean is
        // unboxed and then boxed again as the returned Object.
        return TrainingRemoteConfig.Companion.getInstance().challengesKillSwitch.getValue().booleanValue();
    }

    @Override
    public void launchInvitePeople(Context context, String groupId, long memberCount, String analyticsOriginKey) {
        // Only the id, type and member count carry data; the two strings are empty and the
        // remaining fields are null or false. The long count is cast to int, so values above
        // Integer.MAX_VALUE wrap.
        RtGroups.launchInvite(context, new SimpleGroup(groupId, "", "", GroupType.EVENT_GROUP, (int) memberCount, null, null, null, null, null, null, null, false, false, false, false, 65504), analyticsOriginKey, InviteFeatureSource.CHALLENGES);
    }

    @Override
    public String generateUtmLink(String baseUrl, String utmCampaign, String utmContent) {
        // Example: campaign "spring" and content "card" on a lite build give
        // utm_source={branch}.lite&utm_medium=android&utm_campaign=spring&utm_content=card, where
        // {branch} is the target app branch; pro builds use "pro". Values go in as given, with no
        // URL encoding.
        String link = StringBuilderFactory.concat(baseUrl, "?utm_source={app_branch}.{app_feature_set}&utm_medium=android&utm_campaign={app_campaign}&utm_content={app_content}").replace("{app_branch}", ProjectConfiguration.getInstance().getTargetAppBranch()).replace("{app_feature_set}", ProjectConfiguration.getInstance().isPro() ? "pro" : "lite").replace("{app_campaign}", utmCampaign).replace("{app_content}", utmContent);
        // The finished link is passed through Utils.decorateUrl with the application context, not
        // the stored one.
        return Utils.decorateUrl(DradatroBaseApplication.getInstance().getApplicationContext(), link);
    }
}
