/*
 * Shows the full exercise list with category, level and text filters, and on a row tap either
 * opens a detail screen or posts a selection event. onViewCreated sets up the banner, toolbar,
 * filter spinners and download helper, then loadExercises reads all exercises off the main thread
 * and passes them to onLoadFinished on the main thread. onLoadFinished either does the full setup
 * (adapter, download set, onboarding, spinner listeners) or, after a download refresh sets
 * refreshDownloadSizeOnly, only recomputes the download set. Filter choices are kept both in the
 * adapter and in fields that onSaveInstanceState writes and onViewCreated restores.
 * isMasterDetailShown, set once in onViewCreated, decides whether the fragment's own toolbar or
 * the activity's is used.
 */
package com.dradatro.android.results.features.exercises.list;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.Keep;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.deeplinking.engine.AppNavigationProvider;
import com.dradatro.android.onboarding.OnboardingManager;
import com.dradatro.android.onboarding.view.OnboardingView;
import com.dradatro.android.results.activities.SingleFragmentActivity;
import com.dradatro.android.results.features.exercises.ExerciseInfoHelper;
import com.dradatro.android.results.features.exercises.db.ExerciseContentProviderManager;
import com.dradatro.android.results.features.exercises.db.tables.Exercise;
import com.dradatro.android.results.features.exercises.detail.ExerciseDetailActivity;
import com.dradatro.android.results.features.exercises.events.ExerciseSelectedEvent;
import com.dradatro.android.results.features.upselling.NorviVioBannerLayout;
import com.dradatro.android.results.features.workout.data.ExercisePojo;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset;
import com.dradatro.android.results.remoteconfig.ResultsRemoteConfig;
import com.dradatro.android.results.videodownload.ExerciseBundleDownloadHelper;
import com.dradatro.android.user.model.AbilityUtil;
import com.dradatro.android.util.DeviceUtil;
import com.dradatro.android.voicefeedback.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

import shared.util.bundle.helpers.BundleBuilder;

@Keep
public class ExercisesListFragment extends ResultsFragment implements ExercisesAdapter.OnItemClickListener, OnboardingView.OnboardingViewListener, ExerciseBundleDownloadHelper.OnExerciseDownloadListener {
    /**
     * Intent bundle key for an exercise id to preselect; setupRecyclerView reads it from the
     * activity intent's "SingleFragmentActivity.bundle" extra.
     */
    public static final String EXTRA_PRESELECTED_EXERCISE_ID = "extra_preselected_exercise_id";
    /**
     * Index among the RecyclerView's currently attached children, so it is the fifth row on
     * screen, not adapter position 4; the same value is also the first onboarding step key.
     */
    public static final int LIST_ITEM_ONBOARDING_INDEX = 4;
    /**
     * Keys for the state saved in onSaveInstanceState and read back in onViewCreated.
     */
    public static final String ARG_SELECTED_POSITION = "arg_selected_position";
    public static final String ARG_SELECTED_CATEGORY_FILTER = "arg_selected_category_filter";
    public static final String ARG_SELECTED_LEVEL_FILTER = "arg_selected_level_filter";
    public static final String ARG_SELECTED_TEXT_FILTER = "arg_selected_text_filter";
    /**
     * Position 0 of this spinner means no category filter, so every other position is one ahead of
     * its index in categoryStrings.
     */
    @BindView(2131428237)
    public Spinner categoryFilter;
    @BindView(2131428236)
    public View emptyContainer;
    @BindView(2131428238)
    public ViewGroup filterContainer;
    @BindView(2131428239)
    public Spinner levelFilter;
    @BindView(2131428240)
    public NorviVioBannerLayout norviVioBannerLayout;
    @BindView(2131428241)
    public RecyclerView recyclerView;
    @BindView(2131428294)
    public View searchNotFound;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    public int leftKeyline;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Set by the refresh path so the next onLoadFinished only recomputes the download set instead
     * of rebuilding the list; cleared once that run is done.
     */
    public boolean refreshDownloadSizeOnly;
    public CompositeDisposable disposable;
    public ExercisesAdapter exercisesAdapter;
    /**
     * Holds the loaded list after the pause row is removed, the same list instance that was given
     * to the adapter.
     */
    public List<Exercise.Row> dataListForDeepLinking;
    public int toolbarIconColor;
    public String currentCategoryFilter;
    public List<String> categoryStrings;
    /**
     * True when state was restored, which stops setupRecyclerView from overriding the restored
     * selection with the first unlocked or preselected exercise.
     */
    public boolean isFragmentRecreated;
    public Integer currentLevelFilter;
    public String textFilter;
    public boolean searchViewExpanded;
    /**
     * Toolbar inset used while the search view is expanded; leftKeyline is used when it is
     * collapsed.
     */
    public int searchViewKeyline;
    public View onboardingListItem;
    /**
     * Adapter position to select and scroll to; comes from saved state, the first unlocked
     * exercise or the preselected id, in that order of override.
     */
    public int selectedItemPosition = 0;
    public ExerciseBundleDownloadHelper exerciseBundleDownloadHelper;
    public boolean isMasterDetailShown;
    /**
     * Both locks start true so that selection callbacks fired while the spinners are being set up
     * are ignored; each handled selection locks again, so every later change needs a fresh touch.
     */
    public boolean isCategoryFilterOnItemSelectedLocked = true;
    public boolean isLevelFilterOnItemSelectedLocked = true;

