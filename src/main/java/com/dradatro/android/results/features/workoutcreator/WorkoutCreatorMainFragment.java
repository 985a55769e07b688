/*
 * Shows the workout creator screen, where the user picks body parts and a duration before
 * continuing to a workout. Once the view exists, the fragment binds the layout, then injects its
 * presenter and wires itself as the listener for the body parts and duration widgets. Listener
 * callbacks write straight into the presenter's fields and the interactor. onResume either applies
 * a pending deep link or reloads the stored selection. onContinueClicked asks the interactor for a
 * workout off the main thread and opens the detail screen when it arrives.
 */
package com.dradatro.android.results.features.workoutcreator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.dradatro.android.deeplinking.engine.AppNavigationProvider;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.activities.SingleFragmentActivity;
import com.dradatro.android.results.features.workout.WorkoutDetailFragment;
import com.dradatro.android.results.features.workoutcreator.events.WorkoutCreatorDeepLinkEvent;
import com.dradatro.android.results.features.workoutcreator.ui.BodyPartSelectionCheckBox;
import com.dradatro.android.results.features.workoutcreator.ui.WorkoutCreatorBodyPartsView;
import com.dradatro.android.results.features.workoutcreator.ui.WorkoutCreatorDurationSelectionView;
import com.dradatro.android.results.lite.databinding.FragmentWorkoutCreatorMainBinding;
import com.dradatro.android.results.mvp.MvpFragment;
import com.dradatro.android.results.purchase.PaywallFragment;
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

    /**
     * Opens this fragment in a SingleFragmentActivity with an empty title and the default
     * arguments below.
     */
    public static Intent createActivityIntent(Context context) {
        return SingleFragmentActivity.createIntentWithTitle(context, "", WorkoutCreatorMainFragment.class,
                getDefaultFragmentArguments());
    }

    private static Bundle getDefaultFragmentArguments() {
        Bundle args = new Bundle();
        args.putBoolean("is_content_behind_status_bar", true);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background of the hosting activity.
        getActivity().getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The binding must be set before injectDependencies, which registers listeners on the
        // bound views and would fail on a null binding.
        binding = DataBindingUtil.bind(view);

        injectDependencies();
    }

    @Override
    public void showUpselling() {
        Intent intent = PremiumPurchaseActivity.createIntent(getContext(), PaywallFragment.class);
        getContext().startActivity(intent);
    }

    @Override
    public void showEmptyBodyPartsExplanation() {
        Snackbar.make(binding.continueBtn, com.dradatro.android.results.lite.R.string.workout_creator_no_body_part_selected_error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setContinueButtonState(boolean enabled) {
        // Disabling only makes the button unclickable and grey. It stays visible.
        binding.continueBtn.setClickable(enabled);
        if (enabled) {
            binding.continueBtn.setBackgroundColor(getContext().getColor(R.color.teal_400));
        } else {
            binding.continueBtn.setBackgroundColor(getContext().getColor(com.dradatro.android.results.lite.R.color.light_grey_disabled));
        }
    }

    @Override
    public void startWorkoutDetail() {
        startActivity(SingleFragmentActivity.createIntent(getActivity(), WorkoutDetailFragment.class, null));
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
        // Unlocks every box in the view's list and clears its click listener as well as its locked
        // flag.
        for (int i = 0; i < bodyPartsView.bodyPartCheckBoxes.size(); i++) {
            BodyPartSelectionCheckBox checkBox = bodyPartsView.bodyPartCheckBoxes.get(i);
            checkBox.setLocked(false);
            checkBox.setOnClickListener(null);
        }
        // The back box is reached through the binding rather than the list, so it gets the same
        // two steps here.
        bodyPartsView.mBinding.checkBoxBack.setLocked(false);
        bodyPartsView.mBinding.checkBoxBack.setOnClickListener(null);
    }

    @Override
    public void setSelectedBodyParts(List<String> bodyParts) {
        binding.bodyPartsView.setSelectedBodyParts(bodyParts);
    }

    @Override
    public void showExerciseMissingAlertDialog() {
        // The dialog is built once and reused on later calls.
        if (rtDialog == null) {
            Context context = requireContext();
            RtDialog temp = new RtDialog(context);
            SimpleDialogAlertComponent simpleDialogAlertComponent = new SimpleDialogAlertComponent(
                    context,
                    context.getString(com.dradatro.android.results.lite.R.string.video_workout_general_error)
            );
            temp.addComponent(simpleDialogAlertComponent);
            temp.setPositiveButton(com.dradatro.android.results.lite.R.string.ok, AppCompatDialog::dismiss);
            rtDialog = temp;
        }

        // The isShowing check stops a second show while one copy is already on screen.
        if (!rtDialog.isShowing()) {
            rtDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WorkoutCreatorMainPresenter presenter = this.presenter;
        WorkoutCreatorDeepLinkEvent deepLinkEvent = presenter.interactor.getDeepLinkEvent();
        // A pending deep link overrides the restored selection and minutes. Afterwards, the stored
        // body parts and duration are written back to the interactor with the values read before
        // the view was changed.
        if (deepLinkEvent != null) {
            presenter.updateBodyParts();
            presenter.selectedDuration = presenter.interactor.getLastWorkoutCreatorDuration();
            presenter.view().setWorkoutMinutes(presenter.selectedDuration);
            String defaultBodyParts = presenter.interactor.getDefaultBodyParts();
            int lastWorkoutCreatorDuration = presenter.interactor.getLastWorkoutCreatorDuration();
            // The view now shows the deep link's minutes, while presenter.selectedDuration keeps the
            // stored value.
            presenter.view().setWorkoutMinutes(deepLinkEvent.workoutMinutes);
            // A full body deep link without the workout creator ability falls back to the default selection
            if (deepLinkEvent.selectedTags.size() == 1 && deepLinkEvent.selectedTags.contains("full_body")
                    && !presenter.interactor.hasWorkoutCreatorAbility()) {
                presenter.view().setSelectedBodyParts(new ArrayList<>(WorkoutCreatorUtil.getDefaultBodyParts()));
            } else {
                presenter.view().setSelectedBodyParts(new ArrayList<>(deepLinkEvent.selectedTags));
            }
            // Clears the sticky event from EventBus, so the same deep link is not applied again.
            EventBus.getDefault().removeStickyEvent(deepLinkEvent);
            // Restore the stored values, the deep link must not overwrite them
            presenter.interactor.setDefaultBodyParts(defaultBodyParts);
            presenter.interactor.setLastWorkoutCreatorTime(lastWorkoutCreatorDuration);
            // Keeping the event on the presenter makes the else-if branch below skip later
            // reloads. For example, after the deep link has been applied, pausing and resuming
            // keeps the deep-link selection instead of restoring the stored one.
            presenter.deepLinkEvent = deepLinkEvent;
        } else if (presenter.deepLinkEvent == null) {
            presenter.updateBodyParts();
            presenter.selectedDuration = presenter.interactor.getLastWorkoutCreatorDuration();
            presenter.view().setWorkoutMinutes(presenter.selectedDuration);
        }
        // Runs on every resume, whichever branch ran, so the missing-exercise check follows the
        // current selection.
        presenter.checkExercisesMissing();
        // Gives the app-wide navigation provider a chance to run its next pending step on this
        // activity.
        AppNavigationProvider.getInstance().tryExecuteStep(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        ResultsTrackingHelper.getTracker().trackScreenView(getActivity(), "workout_creator");
    }

    private void injectDependencies() {
        // Dagger fills in the presenter here. The listeners and the binding's fragment reference
        // are then attached. onViewAttached comes last, once the widgets can report back.
        ResultsApplication.getInstance().getAppComponent().createWorkoutCreatorMainComponent(new WorkoutCreatorMainModule(this, null)).inject(this);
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
        presenter.interactor.setSelectedBodyParts(isDirty, bodyParts);
        presenter.checkExercisesMissing();
    }

    @Override
    public void onTimeChanged(int time) {
        WorkoutCreatorMainPresenter presenter = this.presenter;
        presenter.selectedDuration = time;
        // Saves the duration straight to the app settings as the last workout creator time, not
        // through the interactor.
        ResultsSettings.getAppSettings().lastWorkoutCreatorTime.set(Integer.valueOf(presenter.selectedDuration));
    }

    @Override
    public void onLockedBodyPartClicked() {
        WorkoutCreatorMainPresenter presenter = this.presenter;
        // Tracks the tap before sending the user to the paywall.
        ResultsTrackingHelper.getTracker().trackEvent("workout_creator_locked_bodypart", null);
        presenter.view().showUpselling();
    }

    public void onContinueClicked(View view) {
        WorkoutCreatorMainPresenter presenter = this.presenter;
        // An empty selection only shows the explanation snackbar and asks for no workout.
        if (presenter.selectedBodyParts.size() > 0) {
            // Builds the workout on the io scheduler and handles the result on the main thread.
            // Success opens the workout detail. Any error shows the missing-exercise dialog. The
            // subscription is added to the presenter's disposables.
            presenter.disposables.add(presenter.interactor
                    .getWorkout(presenter.selectedBodyParts, presenter.selectedDuration, presenter.isDirty)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(workoutData -> presenter.view().startWorkoutDetail(), throwable -> presenter.view().showExerciseMissingAlertDialog()));
            // Tracking fires as soon as the request is subscribed, before the workout result is
            // known.
            presenter.interactor.trackWorkoutCreatedEvent();
        } else {
            presenter.view().showEmptyBodyPartsExplanation();
        }
    }
}
