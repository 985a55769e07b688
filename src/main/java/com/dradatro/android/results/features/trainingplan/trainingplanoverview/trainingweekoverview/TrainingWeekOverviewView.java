/*
 * Renders a vertical list of training week day rows and forwards taps to the injected presenter.
 * After inflation it attaches to the presenter, and each setWeekOverviewItems call rebuilds every
 * row from scratch, choosing a done, current or upcoming layout from the item's state and keeping
 * the row holders in the same order. Selection highlighting and auto-selection apply only on
 * tablets, where the current day, today's done day, or the last day when every day is done, is
 * selected automatically. After each rebuild a one-shot layout listener tells the callback the
 * rows are laid out.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingweekoverview;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.activities.SingleFragmentActivity;
import com.dradatro.android.results.features.history.HistoryDetailActivity;
import com.dradatro.android.results.features.main.workoutstab.repo.WorkoutSessionRepo;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingweekoverview.TrainingDayItemViewHolders.TrainingDayCurrentItemViewHolder;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingweekoverview.TrainingDayItemViewHolders.TrainingDayDoneItemViewHolder;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingweekoverview.TrainingDayItemViewHolders.TrainingDayUpcomingItemViewHolder;
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingweekoverview.TrainingDayItemViewHolders.TrainingDayViewHolder;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.results.features.trainingplan.overview.week.day.callbacks.CurrentItemClickListener;
import app.results.features.trainingplan.overview.week.day.callbacks.DoneHolderBinder;
import app.results.features.trainingplan.overview.week.day.callbacks.ItemClickListener;

public class TrainingWeekOverviewView extends LinearLayout implements TrainingWeekOverviewContract.View {

    public static final int DEFAULT_INDEX = 0;

    public interface Callback {
        void onTrainingWeekFinishInflate();
    }

    @Inject
    public TrainingWeekOverviewPresenter presenter;

    /**
     * Row holders appended in item order during a rebuild; setItemSelected looks them up by row
     * index.
     */
    public ArrayList<TrainingDayViewHolder> holders;
    public Callback callback;
    public CompositeDisposable disposables = new CompositeDisposable();
    public UserRepo userRepo = UserServiceLocator.getUserRepo();
    public boolean isTablet;

    @Inject
    public WorkoutSessionRepo workoutSessionRepo;

    /**
     * Removes itself on its first call, so the callback fires once per rebuild after the new rows
     * are laid out; callback must be set by then.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            callback.onTrainingWeekFinishInflate();
        }
    };

    public TrainingWeekOverviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        holders = new ArrayList<>();
        // Fills presenter and workoutSessionRepo, which must happen before onFinishInflate
        // attaches the presenter.
        ResultsApplication.get().getTrainingPlanComponent().inject(this);
    }

    /**
     * Does nothing on phones, where no row is shown as selected; on tablets it highlights the row
     * and asks the presenter to select that day with isStretching false.
     */
    public void selectDayAt(int index) {
        if (isTablet) {
            setItemSelected(index);
            presenter.onItemClicked(index, false);
        }
    }

    private void setItemSelected(int index) {
        for (TrainingDayViewHolder h : holders) {
            h.deselect();
        }
        // Every holder is deselected first, so at most one row ends up highlighted, and phones
        // never get one.
        if (isTablet) {
            holders.get(index).select();
        }
    }

    public final TrainingDayDoneItemViewHolder createDoneItemView(int index, WeekOverviewItem item) {

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View doneView = inflater.inflate(R.layout.include_training_day_item_done, this, false);
        final TrainingDayDoneItemViewHolder holder = new TrainingDayDoneItemViewHolder(doneView);
        addView(doneView);
        this.holders.add(holder);
        // A tap on the row body passes isStretching true, which for a done day opens its recorded
        // session when one exists.
        holder.background.setOnClickListener(v -> {
            setItemSelected(index);
            presenter.onItemClicked(index, true);
        });
        // A day finished today gets the light_primary colour and, on tablets, is selected; a zero
        // timestamp is never today.
        if (DateUtils.isToday(item.doneTimestamp)) {
            if (isTablet) {
                setItemSelected(index);
                presenter.onItemClicked(index, false);
            }
            holder.title.setTextColor(getContext().getColor(R.color.light_primary));
        }
        // Done days show their one-based day number and the weekday they were finished, e.g. index
        // 2 shows day 3; without a timestamp only the day number is shown.
        if (item.doneTimestamp > 0) {
            holder.title.setText(getContext().getString(R.string.workout_done_title,
                    (index + 1),
                    DateUtils.formatDateTime(getContext(), item.doneTimestamp, DateUtils.FORMAT_SHOW_WEEKDAY)));
        } else {
            holder.title.setText(getContext().getString(R.string.workout_overview_item_title, (index + 1)));
        }

        return holder;
    }

    @Override
    public void navigateTo(Class cls) {
        getContext().startActivity(SingleFragmentActivity.createIntent(getContext(), cls));
    }

    @Override
    public void onDetachedFromWindow() {
        // The layout listener is removed here too, in case the view leaves the window before its
        // one-shot call fired.
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        disposables.a();
        super.onDetachedFromWindow();
        // The presenter drops its view reference, so later selections stop trying to navigate.
        presenter.onViewDestroyed();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // isTablet must be known before the presenter attaches, because rows built from the
        // presenter's items read it.
        isTablet = ResultsUtils.isTablet(getContext());
        presenter.onViewAttached(this);
    }

    @Override
    public void openHistoryDetail(long workoutId, String workoutTitle) {
        getContext().startActivity(HistoryDetailActivity.Companion.createWorkoutIntent(getContext(), workoutTitle, workoutId));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    @Override
    public void setWeekOverviewItems(List<WeekOverviewItem> trainingPlanOverviewItems) {
        // Every call starts from an empty layout and holder list, so a repeated delivery replaces
        // the rows rather than appending to them.
        removeAllViews();
        disposables.a();
        holders.clear();

        for (int i = 0; i < trainingPlanOverviewItems.size(); i++) {
            final WeekOverviewItem item = trainingPlanOverviewItems.get(i);
            final int index = i;

            switch (item.state) {

                // State 4 done rows also get a button listener and load the user's training_plan
                // workout sessions, whose result goes to a DoneHolderBinder wrapping this row's
                // holder.
                case 4:
                    TrainingDayDoneItemViewHolder doneHolder = createDoneItemView(i, item);
                    doneHolder.button.setOnClickListener(new ItemClickListener(this, index));

                    DoneHolderBinder doneHolderBinder = new DoneHolderBinder(doneHolder);

                    disposables.add(RxJavaPlugins.m0(workoutSessionRepo.getWorkoutSessions(String.valueOf(userRepo.userId.invoke()), "training_plan"))
                            .subscribeOn(Schedulers.b)
                            .observeOn(AndroidSchedulers.a())
                            .subscribe(doneHolderBinder)
                    );
                    break;

                // State 3 is the current day; its row is auto-selected on tablets.
                case 3:
                    final int dayNumber = i + 1;
                    final LayoutInflater inflaterCurrent = LayoutInflater.from(getContext());
                    final View currentView = inflaterCurrent.inflate(R.layout.include_training_day_item_current, this, false);
                    final TrainingDayCurrentItemViewHolder holderCurrent = new TrainingDayCurrentItemViewHolder(currentView);

                    addView(currentView);
                    this.holders.add(holderCurrent);

                    holderCurrent.dayNumber.setText(String.valueOf(dayNumber));
                    holderCurrent.title.setText(getContext().getString(R.string.workout_overview_item_title, dayNumber));

                    final TextView exercises = holderCurrent.exercises;
                    // A descriptionResId of 0 means no text resource, so the exercise preview from
                    // workoutData is shown, which then must not be null.
                    if (item.descriptionResId == 0) {
                        exercises.setText(item.workoutData.getExercisesPreviewText());
                    } else {
                        exercises.setText(item.descriptionResId);
                    }

                    // The action button shows only when the item asks for it; its click goes to a
                    // listener holding this row's holder.
                    holderCurrent.actionButton.setVisibility(item.showActionButton ? VISIBLE : GONE);
                    holderCurrent.actionButton.setOnClickListener(new CurrentItemClickListener(holderCurrent));
                    holderCurrent.container.setOnClickListener(v -> {
                        setItemSelected(index);
                        presenter.onItemClicked(index, true);
                    });
                    if (isTablet) {
                        setItemSelected(index);
                        presenter.onItemClicked(index, false);
                    }
                    break;

                // Upcoming rows are built like the current row but without the action button or
                // auto-selection.
                case 2:
                    final int day = i + 1;
                    final LayoutInflater inflaterUpcoming = LayoutInflater.from(getContext());
                    final View upcomingView = inflaterUpcoming.inflate(R.layout.include_training_day_item_upcoming, this, false);
                    final TrainingDayUpcomingItemViewHolder holderUpcoming = new TrainingDayUpcomingItemViewHolder(upcomingView);

                    addView(upcomingView);
                    this.holders.add(holderUpcoming);
                    holderUpcoming.container.setOnClickListener(v -> {
                        setItemSelected(index);
                        presenter.onItemClicked(index, true);
                    });
                    holderUpcoming.dayNumber.setText(String.valueOf(day));
                    holderUpcoming.title.setText(getContext().getString(R.string.workout_overview_item_title, day));

                    final TextView exercisesUpcoming = holderUpcoming.exercises;
                    if (item.descriptionResId == 0) {
                        exercisesUpcoming.setText(item.workoutData.getExercisesPreviewText());
                    } else {
                        exercisesUpcoming.setText(item.descriptionResId);
                    }
                    break;

                // State 1 done rows get only the shared done layout, with no button listener or
                // session load.
                case 1:
                    createDoneItemView(i, item);
                    break;
            }

        }

        // when every day is done, the last one gets selected
        for (int day = 0; day < trainingPlanOverviewItems.size() && trainingPlanOverviewItems.get(day).state == 1; day++) {
            // The loop stops at the first day whose state is not 1, so this is reached only when
            // every day is state 1: with states 1,1,1 day 2 is selected, with 1,4,1 nothing is,
            // and an empty list selects nothing.
            if (day == trainingPlanOverviewItems.size() - 1) {
                selectDayAt(day);
            }
        }

        // Registered after the rows are added so the callback runs once they are laid out; each
        // rebuild registers it again.
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

}
