/*
 * Drives the pre-workout list for a workout built in the workout creator, adding a custom header
 * to the shared detail adapter. The header holder builds its binding by hand and fails fast if a
 * view is missing. bindHeaderViewHolder fills in body-part tags, durations and the edit listener,
 * then starts a check on the io thread whose result FeedbackVisibilityConsumer uses to show or
 * hide the feedback card. onViewAttachedToWindow then wires the bookmark and edit buttons, and
 * detach clears headerBinding and pending subscriptions. Body-part strings become display labels
 * once, in the constructor, and every bind reuses them.
 */
package com.dradatro.android.results.features.workoutcreator;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.dradatro.android.common.ui.layout.FlowLayout;
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants;
import com.dradatro.android.results.features.bookmarkedworkouts.view.button.BookmarkButton;
import com.dradatro.android.results.features.inappfeedback.FeedbackSubject;
import com.dradatro.android.results.features.inappfeedback.InAppFeedbackSettings;
import com.dradatro.android.results.features.workout.data.WorkoutData;
import com.dradatro.android.results.features.workout.preworkout.WorkoutDetailAdapter;
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.lite.databinding.IncludeWorkoutCreatorBodyPartsAndDurationBinding;
import com.dradatro.android.results.lite.databinding.ListItemCreatorWorkoutHeaderBinding;
import com.dradatro.android.results.ui.InfoCardView;
import com.dradatro.android.ui.components.button.RtButton;
import app.workout.listeners.WorkoutEditClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Set;

/**
 * Clicks from the header's bookmark button come back through onBookmarkClick and go unchanged to
 * bookmarkCallback.
 */
