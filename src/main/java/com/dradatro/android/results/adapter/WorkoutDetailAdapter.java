/*
 * Adapts one or two workouts into an expandable list. Groups come in this order: an optional
 * header, an optional extra section built from the first round of currentWorkoutData, then one
 * group per round of trainingWorkoutData, whose children are that round's exercises. groupOffset
 * and extraSectionIndex, fixed in the constructor, map group positions onto these sources and must
 * agree with getGroupCount and getChildCount. Rows with a regression can flip between the exercise
 * and its regression; the swap lives in the training data's swapped set and is persisted through
 * SwappedExercisesUtils. Clicks start or stop downloads or start playback through
 * OnItemClickCallback, while downloadingIds and playedIds drive icons and new-indicators on each
 * bind.
 */
package com.dradatro.android.results.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.DrawableCrossFadeFactory;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.dradatro.android.common.R;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.data.Round;
import com.dradatro.android.results.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.util.AssetUtil;
import com.dradatro.android.results.util.ResultsFormatter;
import com.dradatro.android.results.util.SwappedExercisesUtils;
import com.dradatro.android.results.videodownload.ExerciseVideoDownloadManager;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import me.zhanghai.android.materialprogressbar.IndeterminateHorizontalProgressDrawable;

public class WorkoutDetailAdapter extends AbstractExpandableItemAdapter {

    /**
     * Static tables and offsets read only by decodeString.
     */
    private static short[] encryptedShorts;
    private static int decodeOffset = 7;
    private static byte[] encryptedBytes = {88, 100, 122, 87, 0};
    private static int charBase = 1373743607;
    private static int indexBase = 8324633;
    protected final Context context;
    /**
     * The caller's set itself is stored and added to here, so ids marked as played stay visible to
     * the caller.
     */
    private final HashSet<String> playedIds;
    private final int highlightColor;
    private final int defaultColor;
    /**
     * Pixel text height, used as the vertical distance the flip animation slides the labels.
     */
    private final float textSize;
    /**
     * Applied to exercise images whose video is not ready to play.
     */
    private final ColorMatrixColorFilter grayFilter;
    /**
     * Holds ids with the side suffix stripped, so every lookup must strip first.
     */
    public HashSet<String> downloadingIds;
    /**
     * Position of the first extended row bound so far; starting at MAX_VALUE lets the first
     * extended row always win.
     */
    public int firstGroup;
    public int firstChild;
    public OnItemClickCallback clickCallback;
    protected WorkoutData trainingWorkoutData;
    protected WorkoutData currentWorkoutData;
    /**
     * Number of groups before the first training round, so round index equals groupPosition minus
     * this.
     */
    protected int groupOffset;
    protected int extraSectionIndex;
    private ExtendedExerciseViewHolder expandedHolder;
    private SectionViewHolder sectionHolder;
    /**
     * Every extended holder currently showing a given stripped exercise id, so a flip can animate
     * all of them.
     */
    private HashMap<String, List<ExtendedExerciseViewHolder>> holdersByExercise;

