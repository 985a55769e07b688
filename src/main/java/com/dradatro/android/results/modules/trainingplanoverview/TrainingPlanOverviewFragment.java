/*
 * Shows a training plan's week overview screen and passes its user actions to an injected
 * presenter, which drives the screen back through the view methods here. On injection the fragment
 * wires the presenter: it attaches itself as the view, opens a subscription set on three
 * interactor streams delivered on the main thread, and reads the premium and renew state.
 * onDestroyView undoes that wiring. A download helper created in onViewCreated is shared by the
 * video download card, the EventBus registration in onStart and the download list setters, so
 * those calls assume the view has been created. Show and hide methods switch sections between
 * visible (0) and gone (8).
 */
package com.dradatro.android.results.modules.trainingplanoverview;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.common.R;
import com.dradatro.android.results.AppComponent;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.activities.NutritionDetailActivity;
import com.dradatro.android.results.activities.ResultsDrawerActivity;
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivityOldTheme;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.events.TrainingPlanDownloadVideoCardDismissedEvent;
import com.dradatro.android.results.fragments.RenewSubscriptionContainerFragment;
import com.dradatro.android.results.fragments.RenewSubscriptionFragment;
import com.dradatro.android.results.fragments.WeeklyFeedbackFragment;
import com.dradatro.android.results.modules.trainingplanoverview.obbevik.ObbeVikContainerView;
import com.dradatro.android.results.modules.trainingplanoverview.obbevik.ObbeVikContainerView$1;
import com.dradatro.android.results.modules.trainingplanoverview.nutrition.NutritionGuideTeaserView;
import com.dradatro.android.results.modules.trainingplanoverview.trainingweekoverview.TrainingWeekOverviewView;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.DownloadCardViewHolder;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.SwipeToDismissTouchListener;
import com.dradatro.android.results.videodownload.ExerciseBundleDownloadHelper;
import com.dradatro.android.results.videodownload.ExerciseVideoDownloadManager;
import com.dradatro.android.ui.scrollview.ObservableScrollView;
import com.dradatro.android.user.model.AbilityUtil;

