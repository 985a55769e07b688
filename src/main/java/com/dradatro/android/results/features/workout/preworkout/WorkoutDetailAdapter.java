/*
 * Expandable RecyclerView adapter that shows a workout as groups: group 0 is the header, an
 * optional warmup section follows, then one section per workout round, and finally a footer when a
 * subclass enables one. Child rows show each set's quantity and exercise name. A row whose
 * exercise has a regression that the caching repo resolves uses an extended layout, which can swap
 * between the recommended and the easier exercise. Bound extended holders are tracked per exercise
 * id, so toggleExpansion can animate every matching row and reload its thumbnail through RxJava.
 * All thumbnail subscriptions share one CompositeDisposable, which is cleared on detach.
 */
package com.dradatro.android.results.features.workout.preworkout;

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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.FilterOrPlaybackClickListener;
import app.text.StringHelper;
import app.workout.listeners.SwitchingClickListener;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.dradatro.android.results.di.Locator;
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants;
import com.dradatro.android.results.features.bookmarkedworkouts.view.button.BookmarkButton;
import com.dradatro.android.results.features.exercisev2.CachingExerciseRepo;
import com.dradatro.android.results.features.exercisev2.Exercise;
import com.dradatro.android.results.features.exercisev2.ExerciseExtensionsKt;
import com.dradatro.android.results.features.exercisev2.RegressionExercisesRepo;
import com.dradatro.android.results.features.workout.data.ExerciseDataSet;
import com.dradatro.android.results.features.workout.data.WorkoutData;
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession;
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.util.ResultsFormatter;
import com.dradatro.android.themes.ThemeUtil;
import com.dradatro.android.ui.components.imageview.RtIconImageView;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;

import io.embrace.android.embracesdk.j_2;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.IndeterminateHorizontalProgressDrawable;

public class WorkoutDetailAdapter extends AbstractExpandableItemAdapter {
    /**
     * Body text size in pixels, used as the vertical distance that the name labels slide in and
     * out during a swap.
     */
    public final float textSize;
    /**
     * Maps an exercise id to every extended holder bound for it, so toggleExpansion can animate
     * all rows of that exercise together. A holder is listed only under the id it was last bound for.
     */
    public final HashMap<String, List<ExtendedExerciseViewHolder>> expandedHolders;
    /**
     * Collects every thumbnail lookup started by bind or toggleExpansion, so
     * onDetachedFromRecyclerView can cancel them together.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final Context context;
    /**
     * Null when the workout has no warmup; when set, group 1 becomes the warmup section and every
     * round group shifts down by one position.
     */
    public final WorkoutData warmupData;
    /**
     * Caching wrapper around the located exercise repo, queried synchronously while choosing view
     * types and binding, and asynchronously for thumbnails.
     */
    public final CachingExerciseRepo exerciseRepo;
    public WorkoutData workoutData;
    public OnItemClickCallback onItemClickCallback;
    /**
     * Last section holder bound; each section bind overwrites it.
     */
    public SectionViewHolder sectionHolder;
    /**
     * Last extended holder bound; each bind of view type 3 overwrites it.
     */
    public ExtendedExerciseViewHolder regressionHolder;
    /**
     * Together with minPosition, records the earliest (group, child) position of any extended row
     * bound so far. Both start at MAX_VALUE, so the first bind always replaces them; e.g. binding
     * (3,2), then (2,5), then (2,1) leaves (2,1).
     */
    public int minRound = Integer.MAX_VALUE;
    public int minPosition = Integer.MAX_VALUE;
    /**
     * String resource id for the header description; 0 hides the description.
     */
    public int headerValue = 0;
    public boolean showBookmark;
    /**
     * Tells which exercise ids are currently swapped to their regression, so a bind can restore
     * the swapped state without animating it.
     */
    public final RegressionExercisesRepo regressionExercisesRepo;
    public WorkoutSession.Row workoutSessionRow;