    public WorkoutDetailAdapter(FragmentActivity fragmentActivity, WorkoutData workoutData, WorkoutData workoutData2, HashSet<String> alreadyPlayedIds) {
        this.firstGroup = Integer.MAX_VALUE;
        this.firstChild = Integer.MAX_VALUE;
        this.downloadingIds = new HashSet<>();
        this.context = fragmentActivity;
        this.currentWorkoutData = workoutData;
        this.trainingWorkoutData = workoutData2;
        // The ids come from getGroupId and getChildId, which depend only on position.
        setHasStableIds(true);
        this.playedIds = alreadyPlayedIds;
        // Marking the decoded id as played keeps the new-indicator hidden for that one row.
        alreadyPlayedIds.add(((String) decodeString().intern()));
        this.holdersByExercise = new HashMap<>();
        this.highlightColor = ContextCompat.getColor(fragmentActivity, R.color.blue);
        this.defaultColor = ContextCompat.getColor(fragmentActivity, R.color.lightGreyText);
        this.textSize = (float) this.context.getResources().getDimensionPixelSize(R.dimen.text_body1_textSize);
        // Example: with currentWorkoutData set and no header, groupOffset is 1 and
        // extraSectionIndex is 0, so group 0 is the extra section and group 1 maps to round 0.
        if (workoutData != null) {
            this.groupOffset++;
        }
        if (hasHeader()) {
            this.groupOffset++;
        }
        this.extraSectionIndex = hasHeader() ? 1 : 0;
        // The alpha scale is pre-concatenated, so it applies first: images drop to 54% alpha, then
        // lose all colour.
        ColorMatrix grayTransform = new ColorMatrix();
        ColorMatrix desatTransform = new ColorMatrix();
        grayTransform.setScale(1.0f, 1.0f, 1.0f, 0.54f);
        desatTransform.setSaturation(0.0f);
        desatTransform.preConcat(grayTransform);
        this.grayFilter = new ColorMatrixColorFilter(desatTransform);
        // Seeds the set with downloads already running, so rows show progress when the screen
        // opens mid-download.
        this.downloadingIds.addAll(ExerciseVideoDownloadManager.getInstance().getDownloadingExerciseIds());
    }

    /**
     * Records the stripped id and redraws so the row shows progress at once, then hands the full
     * row to the callback.
     */
    private void startDownload(Exercise.Row row) {
        this.downloadingIds.add(Exercise.stripSideSuffix(row.id));
        notifyDataSetChanged();
        if (this.clickCallback != null) {
            this.clickCallback.onStartDownloadClicked(row);
        }
    }

    // Decodes the string held in the static arrays.
    private static String decodeString() {
        StringBuilder alphabet = new StringBuilder();
        int length = decodeOffset - 2;
        boolean useStoredLength = length == -1;
        if (useStoredLength) {
            if (encryptedBytes != null) {
                length = (byte) (encryptedBytes[indexBase - 8324633] + decodeOffset);
            } else {
                length = (short) (encryptedShorts[indexBase - 8324633] + decodeOffset);
            }
        }
        if (length > 0) {
            int index = -8324633 + length - 2 + indexBase + (useStoredLength ? 1 : 0);
            char cChar = (char) (charBase - 1373743495);
            alphabet.append(cChar);
            for (int count = 1; count < length; count++) {
                if (encryptedBytes != null) {
                    cChar = (char) (((byte) (encryptedBytes[index--] - 102) ^ 0) + cChar);
                } else {
                    cChar = (char) (((short) (encryptedShorts[index--] - 102) ^ 0) + cChar);
                }
                alphabet.append(cChar);
            }
        }
        return alphabet.toString();
    }

    /**
     * A positive target duration is formatted as time; otherwise the repetition count is used, so
     * 12 reps of "Squats" gives "12 Squats", and zero reps gives "0 Squats".
     */
    private String formatRepsOrDuration(@NonNull TrainingPlanExerciseBean exercise, @NonNull String name) {
        StringBuilder builder = new StringBuilder(name.length() + 3);
        if (exercise.getTargetDuration() > 0) {
            builder.append(ResultsFormatter.formatDuration(this.context, exercise.getTargetDuration()));
        } else {
            builder.append(exercise.getTargetRepetitions());
        }
        builder.append(" ").append(name);
        return builder.toString();
    }

