package com.dradatro.android.results.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

import com.dradatro.android.billing.BillingHelper;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.R;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.sso.SsoUiHelper;
import com.dradatro.android.common.util.AbilityUtil;
import com.dradatro.android.common.util.UserHelper;
import com.dradatro.android.common.util.tracking.PushWooshUtil;
import com.dradatro.android.friends.FriendsLibHelper;
import com.dradatro.android.friends.model.events.FriendsLoadedEvent;
import com.dradatro.android.friends.model.service.SyncUserIntentService;
import com.dradatro.android.friends.view.FriendSuggestionsActivity;
import com.dradatro.android.gold.BillingProvider;
import com.dradatro.android.gold.GoldProvider;
import com.dradatro.android.gold.events.GoldPurchaseVerificationDoneEvent;
import com.dradatro.android.gold.model.GoldModel;
import com.dradatro.android.gold.service.GoldPurchaseService;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.onboarding.OnboardingManager;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanStatus;
import com.dradatro.android.results.data.FitnessTestResult;
import com.dradatro.android.results.events.ChangeDrawerItemEvent;
import com.dradatro.android.results.events.OpenLoginScreenEvent;
import com.dradatro.android.results.events.PremiumDiscountFlagChangedEvent;
import com.dradatro.android.results.events.TpStatusSyncFinishedEvent;
import com.dradatro.android.results.events.TrainingPlanStatusChangedEvent;
import com.dradatro.android.results.events.VideoBulkDownloadCompletedEvent;
import com.dradatro.android.results.events.WorkoutRunningEvent;
import com.dradatro.android.results.fragments.MusicPromotionFragment;
import com.dradatro.android.results.fragments.ResultsPushNotificationWebViewFragment;
import com.dradatro.android.results.fragments.TestInfoFragment;
import com.dradatro.android.results.fragments.norvivio.NorviVioPagerFragment;
import com.dradatro.android.results.fragments.norvivio.NorviVioPurchaseApptimizeDiscountFragment;
import com.dradatro.android.results.fragments.norvivio.NorviVioPurchaseDiscountFragment;
import com.dradatro.android.results.fragments.settings.UserProfileFragment;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.AssetUtil;
import com.dradatro.android.results.util.FitnessTestReminderUtil;
import com.dradatro.android.results.util.FriendsHelper;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsPushWooshUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.SyncUtils;
import com.dradatro.android.results.util.UsersMeRefresher;
import com.dradatro.android.results.util.react.ResultsReactNativeUtil;
import com.dradatro.android.webservice.callbacks.NetworkListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main drawer screen for a logged-in user. It owns the BillingHelper it hands out as a
 * BillingProvider, and the SSO helper that checks login state on every resume.
 */
public class MainActivity extends ResultsDrawerActivity implements BillingProvider {

    /**
     * Gold state captured in onResume just before a user refresh starts, so onUserRefreshed can
     * tell when the user changed from non-gold to gold.
     */
    boolean wasGoldUser;
    private SsoUiHelper ssoUiHelper;
    /**
     * True only between onStart and onStop. The purchase-verification handler uses it to decide
     * whether to act on the sticky event.
     */
    private boolean isStarted;

    private BillingHelper billingHelper;

    private final NetworkListener networkListener = new NetworkListener() {
        // Runs after a successful user refresh. Drawer items are rebuilt only on a non-gold to
        // gold change, and item 100 is reselected if it is showing so it redraws for the new
        // state.
        final void onUserRefreshed() {
            syncUser();
            showGoldPurchaseDialog();
            boolean goldUser = GoldModel.getInstance().isGoldUser();

            if (!wasGoldUser && goldUser) {
                updateDrawerItems();

                if (getSelectedDrawerItemId() == 100 && !isFinishing()) {
                    selectDrawerItem(100);
                }
            }
        }

        @Override
        public void onSuccess(int statusCode, Object content) {
            if (!isFinishing()) {
                // Drawer and dialog work is posted to the UI thread and skipped while the activity
                // is finishing.
                runOnUiThread(() -> this.onUserRefreshed());
            }
            // Reported even when the activity is finishing, so the refresher always learns the
            // refresh completed.
            UsersMeRefresher.onRefreshed();
        }

        @Override
        public void onError(int errorType, Exception e, String msg) {
            // Only these three error types go to account-state handling; every other error is
            // ignored here.
            if (errorType == 402 || errorType == 401 || errorType == 403) {
                ResultsUtils.handleAccountStateChanged(MainActivity.this);
            }
        }
    };

