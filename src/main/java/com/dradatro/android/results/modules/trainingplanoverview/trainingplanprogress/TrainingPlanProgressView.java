/*
 * Custom RelativeLayout that shows the current week: a title, a date range, a days-left label, a
 * 12-week progress container and an avatar image. The constructor injects a presenter and binds
 * the child views. onAttachedToWindow links the presenter to this view, then subscribes to the
 * interactor's week status on the IO scheduler and observes it on the main thread. Each emission
 * calls setWeek and setWeekStartDay and updates lastWeek. onDetachedFromWindow releases the
 * subscriptions, drops the view reference and clears the avatar image.
 */
package com.dradatro.android.results.modules.trainingplanoverview.trainingplanprogress;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dradatro.android.common.R;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.modules.base.data.WeekStatus;
import com.dradatro.android.results.modules.trainingplanoverview.TrainingPlanOverviewInteractor;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.ui.avatar.AvatarImageHelper;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.internal.operators.OnSubscribeCreate;
import rx.internal.operators.OnSubscribeLift;
import rx.internal.operators.OperatorObserveOn;
import rx.internal.operators.OperatorSubscribeOn;
import rx.internal.util.RxRingBuffer;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TrainingPlanProgressView extends RelativeLayout implements TrainingPlanProgressContract.View {
    @BindColor(R.color.red)
    int colorRed;
    @BindColor(R.color.white_opaque_50)
    int colorWhite50;
    @BindView(2132018775)
    TextView daysLeft;
    @Inject
    TrainingPlanProgressPresenter presenter;
    @BindView(2132018774)
    TrainingPlanProgressContainer trainingPlanProgress;
    @BindView(2132018771)
    ImageView userPic;
    @BindView(2132018773)
    TextView weekDateRange;
    @BindView(2132018772)
    TextView weekTitle;

    public TrainingPlanProgressView(Context context) {
        this(context, null);
    }

    public TrainingPlanProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Injection runs before binding, so presenter is set before the view can be attached. Because
     * inflate is called with attachToRoot true, it returns this view, and ButterKnife binds
     * against it.
     */
    public TrainingPlanProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ResultsApplication.getInstance().component.inject(this);
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(2130969014, this, true));
    }

    @Override
    public void loadUserAvatar() {
        boolean isDestroyed;
        Context context = getContext();
        // A non-Activity context always loads. An Activity context loads only while that Activity
        // is not destroyed.
        if (!(context instanceof Activity) || !((Activity) context).isDestroyed()) {
            isDestroyed = false;
        } else {
            isDestroyed = true;
        }
        if (isDestroyed) {
            return;
        }
        AvatarImageHelper.loadAvatar(getContext(), this.userPic);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        TrainingPlanProgressPresenter presenter = this.presenter;
        // Must be set first, because both the subscriber callback and the loadUserAvatar call at
        // the end go through presenter.view.
        presenter.view = this;
        CompositeSubscription subscriptions = presenter.subscriptions;
        Observable weekStatusObservable = presenter.interactor.getWeekStatus();
        // Subscribe on the IO scheduler
        Scheduler ioScheduler = Schedulers.io();
        // False only when the source's onSubscribe is an OnSubscribeCreate; the value is handed to
        // OperatorSubscribeOn below.
        boolean requestOn = !(weekStatusObservable.onSubscribe instanceof OnSubscribeCreate);
        Observable subscribedOn;
        // A ScalarSynchronousObservable holds a single ready value, so it is scheduled directly
        // rather than wrapped in an operator.
        if (weekStatusObservable instanceof ScalarSynchronousObservable) {
            subscribedOn = ((ScalarSynchronousObservable) weekStatusObservable).scalarScheduleOn(ioScheduler);
        } else {
            subscribedOn = Observable.ॱ(new OperatorSubscribeOn(weekStatusObservable, ioScheduler, requestOn));
        }
        // Observe on the main thread
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        int bufferSize = RxRingBuffer.SIZE;
        Observable observedOn;
        if (subscribedOn instanceof ScalarSynchronousObservable) {
            observedOn = ((ScalarSynchronousObservable) subscribedOn).scalarScheduleOn(mainScheduler);
        } else {
            OperatorObserveOn operator = new OperatorObserveOn<>(mainScheduler, bufferSize);
            observedOn = Observable.ॱ(new OnSubscribeLift(subscribedOn.onSubscribe, operator));
        }
        subscriptions.ˏ(observedOn.ˎ(new Action1<WeekStatus>() {
            @Override
            public void call(WeekStatus weekStatus) {
                long workoutsStartDate = TrainingPlanOverviewInteractor.getWeekStartDate(weekStatus.trainingPlanStatus, weekStatus.trainingWeek);
                // Runs on the main thread. Example: week 3 with weekOffset 2 shows week 5. The
                // flag is true only when lastWeek is nonzero and differs from 3, so it is true
                // after lastWeek 2 and false after 0 or 3.
                presenter.view.setWeek(weekStatus.trainingWeek.week.intValue() + weekStatus.trainingPlanStatus.weekOffset.intValue(), presenter.lastWeek > 0 && presenter.lastWeek != weekStatus.trainingWeek.week.intValue());
                // This flag is true when completedCount equals targetCount, and it is passed on as
                // isDeadlineExceeded.
                boolean isWeekCompleted = weekStatus.trainingWeek.completedCount.equals(weekStatus.trainingWeek.targetCount);
                presenter.view.setWeekStartDay(workoutsStartDate, isWeekCompleted);
                // Stored after setWeek so the comparison uses the previous emission's week,
                // without the offset.
                presenter.lastWeek = weekStatus.trainingWeek.week.intValue();
            }
        }));
        presenter.view.loadUserAvatar();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.presenter != null) {
            TrainingPlanProgressPresenter presenter = this.presenter;
            presenter.subscriptions.ˋ();
            // Stays null until the next attach. lastWeek is kept, so a later attach still compares
            // against the last week seen.
            presenter.view = null;
        }
        // Runs even without a presenter, cancelling any image load that targets userPic.
        Glide.clear(this.userPic);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must match the 12 passed to setProgress. onFinishInflate runs only when this view is
        // inflated from XML.
        this.trainingPlanProgress.setVisibleWeeks(12);
    }

    @Override
    public void setWeek(int currentWeek, boolean isWorkoutOfSameWeek) {
        this.weekTitle.setText(getContext().getString(2131428645, new Object[]{Integer.valueOf(currentWeek)}));
        this.trainingPlanProgress.setProgress(currentWeek, 12, isWorkoutOfSameWeek);
    }

    @Override
    public void setWeekStartDay(long startDate, boolean isDeadlineExceeded) {
        String formattedStart = DateUtils.formatDateTime(getContext(), startDate, 32770);
        // The range ends at startDate plus a fixed 518400000 ms. Both ends use the same DateUtils
        // flags.
        String formattedEnd = DateUtils.formatDateTime(getContext(), 518400000 + startDate, 32770);
        this.weekDateRange.setText(formattedStart + " - " + formattedEnd);
        // View.GONE when the flag is true, View.VISIBLE otherwise. The text below is set in both
        // cases.
        this.daysLeft.setVisibility(isDeadlineExceeded ? 8 : 0);
        int days = ResultsUtils.getDaysLeft(startDate);
        // Example: 4 shows the plural form for 4 in white50. 0 uses a single string. -3 shows the
        // overdue plural for 3 in red.
        if (days > 0) {
            this.daysLeft.setTextColor(this.colorWhite50);
            this.daysLeft.setText(getResources().getQuantityString(2131492868, days, new Object[]{Integer.valueOf(days)}));
        } else if (days == 0) {
            this.daysLeft.setTextColor(this.colorWhite50);
            this.daysLeft.setText(getContext().getString(2131427865));
        } else {
            int daysOver = Math.abs(days);
            this.daysLeft.setTextColor(this.colorRed);
            this.daysLeft.setText(getResources().getQuantityString(2131492869, daysOver, new Object[]{Integer.valueOf(daysOver)}));
        }
    }
}