    /**
     * Three states: ready video shows the plain image; any id in downloadingIds shows the stop
     * icon and progress whether or not a video file exists; otherwise the download icon shows.
     * Null arguments leave the row untouched.
     */
    private void updateDownloadState(Exercise.Row exercise, BaseExerciseViewHolder holder) {
        if (exercise == null || holder == null) {
            return;
        }
        boolean hasVideo = exercise.isVideoDownloaded(this.context);
        boolean isDownloading = this.downloadingIds.contains(Exercise.stripSideSuffix(exercise.id));
        if (hasVideo && !isDownloading) {
            holder.image.setColorFilter(null);
            holder.downloadIcon.setVisibility(View.GONE);
            holder.progress.setVisibility(View.GONE);
        } else if (hasVideo || isDownloading) {
            holder.image.setColorFilter(this.grayFilter);
            holder.downloadIcon.setVisibility(View.VISIBLE);
            holder.downloadIcon.setImageResource(com.dradatro.android.ui.R.drawable.ic_stop);
            holder.progress.setVisibility(View.VISIBLE);
        } else {
            holder.image.setColorFilter(this.grayFilter);
            holder.downloadIcon.setVisibility(View.VISIBLE);
            holder.downloadIcon.setImageResource(com.dradatro.android.ui.R.drawable.ic_download);
            holder.progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Converts a group position into a round number and total. Example with no header, no extra
     * section, offset 1 and 3 rounds: group 0 gives 1 of 3. With an extra section, offset 0 and 3
     * rounds there are 4 groups, and group 1 gives 1 of 3.
     */
    protected String getSectionTitle(int sectionIndex, int offset) {
        if (hasHeader()) {
            return this.context.getString(R.string.section_title, (sectionIndex - 1) + offset, (getGroupCount() - 2) + offset);
        }

        return this.context.getString(R.string.section_title, sectionIndex + offset, (getGroupCount() - 1) + offset);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int position) {
        BaseExerciseViewHolder exerciseHolder = (BaseExerciseViewHolder) holder;
        bindExerciseHolder(exerciseHolder, groupPosition, childPosition, position);
    }

    public boolean hasHeader() {
        return false;
    }

    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    public final int getChildItemViewType(int groupPosition, int childPosition) {
        // The extra section always uses the plain layout (2); training rows get the extended
        // layout (3) only when their exercise has a non-empty regressionId and isRegressionEnabled
        // allows it.
        if (this.currentWorkoutData != null && groupPosition == this.extraSectionIndex) {
            return 2;
        }

        Round round = this.trainingWorkoutData.getTrainingDay().getRounds().get(groupPosition - this.groupOffset);

        TrainingPlanExerciseBean exercise = round.getTrainingPlanExerciseBeans().get(childPosition);
        Exercise.Row row = this.trainingWorkoutData.getTrainingDayExercises().get(exercise.getId());
        boolean showRegression = row != null && row.regressionId != null && row.regressionId.length() > 0 && isRegressionEnabled();

        return showRegression ? 3 : 2;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // Child ids of group g run from (g+1)*100 upward, e.g. group 1 child 2 is 202, so they
        // stay distinct across groups only while each group has fewer than 100 children.
        return (groupPosition + 1) * 100;
    }

    @Override
    public final AbstractExpandableItemViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Type 0 comes only from getGroupItemViewType when hasHeader is true; a subclass that
        // enables the header supplies both getHeaderLayout and createHeaderHolder.
        if (viewType == 0) {// header
            return createHeaderHolder(inflater.inflate(getHeaderLayout(), parent, false));
        }

        // A lone round with no extra section gets a description layout rather than a titled
        // section header.
        boolean isSingleRoundWorkout = this.currentWorkoutData == null && this.trainingWorkoutData.getTrainingDay().getRounds().size() == 1;
        View v;

        if (isSingleRoundWorkout) {
            v = inflater.inflate(R.layout.layout_workout_round_single_description, parent, false);
        } else {
            v = inflater.inflate(R.layout.layout_workout_round_header, parent, false);
        }

        return new SectionViewHolder(v);
    }

    protected void bindHeader(AbstractExpandableItemViewHolder holder) {
    }

    /**
     * Uses the regression row while the exercise is swapped. A click stops a running download,
     * starts one if no video is stored, and otherwise marks the exercise played and starts
     * playback, both only when a callback is set.
     */
    final void handleExerciseClick(String exerciseId, Exercise.Row currentBean, Exercise.Row trainingBean) {
        Exercise.Row exercise = this.trainingWorkoutData.getSwappedExercises().contains(exerciseId) ? currentBean : trainingBean;

        if (exercise != null) {
            if (this.downloadingIds.contains(Exercise.stripSideSuffix(exercise.id))) {
                String exerciseVideoId = exercise.id;

                if (this.clickCallback != null) {
                    this.clickCallback.onStopDownloadClicked(exerciseVideoId);
                }
                this.downloadingIds.remove(Exercise.stripSideSuffix(exerciseVideoId));
                notifyDataSetChanged();
            } else if (!exercise.isVideoDownloaded(this.context)) {
                startDownload(exercise);
            } else if (this.clickCallback != null) {
                if (!this.playedIds.contains(exercise.id)) {
                    this.playedIds.add(exercise.id);
                    notifyDataSetChanged();
                }

                this.clickCallback.onStartPlaybackClicked(exercise.id, exercise.numericId);
            }
        }
    }

    /**
     * Expects a stripped id. The id is removed and the list redrawn only when at least one workout
     * has exercises.
     */
    public final void removeDownloadingId(String contentId) {
        if (!this.downloadingIds.contains(contentId)) {
            return;
        }

        boolean hasTrainingContent = this.trainingWorkoutData != null && !this.trainingWorkoutData.getTrainingDayExercises().isEmpty();
        boolean hasBodyContent = this.currentWorkoutData != null && !this.currentWorkoutData.getTrainingDayExercises().isEmpty();

        if (hasTrainingContent || hasBodyContent) {
            this.downloadingIds.remove(contentId);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        // Example: 3 rounds plus an extra section plus a header gives 5 groups.
        int groupCount = this.trainingWorkoutData.getTrainingDay().getRounds().size();
        if (this.currentWorkoutData != null) {
            groupCount++;
        }

        if (hasHeader()) {
            groupCount++;
        }

        return groupCount;
    }

    @Override
    public final int getGroupItemViewType(int groupPosition) {
        return groupPosition == 0 && hasHeader() ? 0 : 1;
    }

    protected AbstractExpandableItemViewHolder createHeaderHolder(View headerView) {
        return null;
    }

    final void handleDownloadClick(String exerciseId, Exercise.Row currentBean, Exercise.Row trainingBean) {
        Exercise.Row exercise = this.trainingWorkoutData.getSwappedExercises().contains(exerciseId) ? currentBean : trainingBean;
        String exerciseVideoId;

        if (exercise != null) {
            if (this.downloadingIds.contains(Exercise.stripSideSuffix(exercise.id))) {
                exerciseVideoId = exercise.id;

                if (this.clickCallback != null) {
                    this.clickCallback.onStopDownloadClicked(exerciseVideoId);
                }

                this.downloadingIds.remove(Exercise.stripSideSuffix(exerciseVideoId));
                notifyDataSetChanged();
            } else if (!exercise.isVideoDownloaded(this.context)) {
                startDownload(exercise);
            }
        }
    }

    @Override
    public final int getChildCount(int groupPosition) {
        // The header group never has children; the extra section lists the first round of
        // currentWorkoutData.
        if (hasHeader() && groupPosition == 0) {
            return 0;
        }

        if (this.currentWorkoutData != null && groupPosition == this.extraSectionIndex) {
            return this.currentWorkoutData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans().size();
        }

        return this.trainingWorkoutData.getTrainingDay().getRounds().get(groupPosition - this.groupOffset).getTrainingPlanExerciseBeans().size();
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return (groupPosition + 1) * 100 + childPosition;
    }

    @Override
    public final AbstractExpandableItemViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseExerciseViewHolder vh;
        if (viewType == 3) {
            vh = new ExtendedExerciseViewHolder(inflater.inflate(R.layout.layout_exercise_item_extended, parent, false));
        } else {
            vh = new BaseExerciseViewHolder(inflater.inflate(R.layout.layout_exercise_item, parent, false));
        }

        // Turning off intrinsic padding lets the indeterminate bar span the progress view's full
        // height and width.
        IndeterminateHorizontalProgressDrawable progressDrawable = new IndeterminateHorizontalProgressDrawable(this.context);
        progressDrawable.setUseIntrinsicPadding(false);
        vh.progress.setIndeterminateDrawable(progressDrawable);
        return vh;
    }

    @Override
    public final void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int position) {
        AbstractExpandableItemViewHolder sHolder = (AbstractExpandableItemViewHolder) holder;
        // The row at flat position 0 is handed to bindHeader instead of receiving a section title.
        if (position == 0) {
            bindHeader(sHolder);
        } else {
            boolean showHeader = false;
            boolean isSingleRoundWorkout = this.currentWorkoutData == null && this.trainingWorkoutData.getTrainingDay().getRounds().size() == 1;

            // Single-round description rows get no title, arrow or click handling.
            if (!isSingleRoundWorkout) {
                String title;
                if (this.currentWorkoutData != null && groupPosition == this.extraSectionIndex) {
                    showHeader = true;
                    title = this.context.getString(R.string.extra_title);
                } else {
                    title = getSectionTitle(groupPosition, this.currentWorkoutData == null ? 1 : 0);
                }

                this.sectionHolder = (SectionViewHolder) sHolder;
                this.sectionHolder.title.setText(title);
                this.sectionHolder.container.setBackgroundResource(com.dradatro.android.voicefeedback.R.drawable.selectable_item_dark);
                // Only the extra section is clickable and shows an arrow; round sections are
                // neither, which ॱ relies on.
                sHolder.itemView.setClickable(showHeader);
                this.sectionHolder.arrow.setVisibility(showHeader ? View.VISIBLE : View.GONE);
                int expandState = sHolder.getExpandStateFlags();

                // Bit 4 is read only when the top flag bit is set; it chooses between rotating the
                // arrow to 180 and back to 0 degrees over 200 ms.
                if ((expandState & 0x80000000) != 0) {
                    boolean expanded = (expandState & 4) != 0;

                    if (expanded) {
                        this.sectionHolder.arrow.animate().rotation(180.0f).setInterpolator(new DecelerateInterpolator()).setDuration(200).start();
                    } else {
                        this.sectionHolder.arrow.animate().rotation(0).setInterpolator(new DecelerateInterpolator()).setDuration(200).start();
                    }
                }
            }
        }
    }

