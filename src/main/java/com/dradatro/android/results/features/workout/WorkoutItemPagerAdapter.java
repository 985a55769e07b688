/*
 * Maps a list of workout items onto pager pages. For each position it builds a fragment whose
 * class matches the item's runtime type and passes the item as a Parcelable argument under the key
 * "workoutItem". Positions double as item ids, so every page fragment sits in the fragment manager
 * under a tag made from the pager id and its position, and getFragment rebuilds that tag to reach
 * a live page. The item list is held by reference, and currentItem is rewritten on every getItem
 * call.
 */
package com.dradatro.android.results.features.workout;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dradatro.android.results.features.workout.items.ExerciseItem;
import com.dradatro.android.results.features.workout.items.FinishItem;
import com.dradatro.android.results.features.workout.items.SimpleFinishItem;
import com.dradatro.android.results.features.workout.items.StartWorkoutItem;
import com.dradatro.android.results.features.workout.items.WorkoutItem;
import com.dradatro.android.results.features.workout.items.base.BaseItemFragment;
import com.dradatro.android.results.features.workout.items.fragments.AutoProgressItemFragment;
import com.dradatro.android.results.features.workout.items.fragments.FinishItemFragment;
import com.dradatro.android.results.features.workout.items.fragments.PauseItemFragment;
import com.dradatro.android.results.features.workout.items.fragments.RepetitionBasedItemFragment;
import com.dradatro.android.results.features.workout.items.fragments.SimpleFinishItemFragment;
import com.dradatro.android.results.features.workout.items.fragments.StartWorkoutItemFragment;
import com.dradatro.android.results.features.workout.items.fragments.TimeBasedItemFragment;
import com.dradatro.android.results.features.workoutcreator.workout.RecoveryItemFragment;
import com.dradatro.android.results.features.workoutcreator.workout.WorkoutCreatorItemFragment;
import com.dradatro.android.results.lite.R;

import java.util.List;

public class WorkoutItemPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept so getFragment can look pages up in the same manager the base class adds them to.
     */
    public FragmentManager fragmentManager;
    /**
     * Held as passed in; getCount reads its size live, and positions index straight into it.
     */
    public final List<WorkoutItem> items;
    /**
     * Last item handed to a fragment by getItem; the pager also builds neighbouring pages ahead of
     * time, so this need not be the page on screen.
     */
    public WorkoutItem currentItem;

    public WorkoutItemPagerAdapter(FragmentManager supportFragmentManager, List<WorkoutItem> items) {
        super(supportFragmentManager);
        this.fragmentManager = supportFragmentManager;
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..size-1.
        currentItem = items.get(position);

        // Branches are tried top to bottom and the first instanceof match wins, so if one of these
        // item classes extends another, the subclass check has to stay above its parent's.
        if (currentItem instanceof StartWorkoutItem) {
            Fragment fragment = new StartWorkoutItemFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("workoutItem", (StartWorkoutItem) currentItem);
            fragment.setArguments(bundle);
            return fragment;
        } else if (currentItem instanceof ExerciseItem.AutoProgressItem) {
            Fragment fragment = new AutoProgressItemFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("workoutItem", (ExerciseItem.AutoProgressItem) currentItem);
            fragment.setArguments(bundle);
            return fragment;
        } else if (currentItem instanceof ExerciseItem.RecoveryItem) {
            Fragment fragment = new RecoveryItemFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("workoutItem", (ExerciseItem.RecoveryItem) currentItem);
            fragment.setArguments(bundle);
            return fragment;
        } else if (currentItem instanceof ExerciseItem.PauseItem) {
            Fragment fragment = new PauseItemFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("workoutItem", (ExerciseItem.PauseItem) currentItem);
            fragment.setArguments(bundle);
            return fragment;
        } else if (currentItem instanceof ExerciseItem.TimeBasedItem) {
            Fragment fragment = new TimeBasedItemFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("workoutItem", (ExerciseItem.TimeBasedItem) currentItem);
            fragment.setArguments(bundle);
            return fragment;
        } else if (currentItem instanceof ExerciseItem.RepetitionBasedItem) {
            Fragment fragment = new RepetitionBasedItemFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("workoutItem", (ExerciseItem.RepetitionBasedItem) currentItem);
            fragment.setArguments(bundle);
            return fragment;
        } else if (currentItem instanceof ExerciseItem.WorkoutCreatorItem) {
            Fragment fragment = new WorkoutCreatorItemFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("workoutItem", (ExerciseItem.WorkoutCreatorItem) currentItem);
            fragment.setArguments(bundle);
            return fragment;
        } else if (currentItem instanceof SimpleFinishItem) {
            Fragment fragment = new SimpleFinishItemFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("workoutItem", (SimpleFinishItem) currentItem);
            fragment.setArguments(bundle);
            return fragment;
        } else if (currentItem instanceof FinishItem) {
            Fragment fragment = new FinishItemFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("workoutItem", (FinishItem) currentItem);
            fragment.setArguments(bundle);
            return fragment;
        }

        // Reached only for an item type with no branch above, so each item type put in the list
        // needs its own branch.
        return null;
    }

    /**
     * Using the position as the id makes fragment tags end in the position, which getFragment
     * relies on; it also means a fragment already created for a position is reused for whatever
     * item later sits there.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    // FragmentPagerAdapter tags its fragments as "android:switcher:<pager id>:<item id>"
    public BaseItemFragment getFragment(int position) {
        // Returns null when no fragment with that tag is in the manager, such as a position the
        // pager has not built yet; the cast assumes every page fragment extends BaseItemFragment,
        // and R.id.item_pager must be the id of the pager using this adapter.
        return (BaseItemFragment) fragmentManager.findFragmentByTag("android:switcher:" + R.id.item_pager + ":" + position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only delegates; the base class detaches the fragment and keeps it in the manager for
        // reuse.
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Tells the pager every existing page keeps its position, so notifyDataSetChanged does not
        // rebuild or drop pages already created.
        return POSITION_UNCHANGED;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
