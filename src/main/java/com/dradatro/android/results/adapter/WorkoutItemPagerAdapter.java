/*
 * Supplies one page fragment per workout item, choosing the fragment class from the item's runtime
 * type. The list passed in is held by reference, and its size is the page count.
 * FragmentPagerAdapter calls getItem only when no fragment exists yet for a position's id. getItem
 * writes currentItem and nextItem as scratch state, so their values reflect the most recent call
 * only. Because ids equal positions and getItemPosition always answers unchanged, fragments
 * already created stay in place after notifyDataSetChanged.
 */
package com.dradatro.android.results.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dradatro.android.results.fragments.fitnesstest.FitnessTestFinishItemFragment;
import com.dradatro.android.results.fragments.fitnesstest.FitnessTestItemFragment;
import com.dradatro.android.results.fragments.workoutcreator.WorkoutCreatorFinishItemFragment;
import com.dradatro.android.results.fragments.workoutcreator.WorkoutCreatorItemFragment;
import com.dradatro.android.results.fragments.workoutcreator.WorkoutCreatorPauseItemFragment;
import com.dradatro.android.results.fragments.workoutpager.AutoProgressItemFragment;
import com.dradatro.android.results.fragments.workoutpager.FinishItemFragment;
import com.dradatro.android.results.fragments.workoutpager.PauseItemFragment;
import com.dradatro.android.results.fragments.workoutpager.RepetitionBasedItemFragment;
import com.dradatro.android.results.fragments.workoutpager.SimpleFinishItemFragment;
import com.dradatro.android.results.fragments.workoutpager.StartWorkoutItemFragment;
import com.dradatro.android.results.fragments.workoutpager.TimeBasedItemFragment;
import com.dradatro.android.results.modules.workout.workoutcreatoritem.WorkoutCreatorFinishItem;
import com.dradatro.android.results.modules.workout.workoutcreatoritem.WorkoutCreatorItem;
import com.dradatro.android.results.modules.workout.workoutcreatoritem.WorkoutCreatorPauseItem;
import com.dradatro.android.results.modules.workout.workoutitem.AutoProgressItem;
import com.dradatro.android.results.modules.workout.workoutitem.ExerciseItem;
import com.dradatro.android.results.modules.workout.workoutitem.FinishItem;
import com.dradatro.android.results.modules.workout.workoutitem.FitnessTestFinishItem;
import com.dradatro.android.results.modules.workout.workoutitem.FitnessTestItem;
import com.dradatro.android.results.modules.workout.workoutitem.PauseItem;
import com.dradatro.android.results.modules.workout.workoutitem.RepetitionBasedItem;
import com.dradatro.android.results.modules.workout.workoutitem.SimpleFinishItem;
import com.dradatro.android.results.modules.workout.workoutitem.StartWorkoutItem;
import com.dradatro.android.results.modules.workout.workoutitem.TimeBasedItem;
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;

import java.util.List;

public class WorkoutItemPagerAdapter extends FragmentPagerAdapter {

	public FragmentManager fragmentManager;
	/**
	 * The pager reads this list directly, so changing it after construction alters what getCount
	 * and getItem return.
	 */
	private final List<WorkoutItem> items;
	private WorkoutItem currentItem;
	private WorkoutItem nextItem;

	public WorkoutItemPagerAdapter(FragmentManager fm, List<WorkoutItem> items) {
		super(fm);
		this.fragmentManager = fm;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Fragment getItem(int position) {
		currentItem = this.items.get(position);

		// Only a WorkoutCreatorItem gets a following item. The test position < count - 2 means
		// that, with 5 items, positions 0 to 2 receive items 1 to 3, while positions 3 and 4
		// receive null.
		if (currentItem instanceof WorkoutCreatorItem && position < this.getCount() - 2) {
			nextItem = items.get(position + 1);
		} else {
			nextItem = null;
		}

		// The first matching instanceof wins, so an item that is an instance of more than one
		// listed type gets the fragment of the earliest branch. Reorder these checks with care.
		if (currentItem instanceof StartWorkoutItem) {
			return StartWorkoutItemFragment.newInstance((StartWorkoutItem) currentItem);

		} else if (currentItem instanceof AutoProgressItem) {
			return AutoProgressItemFragment.newInstance((AutoProgressItem) currentItem);

		} else if (currentItem instanceof WorkoutCreatorPauseItem) {
			return WorkoutCreatorPauseItemFragment.newInstance((WorkoutCreatorPauseItem) currentItem);

		} else if (currentItem instanceof PauseItem) {
			return PauseItemFragment.newInstance((PauseItem) currentItem);

		} else if (currentItem instanceof TimeBasedItem) {
			return TimeBasedItemFragment.newInstance((TimeBasedItem) currentItem);

		} else if (currentItem instanceof RepetitionBasedItem) {
			return RepetitionBasedItemFragment.newInstance((RepetitionBasedItem) currentItem);

		} else if (currentItem instanceof FitnessTestItem) {
			return FitnessTestItemFragment.newInstance((FitnessTestItem) currentItem);

		} else if (currentItem instanceof FitnessTestFinishItem) {
			// newInstance takes no argument here, so no item data reaches this fragment from the
			// adapter.
			return FitnessTestFinishItemFragment.newInstance();

		} else if (currentItem instanceof WorkoutCreatorItem) {
			// nextItem is cast to ExerciseItem; it is null unless the condition above set it.
			return WorkoutCreatorItemFragment.newInstance((WorkoutCreatorItem) currentItem, (ExerciseItem) nextItem);

		} else if (currentItem instanceof WorkoutCreatorFinishItem) {
			return WorkoutCreatorFinishItemFragment.newInstance((WorkoutCreatorFinishItem) currentItem);

		} else if (currentItem instanceof SimpleFinishItem) {
			return SimpleFinishItemFragment.newInstance((SimpleFinishItem) currentItem);

		} else if (currentItem instanceof FinishItem) {
			return FinishItemFragment.newInstance((FinishItem) currentItem);
		}
		// An item of none of the listed types yields null.
		return null;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Delegating keeps FragmentPagerAdapter's behaviour of detaching the page fragment rather
		// than removing it, so its instance can be reattached later.
		super.destroyItem(container, position, object);
	}

	@Override
	public long getItemId(int position) {
		// FragmentPagerAdapter tags stored fragments with this id, so a position keeps the same
		// fragment for the adapter's lifetime even if the list entry at that position changes.
		return position;
	}

	@Override
	public int getItemPosition(Object item) {
		return POSITION_UNCHANGED;
	}
}
