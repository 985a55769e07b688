package com.dradatro.android.results.features.workoutcreator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.dradatro.android.deeplinking.engine.AppNavigationProvider;
import com.dradatro.android.results.activities.SingleFragmentActivity;
import com.dradatro.android.results.features.workout.WorkoutDetailFragment;
import com.dradatro.android.results.features.workoutcreator.events.WorkoutCreatorDeepLinkEvent;
import com.dradatro.android.results.features.workoutcreator.ui.BodyPartSelectionCheckBox;
import com.dradatro.android.results.features.workoutcreator.ui.WorkoutCreatorBodyPartsView;
import com.dradatro.android.results.features.workoutcreator.ui.WorkoutCreatorDurationSelectionView;
import com.dradatro.android.results.lite.databinding.FragmentWorkoutCreatorMainBinding;
import com.dradatro.android.results.mvp.MvpFragment;
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity;
import com.dradatro.android.results.ui.SimpleDialogAlertComponent;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.DradatroResultsTracker;
import com.dradatro.android.ui.components.dialog.RtDialog;
import com.dradatro.android.zendesk.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment for the workout creator selection screen.
 */
public class WorkoutCreatorMainFragment extends MvpFragment<WorkoutCreatorMainPresenter> implements WorkoutCreatorMainContract.View, WorkoutCreatorBodyPartsView.OnBodyPartSelectionChangedListener, WorkoutCreatorBodyPartsView.OnLockedBodyPartClickedListener, WorkoutCreatorDurationSelectionView.OnTimeSelectedListener {

    private FragmentWorkoutCreatorMainBinding binding;
    private RtDialog rtDialog;

    public static Intent createActivityIntent(Context context) {
        // An empty title is passed; the arguments place the content behind the status bar.
        return SingleFragmentActivity.createIntentForActivity(context, "", WorkoutCreatorMainFragment.class,
                getDefaultFragmentArguments(), SingleFragmentActivity.class);
    }

    private static Bundle getDefaultFragmentArguments() {
        Bundle args = new Bundle();
        args.putBoolean("is_content_behind_status_bar", true);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background is cleared, so this fragment's layout has to paint the whole
        // screen itself.
        getActivity().getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The binding must be set before injectDependencies(), which reads its views and attaches
        // the presenter.
        binding = DataBindingUtil.bind(view);

        injectDependencies();
    }

    @Override
    public void showUpselling() {
        Intent intent = PremiumPurchaseActivity.createIntent(getContext());
        getContext().startActivity(intent);
    }

