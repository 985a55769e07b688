/*
 * Feeds an expandable RecyclerView with a workout's rows: an optional header group, an optional
 * warmup group, one group per round of workoutData and an optional footer group, where each body
 * group holds exercise rows as children. Group positions map to round indexes by subtracting
 * getHeaderCount(). The same position tests recur in the count, view-type and bind methods, so
 * they must change together. Subclasses shape the list through the overridable header, footer and
 * description hooks. Extended rows, used for exercises that have a regression exercise, are
 * registered per exercise id so that rotateExtendedHolders can switch every row of one exercise
 * between its recommended and easier variants, loading the matching exercise asynchronously.
 */
package com.dradatro.android.results.features.workout;

import com.dradatro.android.results.util.ResultsFormatter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouterThemeHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.dradatro.android.results.di.Locator;
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants;
import com.dradatro.android.results.features.bookmarkedworkouts.view.button.BookmarkButton;
import com.dradatro.android.results.features.exercisev2.CachingExerciseRepo;
import com.dradatro.android.results.features.exercisev2.Exercise;
import com.dradatro.android.results.features.exercisev2.ExerciseRepo;
import com.dradatro.android.results.features.exercisev2.RegressionExercisesRepo;
import com.dradatro.android.results.features.workout.data.ExerciseDataSet;
import com.dradatro.android.results.features.workout.data.WorkoutData;
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession;
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData;
import com.dradatro.android.ui.components.imageview.RtIconImageView;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;
import com.dradatro.android.zendesk.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.IndeterminateHorizontalProgressDrawable;

public class WorkoutDetailAdapter extends AbstractExpandableItemAdapter {

    /**
     * View type constants. Group types and child types are reported through separate methods, so
     * the values only need to be distinct within each kind.
     */
    private static final int TYPE_GROUP_HEADER = 0;
    private static final int TYPE_GROUP_BODY = 1;
    private static final int TYPE_CHILD_EXERCISE_CASUAL = 2;
    private static final int TYPE_CHILD_EXERCISE_EXTENDED = 3;
    private static final int TYPE_GROUP_FOOTER = 4;

    public final Context context;
    /**
     * When non-null, the warmup occupies one group placed directly after the header, and only its
     * first round is shown.
     */
    public WorkoutData warmupData;
    public WorkoutData workoutData;
    public WorkoutDetailAdapter.OnItemClickCallback onItemClickCallback;
    /**
     * Holds the most recently bound round or warmup section holder. Each group bind overwrites it.
     */
    public SectionViewHolder sectionHolder;
    /**
     * Holds the most recently bound extended holder. Each extended child bind overwrites it.
     */
    public ExtendedExerciseViewHolder lastExtendedHolder;
    /**
     * Maps an exercise id to the extended holders currently showing that exercise. It is filled in
     * onBindChildViewHolder and read by rotateExtendedHolders.
     */
    public HashMap<String, List<ExtendedExerciseViewHolder>> extendedHoldersByExerciseKey;
    public final int primaryColor;
    public final int hintColor;
    /**
     * Used as the vertical offset that slides the stacked subtitle lines in and out of view.
     */
    public final float textBodySize;
    public final ExerciseRepo exerciseRepo = new CachingExerciseRepo(Locator.INSTANCE.exercises().exerciseRepo());
    public final RegressionExercisesRepo regressionExercisesRepo = Locator.INSTANCE.exercises().regressionExercisesRepo();
    /**
     * Collects the subscriptions started while binding extended rows and while rotating them.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Together with minChildPosition, this is the smallest (group, child) position bound as an
     * extended row, compared group first. Both start at MAX_VALUE so the first extended bind
     * always replaces them.
     */
    public int minGroupPosition = Integer.MAX_VALUE;
    public int minChildPosition = Integer.MAX_VALUE;
    public WorkoutSession.Row workoutSession;
    public boolean showBookmark;
    public int headerTextResId = 0;

