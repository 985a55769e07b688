package com.dradatro.android.results.config

import android.app.Activity
import android.content.Intent
import com.dradatro.android.appstart.action.AppStartAction
import com.dradatro.android.appstart.config.AppStartConfig
import com.dradatro.android.common.tracking.AppSessionTrackingAppStartAction
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.config.appstartactions.DradatroEmployeeAppStartAction
import com.dradatro.android.results.config.appstartactions.FollowersRequestCountAppStartAction
import com.dradatro.android.results.config.appstartactions.MembershipAppStartAction
import com.dradatro.android.results.config.appstartactions.PartnerAccountsSyncAppStartAction
import com.dradatro.android.results.config.appstartactions.SyncAppStartAction
import com.dradatro.android.results.config.appstartactions.TrainingPlanNotificationAppStartAction
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.entitysync.loading.TrainingContentSyncLoadingActivity
import com.dradatro.android.results.features.questionnaire.view.QuestionnaireActivity
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.util.update.InAppUpdateAppStartAction
import com.dradatro.android.user2.UserServiceLocator

/**
 * Start setup of this app: MainActivity is the first activity; the questionnaire (until the user has
 * seen it) and the training content sync screen (until the content is synced) are opened over it; the
 * app start actions run in the order listed.
 */
object TrainingAppStartConfig : AppStartConfig() {

    override fun getFirstActivityClass(): Class<out Activity> = MainActivity::class.java

    override val actions: List<AppStartAction>
        get() = listOf(
            SyncAppStartAction(),
            DradatroEmployeeAppStartAction(),
            MembershipAppStartAction(),
            AppSessionTrackingAppStartAction(),
            PartnerAccountsSyncAppStartAction(),
            InAppUpdateAppStartAction(),
            FollowersRequestCountAppStartAction(),
            TrainingPlanNotificationAppStartAction()
        )

    override fun getStartIntents(activity: Activity): List<Intent> {
        val intents = ArrayList<Intent>()
        // QuestionnaireScreenRepo.setUserHasSeenScreen stores the ids of the users who saw it as "12,34,"
        val userId = UserServiceLocator.getUserRepo3().userId().toString()
        if (userId !in ResultsSettings.getAppSettings().userIdsWhichHaveSeenGss.get().split(",")) {
            intents.add(Intent(activity, QuestionnaireActivity::class.java))
        }
        if (!Locator.contentSync.isUpToDate()) {
            intents.add(Intent(activity, TrainingContentSyncLoadingActivity::class.java))
        }
        return intents
    }
}