    public void bindExerciseHolder(BaseExerciseViewHolder holder, int groupPosition, int childPosition, int viewType) {
        // The extra section always reads round 0 of currentWorkoutData; other groups index
        // training rounds by groupPosition minus groupOffset.
        boolean isExtraSection = currentWorkoutData != null && groupPosition == extraSectionIndex;
        WorkoutData workoutData = isExtraSection ? currentWorkoutData : trainingWorkoutData;
        TrainingPlanExerciseBean exercise = workoutData.getTrainingDay().getRounds().get(isExtraSection ? 0 : groupPosition - groupOffset).getTrainingPlanExerciseBeans().get(childPosition);
        Exercise.Row exerciseInfo = workoutData.getTrainingDayExercises().get(exercise.getId());
        holder.container.setBackgroundResource(com.dradatro.android.voicefeedback.R.drawable.selectable_item_dark);
        holder.container.setClickable(true);

        // The stripped id keys images, swap state, downloads and holdersByExercise.
        String videoExerciseId = Exercise.stripSideSuffix(exerciseInfo.id);
        String alteredId = exerciseInfo.id;

        // The decoded id gets a fixed drawable further down, so no remote image is loaded for it.
        if (!alteredId.equalsIgnoreCase(decodeString().intern())) {
            RequestManager requestManager = Glide.with(context);
            String imagePath = AssetUtil.getExerciseImagePath(videoExerciseId);
            DrawableTypeRequest request = (DrawableTypeRequest) requestManager.ˋ(String.class).load(imagePath);
            request.ʽ = new DrawableCrossFadeFactory<>();
            request.into(holder.image);
        }

        // There is no header here, so extraSectionIndex is 0 and the group-0 test with
        // currentWorkoutData set selects exactly the extra section, which never shows the
        // indicator.
        if (!hasHeader()) {
            int i;
            boolean isFirstExercise = groupPosition <= 0;
            if (exerciseInfo.alreadyDone || isFirstExercise && currentWorkoutData != null) {
                i = View.GONE;
            } else {
                i = playedIds.contains(exerciseInfo.id) ? View.GONE : View.VISIBLE;
            }
            holder.newIndicator.setVisibility(i);
        }
        holder.name.setText(formatRepsOrDuration(exercise, exerciseInfo.name));

        Exercise.Row regressionInfo = isExtraSection
                ? currentWorkoutData.getTrainingDayExercises().get(exerciseInfo.regressionId)
                : trainingWorkoutData.getTrainingDayExercises().get(exerciseInfo.regressionId);

        // The fourth argument is 3 only for the extended layout, which getChildItemViewType gives
        // to rows with a regression.
        if (viewType == 3) {
            // remember the position of the first extended item
            if (firstGroup > groupPosition
                    || firstGroup == groupPosition && firstChild > childPosition) {
                firstGroup = groupPosition;
                firstChild = childPosition;
            }

            expandedHolder = (ExtendedExerciseViewHolder) holder;

            // A recycled holder may still be listed under the exercise it showed before; removing
            // it stops later flips of that exercise from animating this row.
            if (holdersByExercise.get(expandedHolder.exerciseId) != null) {
                holdersByExercise.get(expandedHolder.exerciseId).remove(expandedHolder);
            }

            // Resets to the unswapped look, since a recycled holder may come from a swapped row:
            // name and regression prompt visible, target text hidden below and original text
            // hidden above by textSize.
            expandedHolder.name.setAlpha(1);
            expandedHolder.name.setTranslationY(0);
            expandedHolder.regressionText.setAlpha(1);
            expandedHolder.regressionText.setTranslationY(0);
            expandedHolder.targetText.setAlpha(0);
            expandedHolder.targetText.setTranslationY(textSize);
            expandedHolder.originalText.setAlpha(0);
            expandedHolder.originalText.setTranslationY(-textSize);
            expandedHolder.flipIcon.setRotation(0);

            expandedHolder.exerciseId = videoExerciseId;
            expandedHolder.regressionExerciseId = Exercise.stripSideSuffix(exerciseInfo.regressionId);
            expandedHolder.regressionText.setText(context.getString(R.string.adapter_flip_demo, regressionInfo.name));
            expandedHolder.targetText.setText(formatRepsOrDuration(exercise, regressionInfo.name));
            expandedHolder.originalText.setText(context.getString(R.string.adapter_flip_original, exerciseInfo.name));

            // The regression row is passed as the current bean and the original as the training
            // bean.
            expandedHolder.flipIcon.setOnClickListener(v -> toggleSwappedExercise(videoExerciseId, regressionInfo, exerciseInfo));
            if (holdersByExercise.get(videoExerciseId) == null) {
                holdersByExercise.put(videoExerciseId, new ArrayList<>());
            }
            holdersByExercise.get(videoExerciseId).add(expandedHolder);

            // Swapped rows show the mirrored state at once, load the regression image and compute
            // the new-indicator from the regression row.
            if (trainingWorkoutData.getSwappedExercises().contains(videoExerciseId)) {
                ExtendedExerciseViewHolder ext = expandedHolder;
                ext.flipIcon.setRotation(180);

                ext.name.setAlpha(0);
                ext.targetText.setAlpha(1);
                ext.regressionText.setAlpha(0);
                ext.originalText.setAlpha(1);

                ext.name.setTranslationY(textSize);
                ext.targetText.setTranslationY(0);
                ext.regressionText.setTranslationY(-textSize);
                ext.originalText.setTranslationY(0);
                ext.flipIcon.setColorFilter(highlightColor);

                RequestManager requestManager = Glide.with(context);
                String imagePath = AssetUtil.getExerciseImagePath(ext.regressionExerciseId);
                DrawableTypeRequest request = (DrawableTypeRequest) requestManager.ˋ(String.class).load(imagePath);
                request.ʽ = new DrawableCrossFadeFactory<>();
                request.into(ext.image);

                holder.newIndicator.setVisibility((
                        !regressionInfo.alreadyDone
                                && !(groupPosition <= 0 && currentWorkoutData != null)
                                && !playedIds.contains(regressionInfo.id)
                ) ? View.VISIBLE : View.GONE);
            }

            ExtendedExerciseViewHolder extendedHolder = expandedHolder;
            extendedHolder.flipIcon.setColorFilter(
                    trainingWorkoutData.getSwappedExercises().contains(videoExerciseId)
                            ? highlightColor
                            : defaultColor
            );
        }

        // The decoded id row is disabled, with no download controls and a fixed image without the
        // gray filter.
        if (alteredId.equalsIgnoreCase(decodeString().intern())) {
            holder.container.setEnabled(false);
            holder.downloadIcon.setVisibility(View.GONE);
            holder.progress.setVisibility(View.GONE);
            holder.image.setImageResource(R.drawable.asset_free_guide);
            holder.image.setColorFilter(null);
        } else {
            holder.container.setEnabled(true);
            holder.container.setOnClickListener((view) -> handleExerciseClick(videoExerciseId, regressionInfo, exerciseInfo));
            holder.downloadIcon.setOnClickListener((view) -> handleDownloadClick(videoExerciseId, regressionInfo, exerciseInfo));
            // Download state follows whichever row is currently shown, the regression when
            // swapped.
            updateDownloadState(trainingWorkoutData.getSwappedExercises().contains(videoExerciseId) ? regressionInfo : exerciseInfo, holder);
        }
    }