    @Override
    public void showEmptyBodyPartsExplanation() {
        Snackbar.make(binding.continueButton, com.dradatro.android.results.lite.R.string.workout_creator_no_body_part_selected_error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setContinueButtonState(boolean enabled) {
        // Uses setClickable rather than setEnabled, so a disabled button only ignores clicks and
        // turns grey.
        binding.continueButton.setClickable(enabled);
        if (enabled) {
            binding.continueButton.setBackgroundColor(getContext().getColor(R.color.teal_400));
        } else {
            binding.continueButton.setBackgroundColor(getContext().getColor(com.dradatro.android.results.lite.R.color.light_grey_disabled));
        }
    }

    @Override
    public void startWorkoutDetail() {
        startActivity(SingleFragmentActivity.createIntent(getActivity(), WorkoutDetailFragment.class));
    }

    @Override
    public void setWorkoutMinutes(int minutes) {
        binding.durationSelectionView.setWorkoutMinutes(minutes);
    }

    @Override
    public void setUnlockedBodyParts(List<String> bodyParts) {
        binding.bodyPartsView.setUnlockedBodyParts(bodyParts);
    }

    @Override
    public void unlockAllBodyParts() {
        WorkoutCreatorBodyPartsView bodyPartsView = binding.bodyPartsView;
        // Each checkbox loses both its lock and its click listener.
        for (int i = 0; i < bodyPartsView.checkBoxes.size(); i++) {
            BodyPartSelectionCheckBox checkBox = bodyPartsView.checkBoxes.get(i);
            checkBox.setLocked(false);
            checkBox.setOnClickListener(null);
        }
        // The full-body box is reached through the view's own binding and is unlocked the same
        // way.
        bodyPartsView.binding.fullBodyCheckBox.setLocked(false);
        bodyPartsView.binding.fullBodyCheckBox.setOnClickListener(null);
    }

    @Override
    public void setSelectedBodyParts(List<String> bodyParts) {
        binding.bodyPartsView.setSelectedBodyParts(bodyParts);
    }

    @Override
    public void showExerciseMissingAlertDialog() {
        // The dialog is built lazily once and then reused.
        if (rtDialog == null) {
            Context context = requireContext();
            RtDialog temp = new RtDialog(context);
            SimpleDialogAlertComponent simpleDialogAlertComponent = new SimpleDialogAlertComponent(
                    context,
                    context.getString(com.dradatro.android.results.lite.R.string.video_workout_general_error)
            );
            temp.setComponent(simpleDialogAlertComponent);
            temp.setPositiveButton(com.dradatro.android.results.lite.R.string.ok, AppCompatDialog::dismiss);
            rtDialog = temp;
        }

        // Prevents a second show() while the dialog is already visible.
        if (!rtDialog.isShowing()) {
            rtDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WorkoutCreatorMainPresenter presenter = this.presenter;
        // A pending deep link overrides the stored selection and duration for this screen only.
        WorkoutCreatorDeepLinkEvent deepLinkEvent = presenter.interactor.getDeepLinkEvent();
        if (deepLinkEvent != null) {
            presenter.initView();
            presenter.workoutMinutes = presenter.interactor.getLastWorkoutCreatorDuration();
            presenter.view().setWorkoutMinutes(presenter.workoutMinutes);
            // The stored defaults are read first so they can be written back after the deep link
            // has been applied.
            String defaultBodyParts = presenter.interactor.getDefaultBodyParts();
            int lastWorkoutCreatorDuration = presenter.interactor.getLastWorkoutCreatorDuration();
            // The view now shows the deep link's minutes, while presenter.workoutMinutes keeps the
            // stored value.
            presenter.view().setWorkoutMinutes(deepLinkEvent.durationMinutes);
            // A full body deep link without the workout creator ability falls back to the default selection
            if (deepLinkEvent.bodyParts.size() == 1 && deepLinkEvent.bodyParts.contains("full_body")
                    && !presenter.interactor.hasWorkoutCreatorAbility()) {
                presenter.view().setSelectedBodyParts(new ArrayList<>(WorkoutCreatorUtil.getDefaultBodyPartsSet()));
            } else {
                presenter.view().setSelectedBodyParts(new ArrayList<>(deepLinkEvent.bodyParts));
            }
            // Removed so the same sticky event is not applied again on the next resume.
            EventBus.getDefault().removeStickyEvent(deepLinkEvent);
            // Restore the stored values, the deep link must not overwrite them
            presenter.interactor.setDefaultBodyParts(defaultBodyParts);
            presenter.interactor.setLastWorkoutCreatorTime(lastWorkoutCreatorDuration);
            // Once this is set, later resumes with no new event skip initView(), which keeps the
            // deep-link selection.
            presenter.handledDeepLinkEvent = deepLinkEvent;
        } else if (presenter.handledDeepLinkEvent == null) {
            presenter.initView();
            presenter.workoutMinutes = presenter.interactor.getLastWorkoutCreatorDuration();
            presenter.view().setWorkoutMinutes(presenter.workoutMinutes);
        }
        // Runs on every resume, whichever branch above was taken.
        presenter.updateView();
        AppNavigationProvider.getInstance().onActivityResumed(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reported on every start, so returning to the screen counts as another view.
        ResultsTrackingHelper.getTracker().trackScreenView(getActivity(), "workout_creator");
    }

    private void injectDependencies() {
        ResultsUtils.inject(this);
        // Registers the listeners before the presenter attaches, so callbacks triggered by the
        // attachment reach the presenter.
        this.binding.bodyPartsView.setOnBodyPartSelectionChangedListener(this);
        this.binding.bodyPartsView.setOnLockedBodyPartClickedListener(this);
        this.binding.durationSelectionView.setOnProgressChangedListener(this);
        this.binding.setFragment(this);
        this.presenter.onViewAttached(this);
    }

    @Override
    public void onBodyPartSelectionChanged(HashSet<String> bodyParts, boolean isDirty) {
        WorkoutCreatorMainPresenter presenter = this.presenter;
        presenter.selectedBodyParts = bodyParts;
        presenter.isDirty = isDirty;
        // The presenter fields are updated before the interactor call and before updateView()
        // reads them.
        presenter.interactor.setSelectedBodyParts(isDirty, bodyParts);
        presenter.updateView();
    }

    @Override
    public void onTimeChanged(int time) {
        WorkoutCreatorMainPresenter presenter = this.presenter;
        presenter.workoutMinutes = time;
        // The chosen duration is stored in workoutCreatorDuration immediately; no updateView()
        // follows.
        ResultsSettings.getAppSettings().lastWorkoutCreatorTime.set(Integer.valueOf(presenter.workoutMinutes));
    }

    @Override
    public void onLockedBodyPartClicked() {
        WorkoutCreatorMainPresenter presenter = this.presenter;
        DradatroResultsTracker.trackEvent("workout_creator_locked_bodypart");
        presenter.view().showUpselling();
    }

    public void onContinueClicked(View view) {
        WorkoutCreatorMainPresenter presenter = this.presenter;
        // An empty selection never reaches getWorkout; the user sees the explanation instead.
        if (presenter.selectedBodyParts.size() > 0) {
            // The subscription is held in presenter.disposables; the detail screen opens only from
            // the result handler.
            presenter.disposables.add(presenter.interactor
                    .getWorkout(presenter.selectedBodyParts, presenter.workoutMinutes, presenter.isDirty)
                    .o(Schedulers.b)
                    .k(AndroidSchedulers.mainThread())
                    .m(workoutData -> presenter.view().startWorkoutDetail(), Functions.e));
            // Tracked as soon as the request starts, not when the workout data arrives.
            presenter.interactor.trackWorkoutCreatedEvent();
        } else {
            presenter.view().showEmptyBodyPartsExplanation();
        }
    }
}