    public WorkoutDetailAdapter(Context context, WorkoutData warmupData, WorkoutData workoutData) {
        this.context = context;

        this.warmupData = warmupData;
        this.workoutData = workoutData;

        // Stable ids come from getGroupId and getChildId, which derive them purely from positions.
        setHasStableIds(true);

        extendedHoldersByExerciseKey = new HashMap<>();

        primaryColor = context.getColor(R.color.primary);
        hintColor = context.getColor(com.dradatro.android.results.lite.R.color.light_hint_tint);
        textBodySize = context.getResources().getDimensionPixelSize(com.dradatro.android.results.lite.R.dimen.text_body1_textSize);
        ColorMatrix cm = new ColorMatrix();
        ColorMatrix saturation = new ColorMatrix();
        float LUM_G = 0.54f;
        cm.setScale(1.0f, 1.0f, 1.0f, LUM_G);
        saturation.setSaturation(0);
        saturation.preConcat(cm);
    }

    /**
     * Counts the groups placed before the first round: the header, if present, plus the warmup, if
     * present. Subtracting this from a group position gives the round index. For example, with
     * both a header and a warmup, group 3 is round 1.
     */
    public int getHeaderCount() {
        int count = warmupData != null ? 1 : 0;
        if (hasHeaderSection()) {
            count++;
        }
        return count;
    }

