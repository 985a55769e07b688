/*
 * Steps through a list of fragment class names one screen at a time inside a container. A
 * FragmentHandler, built by reflection from the arguments, supplies the menu, the sticky-button
 * text and back handling. A ListIterator over the names, together with hasCalledPrevious, tracks
 * the position; forward moves come from the sticky button or the handler's callback, backward
 * moves from the back press. Running off either end finishes the activity, and a saved iterator
 * index lets a recreated screen resume at the fragment it was showing.
 */
package com.dradatro.android.results.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.view.FloatingActionButton;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.util.sharinghandler.FragmentHandler;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.ListIterator;

public class SharingNavigatorFragment extends ResultsFragment{

    private static final String KEY_PREV_ITERATOR_INDEX = "key_next_iterator_index";

    public static final String EXTRA_HANDLER_CLASS = "extra_handler_class";
    public static final String KEY_FRAGMENT_LIST = "key_fragment_list";
    private static final String TAG = "SharingNavigatorFragment";
    @BindView(2132017962)
    FrameLayout container;
    @BindView(2132017963)
    Button nextButton;
    @Nullable
    @BindView(2132017965)
    FloatingActionButton fab;
    /**
     * Created in onCreate; the lifecycle and click methods below call into it, so it must exist
     * before the view is created.
     */
    FragmentHandler fragmentHandler;
    List<String> fragments;
    /**
     * True when the last move was backward; the cursor then sits before the shown fragment instead
     * of after it, and both step methods correct for that.
     */
    private boolean hasCalledPrevious;
    private ListIterator<String> listIterator;
    private Fragment currentFragment;
    /**
     * Given to the handler so it can advance the list or close the activity itself.
     */
    private final CustomFragmentHandlingCallback callback = new CustomFragmentHandlingCallback() {
        @Override
        public final void onNextFragment() {
            SharingNavigatorFragment.this.showNextFragment();
        }

        @Override
        public final void onFinished() {
            SharingNavigatorFragment.this.getActivity().finish();
        }
    };

    /**
     * After a backward step the first next() would return the shown fragment again, so it is
     * skipped: in [A, B, C] showing A after going back (cursor 0), the skip consumes A and B is
     * returned with the cursor at 2. Each call instantiates a new fragment with this fragment's
     * arguments.
     */
    private Fragment getNextFragment(){
        if (this.hasCalledPrevious && this.listIterator.hasNext()) {
            this.listIterator.next();
        }
        this.hasCalledPrevious = false;
        if(this.listIterator.hasNext()){
            return Fragment.instantiate(getActivity(), this.listIterator.next(), getArguments());
        }else{
            return null;
        }
    }

    /**
     * After a forward step the first previous() returns the shown fragment and the second returns
     * the one before it. From B in [A, B, C] (cursor 2), this yields A and leaves the cursor at 0.
     * After a backward step the cursor already sits before the shown fragment.
     */
    private Fragment getPreviousFragment(){
        if(!this.hasCalledPrevious && this.listIterator.hasPrevious()) {
            this.listIterator.previous();
        }
        // The flag is set even when null is returned at the start of the list.
        this.hasCalledPrevious = true;
        if(this.listIterator.hasPrevious()){
            return Fragment.instantiate(getActivity(), this.listIterator.previous(), getArguments());
        }else{
            return null;
        }
    }

    @Override
    public boolean onBackPressed() {
        // The handler gets the press first; if it does not consume it, the navigator steps back,
        // and true is returned in every case.
        if (!this.fragmentHandler.onBackPressed(this.currentFragment)) {
            showPreviousFragment();
        }
        return true;
    }

