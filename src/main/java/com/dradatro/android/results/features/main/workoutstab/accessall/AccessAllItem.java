/*
 * Groupie list item for the access-all section of the workouts tab. bind fills in the section
 * title, then sets an icon and a title on three rows (bookmarked workouts, workouts, exercises),
 * then subscribes to the item's AccessAllViewModel so that click Intents and row descriptions
 * arrive later through observers. createViewModel builds that view model from the injected
 * WorkoutRepo and dispatcher plus repositories taken from Locator. Equality and sameness both go
 * through isSameItem.
 */
package com.dradatro.android.results.features.main.workoutstab.accessall;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.results.di.Locator;
import com.dradatro.android.results.features.main.workoutstab.base.ViewModelItem;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.imageview.RtIconImageView;
import com.dradatro.android.ui.components.layout.compactview.RtCompactView;
import com.xwray.groupie.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

public final class AccessAllItem extends ViewModelItem<com.dradatro.android.results.features.main.workoutstab.accessall.AccessAllViewModel> {
    /**
     * Passed into the view model on creation; the item itself never calls it.
     */
    public final com.dradatro.android.results.features.workoutv2.domain.WorkoutRepo workoutRepo;
    public final kotlinx.coroutines.CoroutineDispatcher dispatcher;

    public AccessAllItem(com.dradatro.android.results.features.workoutv2.domain.WorkoutRepo workoutRepo, kotlinx.coroutines.CoroutineDispatcher dispatcher) {
        super(com.dradatro.android.results.features.main.workoutstab.accessall.AccessAllViewModel.class);
        this.workoutRepo = workoutRepo;
        this.dispatcher = dispatcher;
    }

    /**
     * equals and isSameAs share isSameItem, so list diffing and plain equality give the same
     * answer.
     */
    @java.lang.Override()
    public boolean equals(Object other) {
        return isSameItem(other);
    }

    @java.lang.Override()
    public int getLayout() {
        return R.layout.view_accessall_section;
    }

    @java.lang.Override()
    public boolean isSameAs(Item<?> item) {
        return isSameItem(item);
    }

    /**
     * Static text and icons are set on every bind, while the dynamic parts come from view model
     * observers, so a row shows its description only once the matching value is emitted.
     */
    @java.lang.Override()
    public void bind(GroupieViewHolder viewHolder, int position) {
        super.bind(viewHolder, position);
        ((RtCompactView) viewHolder._$_findCachedViewById(R.id.access_all_section_cv))
                .setTitle(viewHolder.itemView.getContext().getString(R.string.workout_tab_access_all_section_title));
        int access_all_bookmarked_workouts = R.id.access_all_bookmarked_workouts;
        View view = viewHolder._$_findCachedViewById(access_all_bookmarked_workouts);
        // The icon and title ids repeat across the rows, so each lookup goes through the row
        // container first, which keeps the three rows apart.
        int access_all_workouts_icon = R.id.access_all_workouts_icon;
        ((RtIconImageView) view.findViewById(access_all_workouts_icon)).setImageResource(R.drawable.ic_bookmark);
        View view1 = viewHolder._$_findCachedViewById(access_all_bookmarked_workouts);
        int access_all_title = R.id.access_all_title;
        ((TextView) view1.findViewById(access_all_title))
                .setText(viewHolder.itemView.getContext().getText(R.string.bookmarked_workout_screen_title));
        int access_all_workouts = R.id.access_all_workouts;
        ((RtIconImageView) viewHolder._$_findCachedViewById(access_all_workouts).findViewById(access_all_workouts_icon))
                .setImageResource(R.drawable.ic_results);
        ((TextView) viewHolder._$_findCachedViewById(access_all_workouts).findViewById(access_all_title))
                .setText(viewHolder.itemView.getContext().getText(R.string.workout_tab_access_all_workouts));
        // After the exercises row, four observers attach with the item's lifecycle owner: one for
        // click Intents and three DescriptionObserver instances whose positions 0, 1 and 2 pick
        // the row whose text they update.
        int access_all_exercises = R.id.access_all_exercises;
        ((RtIconImageView) viewHolder._$_findCachedViewById(access_all_exercises).findViewById(access_all_workouts_icon))
                .setImageResource(R.drawable.ic_body);
        ((TextView) viewHolder._$_findCachedViewById(access_all_exercises).findViewById(access_all_title))
                .setText(viewHolder.itemView.getContext().getText(R.string.workout_tab_access_all_exercises));
        ((AccessAllViewModel) getViewModel()).clickIntents.observe(getLifecycleOwner(), new AccessAllItem$bind$1<>(viewHolder));
        ((AccessAllViewModel) getViewModel()).bookmarkedWorkoutsDescription.observe(getLifecycleOwner(), new DescriptionObserver<>(0, viewHolder));
        ((AccessAllViewModel) getViewModel()).workoutsDescription.observe(getLifecycleOwner(), new DescriptionObserver<>(1, viewHolder));
        ((AccessAllViewModel) getViewModel()).exercisesDescription.observe(getLifecycleOwner(), new DescriptionObserver<>(2, viewHolder));
    }

    /**
     * Builds the view model from the application instance, the held repo and dispatcher, and
     * bookmark and exercise repos fetched from Locator; the null and 2 arguments are passed
     * unchanged.
     */
    @java.lang.Override()
    public ViewModel createViewModel() {
        Locator locator;
        // Locator.INSTANCE is read once into locator, so both repository lookups go through the
        // same object.
        return new AccessAllViewModel(RtApplication.getInstance(), null, workoutRepo,
                (locator = Locator.INSTANCE).bookmarkRepo().get(), locator.exerciseRepo().get(), dispatcher, 2);
    }
}