    @Override
    public int getChildCount(int groupPosition) {
        if ((hasHeaderSection() && groupPosition == 0) ||
            (hasFooterSection() && groupPosition == getGroupCount() - 1)) {
            return 0;
        } else if (warmupData != null && groupPosition == (hasHeaderSection() ? 1 : 0)) {
            // The warmup is matched by position: group 1 when a header exists, otherwise group 0.
            return warmupData.getRounds().get(0).size();
        } else {
            int childCount = workoutData.getRounds()
                    .get(groupPosition - getHeaderCount()).size();
            // Creator workouts with more than one round and a positive recovery time get one extra
            // trailing child, the recovery row. onBindChildViewHolder recognises it as the
            // position equal to the round's exercise count.
            if (workoutData instanceof CreatorWorkoutData
                    && ((CreatorWorkoutData) workoutData).getNumberOfRounds() > 1
                    && ((CreatorWorkoutData) workoutData).getRecoveryDuration().seconds > 0) {
                childCount++;
            }

            return childCount;
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Example: group 2, child 3 gives id 303. The id stays distinct per row while a group has
        // fewer than 100 children.
        return ((groupPosition + 1) * 100) + childPosition;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        // The warmup group and the recovery row, whose position equals the round size, always use
        // the casual layout.
        if (warmupData != null && groupPosition == (hasHeaderSection() ? 1 : 0)) {
            return TYPE_CHILD_EXERCISE_CASUAL;
        }
        int exerciseListSize = workoutData.getRounds()
                .get(groupPosition - getHeaderCount()).size();
        if (exerciseListSize == childPosition) {
            return TYPE_CHILD_EXERCISE_CASUAL;
        }

        Exercise exercise = workoutData.getRounds().get(groupPosition - getHeaderCount())
                .get(childPosition).getExercise();
        // The extended layout needs both a non-empty regression exercise id and a subclass that
        // shows descriptions.
        if (!TextUtils.isEmpty(exercise.regressionExerciseId) && showsExerciseDescription()) {
            return TYPE_CHILD_EXERCISE_EXTENDED;
        }
        return TYPE_CHILD_EXERCISE_CASUAL;
    }

    @Override
    public int getGroupCount() {
        // Total group count is the number of rounds plus one each for the warmup, the header and
        // the footer, when present.
        int common = workoutData.getRounds().size();
        if (warmupData != null) {
            common++;
        }
        if (hasHeaderSection()) {
            common++;
        }
        if (hasFooterSection()) {
            common++;
        }

        return common;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Example: group 2 gives id 300. This follows the same scheme as getChildId.
        return (groupPosition + 1) * 100;
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        // The header can only sit at position 0, and the footer only at the last position.
        if (groupPosition == 0 && hasHeaderSection()) {
            return TYPE_GROUP_HEADER;
        } else if (hasFooterSection() && groupPosition == getGroupCount() - 1) {
            return TYPE_GROUP_FOOTER;
        }
        return TYPE_GROUP_BODY;
    }

    /**
     * The headerCount argument is 1 when there is no warmup and 0 when there is one, which turns a
     * group position into a 1-based round number. Example with a header and no warmup: group 1
     * gives 1 - 1 + 1 = 1. With a header and a warmup: group 2 gives 2 - 1 + 0 = 1. Both are
     * labelled round 1 of roundCount.
     */
    public String getRoundHeaderText(int groupPosition, int headerCount) {
        int roundCount = workoutData.getRounds().size();
        if (hasHeaderSection()) {
            return context.getString(com.dradatro.android.results.lite.R.string.workout_detail_round_header, groupPosition - 1 + headerCount, roundCount);
        } else {
            return context.getString(com.dradatro.android.results.lite.R.string.workout_detail_round_header, groupPosition + headerCount, roundCount);
        }
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        View view = ((AbstractExpandableItemViewHolder) holder).itemView;
        return (view.isEnabled() && view.isClickable());
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseExerciseViewHolder holder = null;

        // Holders are chosen by the child view type. Extended holders carry the extra text lines
        // and the expand icon that the rotation animation drives.
        if (viewType == TYPE_CHILD_EXERCISE_EXTENDED) {
            holder = new ExtendedExerciseViewHolder(inflater.inflate(com.dradatro.android.results.lite.R.layout.list_item_workout_detail_extended, parent, false));
        } else {
            holder = new BaseExerciseViewHolder(inflater.inflate(com.dradatro.android.results.lite.R.layout.list_item_workout_detail, parent, false));
        }

        IndeterminateHorizontalProgressDrawable progressDrawable = new IndeterminateHorizontalProgressDrawable(context);
        progressDrawable.setUseIntrinsicPadding(false);

        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        AbstractExpandableItemViewHolder holder;
        // The header and footer holders and layouts come from overridable hooks.
        if (viewType == TYPE_GROUP_HEADER) {
            holder = createHeaderViewHolder(inflater.inflate(getHeaderLayoutId(), parent, false));
        } else if (viewType == TYPE_GROUP_FOOTER) {
            holder = createFooterViewHolder(inflater.inflate(getFooterLayoutId(), parent, false));
        } else {
            View view;
            // With no warmup and a single round, body groups use an empty layout instead of a
            // section title. onBindGroupViewHolder checks the same condition and then skips
            // binding.
            if (warmupData == null && workoutData.getRounds().size() == 1) {
                view = inflater.inflate(com.dradatro.android.results.lite.R.layout.list_item_empty, parent, false);
            } else {
                view = inflater.inflate(com.dradatro.android.results.lite.R.layout.list_item_workout_detail_section, parent, false);
            }
            holder = new SectionViewHolder(view);
        }

        return holder;
    }

    /**
     * Header description and icon are shown together only when headerTextResId is non-zero. The
     * bookmark button is bound to workoutSession only when showBookmark is set.
     */
    public void bindHeader(AbstractExpandableItemViewHolder viewHolder) {
        final WorkoutHeaderViewHolder headerHolder = (WorkoutHeaderViewHolder) viewHolder;
        if (headerTextResId != 0) {
            headerHolder.iconView.setVisibility(View.VISIBLE);
            headerHolder.descriptionView.setVisibility(View.VISIBLE);
            headerHolder.descriptionView.setText(headerTextResId);
        } else {
            headerHolder.iconView.setVisibility(View.GONE);
            headerHolder.descriptionView.setVisibility(View.GONE);
        }

        if (showBookmark) {
            headerHolder.bookmarkButton.setVisibility(View.VISIBLE);
            headerHolder.bookmarkButton.setWorkoutData(workoutSession);
            headerHolder.bookmarkButton.setUiSourceTracking(BookmarkWorkoutTrackingConstants.UiSource.PRE_WORKOUT);
        } else {
            headerHolder.bookmarkButton.setVisibility(View.GONE);
        }
    }

    /**
     * Hook for subclasses. It is reached only when hasFooterSection returns true.
     */
    public void bindFooter(AbstractExpandableItemViewHolder viewHolder) {
        // implement in child if needed
    }

    public AbstractExpandableItemViewHolder createHeaderViewHolder(View view) {
        return new WorkoutHeaderViewHolder(view);
    }

    /**
     * Defaults to no footer. A subclass that enables hasFooterSection must also override this and
     * getFooterLayoutId, since the layout id is unboxed when it is inflated.
     */
    public AbstractExpandableItemViewHolder createFooterViewHolder(View view) {
        return null;
    }

    public int getHeaderLayoutId() {
        return com.dradatro.android.results.lite.R.layout.list_item_workout_header_description_container;
    }

    public Integer getFooterLayoutId() {
        return null;
    }

    /**
     * Default layout hooks: a header group is present, no footer group is present, and exercises
     * with a regression id use the extended layout.
     */
    public boolean hasHeaderSection() {
        return true;
    }

    public boolean hasFooterSection() {
        return false;
    }

    public boolean showsExerciseDescription() {
        return true;
    }

    /**
     * Builds "<quantity> <text>" from the metric type's ordinal. Ordinal 0 appends the raw
     * quantity, so 15 and "Squats" give "15 Squats". Ordinal 1 appends the quantity formatted as
     * seconds. Any other ordinal appends no quantity but still adds the space and the text. The
     * builder's capacity is only an initial size.
     */
    public final String formatSetQuantity(ExerciseDataSet exerciseDataSet, String exerciseQuantity) {
        StringBuilder builder = new StringBuilder(exerciseQuantity.length() + 3);

        switch (exerciseDataSet.getMetricType().ordinal()) {
            case 0: {
                builder.append(exerciseDataSet.getQuantity());
            }
            break;
            case 1: {
                builder.append(ResultsFormatter.formatSeconds(exerciseDataSet.getQuantity(), context));
            }
            break;
            default:
                break;
        }

        builder.append(" ").append(exerciseQuantity);

        return builder.toString();
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder viewHolder, int groupPosition, int childPosition, int viewType) {
        ExerciseDataSet exerciseDataSet;
        BaseExerciseViewHolder holder = (BaseExerciseViewHolder) viewHolder;
        // Warmup children read from the warmup's first round. Every other group reads from round
        // groupPosition - getHeaderCount().
        if (warmupData != null && groupPosition == (hasHeaderSection() ? 1 : 0)) {
            exerciseDataSet = warmupData.getRounds().get(0).get(childPosition);
        } else {
            // The position one past the last exercise is the recovery row that getChildCount adds.
            // It shows a disabled pause thumbnail and the recovery seconds, then returns before
            // any exercise lookup.
            if (workoutData instanceof CreatorWorkoutData
                && workoutData.getRounds().get(groupPosition - getHeaderCount()).size() == childPosition) {
                holder.itemContainer.setEnabled(false);
                holder.thumbnailView.getImageView().setImageResource(com.dradatro.android.results.lite.R.drawable.img_pause_thumb);
                holder.thumbnailView.getImageView().setColorFilter(null);
                String recoveryString = ((CreatorWorkoutData) workoutData).getRecoveryDuration().seconds
                                        + context.getString(com.dradatro.android.results.lite.R.string.second_short) + " "
                                        + context.getString(com.dradatro.android.results.lite.R.string.recovery);
                holder.subtitleView.setText(recoveryString);
                return;
            }
            exerciseDataSet = workoutData.getRounds().get(groupPosition - getHeaderCount())
                    .get(childPosition);
        }

        final Exercise exercise = exerciseDataSet.getExercise();

        // Background and clickability are reset on every bind because the holders are recycled.
        holder.itemContainer.setBackgroundResource(com.dradatro.android.results.lite.R.drawable.selectable_item_dark);
        holder.itemContainer.setClickable(true);

        // Pause entries are matched by id, ignoring case. They skip thumbnail loading and get the
        // pause image further below.
        if (!exercise.id.equalsIgnoreCase("pause")) {
            MediaRouterThemeHelper.y1(exercise, holder.thumbnailView);
        }

        holder.subtitleView.setText(formatSetQuantity(exerciseDataSet, exercise.name));

        // The regression exercise is looked up whenever an id is set, for every view type. The
        // result feeds both the extended texts and the item click listener.
        final Exercise easierExercise = exercise.regressionExerciseId != null ? exerciseRepo.getExerciseByIdBlocking(exercise.regressionExerciseId) : null;

        if (viewType == TYPE_CHILD_EXERCISE_EXTENDED) {
            // Keeps the earliest extended position seen. Example: after (2,3), binding (2,1)
            // replaces it, while (3,0) does not.
            if (minGroupPosition > groupPosition || (minGroupPosition == groupPosition && minChildPosition > childPosition)) {
                minGroupPosition = groupPosition;
                minChildPosition = childPosition;
            }
            lastExtendedHolder = (ExtendedExerciseViewHolder) holder;
            // A recycled holder may keep the alpha, offset and rotation left by an earlier
            // animation, so everything is first reset to the collapsed state: recommended subtitle
            // and easier title visible, easier detail and recommended title faded and shifted one
            // text height away.
            lastExtendedHolder.subtitleView.setAlpha(1);
            lastExtendedHolder.subtitleView.setTranslationY(0);
            lastExtendedHolder.easierTitleView.setAlpha(1);
            lastExtendedHolder.easierTitleView.setTranslationY(0);
            lastExtendedHolder.easierDetailView.setAlpha(0);
            lastExtendedHolder.easierDetailView.setTranslationY(textBodySize);
            lastExtendedHolder.recommendedTitleView.setAlpha(0);
            lastExtendedHolder.recommendedTitleView.setTranslationY(-textBodySize);
            lastExtendedHolder.expandIconView.setRotation(0);

            ExtendedExerciseViewHolder holderAfterAction = lastExtendedHolder;

            if (holderAfterAction.exerciseKey != null) {
                List<ExtendedExerciseViewHolder> previous = extendedHoldersByExerciseKey.get(holderAfterAction.exerciseKey);
                if (previous != null) {
                    previous.remove(holderAfterAction);
                }
            }
            holderAfterAction.exerciseKey = exercise.id;
            holderAfterAction.exerciseId = exercise.regressionExerciseId;
            holderAfterAction.easierTitleView.setText(context.getString(com.dradatro.android.results.lite.R.string.easier_exercise_title, easierExercise.name));
            holderAfterAction.easierDetailView.setText(formatSetQuantity(exerciseDataSet, easierExercise.name));
            holderAfterAction.recommendedTitleView.setText(context.getString(com.dradatro.android.results.lite.R.string.recommended_exercise_title, exercise.name));

            boolean hasDescription = !TextUtils.isEmpty(exercise.description);

            // The expand icon listener receives this adapter, the exercise and whether the
            // exercise has a description.
            holderAfterAction.expandIconView.setOnClickListener(new ExpandIconClickListener(this, exercise, hasDescription));

            // Every holder bound for an exercise is listed under its id, so toggling one row
            // animates all rows of that exercise. A rebound holder is first removed from the list
            // of the exercise it showed before.
            if (!extendedHoldersByExerciseKey.containsKey(exercise.id)) {
                extendedHoldersByExerciseKey.put(exercise.id, new ArrayList<ExtendedExerciseViewHolder>());
            }

            List<ExtendedExerciseViewHolder> exercises = extendedHoldersByExerciseKey.get(exercise.id);
            exercises.add(holderAfterAction);
            extendedHoldersByExerciseKey.put(exercise.id, exercises);

            // Exercises listed in the regression repo are bound directly in the expanded state.
            // This mirrors the end positions that rotateExtendedHolders reaches with isRotateUp
            // set. The easier exercise is then loaded asynchronously by regression id into this
            // holder.
            if (regressionExercisesRepo.contains(exercise.id)) {
                holderAfterAction.expandIconView.setRotation(180f);
                holderAfterAction.subtitleView.setAlpha(0);
                holderAfterAction.easierDetailView.setAlpha(1);
                holderAfterAction.easierTitleView.setAlpha(0);
                holderAfterAction.recommendedTitleView.setAlpha(1);
                holderAfterAction.subtitleView.setTranslationY(textBodySize);
                holderAfterAction.easierDetailView.setTranslationY(0);
                holderAfterAction.easierTitleView.setTranslationY(-textBodySize);
                holderAfterAction.recommendedTitleView.setTranslationY(0);
                holderAfterAction.expandIconView.setColorFilter(primaryColor);

                disposables.add(exerciseRepo.getExerciseByIdMaybe(holderAfterAction.exerciseId)
                        .f(Schedulers.b)
                        .c(AndroidSchedulers.mainThread())
                        .subscribe(new BoundEasierExerciseConsumer(holderAfterAction),
                                Functions.e,
                                Functions.c));
            }
            // The icon is tinted with the primary colour while the easier variant is active, and
            // with the hint colour otherwise.
            lastExtendedHolder.expandIconView.setColorFilter(regressionExercisesRepo.contains(exercise.id) ? primaryColor : hintColor);
        }

        // Pause rows are disabled and get no click listener. Every other row is re-enabled, since
        // a recycled holder may have been a pause or recovery row before.
        if (exercise.id.equalsIgnoreCase("pause")) {
            holder.itemContainer.setEnabled(false);
            holder.thumbnailView.getImageView().setImageResource(com.dradatro.android.results.lite.R.drawable.img_pause_thumb);
            holder.thumbnailView.getImageView().setColorFilter(null);
        } else {
            holder.itemContainer.setEnabled(true);
            holder.itemContainer.setOnClickListener(new ExerciseItemClickListener(this, exercise, easierExercise));
        }
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder viewHolder, int groupPosition, int viewType) {
        AbstractExpandableItemViewHolder holder = (AbstractExpandableItemViewHolder) viewHolder;
        if (viewType == TYPE_GROUP_HEADER) {
            bindHeader(holder);
        } else if (viewType == TYPE_GROUP_FOOTER) {
            bindFooter(holder);
        } else {
            // This matches the onCreateGroupViewHolder test that chose the empty layout, so those
            // rows are left unbound.
            if (warmupData == null && workoutData.getRounds().size() == 1) {
                //do nothing
            } else {
                sectionHolder = (SectionViewHolder) holder;
                boolean isWarmup = false;
                String title;
                if (warmupData != null && groupPosition == (hasHeaderSection() ? 1 : 0)) {
                    title = context.getString(com.dradatro.android.results.lite.R.string.warmup);
                    isWarmup = true;
                } else {
                    // Passing 1 without a warmup and 0 with one makes the round numbering start at
                    // 1 in both layouts.
                    title = getRoundHeaderText(groupPosition, warmupData == null ? 1 : 0);
                }
                sectionHolder.titleView.setText(title);
                sectionHolder.sectionContainer.setBackgroundResource(com.dradatro.android.results.lite.R.drawable.selectable_item_dark);
                // Only the warmup section is clickable and shows an expand icon, which limits
                // toggling to that group.
                holder.itemView.setClickable(isWarmup);
                sectionHolder.expandIcon.setVisibility(isWarmup ? View.VISIBLE : View.GONE);

                final int expandState = holder.getExpandState().a;
                // highest bit: state was updated, bit 2: group is expanded
                if ((expandState & 0x80000000) != 0) {
                    // The icon animates only when the expand state has just changed. A plain
                    // rebind leaves its rotation as it was. It turns to 180 degrees when the group
                    // is expanded and back to 0 when it is collapsed.
                    boolean isExpanded = (expandState & 4) != 0;

                    if (isExpanded) {
                        sectionHolder.expandIcon.animate().rotation(180).setInterpolator(new DecelerateInterpolator()).setDuration(200).start();
                    } else {
                        sectionHolder.expandIcon.animate().rotation(0).setInterpolator(new DecelerateInterpolator()).setDuration(200).start();
                    }
                }
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Subscriptions collected in disposables are handled here, before the superclass detaches.
        disposables.a();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Animates every extended holder registered under exerciseKey. isRotateUp moves a holder to
     * the easier variant, and false moves it back to the recommended one. An unknown key does
     * nothing, and a null entry stops the loop, so any holders after it are not animated.
     */
    public final void rotateExtendedHolders(String exerciseKey, boolean isRotateUp) {
        List<ExtendedExerciseViewHolder> extendedHolders = extendedHoldersByExerciseKey.get(exerciseKey);

        if (extendedHolders == null) {
            return;
        }

        for (int i = 0; i < extendedHolders.size(); i++) {
            ExtendedExerciseViewHolder holder = extendedHolders.get(i);

            if (holder == null) {
                return;
            }

            final int ROTATE_BY = 180;

            float currentRotation = holder.expandIconView.getRotation();
            // half turns reached so far, with one degree of tolerance; the target is one half turn further
            int halfTurns = ((int) currentRotation + 1) / ROTATE_BY;
            // Examples: at 0 degrees the target is 180, and at 180 it is 360. At 179.5 it is 360,
            // because it counts as already at 180. At 90 it is also 360, because a partial half
            // turn counts as reached. The icon therefore always turns forward to the next full
            // half turn beyond the current one.
            if (currentRotation > halfTurns * ROTATE_BY + 1) {
                halfTurns++;
            }
            float rotateTo = (halfTurns + 1) * (float) ROTATE_BY;

            holder.expandIconView.animate()
                    .rotationBy(rotateTo - currentRotation)
                    .setDuration(400)
                    .setInterpolator(BakedBezierInterpolator.INSTANCE)
                    .start();

            // The 150 ms fade and the 400 ms slides run together. The update listener receives the
            // holder and the direction to apply the alpha changes.
            ValueAnimator extendedFadeAnimator = ValueAnimator.ofFloat(0, 1).setDuration(150);
            extendedFadeAnimator.addUpdateListener(new ExtendedFadeUpdateListener(holder, isRotateUp));
            extendedFadeAnimator.start();

            // The end offsets match the states set in onBindChildViewHolder. Rotating up slides
            // the recommended subtitle and easier detail into place of each other and swaps the
            // two title lines. Rotating down restores the collapsed layout.
            holder.subtitleView.animate()
                    .translationY(isRotateUp ? textBodySize : 0)
                    .setDuration(400)
                    .setInterpolator(BakedBezierInterpolator.INSTANCE)
                    .start();

            holder.easierDetailView.animate()
                    .translationY(isRotateUp ? 0 : textBodySize)
                    .setDuration(400)
                    .setInterpolator(BakedBezierInterpolator.INSTANCE)
                    .start();

            holder.easierTitleView.animate()
                    .translationY(isRotateUp ? -textBodySize : 0)
                    .setDuration(400)
                    .setInterpolator(BakedBezierInterpolator.INSTANCE)
                    .start();

            holder.recommendedTitleView.animate()
                    .translationY(isRotateUp ? 0 : -textBodySize)
                    .setDuration(400)
                    .setInterpolator(BakedBezierInterpolator.INSTANCE)
                    .start();

            // After the animation starts, the exercise for the new state is loaded: the regression
            // exercise by exerciseId when rotating up, or the exercise itself by exerciseKey when
            // rotating down. Each goes to its own consumer.
            if(isRotateUp) {
                disposables.add(exerciseRepo.getExerciseByIdMaybe(holder.exerciseId)
                        .f(Schedulers.b)
                        .c(AndroidSchedulers.mainThread())
                        .subscribe(new EasierExerciseConsumer(holder),
                                Functions.e,
                                Functions.c));
            } else {
                disposables.add(exerciseRepo.getExerciseByIdMaybe(holder.exerciseKey)
                        .f(Schedulers.b)
                        .c(AndroidSchedulers.mainThread())
                        .subscribe(new RecommendedExerciseConsumer(holder),
                                Functions.e,
                                Functions.c));
            }
            holder.expandIconView.setColorFilter(isRotateUp ? primaryColor : hintColor);
        }
    }

    public void release() {}

    public interface OnItemClickCallback {
        void onStartPlaybackClicked(Exercise exercise);
    }

    /**
     * Holds the title, expand icon and container of a warmup or round section row.
     */
    public static class SectionViewHolder extends AbstractExpandableItemViewHolder {

        public final TextView titleView;
        public final ImageView expandIcon;
        public final View sectionContainer;

        public SectionViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(com.dradatro.android.results.lite.R.id.workout_detail_section_title);
            expandIcon = (ImageView) itemView.findViewById(com.dradatro.android.results.lite.R.id.workout_detail_section_expand_icon);
            sectionContainer = (View) itemView.findViewById(com.dradatro.android.results.lite.R.id.workout_detail_section_container);
        }
    }

    /**
     * Holds the header's description line with its icon and the bookmark button that bindHeader
     * toggles.
     */
    public static class WorkoutHeaderViewHolder extends AbstractExpandableItemViewHolder {

        public final BookmarkButton bookmarkButton;
        public final TextView descriptionView;
        public final RtIconImageView iconView;

        public WorkoutHeaderViewHolder(View itemView) {
            super(itemView);

            iconView = (RtIconImageView) itemView.findViewById(com.dradatro.android.results.lite.R.id.workout_suggestion_icon);
            descriptionView = (TextView) itemView.findViewById(com.dradatro.android.results.lite.R.id.workout_suggestion_description);
            bookmarkButton = (BookmarkButton) itemView.findViewById(com.dradatro.android.results.lite.R.id.workout_detail_bookmark_button);
        }
    }

    /**
     * Views shared by every exercise row, including pause and recovery rows.
     */
    public static class BaseExerciseViewHolder extends AbstractExpandableItemViewHolder {

        public final LoadingImageView thumbnailView;
        public final TextView subtitleView;
        public final View itemContainer;

        public BaseExerciseViewHolder(View itemView) {
            super(itemView);

            thumbnailView = (LoadingImageView) itemView.findViewById(com.dradatro.android.results.lite.R.id.workout_detail_exercise_thumbnail);
            subtitleView = (TextView) itemView.findViewById(com.dradatro.android.results.lite.R.id.workout_detail_exercise_subtitle);
            itemContainer = (View) itemView.findViewById(com.dradatro.android.results.lite.R.id.workout_detail_item_container);
        }
    }

    /**
     * Adds the stacked title and detail lines and the expand icon that are animated between the
     * recommended and easier variants.
     */
    public static class ExtendedExerciseViewHolder extends BaseExerciseViewHolder {

        public final TextView easierTitleView;
        public final TextView recommendedTitleView;
        public final TextView easierDetailView;
        public final ImageView expandIconView;
        /**
         * exerciseKey is the id of the bound exercise and serves as its key in
         * extendedHoldersByExerciseKey. exerciseId is that exercise's regression exercise id. Both
         * are reassigned on every bind.
         */
        public String exerciseKey;
        public String exerciseId;

        public ExtendedExerciseViewHolder(View itemView) {
            super(itemView);

            easierTitleView = (TextView) itemView.findViewById(com.dradatro.android.results.lite.R.id.workout_detail_exercise_easier_title);
            recommendedTitleView = (TextView) itemView.findViewById(com.dradatro.android.results.lite.R.id.workout_detail_exercise_subtitle_recommended);
            easierDetailView = (TextView) itemView.findViewById(com.dradatro.android.results.lite.R.id.workout_detail_exercise_easier_detail);
            expandIconView = (ImageView) itemView.findViewById(com.dradatro.android.results.lite.R.id.workout_detail_item_expand_icon);
        }
    }
}
