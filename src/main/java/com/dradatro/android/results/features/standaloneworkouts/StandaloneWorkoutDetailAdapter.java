/*
 * Builds the pre-workout detail list for a standalone workout on top of the base detail adapter,
 * supplying its own header and, for featured workouts, a footer. The header is filled from the
 * StandaloneWorkoutData held by the parent: title, description, a time row, difficulty level,
 * affected body parts and an optional bookmark button. When a footer exists, the constructor
 * starts a background load of promotions, stores the result in a shared field and triggers a full
 * rebind. The footer then shows the first promotion. release() clears the pending load.
 */
package com.dradatro.android.results.features.standaloneworkouts;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.dradatro.android.deeplinking.RtDeepLinking;
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType;
import com.dradatro.android.formatter.DurationFormatter;
import com.dradatro.android.results.di.Locator;
import com.dradatro.android.results.domain.workout.BaseWorkout;
import com.dradatro.android.results.domain.workout.Workout;
import com.dradatro.android.results.features.bookmarkedworkouts.data.BookmarkedWorkoutDomainType;
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants;
import com.dradatro.android.results.features.bookmarkedworkouts.view.button.BookmarkButton;
import com.dradatro.android.results.features.standaloneworkouts.data.Promotion;
import com.dradatro.android.results.features.standaloneworkouts.data.Promotions;
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData;
import com.dradatro.android.results.features.workout.data.WorkoutData;
import com.dradatro.android.results.features.workout.preworkout.WorkoutDetailAdapter;
import com.dradatro.android.results.features.workoutv2.WorkoutLocator;
import com.dradatro.android.results.features.workoutv2.domain.WorkoutPromotionRepo;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.lite.databinding.ListItemStandaloneWorkoutHeaderBinding;
import com.dradatro.android.results.util.ResultsFormatter;
import com.dradatro.android.ui.components.promotionview.RtPromotionCompactData;
import com.dradatro.android.ui.components.promotionview.RtPromotionCompactView;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import kotlin.reflect.KProperty;

public class StandaloneWorkoutDetailAdapter extends WorkoutDetailAdapter {

	/**
	 * Holds the promotion subscription so release() can clear it when the adapter is discarded.
	 */
	public final CompositeDisposable promotionDisposables;
	/**
	 * Null until the promotion load delivers a value; the footer binder reads it on each bind.
	 */
	public Promotions promotions;

	public StandaloneWorkoutDetailAdapter(FragmentActivity context,
										  WorkoutData workoutData,
										  WorkoutData warmupData,
										  boolean showBookmark) {
		super(context, workoutData, warmupData);
		this.promotionDisposables = new CompositeDisposable();
		this.promotions = null;
		// showBookmark belongs to the parent and must be set before any header bind reads it.
		this.showBookmark = showBookmark;

		// hasFooter() reads the workoutData set by the super call, so this check must come after
		// it.
		if (this.hasFooter()) {
			WorkoutLocator locator = Locator.INSTANCE.getWorkoutLocator();
			// The repository call runs on the io scheduler and is observed on the main thread,
			// because the callback changes adapter state and calls notifyDataSetChanged.
			Maybe<Promotions> on = locator.getWorkoutPromotionRepo()
					.getPromotionsRx(this.workoutData.getWorkoutId())
					.subscribeOn(Schedulers.io());
			Scheduler scheduler = AndroidSchedulers.mainThread();
			// On success the promotions are stored and the whole list rebinds so the footer can
			// pick them up; an error or completion without a value leaves promotions null.
			this.promotionDisposables.add(on.observeOn(scheduler).subscribe(loadedPromotions -> {
				this.promotions = loadedPromotions;
				notifyDataSetChanged();
			}, error -> { }, Functions.EMPTY_ACTION));
		}
	}

