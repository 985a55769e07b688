/*
 * Shows a filterable list of exercises that is loaded off the main thread, and adds onboarding
 * tooltips, deep-link handling and a download-size calculation on top. onViewCreated restores
 * saved filters, sets up the toolbar and the spinner adapters, creates the download helper and
 * starts the loader. onLoadFinished then builds the adapter, computes which exercises can be
 * downloaded, shows onboarding and handles a deep link, and attaches the spinner listeners last.
 * The spinners and the search view write into the adapter's filter fields, call applyFilters and
 * then checkEmptyState, which chooses between the empty view and the no-results view. In
 * master-detail mode the fragment owns its toolbar and drawer toggle and posts selection events;
 * otherwise it uses the activity's toolbar and starts a detail activity.
 */
package com.dradatro.android.results.fragments;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.BindView;

import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.ui.drawer.MaterialDrawerActivity;
import com.dradatro.android.onboarding.OnboardingManager;
import com.dradatro.android.onboarding.view.OnboardingView;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.activities.ExerciseDetailActivity;
import com.dradatro.android.results.adapter.ExercisesAdapter;
import com.dradatro.android.results.adapter.FilterAdapter;
import com.dradatro.android.results.contentProvider.exercise.ExerciseContentProviderManager;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.events.ExerciseSelectedEvent;
import com.dradatro.android.results.ui.NorviVioBannerLayout;
import com.dradatro.android.results.util.ExerciseInfoHelper;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.videodownload.ExerciseBundleDownloadHelper;
import com.dradatro.android.themes.MenuTintUtil;
import com.dradatro.android.themes.ThemeUtil;
import com.dradatro.android.user.model.AbilityUtil;
import com.dradatro.android.util.DeviceUtil;
import com.dradatro.android.util.StringUtil;
import com.dradatro.android.voicefeedback.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import cipher.KeyMixer;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own loader callback, item click listener, onboarding listener and download listener,
 * so every async result comes back into this one instance.
 */
public class ExercisesListFragment extends ResultsFragment implements LoaderManager.LoaderCallbacks<List<Exercise.Row>>, ExercisesAdapter.OnItemClickListener, OnboardingView.OnboardingViewListener, ExerciseBundleDownloadHelper.OnExerciseDownloadListener {
    /**
     * Bundle keys that onSaveInstanceState writes and onViewCreated reads back to restore the
     * selection and all three filters.
     */
    private static final String ARG_SELECTED_CATEGORY_FILTER = "arg_selected_category_filter";
    private static final String ARG_SELECTED_LEVEL_FILTER = "arg_selected_level_filter";
    private static final String ARG_SELECTED_POSITION = "arg_selected_position";
    private static final String ARG_SELECTED_TEXT_FILTER = "arg_selected_text_filter";
    private static final int LIST_ITEM_ONBOARDING_INDEX = 4;
    /**
     * Loader id. onViewCreated and loadExercises both pass the literal 32, so restartLoader
     * replaces the loader that initLoader created.
     */
    private static final int LOADER_EXERCISE_LIST = 32;
    /**
     * Shared tables for decodeString. The static initializer fills them once, when the class
     * loads.
     */
    private static char[] decodeChars;
    private static int decodeOffset;
    private static boolean decodeReady;
    private static boolean decodeSwitch;
    /**
     * Only created in master-detail mode; single-pane mode uses the activity's own drawer toggle
     * instead.
     */
    ActionBarDrawerToggle drawerToggle;
    ExercisesAdapter exercisesAdapter;

    @BindView(R.id.spinnerCategories)
    Spinner categoryFilter;
    /**
     * Category values in spinner order. Spinner position p above 0 maps to index p - 1, because
     * position 0 is the all-categories entry.
     */
    private List<String> categoryStrings;
    /**
     * The fragment's own copies of the category and level filters, where null means no filter.
     * They outlive adapter rebuilds and are what gets saved and passed to a new adapter.
     */
    private String currentCategoryFilter;
    private Integer currentLevelFilter;
    /**
     * The last loaded list. handleDeepLinking searches it for the linked exercise id.
     */
    private List<Exercise.Row> dataListForDeepLinking;

