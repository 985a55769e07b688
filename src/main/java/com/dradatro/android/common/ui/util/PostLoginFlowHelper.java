/*
 * Decides which screens an activity opens after login, and keeps a parent-activity back stack
 * passed between activities. startPostLoginFlow stops if a deep link handles the intent. Otherwise
 * it refreshes the UI from the project configuration, records the installed version code, and
 * builds an ordered intent queue for CommonUtils.startActivityQueue. The queue holds the
 * post-login activity, configured extra intents, What's New and registration additions.
 * loadParentActivityList must run before navigateToParentActivity, because the latter only uses
 * the class and list the former leaves in the fields.
 */
package com.dradatro.android.common.ui.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dradatro.android.common.AppStartConfiguration;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.settings.CommonSettings;
import com.dradatro.android.common.settings.Settings;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.ui.activities.RegistrationAdditionsActivity;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.DeepLinkingBaseUtil;
import com.dradatro.android.common.whatsnew.WhatsNewActivity;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class PostLoginFlowHelper {

    /**
     * Used to build intents, read its launch intent and query its package info.
     */
    private final Activity activity;
    /**
     * Both fields stay unset until loadParentActivityList finds an entry.
     */
    private Class<?> parentActivityClass = null;
    private ArrayList<String> parentActivityList;

    public PostLoginFlowHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Storing the configured what's-new version marks its pages as seen; isVersionUpgrade compares
     * against this value.
     */
    public static void saveLastStartVersion() {
        AppStartConfiguration appStartConfiguration = ApplicationStatus.getInstance().getProjectConfiguration().getAppStartConfiguration();
        Settings.getCommonSettings().lastWhatsNewVersion.set(appStartConfiguration.getWhatsNewVersion());
    }

    public static boolean isVersionUpgrade(final Context context) {
        AppStartConfiguration appStartConfiguration = ApplicationStatus.getInstance().getProjectConfiguration().getAppStartConfiguration();
        CommonSettings settings = Settings.getCommonSettings();

        int oldVersion = settings.lastWhatsNewVersion.get();
        // -1 means no what's-new version was ever stored. It is saved at once, but the local
        // oldVersion stays -1. If appVersionCode is also -1 this counts as a fresh install and
        // returns false. Otherwise it falls through, and since -1 is below any non-negative
        // version, pages can show.
        if (oldVersion == -1) {
            saveLastStartVersion();
            //fresh install
            if (settings.appVersionCode.get() == -1) {
                return false;
            }
        }

        int newVersion = appStartConfiguration.getWhatsNewVersion();
        // True only when the stored version is lower than the configured one, pages exist and the
        // platform is not "BLACKBERRY". Example: old 3, new 4 with two pages gives true; old 4,
        // new 4 or old 5, new 4 gives false.
        return oldVersion != newVersion && appStartConfiguration.getWhatsNewPages() != null && appStartConfiguration.getWhatsNewPages().size() != 0 && (!ApplicationStatus.getInstance().getPlatform().equals("BLACKBERRY")) && (oldVersion < newVersion);
    }

    public void startPostLoginFlow(final boolean consecutiveLogin) {
        // A handled deep link skips the whole flow, including the version bookkeeping below.
        if (!DeepLinkingBaseUtil.handleDeepLink(activity, activity.getIntent())) {
            ProjectConfiguration configuration = ApplicationStatus.getInstance().getProjectConfiguration();
            configuration.updateUi(activity);
            AppStartConfiguration appStartConfiguration = configuration.getAppStartConfiguration();

            // True for a logged-in user whose profile the app start configuration still wants
            // completed, as after a quick registration.
            boolean isQuickRegisterUser = User.getInstance().isLoggedIn() && appStartConfiguration.shouldShowRegistrationAdditions();
            // This must run before appVersionCode is written at the next step. Writing it first
            // would make a fresh install look like an upgrade, because the fresh-install check
            // reads appVersionCode == -1.
            boolean isVersionUpgrade = isVersionUpgrade(activity);


            boolean showAdditionsScreen = false;
            int currentVersionCode;
            try {
                // If the package info cannot be read, the stack trace is printed and
                // appVersionCode keeps its old value; the flow continues.
                currentVersionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                Settings.getCommonSettings().appVersionCode.set(currentVersionCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The additions screen needs a logged-in user the configuration flags, the feature
            // enabled, and a non-empty additions list.
            if (isQuickRegisterUser && appStartConfiguration.isRegistrationAdditionsEnabled() && !appStartConfiguration.getRegistrationAdditions().isEmpty()) {
                showAdditionsScreen = true;
            }

            Class<?> postLoginActivity = appStartConfiguration.getPostLoginActivity();

            // Queue order is the order the intents are handed to startActivityQueue: post-login
            // activity, configured extras, What's New, then registration additions.
            ArrayList<Intent> intentQueue = new ArrayList<>(3);
            // The post-login activity is queued only for a consecutive login, with CLEAR_TOP and a
            // "consecutiveLogin" extra.
            if (consecutiveLogin) {
                Intent intent = new Intent(activity, postLoginActivity);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("consecutiveLogin", true);
                intentQueue.add(intent);
            }

            //add additions if required
            ArrayList<Intent> additionIntents = appStartConfiguration.getAdditionalPostLoginIntents(activity);
            if (additionIntents != null && !additionIntents.isEmpty()) {
                intentQueue.addAll(additionIntents);
            }

            if (isVersionUpgrade) {
                intentQueue.add(new Intent(activity, WhatsNewActivity.class));
                // Saving here makes What's New appear once, since the next check finds stored and
                // configured versions equal.
                saveLastStartVersion();
            }

            if (showAdditionsScreen) {
                intentQueue.add(new Intent(activity, RegistrationAdditionsActivity.class));
            }

            // With an empty queue nothing is started and the current activity stays.
            if (!intentQueue.isEmpty()) {
                CommonUtils.startActivityQueue(activity, intentQueue);
            }
        }
    }

    public void loadParentActivityList() {
        // Acts only when the launch intent has extras containing "parentActivityList".
        if (!(activity.getIntent().getExtras() == null) && activity.getIntent().getExtras().containsKey("parentActivityList")) {
            try {
                parentActivityList = activity.getIntent().getExtras().getStringArrayList("parentActivityList");
                // Pops the last entry. For example, ["A", "B"] sets the parent class to B and
                // leaves ["A"].
                if (!parentActivityList.isEmpty()) {
                    // If the class is not found, the catch leaves parentActivityClass null. The
                    // removal below is not reached, so the list keeps its last entry.
                    parentActivityClass = Class.forName(parentActivityList.get(parentActivityList.size() - 1));
                    parentActivityList.remove(parentActivityList.size() - 1);
                }
            } catch (ClassNotFoundException e) {
                // parent activity stays unset
            }
        }
    }

    /**
     * Does nothing when no parent was loaded. The remaining list is passed on so the parent can
     * pop the next level.
     */
    public void navigateToParentActivity() {
        if (parentActivityClass != null) {
            Intent intent = new Intent(activity, parentActivityClass);
            intent.putStringArrayListExtra("parentActivityList", parentActivityList);
            activity.startActivity(intent);
        }
    }
}
