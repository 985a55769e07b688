/*
 * Lists the standalone workouts that have records and sends the user's choice on as a sticky
 * EventBus event, either to a detail activity or, in master-detail layout, to the pane beside the
 * list. A background loader fetches the list, and onLoadFinished builds the RecyclerView, starts
 * any workout named by a deep-link extra in the launching intent, and anchors an onboarding
 * overlay to a list row. clickedStandaloneWorkout is shared by clicks, startWorkout and the
 * TrainingDoneEvent handler, which writes a faster personal best back into the adapter's data.
 * Events are received only between onStart and onStop.
 */
package com.dradatro.android.results.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dradatro.android.common.R;
import com.dradatro.android.onboarding.OnboardingManager;
import com.dradatro.android.onboarding.view.OnboardingView;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.activities.SingleFragmentActivity;
import com.dradatro.android.results.adapter.StandaloneWorkoutsAdapter;
import com.dradatro.android.results.data.StandaloneWorkoutData;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.data.WorkoutDataHandler;
import com.dradatro.android.results.events.StandaloneWorkoutSelectedEvent;
import com.dradatro.android.results.events.TrainingDoneEvent;
import com.dradatro.android.results.events.WorkoutWasTooFastEvent;
import com.dradatro.android.results.ui.DividerItemDecoration;
import com.dradatro.android.results.ui.NorviVioBannerLayout;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.user.model.AbilityUtil;

import java.util.LinkedHashMap;
import java.util.List;

import decoding.CharDecryptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as loader callbacks, adapter click callback and onboarding listener, so all three flows
 * report back into this one instance.
 */
public class StandaloneWorkoutsListFragment extends ResultsFragment implements OnboardingView.OnboardingViewListener, LoaderManager.LoaderCallbacks<List<StandaloneWorkoutData>>, StandaloneWorkoutsAdapter.OnItemClickCallback
{
    /**
     * Id of the single loader; initLoader and restartLoader both pass the literal 123, so a
     * restart replaces the loader created in onViewCreated.
     */
    private static final int LOADER_STANDALONE_WORKOUTS_WITH_RECORDS = 123;
    /**
     * Bundle key for the adapter's selected position; onSaveInstanceState and onViewCreated use
     * the same literal string.
     */
    private static final String ARG_SELECTED_POSITION = "arg_selected_position";
    /**
     * Intent extra read in setupRecyclerView to set the first scroll position; it defaults to 0,
     * the top of the list.
     */
    public static final String ARG_SCROLL_TO_POSITION = "arg_scrool_to_position";
    /**
     * Row used for onboarding; handleOnboarding passes the literal 3 to getChildAt, which is the
     * fourth attached child view.
     */
    private static final int LIST_ITEM_ONBOARDING_INDEX = 3;
    /**
     * Loaded once in onViewCreated and attached to each selection event whose category matches
     * neither of the two excluded categories.
     */
    private WorkoutData warmUpData;
    private StandaloneWorkoutsAdapter adapter;
    /**
     * Set on every click and every startWorkout call; the TrainingDoneEvent handler compares its
     * id against the list to find the finished workout.
     */
    private StandaloneWorkoutData clickedStandaloneWorkout;
    /**
     * Refreshed in onResume; when false, startWorkout launches a separate activity instead of
     * relying on the side pane.
     */
    private boolean isMasterDetailShown;
    /**
     * Restored from saved state and handed to the adapter; in master-detail layout the item at
     * this index is opened as soon as the data arrives.
     */
    private int selectedItemPosition = 0;
    /**
     * Kept after loading so that handleDeepLinking can run again from onResume.
     */
    private List<StandaloneWorkoutData> dataListForDeepLinking;
    private View onboardingListItem;
    @BindView(R.id.list_items_standaloneworkout_list) RecyclerView standaloneWorkoutList;
    @BindView(R.id.standaloneworkout_premium_banner) NorviVioBannerLayout norviVioBannerLayout;

    public StandaloneWorkoutsListFragment() {
    }