    /**
     * Registered in onStart and unregistered in onStop for the local "billing-update" action. Each
     * broadcast starts GoldPurchaseService again.
     */
    public final BroadcastReceiver goldPurchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent goldService = new Intent(getApplicationContext(), GoldPurchaseService.class);
            startService(goldService);
        }
    };

    /**
     * Started from onPostCreate on the thread pool executor, so the purchase query runs off the
     * main thread and does not wait behind other AsyncTasks.
     */
    private class QueryPurchasesTask extends AsyncTask<Void, Void, Void> {

        // Queries the purchases in the background.
        protected Void queryPurchases(final Void... params) {
            billingHelper.queryPurchases();
            return null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return queryPurchases(params);
        }
    }

    /**
     * The Apptimize discount takes precedence, and at most one purchase screen is started per
     * call.
     */
    private void showNorviVio() {
        //start premium purchase screen if the user is in a campaign
        if (ResultsUtils.shouldShowApptimizeDiscount()) {
            startActivity(PremiumPurchaseActivity.createIntent(this, NorviVioPurchaseApptimizeDiscountFragment.class, true));
        } else if (ResultsUtils.shouldShowNorviVio()) {
            Bundle args = new Bundle();
            ArrayList<String> voiceFeedbackPremiumModules = ResultsApptimizeUtil.getNorviVioModules();
            args.putStringArrayList("modules", voiceFeedbackPremiumModules);
            // The user's gender picks which module the pager opens on.
            String viewName = ResultsUtils.isUserMale() ? "premium_purchase_male" : "premium_purchase_female";
            args.putString("extra_module_to_show", viewName);

            startActivity(PremiumPurchaseActivity.createIntentWithArgs(this, NorviVioPagerFragment.class, args));

        }
    }

    /**
     * The tag is pushed only when the current mode differs from the last reported one, and the
     * reported value is stored first. Repeated calls with no change do nothing.
     */
    private void updateVoiceFeedbackMode() {
        String oldVoiceFeedbackMode = ResultsSettings.getUserSettings().reportedVoiceFeedbackMode.get();
        String newVoiceFeedbackMode = ResultsSettings.getUserSettings().voiceFeedbackMode.get();

        if (!oldVoiceFeedbackMode.equals(newVoiceFeedbackMode)) {
            ResultsSettings.getUserSettings().reportedVoiceFeedbackMode.set(newVoiceFeedbackMode);
            ResultsPushWooshUtil.updateVoiceFeedbackTag(this, newVoiceFeedbackMode);
        }
    }

    /**
     * checks the intent for navigation action and navigates to specific fragment
     */
    private void handleDeepLink() {
        // Called from both onPostCreate and onNewIntent. Cases that only select a drawer item keep
        // the extra, so a later call selects it again. Cases that start a screen or act once
        // remove the extra so the action does not repeat.
        Intent intent = getIntent();
        if (intent.hasExtra("EXTRA_DEEPLINK_GOTO_SCREEN")) {
            boolean consumeIntent = true;
            // A missing value reads as 0 and falls to the default case.
            switch (intent.getIntExtra("EXTRA_DEEPLINK_GOTO_SCREEN", 0)) {
                case 1:
                    selectDrawerItem(100);
                    consumeIntent = false;
                    break;
                case 3:
                case 4:
                    selectDrawerItem(102);
                    consumeIntent = false;
                    break;
                case 5:
                    FitnessTestResult fitnessTestResult = FitnessTestResult.getFitnessTestResult(this);
                    // The fitness test opens only when no complete result exists. A result counts
                    // as complete with exactly 3 answers and at least one repetition.
                    if (fitnessTestResult == null || fitnessTestResult.getAnswers() == null || fitnessTestResult.getAnswers().size() != 3 || fitnessTestResult.getRepetitions() == null || fitnessTestResult.getRepetitions().size() <= 0) {
                        startActivity(new Intent(MainActivity.this, FitnessTestActivity.class));
                    }
                    break;
                case 6:
                case 7:
                    selectDrawerItem(103);
                    consumeIntent = false;
                    break;
                case 8:
                    // check if we have some debug info action
                    if (intent.hasExtra("EXTRA_DEBUG_INFO_ACTION")) {
                        String action = intent.getStringExtra("EXTRA_DEBUG_INFO_ACTION");
                        switch (action) {
                            case "set_uj_premium":
                                ResultsApptimizeUtil.setUserJourneyVariant(0);
                                break;
                            case "set_uj_premium_no_messaging":
                                ResultsApptimizeUtil.setUserJourneyVariant(2);
                                break;
                        }
                    }
                    startActivity(SingleFragmentActivity.createIntent(this, TestInfoFragment.class));
                    break;
                case 9:
                case 10:
                    selectDrawerItem(104);
                    consumeIntent = false;
                    break;
                case 11:
                    // Switches to item 100 only once the training plan has a current week above 0.
                    // Otherwise the extra is just consumed.
                    if (TrainingPlanContentProviderManager.getInstance(this).getCurrentWeek(ResultsUtils.getCurrentUserId()) > 0) {
                        selectDrawerItem(100);
                    }
                    break;
                case 12: {
                    Intent musicIntent = new Intent(MainActivity.this, SettingsActivity.class);
                    musicIntent.putExtra("showFragment", MusicPromotionFragment.class.getName());
                    musicIntent.putExtra("title", getString(2131362529));
                    startActivity(musicIntent);
                    break;
                }

                case 13:
                case 16:
                    // Opening the friend overview from a push also clears the drawer indicator and
                    // marks requests seen, as opening the drawer does.
                    String userId = intent.getStringExtra("EXTRA_USER_ID_TO_HIGHLIGHT");
                    openFriendOverview(userId, "push_message");
                    setIndicatorActive(false);
                    FriendsHelper.markFriendRequestsSeen();
                    break;
                case 14:
                    String userIdToHighlight = intent.getStringExtra("EXTRA_USER_ID_TO_HIGHLIGHT");
                    Intent friendSuggestionsIntent = new Intent(this, FriendSuggestionsActivity.class);
                    friendSuggestionsIntent.putExtras(FriendsHelper.createFriendsExtras(this, userIdToHighlight, "push_message"));
                    startActivity(friendSuggestionsIntent);
                    break;

                case 15:
                    // The challenge id is carried in the same extra key used for user ids.
                    String challengeId = intent.getStringExtra("EXTRA_USER_ID_TO_HIGHLIGHT");
                    ResultsUtils.openChallenge(ResultsApptimizeUtil.getChallengeVariant(), "push_message", challengeId, this);

                    break;

                case 17:
                    Intent pushWooshIntent = new Intent(MainActivity.this, SettingsActivity.class);
                    pushWooshIntent.putExtra("showFragment", ResultsPushNotificationWebViewFragment.class.getName());
                    pushWooshIntent.putExtra("title", getString(R.string.settings_push_notifications));
                    startActivity(pushWooshIntent);
                    break;

                case 18:
                    // Unlike the other drawer cases, this one removes the extra after selecting
                    // the item.
                    selectDrawerItem(106);
                    break;

                default:
                    break;
            }
            if (consumeIntent) { // consumed deep links are not handled again
                intent.removeExtra("EXTRA_DEEPLINK_GOTO_SCREEN");
            }
        }
    }

    /**
     * Updates the gold flag on every call. The welcome dialog is shown at most once, because its
     * setting is cleared right after it is shown.
     */
    final void showGoldPurchaseDialog() {
        boolean isGold = GoldModel.getInstance().isGoldUser();
        boolean show = ResultsSettings.getAppSettings().showGoldWelcomeDialog.get();
        setGoldUser(isGold);

        if (isGold && show) {
            // Gender "f" selects one string and any other value selects the other. The first name
            // is passed as the format argument.
            int id = User.getInstance().gender.get().equals("f") ? 2131364376 : 2131364377;
            String name = User.getInstance().firstName.get();
            GoldUtils.showGoldDialog(this,
                    getResources().getString(id, name),
                    getResources().getString(2131363230),
                    getResources().getString(2131363245),
                    false);

            ResultsSettings.getAppSettings().showGoldWelcomeDialog.set(false);
        }
    }

    final void syncUser() {
        Context context = this;

        startService(
                        (new Intent(context, SyncUserIntentService.class))
                        .putExtras(FriendsHelper.createSyncUserExtras(context)
                    )
        );
    }

    /**
     * Open user profile fragment
     */
    @Override
    public void onUserProfileClicked() {
        startActivity(SingleFragmentActivity.createIntent(this, UserProfileFragment.class));
        closeDrawerMenu();
    }

    @Override
    public BillingHelper getBillingHelper() {
        return billingHelper;
    }

    @Override
    public int getDefaultDrawerItemId() {
        return 100;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The SSO helper sees every touch before normal dispatch. Super's result is returned, so
        // the helper never consumes the event.
        ssoUiHelper.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the billing helper, not only billing requests.
        billingHelper.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On this path billingHelper and ssoUiHelper stay null. onDestroy null-checks
        // billingHelper for this reason.
        if (!User.getInstance().isLoggedIn()) {
            finish();
        } else {
            // create the BillingHelper
            String[] inApps = ResultsUtils.getInAppSkus(this);

            boolean isDebuggable = ApplicationStatus.getInstance().getProjectConfiguration().isDeveloperVersion();
            boolean disableDynamicPrice = false;

            billingHelper = new BillingHelper(null,
                                              inApps,
                                              GoldUtils.getBillingKey(),
                                              isDebuggable,
                                              disableDynamicPrice);

            billingHelper.init(this);

            FitnessTestReminderUtil.handleReminderIntent(getIntent());

            // only on a fresh start
            if (savedInstanceState == null) {
                // This read happens before onResume resets the flag. Right after onboarding,
                // assets are downloaded instead of running a sync.
                boolean userJustCompletedOnboarding = ResultsSettings.getAppSettings().onboardingJustCompleted.get();
                if (userJustCompletedOnboarding) {
                    TrainingPlanContentProviderManager manager = TrainingPlanContentProviderManager.getInstance(this);
                    TrainingPlanStatus.Row trainingPlanStatus = manager.getLatestTrainingPlanStatus();
                    if (trainingPlanStatus != null && trainingPlanStatus.status.equalsIgnoreCase("active")) {
                    }
                    AssetUtil.downloadAssets(this);
                } else {
                    SyncUtils.sync(this, 0);
                }
            }

            ResultsUtils.onMainActivityCreated(this);

            // Onboarding step 22 is shown only to users who are neither gold nor premium, and only
            // until it has been shown. It is skipped when there is no anchor view.
            if (!GoldModel.getInstance().isGoldUser() && !User.getInstance().isPremiumUser() && !OnboardingManager.getInstance().isStepShown(this, 22)) {
                View view = getOnboardingAnchorView();
                if (view != null) {
                    OnboardingManager.getInstance().showStep(this, 22, view, null);
                }
            }

            ssoUiHelper  = new SsoUiHelper(this, ssoCallback);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingHelper != null) {
            billingHelper.dispose();
        }

        // Cached session values are dropped along with this screen.
        ResultsSettings.getUserSettings().sessionCache.clear();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        ResultsTrackingHelper.getInstance().trackDrawerClosed(this);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        ResultsTrackingHelper.getInstance().trackDrawerOpened(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(TrainingPlanStatusChangedEvent event) {
        updateVoiceFeedbackMode();
        // The sticky event is removed after handling so a later subscriber does not receive it
        // again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(VideoBulkDownloadCompletedEvent event) {
        // Only download type 2 triggers this. Without the unlimited-exercises ability, the
        // exercises are limited afterwards.
        if (event.getDownloadType() == 2) {
            AssetUtil.onVideoBulkDownloadCompleted(this);
            if (!AbilityUtil.getInstance().hasAbility("bodyTransformationUnlimitedExercises")) {
                AssetUtil.handleLimitedExercises(this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FriendsLoadedEvent event) {
        // The count is always updated. The indicator is only switched on here, and only when the
        // newest request is newer than the last one seen.
        setFriendRequestCount(event.openRequestsCount);

        if (event.openRequestsCount > 0) {
            if (FriendsLibHelper.getLatestFriendRequestTimestamp(this, String.valueOf(User.getInstance().id.get())) > ResultsSettings.getUserSettings().lastSeenFriendRequestTimestamp.get()) {
                setIndicatorActive(true);
            }
        }

        ResultsPushWooshUtil.onFriendsLoaded(this, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoldPurchaseVerificationDoneEvent event) {
        // While stopped, the sticky event is left in place, so it can still be delivered and
        // tracked later.
        if (isStarted) {
            EventBus.getDefault().removeStickyEvent(event);
            if (event.wasSuccessful()) {
                ResultsUtils.handleAccountStateChanged(this);
                String sku = GoldModel.getInstance().getGoldSettings().purchasedSku.get();
                // A purchased SKU equal to gold SKU 0 is tracked as "12month"; any other SKU is
                // tracked as "1month".
                ResultsTrackingHelper.getInstance().trackGoldPurchase(this, sku.equals(GoldProvider.getInstance(this).getSku(0)) ? "12month" : "1month", sku);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangeDrawerItemEvent event) {
        selectDrawerItem(event.drawerItemId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenLoginScreenEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PremiumDiscountFlagChangedEvent event) {
        if (ResultsUtils.isPremiumDiscountActive()) {
            startActivity(PremiumPurchaseActivity.createIntent(this, NorviVioPurchaseDiscountFragment.class, true));
        }

        // Removed whether or not the discount screen was opened.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TpStatusSyncFinishedEvent event) {
        // Skipped once the user has logged out, so the drawer is not rebuilt for a finished
        // session.
        if (User.getInstance().isLoggedIn()) {
            updateDrawerItems();

            if (getSelectedDrawerItemId() == 100) {
                refreshDrawerItem(100);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Must come first: handleDeepLink reads the new intent through getIntent().
        setIntent(intent);
        handleDeepLink();
        FitnessTestReminderUtil.handleReminderIntent(intent);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The purchase service starts only for non-gold users, but purchases are queried for
        // everyone.
        if (!GoldModel.getInstance().isGoldUser()) {
            startService(new Intent(this, GoldPurchaseService.class));
        }

        (new QueryPurchasesTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        handleDeepLink();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All remaining resume work needs a valid login. Only the refresh path records
        // wasGoldUser; otherwise friends are loaded with 200.
        if (this.ssoUiHelper.ensureValidLoginState(true)) {
            // Reload the user or the friends info.
            if (UsersMeRefresher.shouldRefresh()) {
                wasGoldUser = GoldModel.getInstance().isGoldUser();
                new UserHelper().fetchUserData(this, networkListener);
            } else {
                FriendsLibHelper.loadFriends(this, String.valueOf(User.getInstance().id.get()), 200);
            }

            ResultsReactNativeUtil.initReactNative(this);

            updateVoiceFeedbackMode();

            boolean justCompletedOnboarding = ResultsSettings.getAppSettings().onboardingJustCompleted.get();

            // The promotion is suppressed on the first resume after onboarding. The flag is then
            // cleared, so later resumes may show it.
            if (!justCompletedOnboarding && !User.getInstance().isPremiumUser()) {
                showNorviVio();
            }
            ResultsSettings.getAppSettings().onboardingJustCompleted.set(false);
        }
        // Cleared on every resume, even when the login state is invalid.
        EventBus.getDefault().removeStickyEvent(WorkoutRunningEvent.class);
    }

    @Override
    protected void onStart() {
        super.onStart();

        IntentFilter filter = new IntentFilter("billing-update");
        LocalBroadcastManager.getInstance(this).registerReceiver(goldPurchaseReceiver, filter);

        isStarted = true;
        // The badge is reset each time the screen becomes visible.
        PushWooshUtil.setBadgeNumber(0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(goldPurchaseReceiver);
        isStarted = false;
    }

}