public class CreatorWorkoutDetailAdapter extends WorkoutDetailAdapter implements BookmarkButton.OnBookmarkClickCallback {
    /**
     * Display labels built by buildBodyPartTags; each header bind creates one tag view per entry.
     */
    public final ArrayList<String> bodyParts;
    public final OnEditWorkoutClickCallback editCallback;
    public final InAppFeedbackSettings feedbackSettings;
    /**
     * Bound to the bookmark button on each header attach.
     */
    public CreatorWorkoutData creatorWorkoutData;
    public final BookmarkButton.OnBookmarkClickCallback bookmarkCallback;
    /**
     * Set while a header holder is attached; reset to null whenever any holder detaches.
     */
    public ListItemCreatorWorkoutHeaderBinding headerBinding;
    /**
     * When true, supportsRegression returns false.
     */
    public boolean readOnly;
    /**
     * Second condition for the feedback card: when this is false the card stays hidden, whatever
     * the feedback check returns.
     */
    public boolean showFeedbackCard;
    /**
     * Holds at most the latest feedback-check subscription, because each bind and each detach from
     * the RecyclerView clears it first; clear leaves it reusable, unlike dispose.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public CreatorWorkoutDetailAdapter(FragmentActivity fragmentActivity,
                                       WorkoutData workoutData,
                                       CreatorWorkoutData creatorWorkoutData,
                                       Set<String> bodyParts,
                                       boolean readOnly,
                                       boolean showFeedbackCard,
                                       InAppFeedbackSettings feedbackSettings,
                                       OnEditWorkoutClickCallback editCallback,
                                       BookmarkButton.OnBookmarkClickCallback bookmarkCallback) {
        // Passes both the full workout data and a copy of creatorWorkoutData converted without
        // pauses.
        super(fragmentActivity, workoutData, creatorWorkoutData.toWorkoutDataWithoutPauses());

        // Created before buildBodyPartTags runs, which clears and then fills it.
        this.bodyParts = new ArrayList<>();

        this.readOnly = readOnly;
        this.showFeedbackCard = showFeedbackCard;
        this.feedbackSettings = feedbackSettings;

        // Input entries that match none of the five creator body-part strings are dropped here.
        buildBodyPartTags(bodyParts);
        this.editCallback = editCallback;
        this.bookmarkCallback = bookmarkCallback;
        this.creatorWorkoutData = creatorWorkoutData;
    }

    @Override
    public final boolean supportsRegression() {
        // Regression support is the inverse of readOnly.
        return !readOnly;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void bindHeaderViewHolder(AbstractExpandableItemViewHolder abstractExpandableItemViewHolder) {
        // The cast holds because createHeaderViewHolder builds a WorkoutCreatorHeaderHolder for
        // the header layout.
        WorkoutCreatorHeaderHolder headerHolder = (WorkoutCreatorHeaderHolder) abstractExpandableItemViewHolder;
        // Removing the old tags first keeps a rebind of a recycled holder from stacking duplicate
        // tags.
        headerHolder.binding.includeContent.tagContainer.removeAllViews();

        for (String bodyPart : bodyParts) {
            // Each label gets its own inflated view_bodypart_tag; only the text view found in it
            // is added to the flow container.
            View bodyPartContainer = LayoutInflater.from(context).inflate(R.layout.view_bodypart_tag,
                    null);

            TextView tv = (TextView) bodyPartContainer.findViewById(R.id.textview_bodypart_text);
            tv.setText(bodyPart);
            headerHolder.binding.includeContent.tagContainer.addView(tv);
        }

        // Sets listener id 1 here; onViewAttachedToWindow sets id 0 on the same button, and clicks
        // reach whichever was set last.
        headerHolder.binding.editButton.setOnClickListener(new WorkoutEditClickListener(this, 1));

        // The feedback check runs asynchronously, and FeedbackVisibilityConsumer sets the card
        // visibility on the main-thread scheduler. Each bind replaces the previous subscription in
        // disposables.
        disposables.clear();
        // The check runs on the io scheduler. An error goes to ON_ERROR_MISSING, which reports it
        // to RxJavaPlugins as an OnErrorNotImplementedException, and the card keeps its current
        // visibility.
        disposables.add(feedbackSettings.hasSeenFeedbackSingle(FeedbackSubject.SUBJECT_WORKOUT_CREATOR_EDITOR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FeedbackVisibilityConsumer(this, headerHolder),
                        Functions.ON_ERROR_MISSING));

        // Both reads cast the inherited workoutData to CreatorWorkoutData and throw
        // ClassCastException if it is another type; the total narrows seconds to int. Example: a
        // 40 s exercise and a 20 s pause pass 40 and 20 as the argument of the same format string.
        final long exerciseDuration = ((CreatorWorkoutData) workoutData).getExerciseDuration().getSeconds();
        final long pauseDuration = ((CreatorWorkoutData) workoutData).getExercisePauseDuration().getSeconds();
        final int duration = (int) workoutData.getWorkoutDuration().getSeconds();

        IncludeWorkoutCreatorBodyPartsAndDurationBinding content = headerHolder.binding.includeContent;
        // The colon is appended in code to each localized label, which is why SetTextI18n is
        // suppressed on this method.
        content.totalDurationLabel.setText(context.getString(R.string.workout_creator_detail_total_duration) + ":");
        content.exerciseDurationLabel.setText(context.getString(R.string.workout_creator_detail_exercise_time) + ":");
        content.pauseDurationLabel.setText(context.getString(R.string.workout_creator_detail_pause_time) + ":");

        // Total duration goes through formatWorkoutDuration, while exercise and pause times share
        // one format string that takes the raw second count.
        content.totalDurationValue.setText(WorkoutCreatorSummaryUtilKt.formatWorkoutDuration(duration, context));
        content.exerciseDurationValue.setText(context.getString(R.string.workout_creator_detail_exercise_pause_time, exerciseDuration));
        content.pauseDurationValue.setText(context.getString(R.string.workout_creator_detail_exercise_pause_time, pauseDuration));
    }

    @Override
    public final String getRoundHeaderText(int count, int duration) {
        final int rounds = ((CreatorWorkoutData) this.workoutData).getNumberOfRounds();
        final int exercisesPerRound = ((CreatorWorkoutData) this.workoutData).getNumberOfExercisesPerRound();

        return new StringBuilder().append(context.getResources().getQuantityString(R.plurals.workout_creator_round_count, rounds, rounds)).append(" - ").
                append(context.getResources().getQuantityString(R.plurals.workout_creator_exercise_count, exercisesPerRound, exercisesPerRound)).toString();
    }

    @Override
    public final int getHeaderLayoutRes() {
        // Must match the views WorkoutCreatorHeaderHolder looks up, or its constructor throws.
        return R.layout.list_item_creator_workout_header;
    }

    /**
     * Turns creator body-part strings into display labels by comparing each one with localized
     * resources, so inputs must match the current locale's text. Example: an input equal to
     * workout_creator_legs becomes body_part_legs, an input that matches nothing is skipped, and
     * the output follows the set's iteration order.
     */
    public final void buildBodyPartTags(Set<String> bodyParts) {
        this.bodyParts.clear();
        for (String bodyPart : bodyParts) {
            if (bodyPart.equals(context.getString(R.string.workout_creator_arms))) {
                this.bodyParts.add(context.getString(R.string.body_part_arms));
            } else if (bodyPart.equals(context.getString(R.string.workout_creator_butt))) {
                this.bodyParts.add(context.getString(R.string.body_part_butt));
            } else if (bodyPart.equals(context.getString(R.string.workout_creator_upper_body))) {
                this.bodyParts.add(context.getString(R.string.upper_body));
            } else if (bodyPart.equals(context.getString(R.string.workout_creator_abs_core))) {
                this.bodyParts.add(context.getString(R.string.body_part_abs_and_core));
            } else if (bodyPart.equals(context.getString(R.string.workout_creator_legs))) {
                this.bodyParts.add(context.getString(R.string.body_part_legs));
            }
        }
    }