	@Override
	public final void bindFooterViewHolder(AbstractExpandableItemViewHolder abstractExpandableItemViewHolder) {
		// The cast holds because createFooterViewHolder returns this type.
		final StandaloneFooterViewHolder footerViewHolder = (StandaloneFooterViewHolder) abstractExpandableItemViewHolder;
		Promotions promotions = this.promotions;
		// If nothing has loaded yet or the list is empty, the footer view is left as the layout
		// defines it.
		if (promotions != null && !promotions.getPromotions().isEmpty()) {
			// Only the first promotion is shown, even when several are returned.
			final Promotion promotion = promotions.getPromotions().get(0);
			footerViewHolder.promotionView.setVisibility(View.VISIBLE);
			RtPromotionCompactData.RtPromotionCompactDataBuilder rtPromotionCompactDataBuilder =
					new RtPromotionCompactData.RtPromotionCompactDataBuilder();

			rtPromotionCompactDataBuilder.subtitle = promotion.getTitle();
			rtPromotionCompactDataBuilder.description = promotion.getDescription();
			rtPromotionCompactDataBuilder.badgeText = promotion.getBannerImageUrl();

			rtPromotionCompactDataBuilder.actionText = context.getString(R.string.find_out_more_cta);

			footerViewHolder.promotionView.setViewData(rtPromotionCompactDataBuilder.build());
			// The secondary button opens the promotion URL as a pushed deep link.
			footerViewHolder.promotionView.setOnButtonClickListener(new RtPromotionCompactView.OnButtonClickListener() {
				@Override
				public void onPrimaryButtonClick() {

				}

				@Override
				public void onSecondaryButtonClick() {
					RtDeepLinking.openLink((Activity) context, promotion.getUrl(), DeepLinkOpenType.Push);
				}
			});
		}
	}

	@Override
	public final AbstractExpandableItemViewHolder createHeaderViewHolder(View view) {
		return new StandaloneHeaderViewHolder(view);
	}

	@Override
	public final Integer getFooterLayoutRes() {
		return R.layout.list_item_standalone_workout_footer;
	}

	@Override
	public final AbstractExpandableItemViewHolder createFooterViewHolder(View view) {
		return new StandaloneFooterViewHolder(view);
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.list_item_standalone_workout_header;
	}

