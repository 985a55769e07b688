/*
 * Shows the user's workout history as a list with sticky month headers, a sliding summary header
 * above it, a stretching card and an empty state. Loading runs as a chain: onResume and sync
 * completion restart the single-exercise loader. Its rows fill two SparseIntArrays, and only then
 * is the session-list loader restarted. The session list's result goes to setupAdapter, which
 * creates the adapter or swaps in the new cursor. Sticky-header callbacks fill the hidden page of
 * the two-page VerticalViewSlider and slide it in, comparing item positions to pick the direction.
 * Swipe-to-refresh starts a sync, and the EventBus sync-finished event restarts the chain and
 * stops the spinner.
 */
package com.dradatro.android.results.fragments;

import android.database.Cursor;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Pair;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatro.android.common.R;
import com.dradatro.android.results.adapter.HistoryListAdapter;
import com.dradatro.android.results.contentProvider.ResultsContentProvider;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.WorkoutFacade;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.events.SyncFinishedEvent;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.ui.VerticalViewSlider;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.SyncUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HistoryListFragment extends ResultsFragment implements LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener, StickyListHeadersListView.OnStickyHeaderChangedListener {

    private static final int LOADER_ID_SESSION_LIST = 0;
    /**
     * Always loaded first, because its onLoadFinished branch is what restarts the session-list
     * loader; restarting only the session list would reuse stale repetition and duration maps.
     */
    private static final int LOADER_ID_SINGLE_EXERCISE_REPETITIONS = 1;
    private static final float MAX_SCROLL_SPEED_FOR_ANIMATION = 15.0f;

    //offset subtracted from every char when decoding strings
    private static int decodeOffset;

    static {
        // Runs once when the class loads, so the offset is set before any call to decode can read
        // it.
        initDecodeOffset();
    }

    static void initDecodeOffset() {
        decodeOffset = 16;
    }

    /**
     * Pixel end position of the refresh spinner, computed from 56 dp in onViewCreated and applied
     * only when the list has rows.
     */
    private int endSwipeRefreshOffset;
    private HistoryListAdapter historyAdapter;

    @BindView(R.id.emptyview)
    protected ViewGroup emptyView;

    @BindView(R.id.emptyview_header)
    TextView emptyStateHeader;

    @BindView(R.id.emptyview_desc)
    TextView emptyStateDesc;

    @BindView(R.id.history_header_container)
    protected ViewGroup headerContainer;

    @BindView(R.id.header)
    protected VerticalViewSlider headerView;

    @BindView(R.id.historyList)
    protected StickyListHeadersListView historyListView;

    @BindView(R.id.swiperefresh)
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * True until the first sticky-header change, which fills the visible header page without
     * sliding.
     */
    private boolean isFirstLoad = true;
    /**
     * -1 means no sticky header has been handled yet; callbacks that repeat the last handled
     * header id are dropped.
     */
    private long nextHeaderId = -1;
    private int nextItemPosition;
    /**
     * Item position of the previously handled header; getDirection compares it with
     * nextItemPosition.
     */
    private int oldHeaderPosition = -1;
    private int lastHeaderItemPosition;
    private Long userId;
    /**
     * Keyed by column 0 of the single-exercise query and rebuilt on every load of that loader;
     * both maps are handed to the adapter.
     */
    private SparseIntArray singleExerciseRepetitions;
    private SparseIntArray singleExerciseDurations;

    public static HistoryListFragment newInstance() {
        return new HistoryListFragment();
    }

    private void resetAnimationInfo() {
        nextHeaderId = -1;
        nextItemPosition = 0;
    }

    private void setNextAnimationInfo(long nextHeaderId, int itemPosition) {
        this.nextHeaderId = nextHeaderId;
        this.nextItemPosition = itemPosition;
    }

    /**
     * Makes the position just handled the baseline for the next direction check, so it must run
     * after the animation is chosen.
     */
    private void update() {
        this.oldHeaderPosition = this.nextItemPosition;
    }


    public enum Direction {
        Up,
        Down
    }

    private Direction getDirection() {
        // For example, previous position 10 and new position 25 gives Up; equal positions fall
        // through to Down.
        if (nextItemPosition > oldHeaderPosition) {
            return Direction.Up;
        } else {
            return Direction.Down;
        }
    }

    //shifts every char, then rotates left and optionally reverses the result
    private static String decode(int rotation, char[] encoded, int shift, boolean reverse, int length) {
        // Each output char is shift + encoded[i] - decodeOffset; then comes an optional left
        // rotation and an optional reversal. Only the first length chars of encoded are read.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (shift + encoded[i]);
            chars[i] -= decodeOffset;
        }
        // A rotation of zero or less leaves the order unchanged. For length 5 and rotation 2,
        // "abcde" becomes "cdeab", since the first two chars move to the end. Reversing afterwards
        // gives "baedc".
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
        }
        return new String(chars);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not just the view's, so a sync that finishes
        // while the view is recreated is still received; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = null;
        // Both loaders go through the same raw-SQL URI with selection "rawQuery". The query text
        // is the first selection argument, and the session list also passes userId as the second.
        if (id == LOADER_ID_SINGLE_EXERCISE_REPETITIONS) {
            loader = new CursorLoader(getActivity(), WorkoutFacade.CONTENT_URI_RAW_SQL, null,
                    "rawQuery",
                    new String[]{ResultsContentProvider.singleExerciseQuery}, null);
        } else {
            loader = new CursorLoader(getActivity(), WorkoutFacade.CONTENT_URI_RAW_SQL, null,
                    "rawQuery", new String[]{ResultsContentProvider.sessionListQuery, String.valueOf(userId)}, null);
        }
        return loader;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SyncFinishedEvent se) {
        // Restarting the first loader of the chain also reloads the session list once the maps are
        // rebuilt.
        getLoaderManager().restartLoader(LOADER_ID_SINGLE_EXERCISE_REPETITIONS, null, this);
        // The layout may already be unbound when the event arrives.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        FragmentActivity fragmentActivity = getActivity();
        // Results that arrive after the activity is gone or finishing are dropped, so no views or
        // adapter are touched.
        if (fragmentActivity == null || fragmentActivity.isFinishing()) {
            return;
        }
        if (loader.getId() == LOADER_ID_SINGLE_EXERCISE_REPETITIONS) {
            // The half-row count is only an initial capacity; each map grows as needed.
            singleExerciseRepetitions = new SparseIntArray(cursor.getCount() / 2);
            singleExerciseDurations = new SparseIntArray(cursor.getCount() / 2);
            while (cursor.moveToNext()) {
                // Column 2 equal to 1 marks a duration row, and its column-1 value is divided by
                // 1000 with integer division, so 90500 becomes 90. Any other value is stored
                // unchanged as a repetition count.
                if (cursor.getInt(2) == 1) {
                    //check for duration
                    singleExerciseDurations.put(cursor.getInt(0), cursor.getInt(1) / 1000);
                } else {
                    //check for reps
                    singleExerciseRepetitions.put(cursor.getInt(0), cursor.getInt(1));
                }
            }
            // The session list is loaded only after both maps exist, so setupAdapter always sees
            // the current maps.
            getLoaderManager().restartLoader(LOADER_ID_SESSION_LIST, null, this);
        } else if (loader.getId() == LOADER_ID_SESSION_LIST) {
            setupAdapter(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onRefresh() {
        // The spinner keeps turning until onEventMainThread handles the sync-finished event.
        SyncUtils.startSync(getActivity(), 2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects workouts added while the fragment was
        // paused.
        getLoaderManager().restartLoader(LOADER_ID_SINGLE_EXERCISE_REPETITIONS, null, this);
        // This path can only hide the stretching card, never show it; showing it again is left to
        // setupAdapter after the reload.
        if(historyAdapter != null) {
            Workout.Row lastWorkout = WorkoutContentProviderManager.getInstance(getContext()).getLastWorkout();
            if(lastWorkout != null) {
                if(!shouldShowStretchingCard(lastWorkout.startTimestamp, lastWorkout.stretchingDuration > 0)) {
                    historyAdapter.setHeaderShown(false);
                    historyAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ResultsTrackingHelper.getInstance().trackScreenView(getActivity(), decode(4, new char[]{}, 128, true, 7).intern());
    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
        //nothing to update before the adapter is set
        if (historyAdapter == null) {
            return;
        }

        //dont change header if stickyheader has not changed
        if(nextHeaderId == headerId) {
            return;
        }

        // The header id is recorded before any view work, so a repeated callback for the same
        // header returns early at the check above.
        setNextAnimationInfo(headerId, itemPosition);

        lastHeaderItemPosition = itemPosition;

        //dont animate the header view on init
        boolean animate = !isFirstLoad;

        //select view for holding updated data
        View newView = null;
        // When animating, the page that is not visible gets the new data so the slide reveals it.
        // On the first load, the visible page is overwritten in place.
        if (animate) {
            if (headerView.currentPage == 0) {
                newView = headerView.secondView;
            } else {
                newView = headerView.firstView;
            }
        } else {
            if (headerView.currentPage == 0) {
                newView = headerView.firstView;
            } else {
                newView = headerView.secondView;
            }
        }

        //initialize viewholder if necessary
        HistoryListAdapter.HeaderViewHolder holder;
        if (newView.getTag() == null) {
            //create new viewholder
            holder = new HistoryListAdapter.HeaderViewHolder(newView);
        } else {
            //reuse viewholder
            holder = (HistoryListAdapter.HeaderViewHolder) newView.getTag();
        }

        //update view
        historyAdapter.updateHeaderView(holder, historyAdapter.workoutCountInMonth, historyAdapter.headerTimestamp);

        if (animate) {
            // Moving to a later item position slides by +slideDistance; otherwise the slide is
            // negative.
            if (getDirection() == Direction.Up) {
                headerView.animateBy(headerView.slideDistance);
            } else {
                headerView.animateBy(-headerView.slideDistance);
            }
        }

        update();
        // Cleared only after the first header is drawn, so later changes animate.
        isFirstLoad = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        historyListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        historyListView.setOnStickyHeaderChangedListener(this);
        historyListView.setClickable(false);
        endSwipeRefreshOffset = 0;
        // The 56 dp value is converted to pixels for this screen; the float result is truncated
        // when added into the int field.
        endSwipeRefreshOffset += TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setColorSchemeResources(R.color.blue);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Read here because onViewCreated comes before onResume, which starts the loaders that
        // pass userId to the query.
        userId = ResultsUtils.getCurrentUserId();
    }

    private void setupAdapter(Cursor cursor) {
        boolean shouldShowStretchingCard = false;
        // Only the first row of the session cursor decides whether the stretching card shows; an
        // empty cursor leaves it hidden.
        if (cursor.moveToFirst()) {
            shouldShowStretchingCard = shouldShowStretchingCard(cursor.getLong(cursor.getColumnIndex("startTimestamp")), cursor.getLong(cursor.getColumnIndex("stretchingDuration")) > 0);
        }
        // The first load creates the adapter with the maps. Later loads swap in the new cursor,
        // close the old one and replace both maps, since this load built new ones.
        if (historyAdapter == null) {
            historyAdapter = new HistoryListAdapter(getActivity(), cursor, singleExerciseRepetitions, singleExerciseDurations, shouldShowStretchingCard);
            historyListView.setAdapter(historyAdapter);
        } else {
            final Cursor oldCursor = historyAdapter.swapCursor(cursor);
            if (oldCursor != null)
                oldCursor.close();
            historyAdapter.repCounts = singleExerciseRepetitions;
            historyAdapter.durationCounts = singleExerciseDurations;
            historyAdapter.setHeaderShown(shouldShowStretchingCard);
            historyAdapter.notifyDataSetChanged();
        }

        // With no rows, the month header is hidden and the empty view shows; alternate mode picks
        // the other pair of texts.
        if (historyAdapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            if (ResultsUtils.isAlternateMode()) {
                emptyStateHeader.setText(getString(2131427778));
                emptyStateDesc.setText(getString(2131427845));
            } else {
                emptyStateHeader.setText(getString(2131427779));
                emptyStateDesc.setText(getString(2131427846));
            }
            headerContainer.setVisibility(View.GONE);
        } else {
            swipeRefreshLayout.setProgressViewOffset(false, 0, endSwipeRefreshOffset);
            emptyView.setVisibility(View.GONE);
            headerContainer.setVisibility(View.VISIBLE);
        }

        //update headerview with the stats of the latest month
        Pair<Long, Integer> monthStats = WorkoutContentProviderManager.getInstance(getActivity()).getWorkoutLatestMonthAggregation();

        // The visible page gets the latest month's figures directly, with no slide.
        View view = headerView.currentPage == 0 ? headerView.firstView : headerView.secondView;

        HistoryListAdapter.HeaderViewHolder holder;
        if (view.getTag() == null) {
            holder = new HistoryListAdapter.HeaderViewHolder(view);
        } else {
            holder = (HistoryListAdapter.HeaderViewHolder) view.getTag();
        }

        // In the Pair, first is the month value and second the workout count; both are unboxed
        // here.
        int workoutCount = monthStats.second;
        long latestMonth = monthStats.first;
        historyAdapter.updateHeaderView(holder, workoutCount, latestMonth);
    }

    private boolean shouldShowStretchingCard(long timestamp, boolean hasDoneStretching) {
        // True only when all four hold: the card was not dismissed, the workout started at most
        // one hour ago, it started after stretchingCardStartTime, and no stretching was logged.
        // For example, with now at 10,000,000 ms, a start of 7,000,000 passes the hour check
        // because 6,400,000 ≤ 7,000,000.
        return !ResultsSettings.getInstance().stretchingCardDismissed.get() && System.currentTimeMillis() - 3600000 <= timestamp && timestamp > ResultsSettings.getInstance().stretchingCardStartTime.get() && !hasDoneStretching;
    }
}
