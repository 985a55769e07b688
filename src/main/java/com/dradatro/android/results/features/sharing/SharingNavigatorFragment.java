/*
 * Walks through a list of child fragments, given by class name in the "key_fragment_list"
 * argument, inside one content container. onCreate builds a FragmentHandler reflectively from
 * "extra_handler_class". onViewCreated then binds the views, creates a ListIterator over the list
 * and either shows the first entry or restores the saved position. navigateNext and onBackPressed
 * move the iterator and call showFragment. The backNavigation flag records which side of the shown
 * entry the iterator's cursor sits on. The handler controls the menu, the sticky button and back
 * handling. When there is no entry to show, the activity is finished.
 */
package com.dradatro.android.results.features.sharing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBindings;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.dradatro.android.kotlinfunctions.extensions.BundleExtensions;
import com.dradatro.android.results.MainActivity;
import com.dradatro.android.results.features.navigation.ResultsNavigationItem;
import com.dradatro.android.results.features.onboarding.suggestedplan.DispatchingClickListener;
import com.dradatro.android.results.features.workout.data.WorkoutData;
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager;
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession;
import com.dradatro.android.results.features.workout.events.WorkoutAdditionalInfoChangedEvent;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.lite.databinding.FragmentSharingNavigatorBinding;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.ui.OnBackPressedHandler;
import com.dradatro.android.results.ui.OneChildDynamicPaddingLayout;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.user2.UserServiceLocator;

import app.workout.crm.WorkoutFinishCrmAction;

import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Instrumented
public class SharingNavigatorFragment extends Fragment implements OnBackPressedHandler, TraceFieldInterface {
    /**
     * Created in onCreate. Almost every later lifecycle method dereferences it.
     */
    public FragmentHandler handler;

    public FragmentSharingNavigatorBinding binding;
    public Fragment currentFragment;
    /**
     * Class names of the child fragments, read from the arguments. It is null if that argument is
     * absent.
     */
    public ArrayList fragmentList;
    public ListIterator<String> fragmentIterator;
    /**
     * True after a previous() step, when the cursor sits before the shown entry. False after
     * next(), when it sits after it.
     */
    public boolean backNavigation;
    /**
     * Set by WorkoutAdditionalInfoChangedEvent. Once set, a handled back press sends no finish
     * action.
     */
    public boolean workoutInfoChanged;
    /**
     * Passed to the handler in onCreate. It starts MainActivity on the workouts item only while an
     * activity is attached.
     */
    public final SharingNavigatorFragment.CustomFragmentHandlingCallback finishCallback =
            new SharingNavigatorFragment.CustomFragmentHandlingCallback() {
                @Override
                public final void finish() {
                    Activity activity = SharingNavigatorFragment.this.getActivity();
                    if (activity != null) {
                        activity.startActivity(MainActivity.Companion.createIntent(SharingNavigatorFragment.this.getActivity(),ResultsNavigationItem.WORKOUTS, false));
                    }
                }
            };

    public interface CustomFragmentHandlingCallback {
        void finish();
    }

    public SharingNavigatorFragment() {
        super(R.layout.fragment_sharing_navigator);
    }

    @Override
    public void _nr_setTrace(Trace trace) {
        // Tracing is started in onCreate and not kept per instance
    }