	@Override
	public final void bindHeaderViewHolder(AbstractExpandableItemViewHolder abstractExpandableItemViewHolder) {
		// Both casts assume the holder came from createHeaderViewHolder and that workoutData is a
		// StandaloneWorkoutData; any other WorkoutData throws ClassCastException here.
		StandaloneHeaderViewHolder standaloneHeaderViewHolder = (StandaloneHeaderViewHolder) abstractExpandableItemViewHolder;
		StandaloneWorkoutData workoutData = (StandaloneWorkoutData) this.workoutData;

		// title and description are not part of the header binding and are looked up from its root
		View root = standaloneHeaderViewHolder.binding.getRoot();
		// i tracks the id being looked up, so if a lookup returns null the exception at the end
		// names that exact id.
		int i = R.id.description_text;
		TextView descriptionText = (TextView) ViewBindings.findChildViewById(root, R.id.description_text);
		if (descriptionText != null) {
			i = R.id.title_text;
			TextView titleText = (TextView) ViewBindings.findChildViewById(root, R.id.title_text);
			if (titleText != null) {
				String name = workoutData.getWorkoutName();
				String description = workoutData.getWorkoutDescription();
				if (description.isEmpty()) {
					descriptionText.setVisibility(View.GONE);
				} else {
					descriptionText.setText(description);
				}
				if (name.isEmpty()) {
					titleText.setVisibility(View.GONE);
				} else {
					titleText.setText(name);
				}

				// The time row is filled only if either bound of the duration range is non-zero;
				// with both at zero, timeText stays empty and the whole time container is hidden
				// below.
				long durationFrom = workoutData.getDurationFrom().getSeconds();
				String timeText = "";
				String timeDescription = "";
				int iconID = R.drawable.clock_32;
				if (durationFrom != 0L || workoutData.getDurationTo().getSeconds() != 0L) {
					// Stretching and warm-up workouts show just the lower bound as a single
					// duration and hide the caption under it.
					if (workoutData.getCategory().equals("stretching") || workoutData.getCategory().equals("warm_up")) {
						timeText = DurationFormatter.formatDuration(workoutData.getDurationFrom().toMillis());
						standaloneHeaderViewHolder.binding.timeText.setVisibility(View.GONE);
					} else {
						// Other categories prefer a personal best and swap the clock icon for the
						// record icon; without one they show the from–to range labelled as
						// estimated time.
						if (workoutData.getPersonalBestWorkoutDuration() != null) {
							iconID = R.drawable.record_32;
							timeText = DurationFormatter.formatDuration(workoutData.getPersonalBestWorkoutDuration().toMillis());
							timeDescription = context.getString(R.string.personal_best);
						} else {
							timeText = ResultsFormatter.formatDurationRange(context, workoutData.getDurationFrom(), workoutData
									.getDurationTo());
							timeDescription = context.getString(R.string.estimated_time);
						}
					}
				}
				// An empty timeText, which comes only from zero durations, hides the container
				// instead of showing blank text.
				if (timeText.isEmpty()) {
					standaloneHeaderViewHolder.binding.timeContainer.setVisibility(View.GONE);
				} else {
					standaloneHeaderViewHolder.binding.time.setText(timeText);
					standaloneHeaderViewHolder.binding.timeText.setText(timeDescription);
					standaloneHeaderViewHolder.binding.timeIcon.setImageResource(iconID);
				}

				Workout workout = workoutData.getStandaloneWorkout();
				// The level row appears only when a difficulty is set; its string resource comes
				// from the workout's default-implementation helper.
				if (workout.getDifficulty() != null) {
					standaloneHeaderViewHolder.binding.levelContainer.setVisibility(View.VISIBLE);
					int levelText = BaseWorkout.DefaultImpls.getDifficultyStringRes(workout);
					standaloneHeaderViewHolder.binding.levelText.setText(levelText);
				} else {
					standaloneHeaderViewHolder.binding.levelContainer.setVisibility(View.GONE);
				}
				// The body-part row is shown only for a non-empty list of affected body parts.
				if (!workout.getAffectedBodyParts().isEmpty()) {
					standaloneHeaderViewHolder.binding.bodypartsContainer.setVisibility(View.VISIBLE);
					String bodyParts = BaseWorkout.DefaultImpls.getAffectedBodyPartsString(workout, context);
					standaloneHeaderViewHolder.binding.bodyPartText.setText(bodyParts);
				} else {
					standaloneHeaderViewHolder.binding.bodypartsContainer.setVisibility(View.GONE);
				}
				// The bookmark button is bound to the workout id as a bookmarked-workout type and
				// tagged with the pre-workout UI source for tracking.
				if (this.showBookmark) {
					standaloneHeaderViewHolder.binding.bookmarkButton.setVisibility(View.VISIBLE);

					standaloneHeaderViewHolder.binding.bookmarkButton.bindWorkout(workoutData.getWorkoutId(), new BookmarkedWorkoutDomainType.BookmarkedWorkout());
					standaloneHeaderViewHolder.binding.bookmarkButton.setUiSourceTracking(BookmarkWorkoutTrackingConstants.UiSource.PRE_WORKOUT);
				} else {
					standaloneHeaderViewHolder.binding.bookmarkButton.setVisibility(View.GONE);
				}
				// Reaching this point means both the description and title views were found;
				// falling through means one was missing.
				return;
			}
		}
		// Reports the missing view by resource name. For example, a layout without title_text
		// yields "Missing required view with ID: " followed by that id's name.
		String resourceName = root.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final boolean hasFooter() {
		// A footer exists only for StandaloneWorkoutData marked as featured; any other WorkoutData
		// has none, so no promotions are requested.
		if (this.workoutData instanceof StandaloneWorkoutData && ((StandaloneWorkoutData) this.workoutData)
				.isWorkoutFeatured() != false) {
			return true;
		}
		return false;
	}

	@Override
	public final void release() {
		// clear() disposes the pending promotion load so its callback no longer updates this
		// adapter, and leaves the container usable.
		this.promotionDisposables.clear();
	}

	/**
	 * Footer holder that exposes the promotion view found by id in the footer layout.
	 */
	public static class StandaloneFooterViewHolder extends AbstractExpandableItemViewHolder {
		public final RtPromotionCompactView promotionView;

		public StandaloneFooterViewHolder(View view) {
			super(view);
			this.promotionView = (RtPromotionCompactView) view.findViewById(R.id.promotion);
		}
	}

	/**
	 * Header holder that builds the generated header binding by hand. It looks up each required
	 * child in turn, and the first null lookup aborts with an exception naming that id.
	 */
	public static class StandaloneHeaderViewHolder extends AbstractExpandableItemViewHolder {
		public final ListItemStandaloneWorkoutHeaderBinding binding;

		public StandaloneHeaderViewHolder(View view) {
			super(view);
			View itemView = view;
			// i is advanced before each lookup so the exception below reports the id that failed.
			int i = R.id.body_part_text;
			View findViewById = ViewBindings.findChildViewById(view, R.id.body_part_text);
			if (findViewById != null) {
				TextView bodyPartText = (TextView) (findViewById);
				i = R.id.bodyparts_container;
				findViewById = ViewBindings.findChildViewById(view, R.id.bodyparts_container);
				if (findViewById != null) {
					LinearLayout bodyPartsContainer = (LinearLayout) findViewById;
					i = R.id.bookmark_button;
					findViewById = ViewBindings.findChildViewById(view, R.id.bookmark_button);
					if (findViewById != null) {
						BookmarkButton bookmarkButton = (BookmarkButton) findViewById;
						i = R.id.level_container;
						findViewById = ViewBindings.findChildViewById(view, R.id.level_container);
						if (findViewById != null) {
							LinearLayout levelContainer = (LinearLayout) findViewById;
							i = R.id.level_text;
							findViewById = ViewBindings.findChildViewById(view, R.id.level_text);
							if (findViewById != null) {
								TextView levelText = (TextView) findViewById;
								// The root itself must be a LinearLayout, since the binding takes
								// it as its root view.
								LinearLayout rootLayout = (LinearLayout) view;
								i = com.bumptech.glide.R.id.time;
								findViewById = ViewBindings.findChildViewById(view, i);
								if (findViewById != null) {
									TextView time = (TextView) findViewById;
									i = R.id.time_container;
									findViewById = ViewBindings.findChildViewById(view, i);
									if (findViewById != null) {
										LinearLayout timeContainer = (LinearLayout) findViewById;
										i = R.id.time_icon;
										findViewById = ViewBindings.findChildViewById(view, i);
										if (findViewById != null) {
											ImageView timeIcon = (ImageView) findViewById;
											i = R.id.time_text;
											findViewById = ViewBindings.findChildViewById(view, i);
											if (findViewById != null) {
												TextView time_text = (TextView) findViewById;
												// All ten views were found. Title and description
												// are not among them and are looked up separately at
												// bind time.
												this.binding = new ListItemStandaloneWorkoutHeaderBinding(rootLayout, bodyPartText, bodyPartsContainer, bookmarkButton, levelContainer, levelText, time, timeContainer, timeIcon, time_text);
												return;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// Throws NullPointerException with the resource name of the first missing child.
			String resourceName = itemView.getResources().getResourceName(i);
			throw new NullPointerException("Missing required view with ID: "
					.concat(resourceName));
		}
	}
}
