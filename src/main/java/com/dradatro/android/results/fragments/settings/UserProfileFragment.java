/*
 * Shows the signed-in user's profile screen: a premium block for gold users with plan and start
 * date, a friends block whose counts arrive as sticky EventBus events, and an options menu item
 * that logs the user out and closes the host activity. When the logout call succeeds, logging out
 * resets the user-bound settings groups, the session property, and the trial and video
 * auto-download settings, then updates the login state either way. onViewCreated sets up the views
 * and registers with EventBus, and onDestroyView unregisters, tying the subscription to the
 * lifetime of the bound views. On start it reports a screen view whose name is built at runtime
 * from static tables by decodeString.
 */
package com.dradatro.android.results.fragments.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.dradatro.server.comm.resources.data.user.SubscriptionData;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.R;
import com.dradatro.android.friends.model.events.FriendsLoadedEvent;
import com.dradatro.android.friends.view.FriendOverviewActivity;
import com.dradatro.android.gold.model.GoldModel;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.login.util.LoginCompatUtil;
import com.dradatro.android.results.config.ResultsConfiguration;
import com.dradatro.android.results.onerepvideo.AutoDownloadOneRepVideoSettings;
import com.dradatro.android.results.settings.AppSettings;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.sevendaytrial.SevenDayTrialSettings;
import com.dradatro.android.results.util.FriendsHelper;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.user.User;
import com.dradatro.android.user.UserHelper;
import com.dradatro.android.user.model.UserProperty;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserProfileFragment extends BaseUserProfileFragment {
    /**
     * Tables and seeds read by decodeString, set by initStaticTables from the static initializer.
     */
    private static byte[] byteTable;
    private static short[] shortTable;
    private static int cipherOffset;
    private static int cipherSeedA;
    private static int cipherSeedB;
    /**
     * Counters moved by each decodeString call, always kept in the range 0 to 127 by the modulo.
     */
    private static int stateCounter;
    private static int stateIndex;
    /**
     * Bound by ButterKnife to resource IDs and null until binding happens, so the handlers below
     * must run only once the view exists.
     */
    @BindView(2132018083)
    LinearLayout friendsRoot;
    @BindView(2132018085)
    LinearLayout newFriendRequestView;
    @BindView(2132018081)
    LinearLayout premiumContainer;
    @BindView(2132018082)
    TextView premiumPurchaseInfo;
    @BindView(2132018084)
    TextView totalFriends;
    @BindView(2132018087)
    TextView totalNewFriendRequestsCount;

    /**
     * Only a successful logout clears local state, but the login state is marked logged-out
     * afterwards even if the logout call failed.
     */
    private void logoutUser() {
        UserHelper userHelper = new UserHelper();
        if (userHelper.logout(getActivity(), true)) {
            // reset all user-bound settings after a successful logout
            AppSettings settings = ResultsSettings.getAppSettings();
            // Clears cached user data and returns each listed user-bound settings group to its
            // default value.
            settings.userData.clear();
            settings.profileSetting.setToDefaultValue();
            settings.goalSetting.setToDefaultValue();
            settings.trainingPlanSetting.setToDefaultValue();
            settings.workoutSetting.setToDefaultValue();
            settings.progressSetting.setToDefaultValue();
            settings.reminderSetting.setToDefaultValue();
            settings.syncSetting.setToDefaultValue();
            settings.purchaseSetting.setToDefaultValue();
            settings.onboardingSetting.setToDefaultValue();
            settings.statisticsSetting.setToDefaultValue();
            settings.achievementSetting.setToDefaultValue();
            settings.feedbackSetting.setToDefaultValue();
            UserProperty property = User.get().sessionProperty;
            // Both the stored entry and the cached copy inside the property object are cleared, so
            // neither keeps the old session.
            property.storage.getEditor().remove(property.key);
            property.cachedValue = null;
            property.hasCachedValue = false;
            // Trial state and the auto-download preference are user-bound as well and are reset
            // the same way.
            SevenDayTrialSettings trialSettings = SevenDayTrialSettings.getInstance();
            trialSettings.trialStarted.setToDefaultValue();
            trialSettings.trialStartTime.setToDefaultValue();
            trialSettings.trialEndTime.setToDefaultValue();
            trialSettings.trialReminderShown.setToDefaultValue();
            AutoDownloadOneRepVideoSettings.getInstance().setting.setToDefaultValue();
        }
        LoginCompatUtil.updateLoginState(getContext(), false);
    }

    /**
     * Attaches an empty argument bundle.
     */
    public static UserProfileFragment newInstance() {
        UserProfileFragment userProfileFragment = new UserProfileFragment();
        Bundle args = new Bundle();
        userProfileFragment.setArguments(args);
        return userProfileFragment;
    }

    @Override
    protected String getTitle() {
        return getString(2131428615);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(2132082713, menu);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call at the end of onViewCreated, so no event reaches this
        // fragment after its views are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so the last posted FriendsLoadedEvent is delivered right after registration even if
     * friends loaded before this screen opened, and MAIN mode runs it on the UI thread where
     * touching views is allowed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FriendsLoadedEvent event) {
        // For example, 12 friends gives "12 " followed by the localized friends word.
        this.totalFriends.setText(String.valueOf(event.friendsCount) + " " + getString(R.string.friends));
        // The request badge shows only for a positive open-request count, and zero hides it.
        if (event.openRequestsCount > 0) {
            this.totalNewFriendRequestsCount.setText(String.valueOf(event.openRequestsCount));
            this.newFriendRequestView.setVisibility(0);
            return;
        }
        this.newFriendRequestView.setVisibility(8);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The logout item resets state, then finishes the host activity, and returning true
            // marks the item handled.
            case 2132018867:
                logoutUser();
                getActivity().finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen name is rebuilt on each start from the static tables and interned, so
        // repeated starts pass the same String instance.
        ResultsTrackingHelper.getInstance().trackScreenView(getActivity(), decodeString((byte) 0, 561691750, -53, -81525406, (short) -81).intern());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // Gold users see the premium block, and everyone else has it hidden.
        if (User.get().isGoldUser.get().booleanValue()) {
            SubscriptionData subscriptionData = GoldModel.getInstance().subscription.get();
            // A missing subscription or a plan other than "gold" shows only a dash.
            if (subscriptionData == null || !subscriptionData.getPlanName().equals("gold")) {
                this.premiumPurchaseInfo.setText("-");
            } else {
                // Text is a label, the payment provider, a second label and the validFrom
                // milliseconds formatted with the device's locale short date format.
                this.premiumPurchaseInfo.setText(getResources().getString(2131428617) + " " + subscriptionData.getPaymentProviderText() + " " + getResources().getString(2131428616) + " " + DateFormat.getDateFormat(getActivity()).format(new Date(subscriptionData.getValidFrom().longValue())));
            }
            this.premiumContainer.setVisibility(0);
            this.premiumContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the premium block opens the gold screen.
                    GoldUtils.showGoldScreen(UserProfileFragment.this.getActivity());
                }
            });
        } else {
            this.premiumContainer.setVisibility(8);
        }
        // Hides the whole friends block when the project configuration disables friend management,
        // while the event handler still fills its hidden views.
        if (!((ResultsConfiguration) ApplicationStatus.getInstance().projectConfiguration).isFriendsManagementAvailable()) {
            this.friendsRoot.setVisibility(8);
        }
        // Registered last because the sticky event may be delivered during register, and the views
        // must already be configured by then.
        EventBus.getDefault().register(this);
    }

    /**
     * Bound to the same ID as friendsRoot, so tapping the friends block opens the friend overview
     * with a bundle built by FriendsHelper.
     */
    @OnClick({2132018083})
    public void showFriendManagement() {
        Intent friendManagementIntent = new Intent(getActivity(), FriendOverviewActivity.class);
        friendManagementIntent.putExtras(FriendsHelper.createFriendsBundle(getActivity()));
        getActivity().startActivity(friendManagementIntent);
    }

    /**
     * shortTable is never assigned here, so decodeString takes its byteTable branches.
     */
    static void initStaticTables() {
        cipherOffset = 65;
        byteTable = new byte[]{74, (byte) 84, (byte) 84, (byte) 72, (byte) 78, (byte) 83, (byte) 98, (byte) 62, (byte) 94, (byte) 67, (byte) 79, (byte) 0};
        cipherSeedA = 81525523;
        cipherSeedB = -561691750;
    }

    // Decodes an obfuscated string from the static tables, walking them backwards.
    private static String decodeString(byte key, int seedB, int length, int charOffset, short key2) {
        StringBuilder builder = new StringBuilder();
        // The output length is cipherOffset plus length, and only a sum of exactly -1 makes the
        // method read the length from the table instead, at index cipherSeedB + seedB.
        int count = cipherOffset + length;
        boolean singleChar = count == -1;
        if (!singleChar) {
            stateIndex = (stateCounter + 41) % 128;
        }
        boolean skipCounterUpdate = false;
        if (singleChar) {
            stateIndex = (stateCounter + 95) % 128;
            if (byteTable != null) {
                count = (byte) (byteTable[cipherSeedB + seedB] + cipherOffset);
                int counter = stateCounter + 73;
                stateIndex = counter % 128;
                skipCounterUpdate = counter % 2 == 0;
            } else {
                count = (short) (shortTable[cipherSeedB + seedB] + cipherOffset);
            }
        }
        // A zero or negative length returns the empty string before any character is built.
        if (count <= 0) {
            return builder.toString();
        }
        if (!skipCounterUpdate) {
            stateCounter = (stateIndex + 93) % 128;
        }
        // Reading starts at seedB + count - 2 + cipherSeedB and moves down one slot per character,
        // so count - 1 entries are read after the first character, and the table-length case
        // starts one slot higher.
        int position = seedB + count - 2 + cipherSeedB;
        if (singleChar) {
            stateCounter = (stateIndex + 103) % 128;
            position += 1;
            stateIndex = (stateCounter + 49) % 128;
        }
        // The first character comes from cipherSeedA + charOffset alone, with no table read.
        char c = (char) (cipherSeedA + charOffset);
        builder.append(c);
        stateCounter = (stateIndex + 73) % 128;
        for (int i = 1; i < count; i++) {
            stateCounter = (stateIndex + 21) % 128;
            if (byteTable != null) {
                // Each later character is the previous one plus the table entry plus key2, cut to
                // a byte and XORed with key. For example, a previous 'a' (97) with a term that
                // works out to 2 gives 'c' (99).
                c = (char) (((byte) (byteTable[position--] + key2) ^ key) + c);
                stateCounter = (stateIndex + 105) % 128;
            } else {
                // Same step using a short instead of a byte, taken only when byteTable is null.
                c = (char) (((short) (shortTable[position--] + key2) ^ key) + c);
                stateCounter = (stateIndex + 113) % 128;
            }
            builder.append(c);
        }
        return builder.toString();
    }

    static {
        // Runs once at class load, before any decodeString call such as the one in onStart, and
        // then seeds the two counters.
        initStaticTables();
        stateCounter = 0;
        stateIndex = 1;
    }
}