    @BindView(R.id.emptyContainer)
    View emptyContainer;
    private ExerciseBundleDownloadHelper exerciseBundleDownloadHelper;

    @BindView(R.id.filterContainer)
    ViewGroup filterContainer;
    /**
     * Set only when state was restored. It stops setupRecyclerView from replacing the restored
     * selection with the first unlocked index.
     */
    private boolean isFragmentRecreated;
    boolean isMasterDetailShown;
    /**
     * Left toolbar inset in pixels for the normal state. searchViewKeyline is the smaller inset
     * used while the search view is expanded.
     */
    private int leftKeyline;

    @BindView(R.id.spinnerLevels)
    Spinner levelFilter;
    /**
     * The fifth visible row, used as the anchor for the onboarding tooltips and for scrolling in
     * onPreOnboarding.
     */
    private View onboardingListItem;

    @BindView(R.id.norviVioBannerLayout)
    NorviVioBannerLayout norviVioBannerLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * When true, the next onLoadFinished only recomputes the download size and leaves the list as
     * it is. It is cleared after that single use.
     */
    private boolean refreshDownloadSizeOnly;

    @BindView(R.id.searchNotFound)
    View searchNotFound;
    /**
     * Tells checkEmptyState whether an empty result comes from a search or from the spinner
     * filters.
     */
    private boolean searchViewExpanded;
    private int searchViewKeyline;
    private String textFilter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private int toolbarIconColor;
    private int selectedItemPosition = 0;
    /**
     * Position 0 clears the category filter. Any other position picks categoryStrings at position
     * - 1, so position 3 selects the entry at index 2.
     */
    private AdapterView.OnItemSelectedListener categoryFilterListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            String category;
            if (position == 0) {
                category = null;
            } else {
                category = (String) ExercisesListFragment.this.categoryStrings.get(position - 1);
            }
            if (ExercisesListFragment.this.exercisesAdapter != null) {
                ExercisesListFragment.this.exercisesAdapter.categoryFilter = category;
                ExercisesListFragment.this.exercisesAdapter.applyFilters(true);
                ExercisesListFragment.this.checkEmptyState();
            }
            // Stored even when there is no adapter yet, so the next adapter built in
            // setupRecyclerView starts with this filter.
            ExercisesListFragment.this.currentCategoryFilter = category;
        }

        public void onNothingSelected(AdapterView<?> adapterView) {
            if (ExercisesListFragment.this.exercisesAdapter != null) {
                ExercisesListFragment.this.exercisesAdapter.categoryFilter = null;
                ExercisesListFragment.this.exercisesAdapter.applyFilters(true);
            }
            // Hides the empty view directly (8 is View.GONE) instead of calling checkEmptyState,
            // because with the filter cleared the list is not treated as empty.
            ExercisesListFragment.this.emptyContainer.setVisibility(8);
            ExercisesListFragment.this.currentCategoryFilter = null;
        }
    };
    /**
     * Position 0 clears the level filter. Any other position is used as the level number itself,
     * so position 2 filters for level 2.
     */
    private AdapterView.OnItemSelectedListener levelFilterListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            Integer level;
            if (position == 0) {
                level = null;
            } else {
                level = Integer.valueOf(position);
            }
            if (ExercisesListFragment.this.exercisesAdapter != null) {
                ExercisesListFragment.this.exercisesAdapter.levelFilter = level;
                ExercisesListFragment.this.exercisesAdapter.applyFilters(true);
                ExercisesListFragment.this.checkEmptyState();
            }
            ExercisesListFragment.this.currentLevelFilter = level;
        }

        public void onNothingSelected(AdapterView<?> adapterView) {
            if (ExercisesListFragment.this.exercisesAdapter != null) {
                ExercisesListFragment.this.exercisesAdapter.levelFilter = null;
                ExercisesListFragment.this.exercisesAdapter.applyFilters(true);
            }
            ExercisesListFragment.this.emptyContainer.setVisibility(8);
            ExercisesListFragment.this.currentLevelFilter = null;
        }
    };

    /**
     * Runs the exercise query on a background thread through AsyncTaskLoader. The result reaches
     * onLoadFinished on the main thread.
     */
    static class ExerciseLoader extends AsyncTaskLoader<List<Exercise.Row>> {
        /**
         * Constants XORed into every output character of decode, together with the mixed key.
         */
        private static char keyChar = '\0';
        private static int keyInt = 0;
        private static long keyLong = -837876894917874039L;

        public ExerciseLoader(Context context) {
            super(context);
        }

        // Decodes a 19 character obfuscated string with a key that is mixed on every step.
        private static String decode(char[] key, char[] keyState, char[] encoded) {
            // Works on clones, so the caller's key arrays stay unchanged while the copies are
            // mixed.
            char[] mixedKey = (char[]) key.clone();
            char[] mixedState = (char[]) keyState.clone();
            mixedKey[0] ^= 0x4256;
            mixedState[2] += 23915;
            char[] result = new char[19];
            // Each step mixes the key copies with the step index and then XORs the input character
            // with one key element. Step 0 reads mixedKey[3], step 1 reads mixedKey[0], and so on
            // round the four slots. The output is always 19 characters long.
            for (int i = 0; i < 19; i++) {
                KeyMixer.mix(mixedKey, mixedState, i);
                result[i] = (char) (int) (encoded[i] ^ mixedKey[(i + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
            }
            return new String(result);
        }

        public List<Exercise.Row> loadInBackground() {
            // Uses the application context rather than the loader's context. The decoded, interned
            // string is the argument to getAllExercises.
            return ExerciseContentProviderManager.getInstance(ResultsApplication.getAppContext()).getAllExercises(decode(new char[]{}, new char[]{}, new char[]{}).intern());
        }
    }

    /**
     * Rebuilds the helper's exercise set from scratch, so a refresh does not add rows twice. It
     * skips null rows and, for users without the unlimited-exercises ability, premium-only rows,
     * then asks the helper for the total size.
     */
    private void calculateExercisesToDownload(List<Exercise.Row> dataList) {
        boolean isAllowedToAccessPremiumExercises = AbilityUtil.getInstance().abilities.contains("bodyTransformationUnlimitedExercises");
        this.exerciseBundleDownloadHelper.exercises.clear();
        for (Exercise.Row line : dataList) {
            if (line != null && (isAllowedToAccessPremiumExercises || !line.premiumOnly)) {
                this.exerciseBundleDownloadHelper.addExercise(line);
            }
        }
        this.exerciseBundleDownloadHelper.calculateDownloadSize();
    }

    /**
     * With no items, an expanded search shows searchNotFound and otherwise emptyContainer shows (0
     * is VISIBLE, 8 is GONE). With items, both are hidden. The null checks let it run before the
     * views are bound.
     */
    private void checkEmptyState() {
        if (this.exercisesAdapter != null) {
            if (this.searchNotFound != null) {
                this.searchNotFound.setVisibility((this.exercisesAdapter.getItemCount() == 0 && this.searchViewExpanded) ? 0 : 8);
            }
            if (this.emptyContainer != null) {
                this.emptyContainer.setVisibility((this.exercisesAdapter.getItemCount() == 0 && !this.searchViewExpanded) ? 0 : 8);
            }
        }
    }

    /**
     * Returns the index of the first row that is not premium-only. For [premium, premium, free] it
     * returns 2; for an empty or all-premium list it falls back to 0.
     */
    private int getFirstUnlockedExerciseIndex(List<Exercise.Row> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            if (!dataList.get(i).premiumOnly) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Opens the detail screen for the row whose id matches the intent extra, but only if the user
     * has the unlimited-exercises ability or the row is not premium-only. Both deep-link extras
     * are then removed, whether or not a row matched, so onResume does not open the same link
     * again.
     */
    private void handleDeepLinking() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (getActivity().getIntent().hasExtra("EXTRA_DEEPLINK_EXERCISE_ID") && this.dataListForDeepLinking != null) {
                String exerciseId = getActivity().getIntent().getStringExtra("EXTRA_DEEPLINK_EXERCISE_ID");
                for (Exercise.Row row : this.dataListForDeepLinking) {
                    if (row != null && row.id.equals(exerciseId)) {
                        if (AbilityUtil.getInstance().abilities.contains("bodyTransformationUnlimitedExercises")) {
                            ExerciseDetailActivity.startActivity(getActivity(), exerciseId, null);
                        } else if (!row.premiumOnly) {
                            ExerciseDetailActivity.startActivity(getActivity(), exerciseId, null);
                        }
                    }
                }
            }
            getActivity().getIntent().removeExtra("EXTRA_DEEPLINK_GOTO_SCREEN");
            getActivity().getIntent().removeExtra("EXTRA_DEEPLINK_EXERCISE_ID");
        }
    }

    /**
     * Shows onboarding only when the manager is enabled and not already running. The work is
     * posted to the RecyclerView so its children are laid out before child 4 is read. If fewer
     * than five rows are visible, nothing is shown.
     */
    private void handleOnboarding() {
        boolean shouldShowOnboarding;
        OnboardingManager onboardingManager = OnboardingManager.getInstance();
        if (onboardingManager.running || !onboardingManager.enabled) {
            shouldShowOnboarding = false;
        } else {
            shouldShowOnboarding = true;
        }
        if (shouldShowOnboarding && this.recyclerView != null) {
            this.recyclerView.post(new Runnable() {
                public void run() {
                    if (ExercisesListFragment.this.recyclerView != null) {
                        ExercisesListFragment.this.onboardingListItem = ExercisesListFragment.this.recyclerView.getChildAt(4);
                        if (ExercisesListFragment.this.onboardingListItem != null) {
                            // Maps step ids to their anchor views in insertion order 4, 5, 7, 6.
                            // Step 4 has no anchor view. These are the same ids setupRecyclerView
                            // checks with wasShown.
                            LinkedHashMap<Integer, View> onboardingTooltips = new LinkedHashMap<>();
                            onboardingTooltips.put(Integer.valueOf(4), null);
                            onboardingTooltips.put(Integer.valueOf(5), ExercisesListFragment.this.onboardingListItem.findViewById(R.id.tooltipPremiumMark));
                            onboardingTooltips.put(Integer.valueOf(7), ExercisesListFragment.this.onboardingListItem.findViewById(R.id.btnShowOptions));
                            onboardingTooltips.put(Integer.valueOf(6), ExercisesListFragment.this.onboardingListItem.findViewById(R.id.contentContainer));
                            OnboardingManager.getInstance().show(ExercisesListFragment.this.getActivity(), onboardingTooltips, ExercisesListFragment.this);
                        }
                    }
                }
            });
        }
    }

    /**
     * The flag must be set before restartLoader, because onLoadFinished reads it to choose between
     * a full rebuild and a size-only refresh.
     */
    private void loadExercises(boolean refreshDownloadSizeOnly) {
        this.refreshDownloadSizeOnly = refreshDownloadSizeOnly;
        getLoaderManager().restartLoader(32, null, this);
    }

    // Decodes an obfuscated string from the character table; the flags select which index array is read.
    private static String decodeString(int[] array, byte[] indices, int bias, char[] charIndices) {
        char[] chars = decodeChars;
        int charsOffset = decodeOffset;
        int length;
        char[] chars2;
        if (decodeReady) {
            length = indices.length;
            chars2 = new char[length];
            for (int charsIndex = 0; charsIndex < length; charsIndex++) {
                chars2[charsIndex] = (char) (chars[indices[(length - 1) - charsIndex] + bias] - charsOffset);
            }
        } else if (decodeSwitch) {
            length = charIndices.length;
            chars2 = new char[length];
            for (int charsIndex = 0; charsIndex < length; charsIndex++) {
                chars2[charsIndex] = (char) (chars[charIndices[(length - 1) - charsIndex] - bias] - charsOffset);
            }
        } else {
            length = array.length;
            chars2 = new char[length];
            for (int charsIndex = 0; charsIndex < length; charsIndex++) {
                chars2[charsIndex] = (char) (chars[array[(length - 1) - charsIndex] - bias] - charsOffset);
            }
        }
        return new String(chars2);
    }

    /**
     * Called from the static initializer, so the tables are set before any instance can call
     * decodeString.
     */
    static void initDecoderTables() {
        decodeSwitch = true;
        decodeChars = new char[]{};
        decodeOffset = 297;
        decodeReady = true;
    }

    /**
     * Removes, in place, the first row whose id equals the decoded string and stops there. The
     * loader's list itself is changed before it is stored or given to the adapter.
     */
    private void removePauseExercise(List<Exercise.Row> dataList) {
        Iterator<Exercise.Row> it = dataList.iterator();
        while (it.hasNext()) {
            Exercise.Row row = it.next();
            if (row != null) {
                if (row.id.equals(decodeString(null, new byte[]{}, 127, null).intern())) {
                    it.remove();
                    return;
                }
            }
        }
    }

    /**
     * Master-detail mode sets the fragment's own toolbar insets. Single-pane mode changes the
     * activity's toolbar through ResultsUtils, which onDestroy later resets.
     */
    private void setToolbarInsets(int contentInsets) {
        if (this.isMasterDetailShown) {
            this.toolbar.setContentInsetsAbsolute(contentInsets, 0);
        } else {
            ResultsUtils.setToolbarInsets((DradatroBaseFragmentActivity) getActivity(), contentInsets, 0.0f);
        }
    }

    /**
     * Without the unlimited-exercises ability and without restored state, the selection moves to
     * the first free exercise. With the ability it stays at 0 or at the restored value.
     */
    private void setupRecyclerView(List<Exercise.Row> dataList) {
        final FragmentActivity activity = getActivity();
        removePauseExercise(dataList);
        this.dataListForDeepLinking = dataList;
        if (!AbilityUtil.getInstance().abilities.contains("bodyTransformationUnlimitedExercises") && !this.isFragmentRecreated) {
            this.selectedItemPosition = getFirstUnlockedExerciseIndex(dataList);
        }
        if (this.isMasterDetailShown) {
            this.filterContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.theme_background));
        }
        OnboardingManager onboardingManager = OnboardingManager.getInstance();
        // The last argument is true only when all four onboarding steps (4 to 7) have already been
        // shown.
        this.exercisesAdapter = new ExercisesAdapter(activity, dataList, this, this.selectedItemPosition, this.currentCategoryFilter, this.currentLevelFilter, this.textFilter, this.exerciseBundleDownloadHelper, onboardingManager.wasShown(activity, 6) && onboardingManager.wasShown(activity, 7) && onboardingManager.wasShown(activity, 5) && onboardingManager.wasShown(activity, 4));
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        this.recyclerView.setAdapter(this.exercisesAdapter);
        this.recyclerView.setItemAnimator(null);
        final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        // Any change in scroll state hides the soft keyboard, so starting to scroll closes the
        // search keyboard.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (!(inputMethodManager == null || activity == null || activity.getCurrentFocus() == null)) {
                    inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
            }
        });
        checkEmptyState();
    }

    /**
     * Turns on the options menu only in single-pane mode, because in master-detail mode the
     * fragment inflates the menu into its own toolbar. The drawer listener forwards events both to
     * the activity and to this fragment's toggle. Single-pane mode hides the fragment toolbar (8
     * is GONE) and resets the activity's drawer listener and toggle. On API levels below 21 it
     * also hides the activity's toolbar shadow.
     */
    private void setupToolbar() {
        setHasOptionsMenu(!this.isMasterDetailShown);
        if (this.isMasterDetailShown) {
            final MaterialDrawerActivity drawerActivity = (MaterialDrawerActivity) getActivity();
            this.drawerToggle = new ActionBarDrawerToggle(drawerActivity, drawerActivity.getDrawerLayout(), this.toolbar, R.string.drawer_open, R.string.drawer_close);
            this.drawerToggle.setDrawerIndicatorEnabled(true);
            drawerActivity.getDrawerLayout().setDrawerListener(new DrawerLayout.DrawerListener() {
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    drawerActivity.onDrawerSlide(drawerView, slideOffset);
                }

                public void onDrawerOpened(View drawerView) {
                    drawerActivity.onDrawerOpened(drawerView);
                }

                public void onDrawerStateChanged(int newState) {
                    ExercisesListFragment.this.drawerToggle.onDrawerStateChanged(newState);
                    drawerActivity.onDrawerStateChanged(newState);
                }

                public void onDrawerClosed(View drawerView) {
                    ExercisesListFragment.this.drawerToggle.onDrawerClosed(drawerView);
                    drawerActivity.onDrawerClosed(drawerView);
                }
            });
            this.toolbar.inflateMenu(R.menu.menu_filter);
            prepareOptionsMenu(this.toolbar.getMenu());
            this.toolbar.setTitle(R.string.exercises_main_headline);
            this.toolbar.setLayoutTransition(new LayoutTransition());
            this.drawerToggle.syncState();
        } else {
            this.toolbar.setVisibility(8);
            if (getActivity() != null) {
                MaterialDrawerActivity materialDrawerActivity = (MaterialDrawerActivity) getActivity();
                ActionBarDrawerToggle actionBarDrawerToggle = materialDrawerActivity.getDrawerToggle();
                actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
                materialDrawerActivity.resetDrawerListener();
                actionBarDrawerToggle.syncState();
            }
            if (Build.VERSION.SDK_INT < 21) {
                ((DradatroBaseFragmentActivity) getActivity()).setToolbarShadowVisible(false);
            }
        }
        setToolbarInsets(this.leftKeyline);
    }

    static {
        initDecoderTables();
    }

    /**
     * While an onboarding view is open, Back closes that view and consumes the event instead of
     * leaving the screen.
     */
    public boolean onBackPressed() {
        OnboardingManager onboardingManager = OnboardingManager.getInstance();
        if (onboardingManager.currentView != null) {
            onboardingManager.currentView.close();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Ignores the id and args, because this fragment runs only one loader.
     */
    public Loader<List<Exercise.Row>> onCreateLoader(int id, Bundle args) {
        return new ExerciseLoader(getContext());
    }

    /**
     * Reached only in single-pane mode, the only case where setHasOptionsMenu is true.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_filter, menu);
        prepareOptionsMenu(menu);
    }

    public void onDestroy() {
        super.onDestroy();
        if (!this.isMasterDetailShown) {
            ResultsUtils.resetToolbarInsets((DradatroBaseFragmentActivity) getActivity());
        }
    }

    /**
     * Posts a sticky event, so a detail pane that subscribes later still receives the last
     * selection.
     */
    public void onItemClick(String exerciseId, ImageView exerciseImage) {
        if (this.isMasterDetailShown) {
            EventBus.getDefault().postSticky(new ExerciseSelectedEvent(exerciseId));
        } else {
            ExerciseDetailActivity.startActivity(getActivity(), exerciseId, exerciseImage);
        }
    }

    /**
     * A size-only refresh stops after recomputing downloads and keeps the current adapter and
     * filters. A full load rebuilds everything and attaches the spinner listeners last, so any
     * selection callback they get already finds the adapter.
     */
    public void onLoadFinished(Loader<List<Exercise.Row>> loader, List<Exercise.Row> data) {
        if (this.refreshDownloadSizeOnly) {
            calculateExercisesToDownload(data);
            this.refreshDownloadSizeOnly = false;
            return;
        }
        setupRecyclerView(data);
        calculateExercisesToDownload(data);
        handleOnboarding();
        handleDeepLinking();
        this.levelFilter.setOnItemSelectedListener(this.levelFilterListener);
        this.categoryFilter.setOnItemSelectedListener(this.categoryFilterListener);
    }

    public void onLoaderReset(Loader<List<Exercise.Row>> loader) {
    }

    /**
     * Scrolls back to the top, undoing any scrollBy that onPreOnboarding made.
     */
    public void onOnboardingClosed() {
        if (this.recyclerView != null) {
            this.recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Scrolls just far enough for the anchor row to fit on screen. With the row's bottom at 2100
     * and a screen height of 1920, it scrolls by 180. It always returns false.
     */
    public boolean onPreOnboarding(int step, int screenHeight) {
        int currentListItemBottom;
        if (this.onboardingListItem != null && this.recyclerView != null) {
            int[] location = new int[2];
            this.onboardingListItem.getLocationOnScreen(location);
            currentListItemBottom = location[1] + this.onboardingListItem.getHeight();
            if (currentListItemBottom > screenHeight) {
                this.recyclerView.scrollBy(0, currentListItemBottom - screenHeight);
            }
        }
        return false;
    }

    /**
     * Download-helper callback. Reloads in size-only mode, so the list itself is not rebuilt.
     */
    public void onRefreshExercises() {
        Log.d("download", "refreshing exercises");
        loadExercises(true);
    }

    /**
     * Rebinds the rows and handles a deep link that may have arrived since the last load, but only
     * once an adapter exists. The banner is hidden when the user has the standalone-workouts
     * ability.
     */
    public void onResume() {
        super.onResume();
        if (this.exercisesAdapter != null) {
            this.exercisesAdapter.notifyDataSetChanged();
            handleDeepLinking();
        }
        if (AbilityUtil.getInstance().abilities.contains("bodyTransformationUnlimitedStandaloneWorkouts")) {
            this.norviVioBannerLayout.setVisibility(8);
        }
    }

    /**
     * Saves only after an adapter exists. The level goes through putSerializable because a null
     * Integer means no level filter.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.exercisesAdapter != null) {
            outState.putInt(ARG_SELECTED_POSITION, this.exercisesAdapter.selectedPosition);
            outState.putString(ARG_SELECTED_CATEGORY_FILTER, this.currentCategoryFilter);
            outState.putSerializable(ARG_SELECTED_LEVEL_FILTER, this.currentLevelFilter);
            outState.putString(ARG_SELECTED_TEXT_FILTER, this.textFilter);
        }
    }

    /**
     * Registers the download helper on the EventBus, and onStop unregisters it, so events reach it
     * only while the fragment is started. In master-detail mode the activity's action bar is
     * hidden because the fragment shows its own toolbar.
     */
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this.exerciseBundleDownloadHelper);
        ResultsTrackingHelper.getInstance().reportScreenView(getActivity(), decodeString(null, new byte[]{}, 127, null).intern());
        if (this.isMasterDetailShown) {
            ((MaterialDrawerActivity) getActivity()).getSupportActionBar().hide();
        }
    }

    public void onStop() {
        super.onStop();
        this.exerciseBundleDownloadHelper.unregister();
    }

    /**
     * isMasterDetailShown must be set first, because the keylines, setupToolbar and later
     * callbacks all depend on it. The filter bar fades in from 100 px above after a 200 ms delay.
     * Restored state sets isFragmentRecreated so the restored selection is kept.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.isMasterDetailShown = ResultsUtils.isMasterDetailLayout(getActivity());
        this.norviVioBannerLayout.setAbility("bodyTransformationUnlimitedStandaloneWorkouts");
        this.norviVioBannerLayout.setPremiumTrigger(decodeString(null, new byte[]{}, 127, null).intern());
        this.filterContainer.setAlpha(0.0f);
        this.filterContainer.setTranslationY(-100.0f);
        this.filterContainer.animate().alpha(1.0f).translationY(0.0f).setStartDelay(200);
        if (savedInstanceState != null) {
            this.selectedItemPosition = savedInstanceState.getInt(ARG_SELECTED_POSITION);
            this.currentLevelFilter = (Integer) savedInstanceState.getSerializable(ARG_SELECTED_LEVEL_FILTER);
            this.currentCategoryFilter = savedInstanceState.getString(ARG_SELECTED_CATEGORY_FILTER);
            this.textFilter = savedInstanceState.getString(ARG_SELECTED_TEXT_FILTER);
            this.isFragmentRecreated = true;
        }
        // With keyline_1 = 16 px and icon_inset = 8 px, leftKeyline is 40 and searchViewKeyline is
        // 24. In master-detail mode at density 3 it grows by 15 to 39.
        this.leftKeyline = (getResources().getDimensionPixelSize(com.dradatro.android.common.R.dimen.keyline_1) * 2) + getResources().getDimensionPixelSize(R.dimen.icon_inset);
        this.searchViewKeyline = this.leftKeyline - getResources().getDimensionPixelSize(com.dradatro.android.common.R.dimen.keyline_1);
        if (this.isMasterDetailShown) {
            this.searchViewKeyline = (int) (((float) this.searchViewKeyline) + (getResources().getDisplayMetrics().density * 5.0f));
        }
        setupToolbar();
        this.categoryStrings = Arrays.asList(getResources().getStringArray(R.array.exercise_categories_values));
        ExerciseInfoHelper exerciseInfoHelper = new ExerciseInfoHelper(getContext());
        // Inserts a spacer at index 0, leftKeyline minus 16 dp wide and wrap-content high (-2), so
        // the spinners line up with the toolbar title.
        this.filterContainer.addView(new View(getActivity()), 0, new ViewGroup.LayoutParams(this.leftKeyline - DeviceUtil.dpToPx(getActivity(), 16.0f), -2));
        this.categoryFilter.setAdapter(FilterAdapter.create(getActivity(), new ArrayList<>(exerciseInfoHelper.categories.values()), R.string.all_categories));
        this.levelFilter.setAdapter(FilterAdapter.create(getActivity(), exerciseInfoHelper.levels, R.string.all_levels));
        // The helper must exist before the loader starts, because onLoadFinished, onStart and
        // onStop all use it.
        this.exerciseBundleDownloadHelper = new ExerciseBundleDownloadHelper(getActivity());
        this.exerciseBundleDownloadHelper.listener = this;
        // forceLoad is needed because AsyncTaskLoader does not start loading by itself when
        // initLoader creates it.
        getLoaderManager().initLoader(32, null, this).forceLoad();
    }

    /**
     * Takes the icon tint from the toolbar's theme. If the toolbar is null, the previously stored
     * color is used.
     */
    public void prepareOptionsMenu(Menu menu) {
        if (this.toolbar != null) {
            this.toolbarIconColor = ThemeUtil.getColorFromAttribute(this.toolbar.getContext(), com.facebook.react.R.attr.colorControlNormal);
        }
        MenuTintUtil.tintMenu(menu, this.toolbarIconColor);
        MenuItem searchItem = menu.findItem(R.id.filter_search);
        if (searchItem != null) {
            final SearchView searchView = (SearchView) searchItem.getActionView();
            if (searchView != null) {
                // Expanding the search swaps in the narrower inset and marks the search as active.
                // Collapsing restores leftKeyline. Both then recheck which empty view to show.
                MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        ExercisesListFragment.this.setToolbarInsets(ExercisesListFragment.this.searchViewKeyline);
                        ExercisesListFragment.this.searchViewExpanded = true;
                        ExercisesListFragment.this.checkEmptyState();
                        return true;
                    }

                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        ExercisesListFragment.this.setToolbarInsets(ExercisesListFragment.this.leftKeyline);
                        ExercisesListFragment.this.searchViewExpanded = false;
                        ExercisesListFragment.this.checkEmptyState();
                        return true;
                    }
                });
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    // The adapter receives the normalized text for matching, while the raw text is
                    // kept for saving and for the next adapter.
                    public boolean onQueryTextChange(String newText) {
                        if (ExercisesListFragment.this.exercisesAdapter != null) {
                            ExercisesListFragment.this.exercisesAdapter.textFilter = StringUtil.normalize(newText);
                            ExercisesListFragment.this.exercisesAdapter.applyFilters(true);
                        }
                        ExercisesListFragment.this.checkEmptyState();
                        ExercisesListFragment.this.textFilter = newText;
                        return true;
                    }
                });
            }
        }
    }
}