    /**
     * Called from the static block; decodeKey has no initializer of its own, so this value stays
     * even though the field is declared further down.
     */
    static void initDecodeKey() {
        decodeKey = 1531124603620989443L;
    }

    /**
     * Raw AsyncTaskLoader whose Object result is returned through a
     * Loader<List<StandaloneWorkoutData>> in onCreateLoader.
     */
    static class StandaloneWorkoutsLoader extends AsyncTaskLoader {
        /**
         * Character pool from which decodeRecordFilter copies the slice named by params.
         */
        private static char[] encodedData = {};

        public StandaloneWorkoutsLoader(Context context) {
            super(context);
        }

        // Decodes a string from encodedData: offset, length, shift and rotation come from params, flags pick the rounding per char
        private static String decodeRecordFilter(int[] params, byte[] flags) {
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = new char[length];
            System.arraycopy(encodedData, offset, source, 0, length);
            char[] decoded = new char[length];
            char previous = '\0';
            // Each char is twice its source value, plus one when the flag is 1, minus the previous
            // decoded char, so the loop must run left to right; e.g. source 10 with flag 1 after 0
            // gives 21, and then source 15 with flag 0 gives 30 - 21 = 9.
            for (int i = 0; i < length; i++) {
                if (flags[i] == 1) {
                    decoded[i] = (char) ((source[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((source[i] << 1) - previous);
                }
                previous = decoded[i];
            }
            // Rotates left by rotation places, so the first rotation chars move to the end:
            // "abcde" with rotation 2 becomes "cdeab"; rotation must not exceed length or
            // arraycopy throws.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - rotation, rotation);
                System.arraycopy(copy, rotation, decoded, 0, length - rotation);
            }
            char[] result = new char[length];
            // Reverses the rotated chars, so index 0 takes the last decoded char.
            for (int i = 0; i < length; i++) {
                result[i] = decoded[length - i - 1];
            }
            // Subtracts the shift from every char; a shift of 0 leaves them as they are.
            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    result[i] -= params[2];
                }
            }
            return new String(result);
        }

        @Override
        public Object loadInBackground() {
            // Runs off the main thread; it passes the application instance rather than the loader
            // context and interns the decoded filter before the query.
            return WorkoutDataHandler.getAllStandaloneWorkoutsWithRecord(ResultsApplication.getInstance(), decodeRecordFilter(new int[]{}, new byte[]{}).intern());
        }
    }

    @Override
    public Loader<List<StandaloneWorkoutData>> onCreateLoader(int id, Bundle args) {
        // Ignores id and args, so each call returns a new loader.
        return new StandaloneWorkoutsLoader(getContext());
    }

    @Override
    public void onLoadFinished(Loader<List<StandaloneWorkoutData>> loader, List<StandaloneWorkoutData> data) {
        // The adapter has to exist first, and the list is stored before handleDeepLinking because
        // that method searches it; onboarding comes last.
        setupRecyclerView(data);
        dataListForDeepLinking = data;
        handleDeepLinking();
        handleOnboarding();
    }

    @Override
    public void onLoaderReset(Loader<List<StandaloneWorkoutData>> loader) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means sticky events posted while the
        // screen is stopped arrive on the next start.
        ResultsTrackingHelper.getInstance().reportScreenView(getActivity(), decodeString(new char[]{}).intern());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on each resume so that startWorkout and the training handler use the current layout
        // mode.
        isMasterDetailShown = ResultsUtils.isMasterDetailLayout(getContext());

        // The adapter stays null until the first load finishes, so these steps are skipped before
        // then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        NorviVioBannerLayout norviVioBannerLayout = this.norviVioBannerLayout;
        // The banner is only hidden here; nothing in this method makes it visible again.
        if (AbilityUtil.getInstance().abilities.contains("bodyTransformationUnlimitedStandaloneWorkouts")) {
            norviVioBannerLayout.setVisibility(View.GONE);
        }

