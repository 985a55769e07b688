/*
 * Start configuration for the results app: it names MainActivity as the main screen, lists the
 * actions run at app start, and builds the screens shown before the main one. getStartIntents
 * reads stored questionnaire data and the content sync state afresh on each call. It adds the
 * questionnaire screen only when the user's id is absent from the completed list and the
 * questionnaire state is empty, then adds a sync-loading screen while training content is not
 * synced. INSTANCE is the shared singleton.
 */
package com.dradatro.android.results.config;

import android.app.Activity;
import android.content.Intent;

import com.dradatro.android.appstart.action.AppStartAction;
import com.dradatro.android.appstart.config.AppStartConfig;
import com.dradatro.android.common.tracking.AppSessionTrackingAppStartAction;
import com.dradatro.android.results.MainActivity;
import com.dradatro.android.results.config.appstartactions.FollowersRequestCountAppStartAction;
import com.dradatro.android.results.config.appstartactions.MembershipAppStartAction;
import com.dradatro.android.results.config.appstartactions.PartnerAccountsSyncAppStartAction;
import com.dradatro.android.results.config.appstartactions.DradatroEmployeeAppStartAction;
import com.dradatro.android.results.config.appstartactions.SyncAppStartAction;
import com.dradatro.android.results.di.Locator;
import com.dradatro.android.results.features.entitysync.loading.TrainingContentSyncLoadingActivity;
import com.dradatro.android.results.features.questionnaire.repo.QuestionnaireScreenRepo;
import com.dradatro.android.results.features.questionnaire.view.QuestionnaireActivity;
import com.dradatro.android.results.util.update.InAppUpdateAppStartAction;
import com.dradatro.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt__CollectionsKt;
import kotlin.text.StringsKt__StringsKt;

public final class ResultsAppStartConfig extends AppStartConfig {

    public static final ResultsAppStartConfig INSTANCE = new ResultsAppStartConfig();

    @Override
    public Intent getLaunchIntent() {
        return null;
    }

    @Override
    public Class<MainActivity> getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public List<Intent> getStartIntents(Activity activity) {
        ArrayList<Intent> arrayList = new ArrayList<>();
        QuestionnaireScreenRepo questionnaireScreenRepo = new QuestionnaireScreenRepo(null, null, null, null, 15);
        boolean showQuestionnaire = true;
        // only users whose id is not stored yet get the questionnaire
        if (containsUserId(questionnaireScreenRepo.questionnaireSettings.completedUserIds.get(), String.valueOf(questionnaireScreenRepo.userRepo.id.invoke().longValue())) || !StringUtil.isEmpty(questionnaireScreenRepo.userSettings.questionnaireState.get())) {
            // Also reached when questionnaireState holds any non-empty text, even if the id is
            // missing from completedUserIds.
            showQuestionnaire = false;
        }
        if (showQuestionnaire) {
            arrayList.add(new Intent(activity, QuestionnaireActivity.class));
        }
        // Added after the questionnaire intent, so when both apply the list holds the
        // questionnaire first, then sync loading.
        if (!Locator.INSTANCE.getContentSyncState().isSynced()) {
            arrayList.add(new Intent(activity, TrainingContentSyncLoadingActivity.class));
        }
        return arrayList;
    }

    /**
     * Null stored ids mean no match. The text is split on runs of characters other than digits and
     * minus, and each piece is compared exactly: "12,-5;345" gives "12", "-5" and "345", so "345"
     * matches but "34" does not.
     */
    private static boolean containsUserId(CharSequence storedIds, String userId) {
        if (storedIds == null) {
            return false;
        }
        for (String part : storedIds.toString().split("[^0-9-]+")) {
            if (part.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<AppStartAction> getAppStartActions() {
        // Seven actions, passed in this fixed order.
        return CollectionsKt__CollectionsKt.h(new AppStartAction[]{new SyncAppStartAction(), new DradatroEmployeeAppStartAction(), new MembershipAppStartAction(null, null, null, 7), new AppSessionTrackingAppStartAction(), new PartnerAccountsSyncAppStartAction(null, 1), new InAppUpdateAppStartAction(), new FollowersRequestCountAppStartAction()});
    }
}