    /**
     * Replaces the arguments given at instantiation with the handler's sharing bundle before the
     * commit; the move is always animated as forward, even when stepping back.
     */
    private void handleShowSharingFragment(){
        this.currentFragment.setArguments(this.fragmentHandler.getSharingBundle());
        showCurrentFragment(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler class travels as a Serializable in the arguments and needs a public
        // constructor taking a Context; reflection failures are only logged.
        Class<? extends FragmentHandler> handlerClass = (Class<? extends FragmentHandler>) getArguments().getSerializable(EXTRA_HANDLER_CLASS);
        try {
            this.fragmentHandler = handlerClass.getConstructor(Context.class).newInstance(getActivity());
            this.fragmentHandler.setCustomFragmentHandlingCallback(this.callback);
        } catch (NoSuchMethodException e) {
            Logger.error(TAG, "onCreate", e);
        } catch (InstantiationException e) {
            Logger.error(TAG, "onCreate", e);
        } catch (IllegalAccessException e) {
            Logger.error(TAG, "onCreate", e);
        } catch (InvocationTargetException e) {
            Logger.error(TAG, "onCreate", e);
        }
        this.fragmentHandler.onCreate();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        int menuResource = this.fragmentHandler.getOptionsMenu();
        // A resource id of zero or less means the handler supplies no menu.
        if (menuResource > 0) {
            inflater.inflate(menuResource, menu);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.fragmentHandler.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is ignored; the handler decides whether the item was consumed.
        super.onOptionsItemSelected(item);
        return this.fragmentHandler.onOptionsItemSelected(item, getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // After stepping back the iterator sits one position before the shown fragment
        if (this.listIterator != null) {
            // In [A, B, C], showing B after a forward step leaves the cursor at 2, so
            // previousIndex() is 1; showing B after going back from C leaves it at 1, and 0 plus 1
            // gives 1. Either way the stored value is the shown fragment's index.
            outState.putInt(KEY_PREV_ITERATOR_INDEX, this.hasCalledPrevious ? this.listIterator.previousIndex() + 1 : this.listIterator.previousIndex());
        }
        this.fragmentHandler.onSaveInstanceState(outState);
    }

    @Optional
    @OnClick(2132017965)
    public void onShareClicked(){
        // The fab acts only while a sharing fragment is shown.
        if(this.currentFragment instanceof ResultsSharingFragment){
            ((ResultsSharingFragment)this.currentFragment).onShareClick();
        }
    }

    @OnClick(2132017963)
    public void onStickyButtonClicked(){
        // The shown fragment and the handler react first, the button is optionally hidden and its
        // text refreshed, and only then does the list advance, so the handler still sees the
        // fragment being left.
        if (this.currentFragment instanceof WorkoutSummaryFragment) {
            ((WorkoutSummaryFragment) this.currentFragment).onNextClicked();
        }
        this.fragmentHandler.onStickyButtonClicked(this.currentFragment, getActivity());
        if(this.fragmentHandler.hideStickyButtonOnNext()){
            hideStickyButton();
        }
        invalidateStickyButton();
        showNextFragment();
    }

    private void hideStickyButton(){
        // Slides the button down by its own height and sets it GONE when the animation ends; the
        // null check covers views unbound before the animation finishes.
        this.nextButton.animate().translationYBy(this.nextButton.getHeight()).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                if (SharingNavigatorFragment.this.nextButton != null) {
                    SharingNavigatorFragment.this.nextButton.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initFab(){
        if (this.fab != null) {
            // 2 is Configuration.ORIENTATION_LANDSCAPE. The listener removes itself after the
            // first layout, once the height is known, and pushes the fab down by half its height
            // with integer division: 57 px gives 28.
            if (getResources().getConfiguration().orientation == 2) {
                this.fab.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        SharingNavigatorFragment.this.fab.removeOnLayoutChangeListener(this);
                        SharingNavigatorFragment.this.fab.setTranslationY((float) (SharingNavigatorFragment.this.fab.getHeight() / 2));
                    }
                });
            }
            invalidateFabVisibility(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        this.fragmentHandler.onStop(getActivity());
    }

    private void invalidateFabVisibility(boolean shouldAnimate) {
        // Hiding also sets alpha to 0, so a later animated show fades from 0 to 1 over 500 ms.
        if (this.fab != null && (this.currentFragment instanceof ResultsSharingFragment)) {
            this.fab.setVisibility(View.VISIBLE);
            if (shouldAnimate) {
                this.fab.animate().alpha(1.0f).setDuration(500);
            } else {
                this.fab.setAlpha(1.0f);
            }
        } else if (this.fab != null && this.fab.getVisibility() != View.INVISIBLE) {
            this.fab.setAlpha(0.0f);
            this.fab.setVisibility(View.INVISIBLE);
        }
    }

    private void invalidateStickyButton(){
        this.nextButton.setText(this.fragmentHandler.getStickyButtonText());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // The handler sees the view and arguments before the fragment list is read.
        this.fragmentHandler.onViewCreated(view, savedInstanceState, getActivity(), getArguments());
        if (getArguments() != null) {
            this.fragments = (List) getArguments().getSerializable(KEY_FRAGMENT_LIST);
            this.listIterator = this.fragments != null ? this.fragments.listIterator() : null;
            // A bundle without the list ends setup here, skipping the title, action bar, sticky
            // button and fab.
            if (this.listIterator == null) {
                return;
            }
        }
        getActivity().setTitle(null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);

        if(savedInstanceState!=null) {
            // The iterator is rebuilt at the saved index and advanced once, matching the state
            // after a forward step: saved 1 in [A, B, C] gives cursor 1, and next() returns B and
            // leaves it at 2.
            int savedIndex = savedInstanceState.getInt(KEY_PREV_ITERATOR_INDEX);
            this.listIterator = this.fragments.listIterator(savedIndex);
            this.listIterator.next();
            // The fragment the manager restored in the container is reused instead of
            // instantiating a new one.
            this.currentFragment = getActivity().getSupportFragmentManager().findFragmentById(this.container.getId());
            this.fragmentHandler.setCurrentFragmentName(this.currentFragment.getClass().getName());
        }else{
            showNextFragment();
        }
        if (!this.fragmentHandler.isStickyButtonVisible()) {
            this.nextButton.setVisibility(View.GONE);
        } else {
            invalidateStickyButton();
        }
        initFab();
    }

    private void showNextFragment(){
        Fragment nextFragment = getNextFragment();
        // Past the last name the activity closes instead of showing anything.
        if (nextFragment == null) {
            getActivity().finish();
            return;
        }
        showFragment(nextFragment, true);
    }

    private void showPreviousFragment(){
        Fragment previousFragment = getPreviousFragment();
        // Closes when there is no earlier name, and also when the earlier name is the shown class,
        // so the same screen is not shown twice in a row.
        if(previousFragment == null || previousFragment.getClass().getName().equals(this.currentFragment.getClass().getName())){
            getActivity().finish();
            return;
        }
        showFragment(previousFragment, false);
        invalidateFabVisibility(false);
    }

    private void showFragment(Fragment fragment, boolean isForward){
        this.currentFragment = fragment;
        // The handler learns the new name before any transaction, so its later queries refer to
        // the shown fragment.
        this.fragmentHandler.setCurrentFragmentName(this.currentFragment.getClass().getName());
        if(this.currentFragment instanceof ResultsSharingFragment){
            invalidateFabVisibility(true);
            handleShowSharingFragment();
        }else{
            showCurrentFragment(isForward);
        }
    }

    private void showCurrentFragment(boolean isForward){
        // The activity's fragment manager owns the container, which is why onViewCreated also
        // looks the restored fragment up there.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if(isForward) {
            transaction.setCustomAnimations(R.anim.slide_in_from_right, com.facebook.react.R.anim.fade_out);
        }else{
            transaction.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
        transaction.replace(this.container.getId(), this.currentFragment);
        transaction.commit();
    }

    /**
     * Implemented by the callback field and handed to the FragmentHandler.
     */
    public interface CustomFragmentHandlingCallback {
        void onNextFragment();

        void onFinished();
    }
}