    /**
     * Flips the exercise's membership in both the in-memory swapped set and the persisted store,
     * then animates every holder registered for that id.
     */
    final void toggleSwappedExercise(String exerciseId, Exercise.Row currentBean, Exercise.Row trainingBean) {
        boolean showSwapped = !trainingWorkoutData.getSwappedExercises().contains(exerciseId);

        if (showSwapped) {
            trainingWorkoutData.getSwappedExercises().add(exerciseId);
            SwappedExercisesUtils.addSwappedExercise(context, exerciseId);
        } else {
            trainingWorkoutData.getSwappedExercises().remove(exerciseId);
            SwappedExercisesUtils.removeSwappedExercise(context, exerciseId);
        }

        for (ExtendedExerciseViewHolder holder : holdersByExercise.get(exerciseId)) {
            float currentRotation = holder.flipIcon.getRotation();
            // Always lands on a multiple of 180: from 0 the icon turns 180, from 180 it turns 180
            // to 360, and mid-turn at 90 it turns 270 to 360.
            int newH = ((int) currentRotation + 1) / 180;
            if (currentRotation > newH * 180 + 1)
                newH++;
            holder.flipIcon.animate().rotationBy((newH + 1) * 180 - currentRotation).setDuration(400).setInterpolator(BakedBezierInterpolator.getInstance()).start();

            // Alphas cross-fade over 150 ms while the slides below run for 400 ms.
            ValueAnimator va = ValueAnimator.ofFloat(0, 1);
            int mDuration = 150;
            va.setDuration(mDuration);
            va.addUpdateListener(animation -> {
                float f = (float) animation.getAnimatedValue();
                holder.name.setAlpha(showSwapped ? (1 - f) : f);
                holder.targetText.setAlpha(showSwapped ? f : (1 - f));
                holder.regressionText.setAlpha(showSwapped ? (1 - f) : f);
                holder.originalText.setAlpha(showSwapped ? f : (1 - f));
            });
            va.start();

            holder.name.animate().translationY(showSwapped ? textSize : 0).setDuration(400).setInterpolator(BakedBezierInterpolator.getInstance()).start();
            holder.targetText.animate().translationY(showSwapped ? 0 : textSize).setDuration(400).setInterpolator(BakedBezierInterpolator.getInstance()).start();
            holder.regressionText.animate().translationY(showSwapped ? -textSize : 0).setDuration(400).setInterpolator(BakedBezierInterpolator.getInstance()).start();
            holder.originalText.animate().translationY(showSwapped ? 0 : -textSize).setDuration(400).setInterpolator(BakedBezierInterpolator.getInstance()).start();

            // Loads the regression image when swapping in, otherwise the original exercise's
            // image.
            Glide.with(context).ˋ(String.class).load(AssetUtil.getExerciseImagePath(showSwapped ? holder.regressionExerciseId : Exercise.stripSideSuffix(holder.exerciseId)))
                    .into(holder.image);

            holder.flipIcon.setColorFilter(showSwapped ? highlightColor : defaultColor);
        }

        // After the toggle, download state follows the regression row when swapped and the
        // original otherwise.
        Exercise.Row bean = !showSwapped ? trainingBean : currentBean;

        for (ExtendedExerciseViewHolder holder : holdersByExercise.get(exerciseId)) {
            updateDownloadState(bean, holder);
        }
    }