    public WorkoutDetailAdapter(FragmentActivity context, WorkoutData warmupData, WorkoutData workoutData) {
        exerciseRepo = new CachingExerciseRepo(Locator.INSTANCE.getExerciseLocator().getExerciseRepo());
        regressionExercisesRepo = Locator.INSTANCE.getExerciseLocator().getRegressionExercisesRepo();
        this.context = context;
        this.warmupData = warmupData;
        this.workoutData = workoutData;
        // Stable ids work here because getGroupId and getChildId derive each id purely from its
        // position.
        setHasStableIds(true);
        expandedHolders = new HashMap<>();
        textSize = context.getResources().getDimensionPixelSize(R.dimen.text_body1_textSize);
        ColorMatrix colorMatrix = new ColorMatrix();
        ColorMatrix saturation = new ColorMatrix();
        colorMatrix.setScale(1, 1, 1, 0.54f);
        saturation.setSaturation(0);
        saturation.preConcat(colorMatrix);
    }

    /**
     * Adds the header description resource, the session row for the bookmark button and the
     * bookmark visibility on top of the basic setup.
     */
    public WorkoutDetailAdapter(FragmentActivity context, WorkoutData warmupData, WorkoutData workoutData, int headerValue, WorkoutSession.Row workoutSessionRow, boolean showBookmark) {
        this(context, warmupData, workoutData);
        this.headerValue = headerValue;
        this.workoutSessionRow = workoutSessionRow;
        this.showBookmark = showBookmark;
    }

    /**
     * Consulted by getChildItemViewType; if it returned false, every child would use the plain
     * layout.
     */
    public boolean supportsRegression() {
        return true;
    }

    /**
     * Group 0 is always the header.
     */
    public boolean hasHeaderSection() {
        return true;
    }

    /**
     * Shows the description only for a non-zero resource id. Shows the bookmark button only when
     * showBookmark is set, in which case the button is wired to the session row and tagged with
     * the pre-workout UI source.
     */
    public void bindHeaderViewHolder(AbstractExpandableItemViewHolder holder) {
        WorkoutHeaderViewHolder workoutHeaderViewHolder = (WorkoutHeaderViewHolder) holder;

        if (headerValue != 0) {
            workoutHeaderViewHolder.descriptionText.setVisibility(View.VISIBLE);
            workoutHeaderViewHolder.descriptionText.setText(headerValue);
        } else {
            workoutHeaderViewHolder.descriptionText.setVisibility(View.GONE);
        }

        if (showBookmark) {
            workoutHeaderViewHolder.bookmarkButton.setVisibility(View.VISIBLE);
            workoutHeaderViewHolder.bookmarkButton.setWorkoutData(workoutSessionRow);
            workoutHeaderViewHolder.bookmarkButton.setUiSourceTracking(BookmarkWorkoutTrackingConstants.UiSource.PRE_WORKOUT);
        } else {
            workoutHeaderViewHolder.bookmarkButton.setVisibility(View.GONE);
        }
    }

    public void bindFooterViewHolder(AbstractExpandableItemViewHolder holder) {

    }

    // 0: header, 4: footer, 1: section
    @Override
    public final int getGroupItemViewType(int groupPosition) {
        // The header check runs first, so position 0 stays the header even when a footer exists.
        if (groupPosition == 0)
            return 0;
        else if (hasFooter() && groupPosition == getGroupCount() - 1)
            return 4;
        else
            return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        AbstractExpandableItemViewHolder holder;
        // With no warmup and exactly one round, the section slot is filled by a plain divider
        // layout instead of a titled section.
        if (viewType == 0)
            holder = createHeaderViewHolder(inflater.inflate(getHeaderLayoutRes(), parent, false));
        else if (viewType == 4)
            holder = createFooterViewHolder(inflater.inflate(getFooterLayoutRes(), parent, false));
        else
            holder = new SectionViewHolder(warmupData == null && workoutData.getRounds().size() == 1 ? inflater.inflate(R.layout.list_item_workout_detail_divider, parent, false) : inflater.inflate(R.layout.list_item_workout_detail_section, parent, false));
        return holder;
    }

