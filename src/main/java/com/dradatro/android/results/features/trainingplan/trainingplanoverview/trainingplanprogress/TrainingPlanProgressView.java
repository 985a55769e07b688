/*
 * Shows the user's progress through a training plan: a week title, a progress bar, the week's date
 * range and the user's avatar. The constructor inflates the layout and binds four required
 * children. On attach, the view registers with its presenter and subscribes to the week status,
 * with the work on the io scheduler and the results on the main thread. It then loads the avatar.
 * Detaching clears the subscription and the view reference. setWeek and setWeekStartDay are
 * contract callbacks that fill the bound widgets.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingplanprogress;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.lite.databinding.ViewTrainingPlanProgressBinding;
import com.dradatro.android.ui.avatar.AvatarImageHelper;
import com.dradatro.android.ui.components.progressbar.RtProgressBar;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.results.ui.ResultsDispatchConsumer;

public class TrainingPlanProgressView extends ConstraintLayout implements TrainingPlanProgressContract.View {

    public final TrainingPlanProgressPresenter presenter;
    public final UserRepo userRepo;
    public final ViewTrainingPlanProgressBinding binding;

    public TrainingPlanProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrainingPlanProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.presenter = new TrainingPlanProgressPresenter();
        // The user repository supplies the login state, avatar URL and gender that loadUserAvatar
        // reads.
        this.userRepo = UserServiceLocator.getUserRepo3();

        LayoutInflater.from(context).inflate(R.layout.view_training_plan_progress, this);
        // i always holds the ID being looked up, so the exception below names the first of the
        // four children that is missing.
        int i = R.id.view_training_plan_progress_user_pic;
        ImageView userPic = (ImageView) ViewBindings.findChildViewById(this, R.id.view_training_plan_progress_user_pic);
        if (userPic != null) {
            i = R.id.view_training_plan_progress_week_date;
            TextView weekDelapse = (TextView) ViewBindings.findChildViewById(this, R.id.view_training_plan_progress_week_date);
            if (weekDelapse != null) {
                i = R.id.view_training_plan_progress_week_progress;
                RtProgressBar weekProgress = (RtProgressBar) ViewBindings.findChildViewById(this, R.id.view_training_plan_progress_week_progress);
                if (weekProgress != null) {
                    i = R.id.view_training_plan_progress_week_title;
                    TextView weekTitle = (TextView) ViewBindings.findChildViewById(this, R.id.view_training_plan_progress_week_title);
                    if (weekTitle != null) {
                        // The final binding is assigned only here, after all four children were
                        // found.
                        binding = new ViewTrainingPlanProgressBinding(this, userPic, weekDelapse, weekProgress, weekTitle);
                        ContextCompat.getColor(context, R.color.red_training);
                        ContextCompat.getColor(context, R.color.light_secondary);
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(i)));
    }

    @Override
    public final void loadUserAvatar() {
        // When the context is an Activity that is already destroyed, no avatar load is started.
        if (!(getContext() instanceof Activity && ((Activity) getContext()).isDestroyed())) {
            ImageView userPic = this.binding.userPic;
            UserRepo userRepo = this.userRepo;
            // Each repository property is read with invoke() at call time, so the avatar reflects
            // the values current at this attach.
            AvatarImageHelper.INSTANCE.loadAvatar(userPic, userRepo.loggedIn.invoke(), userRepo.avatarUrl.invoke(), userRepo.gender.invoke());
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        TrainingPlanProgressPresenter presenter = this.presenter;
        presenter.view = this;
        // subscribeOn moves the upstream work onto the io scheduler, and observeOn returns the
        // results to the main thread, where the consumer can update the widgets.
        Disposable subscribe = presenter.interactor.getWeekStatusObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultsDispatchConsumer(presenter, 5));
        presenter.disposables.add(subscribe);
        // presenter.view was set to this view just above, so it is non-null here, and the avatar
        // reloads on every attach.
        presenter.view.loadUserAvatar();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TrainingPlanProgressPresenter presenter = this.presenter;
        if (presenter != null) {
            // clear() disposes the subscription but keeps the composite usable for the next
            // attach.
            presenter.disposables.clear();
            presenter.view = null;
        }
    }

    @Override
    public final void setWeek(int currentWeek, int trainingWeeksCount) {
        ViewTrainingPlanProgressBinding binding = this.binding;

        // The week_title string is formatted with the current week number as its argument.
        binding.weekTitle.setText(getContext().getString(R.string.week_title, currentWeek));

        // Casting to float keeps the fraction: week 3 of 12 gives 0.25, where integer division
        // would give 0. A count of zero gives Infinity, or NaN when the week is also zero, rather
        // than an exception.
        float percent = ((float) currentWeek) / trainingWeeksCount;
        binding.weekProgress.setProgress(percent);
    }

    /**
     * The lint check on concatenated setText text is suppressed because the label is joined from
     * two formatted dates.
     */
    @SuppressLint({"SetTextI18n"})
    @Override
    public final void setWeekStartDay(long firstDayOfWeek, boolean showYear) {
        TextView textView = this.binding.weekDate;

        // Both ends of the range use the same format flags, so they render alike.
        String startDate = DateUtils.formatDateTime(getContext(), firstDayOfWeek, 524314);
        // 604800000 ms is 7 × 24 × 60 × 60 × 1000, so the end label is the moment exactly seven
        // days after firstDayOfWeek.
        String endDate = DateUtils.formatDateTime(getContext(), firstDayOfWeek + 604800000, 524314);

        textView.setText(startDate + " - " + endDate);
    }
}