import java.util.HashSet;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class TrainingPlanOverviewFragment extends RenewSubscriptionContainerFragment implements TrainingPlanOverviewContract.View, TrainingWeekOverviewView.Callback,
        ExerciseBundleDownloadHelper.OnExerciseDownloadListener
{
    @BindView(R.id.buttonContainer)
    View buttonContainer;
    @BindView(R.id.cardioContainer)
    ViewGroup cardioContainer;
    @BindView(R.id.obbeVikView)
    ObbeVikContainerView obbeVikContainerView;
    /**
     * Created by showVideoDownloadCard and null until then, which hideVideoDownloadCard checks
     * before releasing it.
     */
    private TrainingWeekDownloadVideoCardViewHolder downloadCardViewHolder;
    @BindView(R.id.downloadVideosCardView)
    CardView downloadVideosCard;
    /**
     * Built in onViewCreated with this fragment as its listener; its listener and task are cleared
     * in onDestroyView.
     */
    private ExerciseBundleDownloadHelper exerciseBundleDownloadHelper;
    @BindView(R.id.fragment_trainingplan_overview_finish_training_week_button)
    Button finishWeekButton;
    @BindView(R.id.fragment_trainingplan_overview_finish_training_week_in_advance_button)
    Button finishWeekInAdvanceButton;
    @BindView(R.id.motivationCardCloseButton)
    ImageView motivationCardClose;
    @BindView(R.id.motivationCardContainer)
    ViewGroup motivationCardContainer;
    @BindView(R.id.nutritionGuideTeaserContainer)
    View nutritionGuideTeaserContainer;
    @BindView(R.id.nutritionGuideTeaserView)
    NutritionGuideTeaserView nutritionGuideTeaserView;
    @Inject
    TrainingPlanOverviewPresenter presenter;
    @BindView(R.id.renewPremiumBlocker)
    View renewPremiumBlocker;
    @BindView(R.id.renewPremiumContainer)
    View renewPremiumContainer;
    /**
     * Set once showRenewScreen has placed the renew fragment; hideRenewScreen leaves it set, so it
     * reports whether showRenewScreen ran, not whether the screen is visible.
     */
    private boolean renewScreenInflated;
    @BindView(R.id.scrollContainer)
    ObservableScrollView scrollContainer;
    @BindView(R.id.trainingPlanProgressView)
    ViewGroup trainingPlanProgressView;
    @BindView(R.id.weekOverviewView)
    TrainingWeekOverviewView weekOverviewView;

    @Override
    public void hideMotivationCard()
    {
        // The delayed transition animates the layout change on KitKat and later; on older devices
        // the card disappears at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getView() instanceof ViewGroup)
        {
            TransitionManager.beginDelayedTransition((ViewGroup)getView());
        }
        motivationCardContainer.setVisibility(8);
        // Stores the dismissal in the shared settings so it outlasts this view.
        ResultsSettings.getInstance().motivationCardDismissed.set(Boolean.valueOf(true));
    }

    @Override
    public void hideRenewScreen()
    {
        // Hides both the renew container and its blocker but does not remove the fragment that
        // showRenewScreen placed in the container.
        renewPremiumContainer.setVisibility(8);
        renewPremiumBlocker.setVisibility(8);
    }

    @Override
    public void hideVideoDownloadCard()
    {
        // Stops any work before hiding: the helper gets a new state, its task is cancelled if one
        // exists, and the manager download with the helper's id is cancelled.
        ExerciseBundleDownloadHelper exerciseBundleDownloadHelper = this.exerciseBundleDownloadHelper;
        exerciseBundleDownloadHelper.state = 3;
        if (exerciseBundleDownloadHelper.downloadTask != null)
        {
            exerciseBundleDownloadHelper.downloadTask.cancel();
        }
        ExerciseVideoDownloadManager.getInstance().cancelDownload(exerciseBundleDownloadHelper.downloadId);
        downloadVideosCard.setVisibility(8);
        // The holder exists only after showVideoDownloadCard; releasing it and removing its item
        // view leaves the card empty for a later holder.
        if (this.downloadCardViewHolder != null)
        {
            this.downloadCardViewHolder.release();
            downloadVideosCard.removeView(this.downloadCardViewHolder.itemView);
        }
    }

    @Override
    protected void injectDependencies(AppComponent component)
    {
        component.plus(new TrainingPlanOverviewModule()).inject(this);
        TrainingPlanOverviewPresenter presenter = this.presenter;
        // The view is attached before subscribing, so results delivered on the main thread reach
        // this fragment.
        presenter.view = this;
        // A fresh set on each injection; onDestroyView unsubscribes all three streams in one call.
        presenter.subscriptions = new CompositeSubscription();
        presenter.subscriptions.add(presenter.interactor.getTrainingPlanStatus().observeOn(AndroidSchedulers.mainThread()).subscribe(TrainingPlanOverviewPresenter$$Lambda$1.create(presenter), TrainingPlanOverviewPresenter$$Lambda$2.getInstance()));
        presenter.subscriptions.add(presenter.interactor.getWeekStatus().observeOn(AndroidSchedulers.mainThread()).subscribe(TrainingPlanOverviewPresenter$$Lambda$3.create(presenter), TrainingPlanOverviewPresenter$$Lambda$4.getInstance()));
        presenter.subscriptions.add(presenter.interactor.trainingDaysObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(TrainingPlanOverviewPresenter$$Lambda$5.create(presenter), TrainingPlanOverviewPresenter$$Lambda$6.getInstance()));
        // Premium is true only when the user's abilities contain that exact string.
        presenter.premium = AbilityUtil.getInstance().abilities.contains("bodyTransformationTrainingPlans");
        presenter.renewScreenDismissed = ResultsUtils.isRenewScreenDismissed(ResultsApplication.getInstance());
        TrainingPlanOverviewInteractor.reportScreenView();
    }

    @Override
    public boolean isRenewScreenInflated()
    {
        return this.renewScreenInflated;
    }

    @Override
    public void navigateToActivity(Class cls)
    {
        // Starts the given class with a plain intent that carries no extras, through the
        // fragment's context.
        getContext().startActivity(new Intent(getContext(), cls));
    }

    @Override
    public void navigateToWeekFeedback()
    {
        // Opens weekly feedback by hosting WeeklyFeedbackFragment in a single-fragment activity
        // with a translucent status bar.
        getContext().startActivity(TranslucentStatusBarSingleFragmentActivityOldTheme.createIntent(getContext(), WeeklyFeedbackFragment.class));
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        TrainingPlanOverviewPresenter presenter = this.presenter;
        // Cancels the stream subscriptions and detaches the view, so no presenter callback reaches
        // the destroyed layout; the helper likewise drops its task and listener.
        presenter.subscriptions.unsubscribe();
        presenter.view = null;
        ExerciseBundleDownloadHelper exerciseBundleDownloadHelper = this.exerciseBundleDownloadHelper;
        exerciseBundleDownloadHelper.downloadTask = null;
        exerciseBundleDownloadHelper.listener = null;
    }

    @OnClick(R.id.fragment_trainingplan_overview_finish_training_week_button)
    public void onFinishWeekClicked()
    {
        this.presenter.finishWeek();
    }

    @OnClick(R.id.fragment_trainingplan_overview_finish_training_week_in_advance_button)
    public void onFinishWeekInAdvanceClicked()
    {
        TrainingPlanOverviewPresenter presenter = this.presenter;
        // For example, 5 total and 3 completed workouts give 2, which selects the plural text in
        // the dialog.
        int remaining = presenter.currentWeek.totalWorkouts.intValue() - presenter.currentWeek.completedWorkouts.intValue();
        // Goes through the presenter's view, which is this fragment while it is attached.
        presenter.view.showFinishInAdvanceDialog(remaining);
    }

    @OnClick(R.id.nutritionGuideTeaserContainer)
    public void onNutritionTeaserClicked()
    {
        TrainingPlanOverviewPresenter presenter = this.presenter;
        // Opens the nutrition detail for the current week's nutrition id by way of the presenter's
        // view.
        presenter.view.startNutritionDetail(presenter.currentWeek.nutritionId, TrainingPlanOverviewPresenter.decryptString(new char[0]).intern());
    }

    @Override
    public void onRefreshExercises()
    {
        // Rebuilds the download card from the last workout data; does nothing if the presenter or
        // that data is not yet set.
        if (this.presenter != null)
        {
            TrainingPlanOverviewPresenter presenter = this.presenter;
            if (presenter.workoutData != null)
            {
                presenter.updateVideoDownloadCard(presenter.workoutData);
            }
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The fragment and the download helper get EventBus events from here on; onStop
        // unregisters the fragment and stops the helper.
        EventBus.getDefault().register(this);
        ExerciseBundleDownloadHelper exerciseBundleDownloadHelper = this.exerciseBundleDownloadHelper;
        EventBus.getDefault().register(exerciseBundleDownloadHelper);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
        this.exerciseBundleDownloadHelper.stop();
    }

    @Override
    public void onTrainingWeekFinishInflate()
    {
        if (this.obbeVikContainerView != null)
        {
            ObbeVikContainerView obbeVikContainerView = this.obbeVikContainerView;
            // Runs the deferred progress animation only when the ObbeVik view is not yet ready and
            // holds a pending animation.
            if (!obbeVikContainerView.isViewReady && obbeVikContainerView.hasPendingAnimation)
            {
                obbeVikContainerView.isViewReady = true;
                long progress = obbeVikContainerView.pendingProgress;
                long total = obbeVikContainerView.pendingTotal;
                long duration = obbeVikContainerView.pendingDuration;
                // The stored progress, total and duration are replayed from a pre-draw listener,
                // so the animation starts just before the content view is next drawn; clearing the
                // pending flag keeps a second inflate callback from adding another listener.
                obbeVikContainerView.contentView.getViewTreeObserver().addOnPreDrawListener(new ObbeVikContainerView$1(obbeVikContainerView, progress, total, duration));
                obbeVikContainerView.hasPendingAnimation = false;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Lollipop and later flatten the toolbar and raise the progress view and button container
        // by the default elevation instead; older devices only hide the toolbar shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            ResultsDrawerActivity activity = (ResultsDrawerActivity)getActivity();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                activity.getToolbar().setElevation(0.0F);
            }
            this.trainingPlanProgressView.setElevation(getResources().getDimensionPixelSize(R.dimen.default_elevation));
            this.buttonContainer.setElevation(getResources().getDimensionPixelSize(R.dimen.default_elevation));
        }
        else
        {
            ((ResultsDrawerActivity)getActivity()).setToolbarShadowVisible(false);
        }
        // Created here, before onStart registers it with EventBus, so the lifecycle methods and
        // the download card can use it.
        this.exerciseBundleDownloadHelper = new ExerciseBundleDownloadHelper(getActivity());
        this.exerciseBundleDownloadHelper.listener = this;
        // Scroll events go to the ObbeVik view and week overview events to this fragment, which
        // forwards its inflate callback to that view.
        this.scrollContainer.setCallbacks(this.obbeVikContainerView);
        this.weekOverviewView.setCallback(this);
    }

    @Override
    public void setDownloadCardItems(HashSet<Exercise.Row> hashSet)
    {
        // The pending list is cleared first, so each call replaces it; an empty set leaves nothing
        // pending and starts no downloads, and a null set would throw.
        this.exerciseBundleDownloadHelper.pendingExercises.clear();
        if (hashSet.size() > 0)
        {
            for (Exercise.Row row : hashSet)
            {
                this.exerciseBundleDownloadHelper.addExercise(row);
            }
            this.exerciseBundleDownloadHelper.startDownloads();
        }
    }

    @Override
    public void showCanNotFinishTrainingPlanWeekDialog(int weekNumber, int remaining)
    {
        String string = getString(R.string.trainingplan_overview_finish_can_not_training_plan_title, Integer.valueOf(weekNumber));
        String quantityString = getResources().getQuantityString(R.plurals.trainingplan_overview_dialog_finish_week_remaining_workout_text, remaining, new Object[] {Integer.valueOf(remaining)});
        // The title with the week number and the plural remaining-workouts text are joined with a
        // space; OK only closes the dialog.
        new AlertDialog.Builder(getActivity()).setMessage(string + " " + quantityString).setPositiveButton(R.string.dialog_button_ok, null).show();
    }

    @Override
    public void showCardioContainer(boolean show)
    {
        this.cardioContainer.setVisibility(show ? 0 : 8);
    }

    @Override
    public void showFinishInAdvanceDialog(int remainingWorkouts)
    {
        String quantityString = getResources().getQuantityString(R.plurals.trainingplan_overview_dialog_finish_week_in_advance_text, remainingWorkouts, new Object[] {Integer.valueOf(remainingWorkouts)});
        // Confirming finishes the week through the presenter, the same path as the plain finish
        // button; cancel does nothing.
        new AlertDialog.Builder(getActivity()).setMessage(quantityString).setPositiveButton(R.string.trainingplan_overview_dialog_finish_week_in_advance_button, (dialog, which) -> presenter.finishWeek()).setNegativeButton(R.string.dialog_button_cancel, null).show();
    }

    @Override
    public void showFinishWeekButton(boolean show)
    {
        this.finishWeekButton.setVisibility(show ? 0 : 8);
    }

    @Override
    public void showFinishWeekInAdvanceButton(boolean show)
    {
        this.finishWeekInAdvanceButton.setVisibility(show ? 0 : 8);
    }

    @Override
    public void showMotivationCard(boolean show)
    {
        if (show)
        {
            this.motivationCardContainer.setVisibility(0);
            // Full opacity and zero horizontal offset are reset before showing, so earlier changes
            // to these properties do not carry over.
            this.motivationCardContainer.setAlpha(1.0F);
            this.motivationCardContainer.setTranslationX(0.0F);
            // Both the close button and a completed swipe report to the presenter's
            // dismissMotivationCard.
            this.motivationCardClose.setOnClickListener(v -> presenter.dismissMotivationCard());
            this.motivationCardContainer.setOnTouchListener(new SwipeToDismissTouchListener(this.scrollContainer)
            {
                @Override
                public void onDismissed(View v)
                {
                    TrainingPlanOverviewFragment.this.presenter.dismissMotivationCard();
                }
            });
            return;
        }
        this.motivationCardContainer.setVisibility(8);
    }

    @Override
    public void showNutritionTeaser(boolean show)
    {
        this.nutritionGuideTeaserContainer.setVisibility(show ? 0 : 8);
    }

    @Override
    public void showRenewBlocker()
    {
        this.renewPremiumBlocker.setVisibility(0);
    }

    @Override
    public void showRenewScreen()
    {
        this.renewPremiumContainer.setVisibility(0);
        // Places the renew fragment in the container by its id through the activity's fragment
        // manager, replacing whatever the container held.
        FragmentTransaction beginTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(this.renewPremiumContainer.getId(), RenewSubscriptionFragment.instantiate(getActivity(), RenewSubscriptionFragment.class.getName()));
        beginTransaction.commit();
        this.renewScreenInflated = true;
    }

    @Override
    public void showVideoDownloadCard()
    {
        this.downloadVideosCard.setVisibility(0);
        // Each time the card is shown, a new holder binds it to the shared download helper.
        this.downloadCardViewHolder = new TrainingWeekDownloadVideoCardViewHolder(this.downloadVideosCard, this.exerciseBundleDownloadHelper);
    }

    @Override
    public void startExerciseVideoDownloadHelper()
    {
        ExerciseBundleDownloadHelper exerciseBundleDownloadHelper = this.exerciseBundleDownloadHelper;
        // Registers only the download helper with the default EventBus, not the fragment.
        EventBus.getDefault().register(exerciseBundleDownloadHelper);
    }

    @Override
    public void startNutritionDetail(int id, String category)
    {
        // Hands the teaser view's image to the detail activity's start method, along with the id
        // and category.
        NutritionDetailActivity.start(getActivity(), id, category, this.nutritionGuideTeaserView.image);
    }

    @Override
    protected void updatePremiumUi(boolean premium)
    {
        // Only a premium result changes the UI here, by hiding the renew screen and blocker; false
        // leaves them as they are.
        if (premium)
        {
            hideRenewScreen();
        }
    }

    /**
     * Download card holder whose only addition to the base holder is the dismissal handling below.
     */
    static class TrainingWeekDownloadVideoCardViewHolder extends DownloadCardViewHolder
    {
        public TrainingWeekDownloadVideoCardViewHolder(CardView view, ExerciseBundleDownloadHelper helper)
        {
            super(view, helper);
        }

        // Remembers the dismissal of the card and notifies subscribers about it
        @Override
        public final void onCardDismissed(boolean dismissed)
        {
            // The base handling runs first; a false value goes only to the base class.
            super.onCardDismissed(dismissed);
            if (dismissed)
            {
                ResultsSettings.getInstance().downloadVideoCardDismissed.set(Boolean.valueOf(true));
                EventBus.getDefault().post(new TrainingPlanDownloadVideoCardDismissedEvent());
            }
        }
    }
}
