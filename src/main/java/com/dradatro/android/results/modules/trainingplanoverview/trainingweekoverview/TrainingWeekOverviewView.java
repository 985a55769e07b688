/*
 * A vertical LinearLayout that renders the week's training days as one inflated row per list item
 * and forwards row taps to the injected presenter. In onFinishInflate it registers itself on the
 * presenter and subscribes to the interactor's week observable, on an IO thread with results
 * delivered on the main thread. Each non-null emission is stored on the presenter and then rebuilt
 * into rows by setWeekOverviewItems. Detaching clears the presenter's subscriptions and its view
 * reference. After each rebuild, the next global layout pass notifies the Callback once.
 */
package com.dradatro.android.results.modules.trainingplanoverview.trainingweekoverview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.dradatro.android.common.R;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.activities.SingleFragmentActivity;
import com.dradatro.android.results.adapter.TrainingDayItemViewHolders;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TrainingWeekOverviewView extends LinearLayout implements TrainingWeekOverviewContract.View {
    /**
     * Read again from the view's own context in onFinishInflate; it controls both selection
     * highlighting and the automatic selection of the current day.
     */
    private boolean isTablet;

    @Inject
    TrainingWeekOverviewPresenter presenter;

    /**
     * One holder per rendered row, in row order; updateSelection indexes it with the list index,
     * which lines up only while every item has position 1 to 4.
     */
    private ArrayList<TrainingDayItemViewHolders.TrainingDayViewHolder> holders;

    /**
     * Called unguarded after layout, so it must be set before the first list is rendered.
     */
    private Callback callback;

    public interface Callback {
        void onTrainingWeekFinishInflate();
    }

    public TrainingWeekOverviewView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        holders = new ArrayList<>();
        // Injection in each constructor ensures presenter is non-null before onFinishInflate uses
        // it.
        ResultsApplication.getInstance().component.inject(this);
    }

    public TrainingWeekOverviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        holders = new ArrayList<>();
        ResultsApplication.getInstance().component.inject(this);
    }

    public TrainingWeekOverviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        holders = new ArrayList<>();
        ResultsApplication.getInstance().component.inject(this);
    }

    @Override
    public void navigateTo(Class clazz) {
        getContext().startActivity(SingleFragmentActivity.createIntent(getContext(), clazz));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the view reference stops the presenter from calling navigateTo on a detached
        // view, and makes the subscription skip rendering.
        presenter.subscriptions.ˋ();
        presenter.view = null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The presenter must be linked here because the subscription renders through
        // presenter.view, not through this directly.
        isTablet = ResultsUtils.isTablet(getContext());

        // set the view on the presenter
        presenter.view = this;

        // subscribe to the observable returned by the interactor in order to get new list elements
        this.presenter.subscriptions.ˏ(
                this.presenter.interactor.weekOverviewObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(weekItems -> {
                            // Null emissions are ignored, so the previous rows and the presenter's
                            // list stay as they were.
                            if (weekItems == null) {
                                return;
                            }
                            Log.d("", "WeekOverviewPresenter::onDataChanged:");
                            // Stored before rendering, so onItemClick, including the tablet
                            // auto-select during rendering, reads the same list the rows were
                            // built from.
                            presenter.weekItems = weekItems;
                            if (presenter.view != null) {
                                presenter.view.setWeekOverviewItems(weekItems);
                            }
                        }));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setWeekOverviewItems(List<WeekOverviewItem> weekItems) {
        // Full rebuild: old rows and holders are dropped on every emission.
        removeAllViews();
        holders.clear();

        for (int i = 0; i < weekItems.size(); i++) {
            WeekOverviewItem item = weekItems.get(i);
            // Position 1 and position 4 share the done layout, position 2 uses the upcoming layout
            // and position 3 uses the current layout. Other positions add no row.
            switch (item.position) {
                case 1:
                    addDayItem(i, item, false);
                    break;
                case 2: {
                    // Rows show one-based day numbers, so the item at i = 0 shows 1.
                    int dayIndex = i + 1;

                    View itemView = LayoutInflater.from(getContext())
                            .inflate(2130968814, this, false);
                    TrainingDayItemViewHolders.TrainingDayUpcomingItemViewHolder holder =
                            new TrainingDayItemViewHolders.TrainingDayUpcomingItemViewHolder(itemView);
                    addView(itemView);
                    holders.add(holder);

                    final int index = i;
                    holder.background.setOnClickListener(v -> {
                        updateSelection(index);
                        presenter.onItemClick(index);
                    });

                    holder.dayNumber.setText(String.valueOf(dayIndex));

                    holder.title.setText(getContext()
                            .getString(2131428728,
                                    dayIndex));
                    holder.exercises.setText(item.workoutData.getExerciseString());
                    break;
                }
                case 3: {
                    int dayIndex = i + 1;

                    View itemView = LayoutInflater.from(getContext())
                            .inflate(2130968812, this, false);
                    TrainingDayItemViewHolders.TrainingDayCurrentItemViewHolder holder =
                            new TrainingDayItemViewHolders.TrainingDayCurrentItemViewHolder(itemView);
                    addView(itemView);
                    holders.add(holder);

                    holder.dayNumber.setText(String.valueOf(dayIndex));

                    holder.title.setText(getContext()
                            .getString(2131428728,
                                    dayIndex));
                    holder.exercises.setText(item.workoutData.getExerciseString());

                    // The button is shown only for checked items, and tapping it acts exactly like
                    // tapping the row background.
                    holder.button.setVisibility(item.checked ? VISIBLE : GONE);
                    holder.button
                            .setOnClickListener(v -> holder.background.callOnClick());

                    final int index = i;
                    holder.background.setOnClickListener(v -> {
                        updateSelection(index);
                        presenter.onItemClick(index);
                    });

                    // on a tablet, select the current day right away
                    if (isTablet) {
                        // Selects the current day at once without highlighting it, since
                        // updateSelection is not called; because isTablet is set, no screen is
                        // opened.
                        presenter.onItemClick(i);
                    }
                    break;
                }
                case 4:
                    addDayItem(i, item, true);
                    break;
            }
        }

        // A new one-shot listener is added on each rebuild; removing it first ensures the callback
        // fires once per rebuild and not on later layouts.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        callback.onTrainingWeekFinishInflate();
                    }
                });
    }

    @SuppressWarnings("WeakerAccess")
    final void updateSelection(int index) {
        for (TrainingDayItemViewHolders.TrainingDayViewHolder holder : holders) {
            holder.deselect();
        }
        if (isTablet) {
            holders.get(index).select();
        }
    }

    /**
     * Builds a row for a completed or rest day; isRest adds a button that acts like tapping the
     * row.
     */
    private void addDayItem(int i, WeekOverviewItem item, boolean isRest) {
        View itemView = LayoutInflater.from(getContext())
                .inflate(2130968813, this,
                        false);
        TrainingDayItemViewHolders.TrainingDayDoneItemViewHolder holder =
                new TrainingDayItemViewHolders.TrainingDayDoneItemViewHolder(itemView);
        addView(itemView);
        holders.add(holder);

        final int index = i;
        holder.background.setOnClickListener(v -> {
            updateSelection(index);
            presenter.onItemClick(index);
        });

        if (isRest) {
            holder.button.setVisibility(VISIBLE);
            holder.button.setOnClickListener(v -> holder.background.callOnClick());
            holder.button.setText(2131428553);
        }

        // The title is highlighted in the primary color when the timestamp falls on today.
        if (DateUtils.isToday(item.timestamp)) {
            holder.title.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.light_primary));
        }

        // Rows with a timestamp show the day number together with the formatted weekday; the
        // others use the same day number title as the upcoming and current rows.
        if (item.timestamp > 0L) {
            holder.title.setText(getContext().getString(2131428725,
                    (i + 1),
                    DateUtils
                            .formatDateTime(getContext(), item.timestamp,
                                    DateUtils.FORMAT_SHOW_WEEKDAY)));
        } else {
            holder.title.setText(getContext()
                    .getString(2131428728,
                            i + 1));
        }
    }
}