    /**
     * First tells the handler which child is current. If the handler is enabled, the sticky button
     * slides down by its own height and is hidden when the animation ends. The button text is set
     * and the next entry is shown straight away, without waiting for the animation.
     */
    public static void updateButton(final SharingNavigatorFragment fragment) {
        fragment.handler.onFragmentAttached(fragment.currentFragment, fragment.requireActivity());
        if(fragment.handler.isEnabled()) {
            fragment.binding.fragmentSharingNavigatorStickyButton.animate().translationYBy((float) fragment.binding.fragmentSharingNavigatorStickyButton.getHeight()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The view may be destroyed before the animation ends, and onDestroyView
                    // clears binding.
                    if (fragment.binding != null) {
                        View button;
                        button = fragment.binding.fragmentSharingNavigatorStickyButton;
                        if (button != null) {
                            button.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
        fragment.binding.fragmentSharingNavigatorStickyButton.setText(fragment.handler.getDefaultMenuId());
        fragment.navigateNext();
    }


    /**
     * Needs an attached activity. The handler's title is set to the child's class name. Forward
     * and back moves use different enter and exit animations. The commit is asynchronous.
     */
    public final void showFragment(Fragment nextFragment, boolean forward) {
        currentFragment = nextFragment;
        handler.title = currentFragment.getClass().getName();
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        if (forward) {
            transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.fade_out, 0, 0);
        } else {
            transaction.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right, 0, 0);
        }
        transaction.replace(binding.fragmentSharingNavigatorContent.getId(), currentFragment, null);
        transaction.commit();
    }

    public final void navigateNext(){
        // After a back move, the cursor sits before the shown entry, so one next() skips it. With
        // [A, B, C] and A shown after going back, the skip returns A and the following next()
        // returns B.
        if (backNavigation && fragmentIterator.hasNext()) {
            fragmentIterator.next();
        }
        Fragment nextFragment = null;
        backNavigation = false;
        if (fragmentIterator.hasNext()) {
            // The child is created by class name and gets this fragment's arguments.
            nextFragment = Fragment.instantiate(requireActivity(), fragmentIterator.next(), getArguments());
        }
        if (nextFragment != null){
            showFragment(nextFragment, true);
        } else{
            // Past the last entry, the activity finishes.
            requireActivity().finish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean onBackPressed() {
        // After a forward move the first previous() steps back over the shown entry and the second
        // yields the one to show; with B shown after moving forward through [A, B, C], A is shown.
        // After a back move the cursor is already before the shown entry. With no earlier
        // entry, or one of the same class as the shown child, the activity finishes.
        if(!this.handler.handlesFragment(this.currentFragment)) {
            Fragment previousFragment = null;
            if (!backNavigation && fragmentIterator.hasPrevious()) {
                fragmentIterator.previous();
            }
            backNavigation = true;
            if (fragmentIterator.hasPrevious()) {
                previousFragment = Fragment.instantiate(requireActivity(), fragmentIterator.previous(), getArguments());
            }
            if (previousFragment != null && !previousFragment.getClass().getName().equals(currentFragment.getClass().getName())) {
                showFragment(previousFragment, false);
            } else {
                requireActivity().finish();
            }
        } else if(!workoutInfoChanged) {
            long workoutId = ResultsSettings.getAppSettings().currentWorkoutId.get().longValue();
            final WorkoutSessionContentProviderManager workoutSessionContentProviderManager =
                    WorkoutSessionContentProviderManager.getInstance(getActivity());
            final WorkoutSession.Row workout =
                    workoutSessionContentProviderManager.getWorkout(workoutId);
            boolean isFeatured = false;
            // The featured flag comes from the WorkoutData in the arguments, and defaults to false
            // when it is absent.
            if (getArguments() != null && getArguments().containsKey("EXTRA_WORKOUT_DATA")) {
                isFeatured = BundleExtensions.getParcelableCompat(
                        getArguments(), "EXTRA_WORKOUT_DATA", WorkoutData.class)
                        .isWorkoutFeatured();
            }
            if(workout != null) {
                long userId = UserServiceLocator.getUserRepo3().userId.invoke();
                WorkoutFinishCrmAction action = new WorkoutFinishCrmAction(userId, workout, isFeatured);
                // Runs the action on the io scheduler. The result is not observed.
                new CompletableFromAction(action)
                        .subscribeOn(Schedulers.io())
                        .subscribe();
            }
        }
        // Back is always consumed here, even when neither branch acts.
        return true;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        TraceMachine.startTracing("SharingNavigatorFragment");
        TraceMachine.enterMethod(null, "SharingNavigatorFragment#onCreate", null);

        super.onCreate(savedInstanceState);
        // The handler class is read from the arguments.
        final Class handlerClass = BundleExtensions.getSerializableCompat(getArguments(),"extra_handler_class", Class.class);
        try {
            // The handler class needs a public constructor taking a Context; reflection failures
            // are rethrown with their cause.
            Constructor constructor = handlerClass.getConstructor(new Class[]{Context.class});
            handler = (FragmentHandler) constructor.newInstance(new Object[]{getContext()});
            handler.callback = finishCallback;
        }catch(NoSuchMethodException | java.lang.InstantiationException | IllegalAccessException | InvocationTargetException e){
            throw new IllegalStateException(e);
        }
        // Fails here if the handler could not be created
        handler.getClass();
        TraceMachine.exitMethod();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // A menu is inflated only for a positive resource ID.
        int menuId = handler.getFragmentId();
        if (menuId > 0) {
            menuInflater.inflate(menuId, menu);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The handler is released in onDestroy, which runs after onDestroyView.
        this.handler.release();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the view is not held. updateButton's animation callback checks for this.
        binding = null;
    }

    /**
     * Delivered on the posting thread. Registration lasts only from onStart to onStop, so events
     * outside that window are missed.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(WorkoutAdditionalInfoChangedEvent event) {
        workoutInfoChanged = true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        super.onOptionsItemSelected(menuItem);
        // The superclass result is ignored, and the handler decides.
        return handler.onMenuItemSelected(menuItem, requireActivity());
    }


    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (fragmentIterator != null) {
            // Saves the index of the shown entry in either case. After a back move,
            // previousIndex() + 1 points at it. After a forward move, previousIndex() does. With B
            // shown at index 1, both give 1.
            outState.putInt("key_next_iterator_index", backNavigation ? fragmentIterator.previousIndex() + 1 : fragmentIterator.previousIndex());
        }
        // The handler adds its own state to the same bundle.
        handler.saveState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The handler is given the activity before the EventBus unregistration.
        handler.onActivityReady(getActivity());
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Tracks which required view is being looked up, so the exception below names the first
        // one missing.
        int missingViewId = R.id.fragmentSharingNavigatorContent;
        FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fragmentSharingNavigatorContent);
        if (content != null) {
            OneChildDynamicPaddingLayout dynamicPaddingLayout = (OneChildDynamicPaddingLayout) ViewBindings.findChildViewById(view, R.id.fragmentSharingNavigatorDynamicPaddingLayout);
            missingViewId = R.id.fragmentSharingNavigatorStickyButton;
            RtButton stickyButton = (RtButton) ViewBindings.findChildViewById(view, R.id.fragmentSharingNavigatorStickyButton);
            if (stickyButton != null) {
                missingViewId = R.id.fragmentWorkoutDetailStartButtonContainer;
                if ((CardView) ViewBindings.findChildViewById(view, R.id.fragmentWorkoutDetailStartButtonContainer) != null) {
                    binding = new FragmentSharingNavigatorBinding(view, content, stickyButton);

                    // The binding exists before the handler sees the view. From here on, the code
                    // relies on binding being set.
                    setHasOptionsMenu(true);
                    handler.onViewCreated(view, bundle, getArguments());
                    if (getArguments() != null) {
                        fragmentList = getArguments().getStringArrayList("key_fragment_list");
                        ListIterator<String> listIterator = null;
                        if (fragmentList != null){
                            listIterator = fragmentList.listIterator();
                        }
                        fragmentIterator = listIterator;

                        // Without a fragment list, setup stops before the title, the sticky button
                        // or any child is set up.
                        if(fragmentIterator == null) {
                            return;
                        }
                    }

                    // Clears the activity title and disables the up and home buttons.
                    getActivity().setTitle((CharSequence) null);
                    ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setDisplayHomeAsUpEnabled(false);
                        actionBar.setHomeButtonEnabled(false);
                    }

                    if (bundle != null) {
                        int savedIndex = bundle.getInt("key_next_iterator_index");
                        // Recreates the iterator at the saved index. next() then puts the cursor
                        // after the shown entry, which matches backNavigation being false on a new
                        // instance.
                        fragmentIterator = fragmentList.listIterator(savedIndex);
                        fragmentIterator.next();
                        // The restored child is already in the content container, so it is looked
                        // up rather than created again.
                        currentFragment = getActivity().getSupportFragmentManager().findFragmentById(binding.fragmentSharingNavigatorContent.getId());
                        handler.title = currentFragment.getClass().getName();
                    }else{
                        // On a fresh start, this shows the first entry, or finishes the activity
                        // if the list is empty.
                        navigateNext();
                    }
                    // The sticky button stays visible only when the handler handles back, and then
                    // shows the handler's default text.
                    if(!handler.shouldHandleBack()){
                        binding.fragmentSharingNavigatorStickyButton.setVisibility(View.GONE);
                    }else{
                        binding.fragmentSharingNavigatorStickyButton.setText(handler.getDefaultMenuId());
                    }
                    binding.fragmentSharingNavigatorStickyButton.setOnClickListener(new DispatchingClickListener(this, 4));
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingViewId);
        // Reached only when a required view lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