    @Override
    public final AbstractExpandableItemViewHolder createHeaderViewHolder(View view) {
        // Every header view passed in gets the creator holder, which checks its child views at
        // once.
        return new WorkoutCreatorHeaderHolder(view);
    }

    @Override
    public final int getGroupCount() {
        if (warmupData != null) {
            return 2 + 1;
        } else {
            return 1 + 1;
        }
    }

    @Override
    public final void onBookmarkClick(boolean isBookmarked, String workoutId) {
        bookmarkCallback.onBookmarkClick(isBookmarked, workoutId);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        disposables.clear();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        // Only header holders get bookmark and edit wiring; other view types only reach the
        // superclass.
        super.onViewAttachedToWindow(viewHolder);

        if (viewHolder instanceof WorkoutCreatorHeaderHolder) {
            headerBinding = ((WorkoutCreatorHeaderHolder) viewHolder).binding;
            // The bookmark button reports clicks to this adapter, which passes them to
            // bookmarkCallback, and records the UI source as the pre-workout screen.
            headerBinding.bookmarkButton.bind(creatorWorkoutData, this);
            headerBinding.bookmarkButton.setUiSourceTracking(BookmarkWorkoutTrackingConstants.UiSource.PRE_WORKOUT);
            headerBinding.editButton.setOnClickListener(new WorkoutEditClickListener(this, 0));
            headerBinding.editButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        // Nulled when any holder detaches, so code that reads headerBinding must check it for
        // null.
        headerBinding = null;
        super.onViewDetachedFromWindow(viewHolder);
    }

    /**
     * Inner class, so it reads the adapter's context for the minimum-height dimensions.
     */
    public class WorkoutCreatorHeaderHolder extends AbstractExpandableItemViewHolder {
        public final ListItemCreatorWorkoutHeaderBinding binding;

        public WorkoutCreatorHeaderHolder(View itemView) {
            super(itemView);

            // Looks up every header view and fails on the first one that is missing
            int missingId = R.id.bookmark_button;
            BookmarkButton bookmarkButton = (BookmarkButton) ViewBindings.findChildViewById(itemView, R.id.bookmark_button);
            // missingId always names the next view to be checked, so the throw below reports the
            // first view that is absent.
            if (bookmarkButton != null) {
                missingId = R.id.buttons_container;
                if ((ConstraintLayout) ViewBindings.findChildViewById(itemView, R.id.buttons_container) != null) {
                    missingId = R.id.edit_button;
                    RtButton editButton = (RtButton) ViewBindings.findChildViewById(itemView, R.id.edit_button);
                    if (editButton != null) {
                        missingId = R.id.editor_feedback_card;
                        InfoCardView feedbackCard = (InfoCardView) ViewBindings.findChildViewById(itemView, R.id.editor_feedback_card);
                        if (feedbackCard != null) {
                            // The item root must be a LinearLayout; it is passed twice to the
                            // binding.
                            LinearLayout root = (LinearLayout) itemView;
                            View content = ViewBindings.findChildViewById(itemView, R.id.include_content);
                            // Views of the included layout are looked up inside content, not
                            // inside the item root.
                            if (content != null) {
                                int missingContentId = R.id.exercise_duration_label;
                                TextView exerciseDurationLabel = (TextView) ViewBindings.findChildViewById(content, R.id.exercise_duration_label);
                                if (exerciseDurationLabel != null) {
                                    missingContentId = R.id.exercise_duration_value;
                                    TextView exerciseDurationValue = (TextView) ViewBindings.findChildViewById(content, R.id.exercise_duration_value);
                                    if (exerciseDurationValue != null) {
                                        missingContentId = R.id.pause_duration_label;
                                        TextView pauseDurationLabel = (TextView) ViewBindings.findChildViewById(content, R.id.pause_duration_label);
                                        if (pauseDurationLabel != null) {
                                            missingContentId = R.id.pause_duration_value;
                                            TextView pauseDurationValue = (TextView) ViewBindings.findChildViewById(content, R.id.pause_duration_value);
                                            if (pauseDurationValue != null) {
                                                missingContentId = R.id.tag_container;
                                                FlowLayout tagContainer = (FlowLayout) ViewBindings.findChildViewById(content, R.id.tag_container);
                                                if (tagContainer != null) {
                                                    missingContentId = R.id.total_duration_label;
                                                    TextView totalDurationLabel = (TextView) ViewBindings.findChildViewById(content, R.id.total_duration_label);
                                                    if (totalDurationLabel != null) {
                                                        missingContentId = R.id.total_duration_value;
                                                        TextView totalDurationValue = (TextView) ViewBindings.findChildViewById(content, R.id.total_duration_value);
                                                        if (totalDurationValue != null) {
                                                            IncludeWorkoutCreatorBodyPartsAndDurationBinding contentBinding =
                                                                    new IncludeWorkoutCreatorBodyPartsAndDurationBinding((ConstraintLayout) content,
                                                                            exerciseDurationLabel, exerciseDurationValue, pauseDurationLabel,
                                                                            pauseDurationValue, tagContainer, totalDurationLabel, totalDurationValue);
                                                            binding = new ListItemCreatorWorkoutHeaderBinding(root, bookmarkButton,
                                                                    editButton, feedbackCard, root, contentBinding);

                                                            // The minimum height is the header height minus the
                                                            // default action bar height, truncated to int
                                                            // pixels. Example: 480 px minus 112 px gives 368 px.
                                                            int minimumHeight = (int) (context.getResources().getDimension(R.dimen.workout_header_height) -
                                                                    context.getResources().getDimension(R.dimen.abc_action_bar_default_height));
                                                            root.setMinimumHeight(minimumHeight);
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // A view missing inside the included layout is named from
                                // content's resources.
                                String resourceName = content.getResources().getResourceName(missingContentId);
                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                            }
                            // Reached only when include_content itself is absent.
                            missingId = R.id.include_content;
                        }
                    }
                }
            }
            String resourceName = itemView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * FeedbackVisibilityConsumer calls the two feedback methods from the feedback card's close and
     * call-to-action buttons.
     */
    public interface OnEditWorkoutClickCallback {
        void onEditWorkoutClicked();

        void onGiveFeedbackClicked();

        void onDismissFeedbackCardClicked();
    }
}