    // Spinner selections are only applied after the user has touched the spinner
    public View.OnTouchListener categoryFilterOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            isCategoryFilterOnItemSelectedLocked = false;
            // Returning false leaves the touch unconsumed, so the spinner still opens its
            // dropdown.
            return false;
        }
    };
    public View.OnTouchListener levelFilterOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            isLevelFilterOnItemSelectedLocked = false;
            return false;
        }
    };

    public AdapterView.OnItemSelectedListener categoryFilterListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (isCategoryFilterOnItemSelectedLocked) {
                return;
            }

            String categoryFilterString = null;
            // Example: position 3 filters by categoryStrings.get(2); position 0 leaves the filter
            // null, which shows all categories.
            if (position != 0) {
                categoryFilterString = categoryStrings.get(position - 1);
            }
            if (exercisesAdapter != null) {
                exercisesAdapter.categoryFilter = categoryFilterString;
                exercisesAdapter.filterExercises(true);
                // Runs after filtering so the empty views match the new item count.
                checkEmptyState();
            }
            currentCategoryFilter = categoryFilterString;
            isCategoryFilterOnItemSelectedLocked = true;
            recyclerView.scrollToPosition(0);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Unlike onItemSelected this path ignores the lock and always clears the filter.
            if (exercisesAdapter != null) {
                exercisesAdapter.categoryFilter = null;
                exercisesAdapter.filterExercises(true);
                recyclerView.scrollToPosition(0);
            }
            emptyContainer.setVisibility(View.GONE);
            currentCategoryFilter = null;
        }
    };

    public AdapterView.OnItemSelectedListener levelFilterListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (isLevelFilterOnItemSelectedLocked) {
                return;
            }

            Integer levelFilterInt = null;
            if (position != 0) {
                // The level equals the spinner position, so position 2 filters to level 2 and
                // position 0 means any level.
                levelFilterInt = position;
            }
            if (exercisesAdapter != null) {
                exercisesAdapter.levelFilter = levelFilterInt;
                exercisesAdapter.filterExercises(true);
                checkEmptyState();
            }
            currentLevelFilter = levelFilterInt;
            isLevelFilterOnItemSelectedLocked = true;
            recyclerView.scrollToPosition(0);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            if (exercisesAdapter != null) {
                exercisesAdapter.levelFilter = null;
                exercisesAdapter.filterExercises(true);
                recyclerView.scrollToPosition(0);
            }
            emptyContainer.setVisibility(View.GONE);
            currentLevelFilter = null;
        }
    };

    public ExercisesListFragment() {
        disposable = new CompositeDisposable();
    }

    /**
     * Tablets get the tablet subclass; with a null id no bundle is passed, so nothing is
     * preselected.
     */
    public static Intent createActivityIntent(final Context context, final String str) {
        return SingleFragmentActivity.createIntent(context,
                context.getString(com.dradatro.android.results.lite.R.string.workout_tab_access_all_exercises),
                DeviceUtil.isTablet(context) ? ExercisesListTabletFragment.class : ExercisesListFragment.class,
                str == null ? null : BundleBuilder.bundleWithString(ExercisesListFragment.EXTRA_PRESELECTED_EXERCISE_ID, str));
    }

    /**
     * Rebuilds the download set from scratch on each call; null rows are skipped, and premiumOnly
     * rows are added only for users with the unlimited-exercises ability.
     */
    private void calculateExercisesToDownload(List<Exercise.Row> list) {
        boolean hasPremium = AbilityUtil.getInstance().abilities.contains("bodyTransformationUnlimitedExercises");
        exerciseBundleDownloadHelper.exercisesToDownload.clear();
        for (Exercise.Row row : list) {
            if (row != null && (hasPremium || !row.premiumOnly)) {
                exerciseBundleDownloadHelper.addExercise(row);
            }
        }
    }

    /**
     * With an empty result, searchNotFound shows while search is expanded and emptyContainer shows
     * otherwise; any items hide both. Views that are already unbound are skipped.
     */
    private void checkEmptyState() {
        if (exercisesAdapter != null) {
            if (searchNotFound != null) {
                searchNotFound.setVisibility(exercisesAdapter.getItemCount() == 0 && searchViewExpanded ? View.VISIBLE : View.GONE);
            }
            if (emptyContainer != null) {
                emptyContainer.setVisibility(exercisesAdapter.getItemCount() == 0 && !searchViewExpanded ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Returns 0 both for an empty list and when every exercise is premiumOnly.
     */
    private int getFirstUnlockedExerciseIndex(List<Exercise.Row> list) {
        for (int i = 0; i < list.size(); i++) {
            Exercise.Row exercise = list.get(i);
            if (!exercise.premiumOnly) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Does nothing while another onboarding is showing. The work is posted so it runs after the
     * list has laid out its children; with fewer than five attached rows no onboarding starts.
     */
    private void handleOnboarding() {
        if (OnboardingManager.getInstance().isShowing())
            return;
        if (recyclerView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (recyclerView == null) {
                        return;
                    }
                    onboardingListItem = recyclerView.getChildAt(LIST_ITEM_ONBOARDING_INDEX);
                    if (onboardingListItem == null) {
                        return;
                    }
                    // LinkedHashMap keeps insertion order, so steps reach the manager as 4, 5, 7,
                    // 6 rather than sorted; step 4 has no target view of its own.
                    Map<Integer, View> onboardingOrderMap = new LinkedHashMap<>();
                    onboardingOrderMap.put(LIST_ITEM_ONBOARDING_INDEX, null);
                    onboardingOrderMap.put(5, onboardingListItem.findViewById(com.dradatro.android.results.lite.R.id.exercise_difficulty));
                    onboardingOrderMap.put(7, onboardingListItem.findViewById(com.dradatro.android.results.lite.R.id.exercise_muscle_groups));
                    onboardingOrderMap.put(6, onboardingListItem.findViewById(com.dradatro.android.results.lite.R.id.exercise_label));
                    OnboardingManager.getInstance().showOnboarding(getActivity(), onboardingOrderMap, ExercisesListFragment.this, com.dradatro.android.results.lite.R.color.primary_light);
                }
            });
        }
    }

    /**
     * Query runs on a background scheduler and the result is handled on the main thread; a failure
     * or null list is logged and dropped, leaving the current UI unchanged. The subscription is
     * tracked in disposable.
     */
    private void loadExercises() {
        disposable.add(Single.fromCallable(new Callable<List<Exercise.Row>>() {
            @Override
            public List<Exercise.Row> call() throws Exception {
                return ExerciseContentProviderManager.getInstance(DradatroBaseApplication.getInstance()).getAllExercises("body_transformation");
            }
        })
                .subscribeOn(Schedulers.b)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<List<Exercise.Row>, Throwable>() {
                    @Override
                    public void accept(List<Exercise.Row> exercises, Throwable e) {
                        if (e != null || exercises == null) {
                            Log.e("ExercisesListFragment", "loading exercises failed", e);
                            return;
                        }
                        onLoadFinished(exercises);
                    }
                }));
    }

    /**
     * The flag must be set before loading because onLoadFinished reads it when the result arrives.
     */
    private void loadExercises(boolean refreshDownloadSizeOnly) {
        this.refreshDownloadSizeOnly = refreshDownloadSizeOnly;
        loadExercises();
    }

    /**
     * Removes only the first row with id "pause" and changes the caller's list in place, so the
     * adapter never receives it.
     */
    private void removePauseExercise(final List<Exercise.Row> list) {
        Iterator<Exercise.Row> it = list.iterator();
        while (it.hasNext()) {
            ExercisePojo exercise = it.next();
            if (exercise != null && exercise.id.equals("pause")) {
                it.remove();
                break;
            }
        }
    }

    /**
     * In master-detail mode the fragment's own toolbar is inset; otherwise the activity's toolbar
     * is adjusted through the helper.
     */
    private void setToolbarInsets(int insetLeft) {
        if (isMasterDetailShown) {
            toolbar.setContentInsetsAbsolute(insetLeft, 0);
        } else {
            SevenDayTrialRuleset.setToolbarInsetAndElevation((DradatroBaseFragmentActivity) getActivity(), insetLeft, 0.0f);
        }
    }

    private void setupRecyclerView(List<Exercise.Row> list) {
        final FragmentActivity activity = getActivity();
        removePauseExercise(list);
        this.dataListForDeepLinking = list;

        // Non-premium users without the remote config override start on the first free exercise,
        // unless the fragment was restored.
        if (!AbilityUtil.getInstance().abilities.contains("bodyTransformationUnlimitedExercises") && !isFragmentRecreated && !ResultsRemoteConfig.e().h()) {
            selectedItemPosition = getFirstUnlockedExerciseIndex(list);
        }

        OnboardingManager onboardingManager = OnboardingManager.getInstance();
        // Onboarding counts as shown only when all four steps used in handleOnboarding were
        // recorded.
        boolean onboardingShown = onboardingManager.wasShown(activity, 6)
                && onboardingManager.wasShown(activity, 7)
                && onboardingManager.wasShown(activity, 5)
                && onboardingManager.wasShown(activity, 4);

        String exerciseId = null;
        Bundle bundle = getActivity().getIntent().getBundleExtra("SingleFragmentActivity.bundle");
        if (bundle != null && bundle.containsKey(EXTRA_PRESELECTED_EXERCISE_ID)) {
            exerciseId = bundle.getString(EXTRA_PRESELECTED_EXERCISE_ID);
        }
        // A preselected id from the intent overrides the first-unlocked choice, again only on a
        // fresh start.
        if (!SevenDayTrialRuleset.isNullOrEmpty(exerciseId) && !isFragmentRecreated) {
            selectedItemPosition = SevenDayTrialRuleset.getExerciseIndex(exerciseId, list);
        }

        exercisesAdapter = new ExercisesAdapter(activity, list, this, selectedItemPosition, currentCategoryFilter, currentLevelFilter, textFilter, exerciseBundleDownloadHelper, onboardingShown, exerciseId, isMasterDetailShown);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(exercisesAdapter);
        recyclerView.setItemAnimator(null);
        // Brings the selected row into view, for example row 12 for a deep-linked exercise at that
        // index.
        recyclerView.scrollToPosition(selectedItemPosition);
        final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any change of scroll state hides the soft keyboard, so the search keyboard goes
                // away as soon as the user scrolls.
                if (inputMethodManager != null && activity != null && activity.getCurrentFocus() != null)
                    inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        });
        checkEmptyState();
    }

    public boolean isMasterDetail() {
        return SevenDayTrialRuleset.isLargeScreenDevice(getActivity());
    }

    @Override
    public boolean onBackPressed() {
        if (OnboardingManager.getInstance().handleBackPressed())
            return true;
        return super.onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(com.dradatro.android.results.lite.R.menu.menu_fragment_all_exercises, menu);
        prepareOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        disposable.a();
        super.onDestroy();
        // Only the activity's toolbar was changed when not in master-detail mode, so only then is
        // its style applied again on teardown.
        if (!isMasterDetailShown)
            SevenDayTrialRuleset.applyToolbarStyle((DradatroBaseFragmentActivity) getActivity());
    }

    @Override
    public void onItemClick(String exerciseId, ImageView image) {
        // Phones open the detail activity with the image for a shared transition; in master-detail
        // a sticky event is posted so a detail pane that subscribes later still gets the latest
        // selection.
        if (!isMasterDetailShown)
            ExerciseDetailActivity.startActivity(getActivity(), exerciseId, false, image);
        else
            EventBus.getDefault().postSticky(new ExerciseSelectedEvent(exerciseId));
    }

    public void onLoadFinished(List<Exercise.Row> list) {
        // A refresh-only load skips setup entirely, so listeners are attached only once, by the
        // first full load.
        if (refreshDownloadSizeOnly) {
            calculateExercisesToDownload(list);
            refreshDownloadSizeOnly = false;
        } else {
            setupRecyclerView(list);
            calculateExercisesToDownload(list);
            handleOnboarding();
            // Listeners are attached after the adapter exists; the locks still drop any selection
            // callback that arrives before a touch.
            levelFilter.setOnItemSelectedListener(levelFilterListener);
            categoryFilter.setOnItemSelectedListener(categoryFilterListener);
            levelFilter.setOnTouchListener(levelFilterOnTouchListener);
            categoryFilter.setOnTouchListener(categoryFilterOnTouchListener);
        }

    }

    @Override
    public void onOnboardingClosed() {
        if (recyclerView != null)
            recyclerView.scrollToPosition(0);
    }

    /**
     * Scrolls the list so the fifth row is fully above the given bottom bound; for example top
     * 900, height 200 and bound 1000 scroll by 100. Always returns false.
     */
    @Override
    public boolean onPreOnboarding(int i, int i2) {
        if (onboardingListItem == null || recyclerView == null) {
            return false;
        }
        int[] viewPosition = new int[2];
        onboardingListItem.getLocationOnScreen(viewPosition);
        int itemTopY = viewPosition[1];
        int itemHeight = onboardingListItem.getHeight();
        int itemBottomY = itemTopY + itemHeight;
        if (itemBottomY > i2) {
            int diff = itemBottomY - i2;
            recyclerView.scrollBy(0, diff);
        }
        return false;
    }

    @Override
    public void onRefreshExercises() {
        // A download change only affects download sizes, so the list is reloaded in refresh-only
        // mode.
        Log.d("download", "refreshing exercises");
        loadExercises(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (exercisesAdapter != null) {
            // Rebinds all rows so changes made while the fragment was paused are shown.
            exercisesAdapter.notifyDataSetChanged();
        }

        // Only hides the banner; a banner hidden earlier is not shown again here.
        if (AbilityUtil.getInstance().abilities.contains("bodyTransformationUnlimitedExercises") || ResultsRemoteConfig.e().h()) {
            norviVioBannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Nothing is saved before the adapter exists, so a fragment recreated that early starts
        // with defaults.
        if (exercisesAdapter == null) {
            return;
        }
        bundle.putInt(ARG_SELECTED_POSITION, exercisesAdapter.selectedPosition);
        bundle.putString(ARG_SELECTED_CATEGORY_FILTER, currentCategoryFilter);
        // The level is stored as a Serializable Integer so a null filter survives, which putInt
        // could not hold.
        bundle.putSerializable(ARG_SELECTED_LEVEL_FILTER, currentLevelFilter);
        bundle.putString(ARG_SELECTED_TEXT_FILTER, textFilter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Download events are received only between onStart and onStop; the helper is created in
        // onViewCreated, which runs first.
        exerciseBundleDownloadHelper.registerEvents();
        SevenDayTrialRuleset.getTrackingReporter().reportScreenView(getActivity(), "all_exercises_list");
    }

    @Override
    public void onStop() {
        super.onStop();
        exerciseBundleDownloadHelper.unregisterEvents();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Must come first because the toolbar setup and the keyline values below depend on it.
        isMasterDetailShown = isMasterDetail();

        NorviVioBannerLayout norviVioBannerLayout = this.norviVioBannerLayout;
        if (AbilityUtil.getInstance().abilities.contains("bodyTransformationUnlimitedExercises") || ResultsRemoteConfig.e().h()) {
            norviVioBannerLayout.setVisibility(View.GONE);
        } else {
            norviVioBannerLayout.show();
        }
        norviVioBannerLayout.setPremiumTrigger("all_exercises_list_banner");

        // The filter bar starts invisible and 100px higher, then fades and slides into place after
        // 200ms.
        filterContainer.setAlpha(0.0f);
        filterContainer.setTranslationY(-100.0f);
        filterContainer.animate().alpha(1f).translationY(0).setStartDelay(200);

        // Restores filters and selection; the adapter later receives them in setupRecyclerView.
        if (bundle != null) {
            selectedItemPosition = bundle.getInt(ARG_SELECTED_POSITION);
            currentLevelFilter = (Integer) bundle.getSerializable(ARG_SELECTED_LEVEL_FILTER);
            currentCategoryFilter = bundle.getString(ARG_SELECTED_CATEGORY_FILTER);
            textFilter = bundle.getString(ARG_SELECTED_TEXT_FILTER);
            isFragmentRecreated = true;
        }

        // Example: keyline_1 of 16px and image width 56px give leftKeyline 88 and
        // searchViewKeyline 72; in master-detail at density 2 the search keyline becomes 82, with
        // the float sum truncated to int.
        leftKeyline = getResources().getDimensionPixelSize(com.dradatro.android.results.lite.R.dimen.keyline_1) * 2 + getResources().getDimensionPixelSize(com.dradatro.android.results.lite.R.dimen.list_item_exercise_image_width);
        searchViewKeyline = leftKeyline - getResources().getDimensionPixelSize(com.dradatro.android.results.lite.R.dimen.keyline_1);
        if (isMasterDetailShown)
            searchViewKeyline += 5 * getResources().getDisplayMetrics().density;

        setupToolbar();

        categoryStrings = Arrays.asList(getResources().getStringArray(com.dradatro.android.results.lite.R.array.category_strings));

        ExerciseInfoHelper exerciseInfoHelper = new ExerciseInfoHelper(getContext());

        // Spacer at index 0 pushes the spinners right by leftKeyline minus 16dp so they line up
        // with the list's text column.
        filterContainer.addView(new View(getActivity()), 0, new ViewGroup.LayoutParams(leftKeyline - DeviceUtil.dpToPx(getActivity(), 16.0f), ViewGroup.LayoutParams.WRAP_CONTENT));

        categoryFilter.setAdapter(FilterAdapter.create(getActivity(), new ArrayList<>(exerciseInfoHelper.categoryNames.values()), com.dradatro.android.results.lite.R.string.filter_focus));
        levelFilter.setAdapter(FilterAdapter.create(getActivity(), exerciseInfoHelper.levelNames, com.dradatro.android.results.lite.R.string.filter_level));

        // The helper must exist before loadExercises, because onLoadFinished fills its download
        // set.
        exerciseBundleDownloadHelper = new ExerciseBundleDownloadHelper(getActivity());
        exerciseBundleDownloadHelper.refreshListener = this;

        loadExercises();

        AppNavigationProvider.getInstance().onActivityReady(getActivity());
    }

    public void prepareOptionsMenu(Menu menu) {
        // Without a toolbar, the last resolved color (initially 0) is used for tinting.
        if (toolbar != null)
            toolbarIconColor = SevenDayTrialRuleset.resolveThemeColor(toolbar.getContext(), com.facebook.react.R.attr.colorControlNormal);
        SevenDayTrialRuleset.tintMenuIcons(menu, toolbarIconColor);

        final MenuItem searchItem = menu.findItem(com.dradatro.android.results.lite.R.id.item_search);
        if (searchItem != null) {
            final SearchView searchView = (SearchView) searchItem.getActionView();
            if (searchView != null) {
                MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        // Collapsing or expanding search swaps the toolbar inset and re-evaluates
                        // which empty view applies.
                        setToolbarInsets(leftKeyline);
                        searchViewExpanded = false;
                        checkEmptyState();
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        setToolbarInsets(searchViewKeyline);
                        searchViewExpanded = true;
                        checkEmptyState();
                        return true;
                    }
                });
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String newText) {
                        if (exercisesAdapter != null) {
                            // The adapter gets a US-locale lowercase query, while textFilter keeps
                            // the raw text for saved state.
                            exercisesAdapter.searchQueryFilter = SevenDayTrialRuleset.toLowerCaseUs(newText);
                            exercisesAdapter.filterExercises(true);
                        }
                        checkEmptyState();
                        textFilter = newText;
                        return true;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false leaves submit to the search view's default handling;
                        // filtering already happens as the text changes.
                        return false;
                    }
                });
            }
        }
    }

    public void setupToolbar() {
        // The activity's options menu is used only outside master-detail; in master-detail the
        // menu is inflated straight into the fragment's own toolbar and the action bar is hidden.
        setHasOptionsMenu(!isMasterDetailShown);
        if (isMasterDetailShown) {
            if (getActivity() != null && (getActivity() instanceof AppCompatActivity)) {
                if (((AppCompatActivity) getActivity()).getSupportActionBar() != null)
                    ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
            }
            toolbar.inflateMenu(com.dradatro.android.results.lite.R.menu.menu_fragment_all_exercises);
            prepareOptionsMenu(toolbar.getMenu());
            toolbar.setTitle(com.dradatro.android.results.lite.R.string.workout_tab_access_all_exercises);
            toolbar.setLayoutTransition(new LayoutTransition());
            toolbar.setNavigationIcon(com.dradatro.android.results.lite.R.drawable.ic_arrow_left);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() == null)
                        return;
                    // The navigation arrow acts like the back key, so OnboardingManager can still
                    // consume it through onBackPressed.
                    getActivity().onBackPressed();
                }
            });
        } else {
            toolbar.setVisibility(View.GONE);
        }
        setToolbarInsets(leftKeyline);
    }
}