    protected boolean isRegressionEnabled() {
        return true;
    }

    @Override
    public final boolean ॱ(RecyclerView.ViewHolder holder) {
        AbstractExpandableItemViewHolder sHolder = (AbstractExpandableItemViewHolder) holder;
        return sHolder.itemView.isEnabled() && sHolder.itemView.isClickable();
    }

    /**
     * Views are filled in by the generated ButterKnife binding when the constructor calls
     * ButterKnife.bind.
     */
    public static class BaseExerciseViewHolder extends AbstractExpandableItemViewHolder {
        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.download_icon)
        ImageView downloadIcon;

        @BindView(R.id.progress)
        ProgressBar progress;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.new_indicator)
        View newIndicator;

        @BindView(R.id.container)
        View container;

        public BaseExerciseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The extra views are found directly by id, and exerciseId and regressionExerciseId hold
     * stripped ids set in bindExerciseHolder.
     */
    public static class ExtendedExerciseViewHolder extends BaseExerciseViewHolder {
        String exerciseId;
        String regressionExerciseId;
        TextView originalText;
        TextView regressionText;
        TextView targetText;
        ImageView flipIcon;

        public ExtendedExerciseViewHolder(View itemView) {
            super(itemView);
            this.regressionText = (TextView) itemView.findViewById(R.id.regression_text);
            this.originalText = (TextView) itemView.findViewById(R.id.original_text);
            this.targetText = (TextView) itemView.findViewById(R.id.target_text);
            this.flipIcon = (ImageView) itemView.findViewById(R.id.flip_icon);
        }
    }

    /**
     * Every field is nullable because the single-round description layout may lack these views.
     */
    public static class SectionViewHolder extends AbstractExpandableItemViewHolder {
        @Nullable
        @BindView(R.id.arrow)
        ImageView arrow;

        @Nullable
        @BindView(R.id.section_title)
        TextView title;

        @BindView(R.id.section_container)
        @Nullable
        View container;

        public SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Playback and stop receive the full exercise id with any side suffix, while start receives
     * the whole row.
     */
    public interface OnItemClickCallback {
        void onStartPlaybackClicked(String exerciseVideoId, Integer num);

        void onStartDownloadClicked(Exercise.Row exerciseVideoId);

        void onStopDownloadClicked(String exerciseVideoId);
    }
}