        // Repeats deep-link handling after the first load; the extras are removed once handled, so
        // it acts again only if the intent carries a new id.
        if (adapter != null) {
            handleDeepLinking();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        norviVioBannerLayout.setAbility("bodyTransformationUnlimitedStandaloneWorkouts");
        norviVioBannerLayout.setPremiumTrigger(decodeString(new char[]{}).intern());
        // Reads the warm-up data synchronously on the calling thread, before the loader starts.
        warmUpData = WorkoutDataHandler.getStandaloneData(getActivity(), decodeString(new char[]{}).intern());
        if (savedInstanceState != null) {
            // Falls back to 0, so on a fresh start the first workout is opened automatically in
            // master-detail layout.
            selectedItemPosition = savedInstanceState.getInt("arg_selected_position", 0);
        }
        // forceLoad is needed because initLoader alone does not start an AsyncTaskLoader that has
        // no onStartLoading override.
        getLoaderManager().initLoader(123, null, this).forceLoad();
    }

    private void setupRecyclerView(List<StandaloneWorkoutData> standaloneWorkouts) {
        // Skips all setup once the activity is gone or finishing, leaving adapter unchanged.
        if (getActivity() != null && !getActivity().isFinishing()) {
            adapter = new StandaloneWorkoutsAdapter(getActivity(), standaloneWorkouts, selectedItemPosition);
            // Bounds check: an empty list or a stale saved position beyond the new list size opens
            // nothing.
            if (isMasterDetailShown && selectedItemPosition >= 0 && selectedItemPosition < standaloneWorkouts.size()) {
                // Calls onItemClick directly, before the adapter's callback is set, so the first
                // item opens without a user tap.
                onItemClick(standaloneWorkouts.get(selectedItemPosition));
            }
            adapter.onItemClickCallback = this;
            if (standaloneWorkoutList != null) {
                standaloneWorkoutList.setAdapter(adapter);
                standaloneWorkoutList.setLayoutManager(new LinearLayoutManager(getActivity()));
                // Adds a divider decoration sized by keyline_2 each time setupRecyclerView runs.
                standaloneWorkoutList.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.divider), getResources().getDimension(R.dimen.keyline_2)));
            }
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                standaloneWorkoutList.scrollToPosition(intent.getIntExtra(ARG_SCROLL_TO_POSITION, 0));
            }
        }
    }

    private void handleDeepLinking() {
        if (getActivity() != null) {
            // compare is 0 only while the activity is not finishing.
            int compare = getActivity().isFinishing() ? 1 : 0;
            if (compare == 0) {
                if (getActivity().getIntent().hasExtra("EXTRA_DEEPLINK_STANDALONE_ID") && dataListForDeepLinking != null) {
                    String deepLinkedWorkoutId = getActivity().getIntent().getStringExtra("EXTRA_DEEPLINK_STANDALONE_ID");
                    for (StandaloneWorkoutData standaloneWorkout : dataListForDeepLinking) {
                        // Only the first workout whose id matches is considered, because of the
                        // break below.
                        if (standaloneWorkout.getWorkoutId().equals(deepLinkedWorkoutId)) {
                            // Users with the unlimited ability can start any workout; others can
                            // start only workouts that are not premium-only, and a premium match
                            // is dropped silently.
                            if (AbilityUtil.getInstance().abilities.contains("bodyTransformationUnlimitedStandaloneWorkouts")) {
                                startWorkout(standaloneWorkout);
                            } else if (!standaloneWorkout.isPremiumOnly()) {
                                startWorkout(standaloneWorkout);
                            }
                            break;
                        }
                    }
                }
                // Both deep-link extras are cleared whether or not a match was found, so a link is
                // acted on at most once.
                getActivity().getIntent().removeExtra("EXTRA_DEEPLINK_GOTO_SCREEN");
                getActivity().getIntent().removeExtra("EXTRA_DEEPLINK_STANDALONE_ID");
            }
        }
    }

    private void handleOnboarding() {
        OnboardingManager onboardingManager = OnboardingManager.getInstance();
        // Skips onboarding when one is already showing or when it is disabled.
        boolean canShowOnboarding = !onboardingManager.isShowingOnboarding && onboardingManager.isOnboardingEnabled;
        if (canShowOnboarding && standaloneWorkoutList != null) {
            // Posting waits until the RecyclerView has laid out its children, so getChildAt can
            // return a row.
            standaloneWorkoutList.post(new Runnable() {
                @Override
                public void run() {
                    if (standaloneWorkoutList == null) {
                        return;
                    }
                    // Fewer than four attached rows leaves this null, and no onboarding is shown.
                    onboardingListItem = standaloneWorkoutList.getChildAt(3);
                    if (onboardingListItem == null) {
                        return;
                    }
                    // LinkedHashMap keeps the insertion order 0, 3, 2, 1 when the manager
                    // iterates; key 0 maps to no view.
                    LinkedHashMap<Integer, View> onboardingItems = new LinkedHashMap<>();
                    onboardingItems.put(Integer.valueOf(0), null);
                    View itemView = onboardingListItem;
                    onboardingItems.put(Integer.valueOf(3), itemView.findViewById(R.id.standaloneworkout_list_item_get_started_separator));
                    onboardingItems.put(Integer.valueOf(2), onboardingListItem.findViewById(R.id.standaloneworkout_list_item_get_started_box));
                    onboardingItems.put(Integer.valueOf(1), onboardingListItem.findViewById(R.id.standaloneworkout_list_item_get_started_button));
                    OnboardingManager.getInstance().showOnboarding(getActivity(), onboardingItems, StandaloneWorkoutsListFragment.this);
                }
            });
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(TrainingDoneEvent trainingDoneEvent) {
        if (adapter != null) {
            StandaloneWorkoutData finishedWorkout = null;
            for (StandaloneWorkoutData standaloneWorkout : adapter.standaloneWorkouts) {
                if (this.clickedStandaloneWorkout.getWorkoutId().equals(standaloneWorkout.getWorkoutId())) {
                    int personalBestWorkoutDuration = standaloneWorkout.getPersonalBestWorkoutDuration();
                    // Writes the new duration when it beats the stored best or when no best exists
                    // yet (<= 0): best 300 with new 280 updates, best 0 with new 500 updates, best
                    // 250 with new 280 does not.
                    if (personalBestWorkoutDuration > trainingDoneEvent.workoutDuration.intValue() || personalBestWorkoutDuration <= 0) {
                        standaloneWorkout.setPersonalBestWorkoutDuration(trainingDoneEvent.workoutDuration);
                        adapter.notifyDataSetChanged();
                    }
                    finishedWorkout = standaloneWorkout;
                    break;
                }
            }
            // Replaces the reference with the adapter's own instance, or with null when no id
            // matched.
            this.clickedStandaloneWorkout = finishedWorkout;
            if (this.clickedStandaloneWorkout != null && this.isMasterDetailShown) {
                // In master-detail layout the selection is posted again, so the side pane gets the
                // updated personal best.
                startWorkout(this.clickedStandaloneWorkout);
            }
        }
        EventBus.getDefault().removeStickyEvent(trainingDoneEvent);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(WorkoutWasTooFastEvent workoutWasTooFastEvent) {
        // Restarting with the same id drops the old results and queries again; forceLoad is needed
        // for the same reason as in onViewCreated.
        getLoaderManager().restartLoader(123, null, this).forceLoad();
        EventBus.getDefault().removeStickyEvent(workoutWasTooFastEvent);
    }

    @Override
    public void onItemClick(StandaloneWorkoutData standaloneWorkoutData) {
        clickedStandaloneWorkout = standaloneWorkoutData;
        startWorkout(standaloneWorkoutData);
    }

    @Override
    public boolean onBackPressed() {
        OnboardingManager onboardingManager = OnboardingManager.getInstance();
        // Back first closes an open onboarding overlay and consumes the press; otherwise the
        // parent class decides.
        if (onboardingManager.currentOnboardingView != null) {
            onboardingManager.currentOnboardingView.close();
            return true;
        }

        return super.onBackPressed();
    }

    @Override
    public boolean onPreOnboarding(int onboardingIndex, int progressIndex) {

        if (onboardingListItem != null) {
            int[] screenLocation = new int[2];
            onboardingListItem.getLocationOnScreen(screenLocation);
            int bottom = screenLocation[1] + onboardingListItem.getHeight();
            // progressIndex is compared with a screen y coordinate; if the row's bottom lies below
            // it, the list scrolls by the difference, e.g. bottom 1400 and limit 1200 scroll it
            // 200 pixels. Both paths return false.
            if (bottom > progressIndex) {
                standaloneWorkoutList.scrollBy(0, bottom - progressIndex);
                return false;
            }
        }
        return false;
    }

    @Override
    public void onOnboardingClosed() {
        if (standaloneWorkoutList != null) {
            // Returns the list to the top after any scrolling done for the overlay.
            standaloneWorkoutList.scrollToPosition(0);
        }
    }

    private void startWorkout(StandaloneWorkoutData data) {
        clickedStandaloneWorkout = data;
        StandaloneWorkoutSelectedEvent standaloneWorkoutSelectedEvent = new StandaloneWorkoutSelectedEvent();
        standaloneWorkoutSelectedEvent.setWorkoutId(data.getWorkoutId());
        standaloneWorkoutSelectedEvent.setWorkoutName(data.getWorkoutName());
        standaloneWorkoutSelectedEvent.setStandaloneWorkoutData(data);
        standaloneWorkoutSelectedEvent.isPremiumOnly = data.isPremiumOnly();
        // The warm-up is attached only when the category equals neither of the two decoded names,
        // compared without regard to case.
        if (!data.getCategory().equalsIgnoreCase(decodeString(new char[]{}).intern())
                && !data.getCategory().equalsIgnoreCase(decodeString(new char[]{}).intern())) {
            standaloneWorkoutSelectedEvent.setWarmUpData(warmUpData);
        }
        // These two checks compare case-sensitively; a match sets the mode flag and replaces the
        // name with the localized default.
        if (data.getCategory().equals(decodeString(new char[]{}).intern())) {
            standaloneWorkoutSelectedEvent.isIntervalTraining = true;
            standaloneWorkoutSelectedEvent.setWorkoutName(getString(R.string.default_intervaltraining_name));
        }
        if (data.getCategory().equals(decodeString(new char[]{}).intern())) {
            standaloneWorkoutSelectedEvent.isAmrap = true;
            standaloneWorkoutSelectedEvent.setWorkoutName(getString(R.string.default_amrap_name));
        }
        if (!isMasterDetailShown) {
            // Single-pane layout opens a host activity for WorkoutDetailFragment; posting sticky
            // afterwards still reaches that fragment when it registers.
            startActivity(SingleFragmentActivity.createIntent(getActivity(), WorkoutDetailFragment.class));
        }
        EventBus.getDefault().postSticky(standaloneWorkoutSelectedEvent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            // Nothing is saved before the first load, so the restore falls back to 0.
            outState.putInt("arg_selected_position", adapter.selectedPosition);
        }
    }

    static {
        initDecodeKey();
    }

    // Decrypts the chars, then unmasks everything after the first four chars, which serve as the key stream
    private static String decodeString(char[] encoded) {
        char[] decrypted = CharDecryptor.decrypt(decodeKey, encoded);
        // Chars from index 4 onward are XORed with one of the first four chars (i % 4) and with (i
        // - 4) times the key, keeping the low 16 bits; e.g. index 6 uses char 2 and twice the key.
        for (int i = 4; i < decrypted.length; i++) {
            decrypted[i] = (char) (decrypted[i] ^ decrypted[i % 4] ^ (i - 4) * decodeKey);
        }
        // Drops the four leading key chars, so the result is four chars shorter than the decrypted
        // array.
        return new String(decrypted, 4, decrypted.length - 4);
    }

    /**
     * Static and shared by all instances; set only by initDecodeKey.
     */
    private static long decodeKey;
}