    @Override
    public final boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        AbstractExpandableItemViewHolder abstractHolder = (AbstractExpandableItemViewHolder) holder;
        // Only rows bound as clickable can expand or collapse; onBindGroupViewHolder makes only
        // the warmup section clickable, so round sections stay fixed.
        return abstractHolder.itemView.isEnabled() && abstractHolder.itemView.isClickable();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // Group ids are spaced 100 apart and child ids add the child position; e.g. group 2 gets
        // 300 and its child 4 gets 304. Ids stay distinct only while a group has fewer than 100
        // children.
        return (groupPosition + 1) * 100;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return (groupPosition + 1) * 100 + childPosition;
    }

    @Override
    public final void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
        AbstractExpandableItemViewHolder abstractHolder = (AbstractExpandableItemViewHolder) holder;
        if (viewType == 0) {
            bindHeaderViewHolder(abstractHolder);
        } else if (viewType == 4) {
            bindFooterViewHolder(abstractHolder);
        } else if (warmupData == null && workoutData.getRounds().size() == 1) {
            //a divider to go together with the header/footer set should be static
        } else {
            sectionHolder = (SectionViewHolder) abstractHolder;
            String text;
            boolean enabled;
            // With a warmup, group 1 is the warmup section, the only section made clickable and
            // given a visible arrow.
            if (warmupData != null && groupPosition == 1) {
                enabled = true;
                text = context.getString(R.string.warmup);
            } else {
                enabled = false;
                // The offset makes round numbering start at 1 in both layouts: without a warmup,
                // group 1 gives 1 - 1 + 1 = 1; with a warmup, group 2 gives 2 - 1 + 0 = 1.
                text = getRoundHeaderText(groupPosition, warmupData == null ? 1 : 0);
            }

            sectionHolder.title.setText(text);
            // The background, clickability and arrow visibility are set on every bind because
            // holders are recycled between the warmup and round sections.
            sectionHolder.container.setBackgroundResource(R.drawable.selectable_item_dark);
            abstractHolder.itemView.setClickable(enabled);
            sectionHolder.arrow.setVisibility(enabled ? View.VISIBLE : View.GONE);
            int expandState = abstractHolder.getExpandStateFlags();
            // updated and expanded state flags
            boolean nonZero = (expandState & 0x80000000) != 0;
            boolean nonZero2 = (expandState & 4) != 0;
            // The arrow animates only when the state changed since the last bind, so an ordinary
            // rebind leaves its rotation as it was: 180 once expanded, 0 once collapsed.
            if (nonZero) {
                if (nonZero2) {
                    sectionHolder.arrow.animate()
                            .rotation(180)
                            .setInterpolator(new DecelerateInterpolator())
                            .setDuration(200).start();
                } else {
                    sectionHolder.arrow.animate()
                            .rotation(0)
                            .setInterpolator(new DecelerateInterpolator())
                            .setDuration(200).start();
                }
            }
        }
    }

    @Override
    public final int getChildCount(int groupPosition) {
        // Header and footer groups have no children, and the warmup contributes only its first
        // round.
        if (groupPosition == 0 || (hasFooter() && groupPosition == getGroupCount() - 1)) {
            return 0;
        } else if (warmupData != null && groupPosition == 1) {
            return warmupData.getRounds().get(0).size();
        } else {
            // Round index is the group position minus 2 with a warmup, or minus 1 without. A
            // creator-built workout with more than one round and a positive recovery duration gets
            // one extra child for a recovery row; e.g. 4 exercises, 3 rounds and a 30-second
            // recovery give 5 children.
            int count = workoutData.getRounds().get(groupPosition - ((warmupData != null) ? 2 : 1)).size();
            if ((workoutData instanceof CreatorWorkoutData) &&
                    ((CreatorWorkoutData) workoutData).getNumberOfRounds() > 1
                    && ((CreatorWorkoutData) workoutData).getRecoveryDuration().getSeconds() > 0) {
                count++;
            }
            return count;
        }
    }

    @Override
    public int getGroupCount() {
        // Include the section header in the item count
        int itemCount = workoutData.getRounds().size();
        if (warmupData != null) {
            // Include the warmup section
            itemCount++;
        }

        // Include the workout header
        itemCount++;

        if (hasFooter()) {
            itemCount++;
        }

        // E.g. a warmup plus 3 rounds and no footer gives 5 groups: header, warmup, and three
        // rounds.
        return itemCount;
    }

    // 2: plain exercise item, 3: exercise with a regression exercise
    @Override
    public final int getChildItemViewType(int groupPosition, int childPosition) {
        // Warmup rows always use the plain layout.
        if (warmupData != null && groupPosition == 1) {
            return 2;
        }

        // A child position equal to the round's size is the appended recovery row, which uses the
        // plain layout.
        boolean isRecoveryItemInActualRound = workoutData.getRounds().get(groupPosition - ((warmupData != null) ? 2 : 1)).size() == childPosition;
        if (isRecoveryItemInActualRound) {
            return 2;
        }

        ExerciseDataSet set = workoutData.getRounds().get(groupPosition - ((warmupData != null) ? 2 : 1)).get(childPosition);
        Exercise exercise = set.getExercise();
        // A row becomes extended only when its exercise names a regression, regression is
        // supported, and the cache resolves the id. An unresolved id falls back to the plain
        // layout.
        if (!TextUtils.isEmpty(exercise.getRegressionExerciseId()) && supportsRegression()) {
            Exercise regressionExercise = exerciseRepo.getExerciseByName(exercise.getRegressionExerciseId());

            if (null == regressionExercise) {
                return 2;
            }

            return 3;
        }
        return 2;
    }

    /**
     * The first format argument is the round number, computed as groupPosition - 1 +
     * headerHasItem; the second is the total number of workout rounds.
     */
    public String getRoundHeaderText(int groupPosition, int headerHasItem) {
        int roundsQuantity = workoutData.getRounds().size();
        return context.getString(R.string.workout_detail_round_header, groupPosition - 1 + headerHasItem, roundsQuantity);
    }

    public int getHeaderLayoutRes() {
        return R.layout.list_item_workout_header_description_container;
    }

    /**
     * The default has no footer. A subclass that returns true must also supply getFooterLayoutRes
     * and createFooterViewHolder, because the defaults return null.
     */
    public boolean hasFooter() {
        return false;
    }

    public Integer getFooterLayoutRes() {
        return null;
    }

    public AbstractExpandableItemViewHolder createHeaderViewHolder(View view) {
        return new WorkoutHeaderViewHolder(view);
    }

    public AbstractExpandableItemViewHolder createFooterViewHolder(View view) {
        return null;
    }

    /**
     * Prefixes the name with the set's quantity: the raw count for REPETITIONS, or seconds
     * formatted by ResultsFormatter for DURATION. Other metric types add no prefix.
     * appendTwoStrings then joins the prefix and the name with a space.
     */
    public final String formatSetLabel(ExerciseDataSet set, String name) {
        StringBuilder sb = new StringBuilder(name.length() + 3);
        switch (set.getMetricType()) {
            case REPETITIONS:
                sb.append(set.getQuantity());
                break;
            case DURATION:
                sb.append(ResultsFormatter.formatSeconds(set.getQuantity(), context));
                break;
        }
        return StringHelper.appendTwoStrings(sb, " ", name);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        BaseExerciseViewHolder holder;
        // View type 3 gets the extended layout with the swap icon and the extra labels; every
        // other type gets the plain row.
        if (viewType == 3) {
            holder = new ExtendedExerciseViewHolder(inflater.inflate(R.layout.list_item_workout_detail_extended, parent, false));
        } else {
            holder = new BaseExerciseViewHolder(inflater.inflate(R.layout.list_item_workout_detail, parent, false));
        }
        IndeterminateHorizontalProgressDrawable dr = new IndeterminateHorizontalProgressDrawable(context);
        dr.setUseIntrinsicPadding(false);
        return holder;
    }

    @Override
    public final void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
        BaseExerciseViewHolder baseHolder = (BaseExerciseViewHolder) holder;
        Context context = this.context;

        ExerciseDataSet set;

        boolean hasWarmup = null != warmupData;
        if (hasWarmup && groupPosition == 1) {
            // Warmup rows always come from the warmup's first round.
            set = warmupData.getRounds().get(0).get(childPosition);
        } else if (workoutData instanceof CreatorWorkoutData && workoutData.getRounds().get(groupPosition - 1 - ((hasWarmup) ? 1 : 0)).size() == childPosition) {
            //recovery row
            baseHolder.container.setEnabled(false);
            baseHolder.image.getImageView().setImageDrawable(null);
            baseHolder.image.getImageView().setBackgroundColor(ThemeUtil.getColorFromAttribute(R.attr.backgroundSecondary, context));
            baseHolder.playIcon.setImageResource(R.drawable.pause_circle_32);
            // The label is built from the recovery duration in seconds, the short seconds unit, a
            // space, and the recovery string.
            String text = j_2.v(((CreatorWorkoutData) workoutData).getRecoveryDuration().getSeconds()
                    + context.getString(R.string.second_short) + " ").append(context.getString(R.string.recovery))
                    .toString();
            baseHolder.nameText.setText(text);
            // The early return leaves the recovery row disabled and skips the thumbnail, label
            // formatting and click wiring below.
            return;
        } else {
            set = workoutData.getRounds().get(groupPosition - 1 - ((hasWarmup) ? 1 : 0)).get(childPosition);
        }
        Exercise exercise = set.getExercise();

        baseHolder.container.setBackgroundResource(R.drawable.selectable_item_dark);
        baseHolder.container.setClickable(true);
        // An id of "pause", compared case-insensitively, gets no thumbnail.
        if (!exercise.getExerciseId().equalsIgnoreCase("pause")) {
            ExerciseExtensionsKt.loadThumbnail(exercise, baseHolder.image);
            baseHolder.playIcon.setVisibility(View.VISIBLE);
        } else {
            baseHolder.image.getImageView().setImageDrawable(null);
        }
        String name = exercise.getExerciseName();

        String text = formatSetLabel(set, name);
        baseHolder.nameText.setText(text);

        Exercise regressionExercise = null;
        // The lookup runs for any non-null regression id, so plain rows also hand a regression,
        // possibly null, to the click listener.
        if(exercise.getRegressionExerciseId() != null){
                regressionExercise = this.exerciseRepo.getExerciseByName(exercise.getRegressionExerciseId());
        }

        String exerciseId = exercise.getExerciseId();
        if (viewType == 3) {
            // Updates the earliest extended position if this row comes before it.
            if (minRound > groupPosition || (minRound == groupPosition && minPosition > childPosition)) {
                minRound = groupPosition;
                minPosition = childPosition;
            }

            regressionHolder = (ExtendedExerciseViewHolder) baseHolder;
            // A recycled holder may still show a swapped state, so each bind first restores the
            // unswapped layout. The original and regression-title labels are visible in place; the
            // swapped labels are hidden and moved one text height away, below for
            // regressionSwappedName and above for swappedName.
            regressionHolder.nameText.setAlpha(1);
            regressionHolder.nameText.setTranslationY(0);
            regressionHolder.regressionName.setAlpha(1);
            regressionHolder.regressionName.setTranslationY(0);
            regressionHolder.regressionSwappedName.setAlpha(0);
            regressionHolder.regressionSwappedName.setTranslationY(textSize);
            regressionHolder.swappedName.setAlpha(0);
            regressionHolder.swappedName.setTranslationY(-textSize);
            regressionHolder.swapIcon.setRotation(0);
            regressionHolder.exerciseId = exerciseId;
            regressionHolder.regressionExerciseId = exercise.getRegressionExerciseId();
            // regressionName gets the easier-exercise title, regressionSwappedName gets the set
            // label with the regression's name, and swappedName gets the recommended title with
            // the original name; the last two are the texts shown after a swap.
            String easyExerciseName = context.getString(R.string.easier_exercise_title, regressionExercise.getExerciseName());
            regressionHolder.regressionName.setText(easyExerciseName);
            regressionHolder.regressionSwappedName.setText(formatSetLabel(set, regressionExercise.getExerciseName()));
            regressionHolder.swappedName.setText(context.getString(R.string.recommended_exercise_title, name));
            // True when the exercise has an other-side id; the swap listener receives this flag.
            boolean isSwappable = !TextUtils.isEmpty(exercise.getOtherSideExerciseId());

            regressionHolder.swapIcon.setOnClickListener(new SwitchingClickListener(this, exercise, isSwappable));

            // A recycled holder may still be listed under the exercise it showed before. Removing
            // it from every list before adding it under the current id keeps each holder in
            // exactly one list.
            for (List<ExtendedExerciseViewHolder> bound : expandedHolders.values()) {
                bound.remove(regressionHolder);
            }
            if (!expandedHolders.containsKey(exerciseId)) {
                expandedHolders.put(exerciseId, new ArrayList<>());
            }
            List<ExtendedExerciseViewHolder> list = expandedHolders.get(exerciseId);
            list.add(regressionHolder);
            expandedHolders.put(exerciseId, list);

            // For an exercise already swapped, jumps straight to the swapped end state: icon
            // rotated, swapped labels in place, originals hidden and shifted. It then loads the
            // regression's thumbnail asynchronously.
            if (regressionExercisesRepo.contains(exerciseId)) {
                regressionHolder.swapIcon.setRotation(180);
                regressionHolder.nameText.setAlpha(0);
                regressionHolder.regressionSwappedName.setAlpha(1);
                regressionHolder.regressionName.setAlpha(0);
                regressionHolder.swappedName.setAlpha(1);
                regressionHolder.nameText.setTranslationY(textSize);
                regressionHolder.regressionSwappedName.setTranslationY(0);
                regressionHolder.regressionName.setTranslationY(-textSize);
                regressionHolder.swappedName.setTranslationY(0);
                Maybe<Exercise> subscribeOn = exerciseRepo.findExerciseMaybeByName(regressionHolder.regressionExerciseId)
                        .subscribeOn(Schedulers.io());
                // The lookup runs on the io scheduler and delivers on the main thread, where the
                // consumer touches views. Errors go to RxJava's missing-error handler, and the
                // subscription is kept so detach can cancel it.
                Disposable subscription = subscribeOn.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ExerciseImageConsumer(regressionHolder, 0), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
                disposables.add(subscription);
            }
        }

        //recovery dummy item
        if (exerciseId.equalsIgnoreCase("pause")) {
            // Rows whose exercise id is "pause" are disabled, drawn with a blank image and the
            // pause icon, and labelled with the set quantity plus the recovery text.
            baseHolder.container.setEnabled(false);
            baseHolder.image.getImageView().setImageDrawable(null);
            baseHolder.image.getImageView().setBackgroundColor(ThemeUtil.getColorFromAttribute(R.attr.backgroundSecondary, context));
            baseHolder.playIcon.setImageResource(R.drawable.pause_circle_32);
            baseHolder.nameText.setText(formatSetLabel(set, this.context.getString(R.string.recovery)));
        } else {
            // The enabled state and the play icon are restored here because a recycled holder may
            // last have been a pause or recovery row.
            baseHolder.container.setEnabled(true);
            baseHolder.playIcon.setImageResource(R.drawable.triangle_inversed_32);

            // The listener gets the adapter, the view type, the exercise and its regression, which
            // is null when the exercise has none.
            baseHolder.container.setOnClickListener(new FilterOrPlaybackClickListener(this, viewType, exercise, regressionExercise));
        }
    }

    /**
     * Animates every row bound for the exercise id. isExpanded true moves a row to the regression
     * display, false moves it back; an unknown id does nothing.
     */
    public final void toggleExpansion(String exerciseId, boolean isExpanded) {
        List<ExtendedExerciseViewHolder> holders = expandedHolders.get(exerciseId);
        if (holders == null) {
            return;
        }

        for (int i = 0; i < holders.size(); i++) {
            ExtendedExerciseViewHolder holder = holders.get(i);
            // A null entry ends the loop, so holders after it are not animated.
            if (holder == null) {
                return;
            }

            // rotate on to the next half turn
            float rotation = holder.swapIcon.getRotation();
            int halfTurns = ((int) rotation + 1) / 180;
            // Traced: rotation 0 targets 180, rotation 180 targets 360, rotation 179.5 counts as
            // 180 and targets 360, and rotation 90 mid-turn counts as 180 and also targets 360.
            if (rotation > halfTurns * 180 + 1) {
                halfTurns++;
            }
            holder.swapIcon.animate()
                    .rotationBy(180.0f * (1 + halfTurns) - rotation)
                    .setDuration(400).setInterpolator(BakedBezierInterpolator.INSTANCE).start();
            // The 150 ms cross-fade runs alongside the 400 ms slides, so each label reaches its
            // final alpha before it stops moving.
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(150);
            animator.addUpdateListener(new ExpandAnimationListener(holder, isExpanded));
            animator.start();

            holder.nameText.animate().translationY(isExpanded ? textSize : 0).
                    setDuration(400).setInterpolator(BakedBezierInterpolator.INSTANCE).start();
            holder.regressionSwappedName.animate().translationY(isExpanded ? 0 : textSize).
                    setDuration(400).setInterpolator(BakedBezierInterpolator.INSTANCE).start();
            holder.regressionName.animate().translationY(isExpanded ? -textSize : 0).
                    setDuration(400).setInterpolator(BakedBezierInterpolator.INSTANCE).start();
            holder.swappedName.animate().translationY(isExpanded ? 0 : -textSize).
                    setDuration(400).setInterpolator(BakedBezierInterpolator.INSTANCE).start();

            // Loads the regression's thumbnail when expanding and the original's when collapsing;
            // the subscription joins the others so detach can cancel it.
            Maybe<Exercise> subscribeOn = exerciseRepo.findExerciseMaybeByName((isExpanded) ?
                    holder.regressionExerciseId : holder.exerciseId)
                    .subscribeOn(Schedulers.io());
            Disposable subscription = subscribeOn.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ExerciseImageConsumer(holder, 1), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
            disposables.add(subscription);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Cancels pending thumbnail loads before detaching so consumers stop touching the list's
        // views. CompositeDisposable.clear, unlike dispose, leaves the container usable for later
        // subscriptions.
        disposables.clear();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public void release() {

    }

    public interface OnItemClickCallback {
        /**
         * Receives the exercise whose playback was requested.
         */
        void onStartPlaybackClicked(Exercise exercise);
    }

    /**
     * Extends the plain row with a swap icon and three extra labels. exerciseId and
     * regressionExerciseId are set on every bind, and toggleExpansion reads them to choose which
     * thumbnail to load.
     */
    public static class ExtendedExerciseViewHolder extends BaseExerciseViewHolder {

        public final ImageView swapIcon;
        public final TextView regressionName;
        public final TextView regressionSwappedName;
        public final TextView swappedName;

        public String exerciseId;
        public String regressionExerciseId;

        public ExtendedExerciseViewHolder(View view) {
            super(view);

            regressionName = (TextView) view.findViewById(R.id.list_item_workout_detail_regression_exercise_name);
            swappedName = (TextView) view.findViewById(R.id.list_item_workout_detail_exercise_name_swapped);
            regressionSwappedName = (TextView) view.findViewById(R.id.list_item_workout_detail_regression_exercise_name_swapped);
            swapIcon = (ImageView) view.findViewById(R.id.list_item_workout_detail_swap_icon);
        }
    }

    /**
     * Also holds the divider layout; onBindGroupViewHolder skips those holders, so their lookups
     * are never used.
     */
    public static class SectionViewHolder extends AbstractExpandableItemViewHolder {
        public final TextView title;
        public final ImageView arrow;
        public final View container;

        public SectionViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.list_item_workout_detail_section_title);
            arrow = (ImageView) view.findViewById(R.id.list_item_workout_detail_section_arrow);
            container = view.findViewById(R.id.list_item_workout_detail_section_container);
        }
    }

    public static class WorkoutHeaderViewHolder extends AbstractExpandableItemViewHolder {
        public final TextView descriptionText;
        public final BookmarkButton bookmarkButton;

        public WorkoutHeaderViewHolder(View view) {
            super(view);
            descriptionText = (TextView) view.findViewById(R.id.description_text);
            bookmarkButton = (BookmarkButton) view.findViewById(R.id.list_item_workout_header_bookmark_button);
        }
    }

    /**
     * Plain exercise row and the base of the extended row, so onBindChildViewHolder fills the
     * shared image, name, icon and container views for both through one type.
     */
    public static class BaseExerciseViewHolder extends AbstractExpandableItemViewHolder {
        public final LoadingImageView image;
        public final TextView nameText;
        public final RtIconImageView playIcon;
        public final View container;

        public BaseExerciseViewHolder(View view) {
            super(view);
            image = (LoadingImageView) view.findViewById(R.id.list_item_workout_detail_image);
            playIcon = (RtIconImageView) view.findViewById(R.id.list_item_workout_detail_play_icon);
            nameText = (TextView) view.findViewById(R.id.list_item_workout_detail_exercise_name);
            container = view.findViewById(R.id.list_item_workout_detail_container);
        }
    }

}
