/*
 * Shows a filterable, selectable list of exercises in a RecyclerView, and greys out premium rows
 * for users without full access. The constructor copies the source rows and may insert a
 * placeholder row for a download card. It then calls applyFilters, which rebuilds
 * filteredExercises from the source by difficulty, category and search text, recomputes
 * selectedPosition and calls notifyDataSetChanged. onBindViewHolder reads only filteredExercises.
 * bindView gives each row one of two clicks: a normal click that moves the selection and calls
 * OnItemClickListener, or a locked click that opens the purchase screen.
 */
package com.dradatro.android.results.features.exercises.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.imageloader.cache.SignatureCache;
import com.dradatro.android.imageloader.transition.CrossFadeTransition;
import com.dradatro.android.results.features.exercises.ExerciseInfoHelper;
import com.dradatro.android.results.features.exercises.db.tables.Exercise;
import com.dradatro.android.results.features.workout.data.ExercisePojo;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity;
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset;
import com.dradatro.android.results.remoteconfig.ResultsRemoteConfig;
import com.dradatro.android.results.util.DownloadCardViewHolder;
import com.dradatro.android.results.util.DradatroResultsTracker;
import com.dradatro.android.results.videodownload.ExerciseBundleDownloadHelper;
import com.dradatro.android.user.model.AbilityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public class ExercisesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ColorMatrixColorFilter lockedImageFilter;
    public final ExerciseInfoHelper exerciseInfoHelper;
    public final int lockedNameColor;
    public final int nameColor;
    public final ExerciseBundleDownloadHelper downloadHelper;
    /**
     * Rows currently shown. getItemCount and onBindViewHolder index into this list, and
     * applyFilters refills it in place from exercises.
     */
    public List<Exercise.Row> filteredExercises;
    /**
     * Source rows as passed in. toggleDownloadCardRow inserts or removes a null at index 0 of this
     * same list object, so the caller's list changes too.
     */
    public final List<Exercise.Row> exercises;
    public OnItemClickListener onItemClickListener;
    public String categoryFilter;
    public Integer difficultyFilter;
    public String searchQuery;
    /**
     * Position in filteredExercises of the selected row, or -1 when nothing is selected.
     */
    public int selectedPosition;
    public boolean showCategory;
    public boolean showLevel;
    public boolean showDownloadCard;
    public boolean autoSelect;
    /**
     * Exercise to select once it is found; applyFilters resolves it to a position, and bindView
     * clears it when it binds the matching row.
     */
    public String selectedExerciseId;

    public static class ExercisesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category)
        public TextView category;
        @BindView(R.id.image)
        public ImageView image;
        @BindView(R.id.indoor)
        public ImageView indoor;
        @BindView(R.id.level)
        public TextView level;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.numericId)
        public TextView numericId;
        @BindView(R.id.premium_icon)
        public ImageView premiumIcon;

        public ExercisesViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // -1 is the ARGB int 0xFFFFFFFF, opaque white, so the indoor icon is tinted white.
            this.indoor.setColorFilter(-1);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String exerciseId, ImageView imageView);
    }

    /**
     * Holder for the download card row. It zeroes the top margin of its layout params, and hiding
     * it removes the null placeholder from exercises.
     */
    public class RecyclerViewDownloadCardViewHolder extends DownloadCardViewHolder {
        public RecyclerViewDownloadCardViewHolder(View view, ExerciseBundleDownloadHelper exerciseBundleDownloadHelper) {
            super(view, exerciseBundleDownloadHelper);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
            view.setLayoutParams(layoutParams);
        }

        @Override // com.dradatro.android.results.util.DownloadCardViewHolder
        public void hide() {
            ExercisesAdapter exercisesAdapter = ExercisesAdapter.this;
            exercisesAdapter.showDownloadCard = false;
            exercisesAdapter.toggleDownloadCardRow();
        }

        @Override // com.dradatro.android.results.util.DownloadCardViewHolder
        public void dismiss(boolean byUser) {
            hide();
            SevenDayTrialRuleset.getAppSettings().downloadCardEnabled.set(Boolean.FALSE);
        }
    }

    public ExercisesAdapter(Context context, List<Exercise.Row> exercises, OnItemClickListener onItemClickListener, int selectedPosition, String categoryFilter, Integer difficultyFilter, String searchQuery, ExerciseBundleDownloadHelper downloadHelper, boolean downloadCardAllowed, String selectedExerciseId, boolean autoSelect) {
        this.context = context;
        this.exercises = exercises;
        this.onItemClickListener = onItemClickListener;
        this.downloadHelper = downloadHelper;
        this.selectedPosition = selectedPosition;
        this.selectedExerciseId = selectedExerciseId;
        // These two flags read the filter fields before they are assigned below; applyFilters
        // computes them again once the filters are set.
        this.showCategory = TextUtils.isEmpty(this.categoryFilter);
        this.showLevel = this.difficultyFilter == null;
        // This full copy is replaced by applyFilters before any row is bound.
        this.filteredExercises = new ArrayList<>(this.exercises.size());
        this.filteredExercises.addAll(this.exercises);
        this.autoSelect = autoSelect;
        // Grayscale, semi-transparent filter for locked exercises
        ColorMatrix colorMatrix = new ColorMatrix();
        ColorMatrix colorMatrix2 = new ColorMatrix();
        // Alpha is scaled to 0.54 and saturation is dropped to 0, so an opaque pixel ends at alpha
        // 255 × 0.54 ≈ 138.
        colorMatrix.setScale(1.0f, 1.0f, 1.0f, 0.54f);
        colorMatrix2.setSaturation(0.0f);
        colorMatrix2.preConcat(colorMatrix);
        this.lockedImageFilter = new ColorMatrixColorFilter(colorMatrix2);
        this.lockedNameColor = ContextCompat.getColor(context, R.color.black_opaque_30);
        this.nameColor = ContextCompat.getColor(context, R.color.light_primary);
        this.exerciseInfoHelper = new ExerciseInfoHelper(context);
        // The card is shown only when both the stored setting and the caller allow it.
        this.showDownloadCard = SevenDayTrialRuleset.getAppSettings().downloadCardEnabled.get().booleanValue() && downloadCardAllowed;
        toggleDownloadCardRow();
        this.difficultyFilter = difficultyFilter;
        this.categoryFilter = categoryFilter;
        this.searchQuery = searchQuery;
        // resetSelection is false here, so the selectedPosition passed in is kept unless it falls
        // outside the filtered rows.
        applyFilters(false);
    }

    /**
     * With resetSelection true, the default selection is position 0 for full access; otherwise it
     * is the first matching row that is not premium-only, or -1 if there is none. With false, the
     * current position is kept unless it is out of range.
     */
    public final void applyFilters(boolean resetSelection) {
        this.showCategory = TextUtils.isEmpty(this.categoryFilter);
        this.showLevel = this.difficultyFilter == null;
        this.filteredExercises.clear();
        boolean hasFullAccess = hasFullAccess();
        this.selectedPosition = resetSelection ? hasFullAccess ? 0 : -1 : this.selectedPosition;
        Iterator<Exercise.Row> it = this.exercises.iterator();
        int index = 0;
        boolean foundFirstUnlocked = false;
        while (it.hasNext()) {
            ExercisePojo exercisePojo = (Exercise.Row) it.next();
            // A row is kept only if it is non-null, which drops the card placeholder, and passes
            // all three filters: equal difficulty, case-insensitive category, and search text. The
            // name goes through SevenDayTrialRuleset.toLowerCaseUs and the query is used
            // unchanged; a numericId of 42 gives "#42", so it matches "#4" or "2".
            if (exercisePojo != null && ((this.difficultyFilter == null || exercisePojo.difficulty.equals(this.difficultyFilter)) && ((TextUtils.isEmpty(this.categoryFilter) || exercisePojo.category.equalsIgnoreCase(this.categoryFilter)) && (TextUtils.isEmpty(this.searchQuery) || SevenDayTrialRuleset.toLowerCaseUs(exercisePojo.name).contains(this.searchQuery) || new StringBuilder("#").append(exercisePojo.numericId.toString()).toString().contains(this.searchQuery))))) {
                ((List) this.filteredExercises).add(exercisePojo);
                // index counts only kept rows, so the chosen value is a position in
                // filteredExercises; for kept rows premium, premium, free it picks 2.
                if (!foundFirstUnlocked && !hasFullAccess && !exercisePojo.premiumOnly) {
                    this.selectedPosition = resetSelection ? index : this.selectedPosition;
                    foundFirstUnlocked = true;
                }
                index++;
            }
        }
        // Drops a stale selection: with 3 kept rows a position of 5 becomes -1, and with no kept
        // rows even 0 becomes -1.
        if (this.selectedPosition > this.filteredExercises.size() - 1) {
            this.selectedPosition = -1;
        }
        // A pending selectedExerciseId overrides every choice above with that exercise's index in
        // the filtered rows.
        if (!SevenDayTrialRuleset.isNullOrEmpty(this.selectedExerciseId)) {
            this.selectedPosition = SevenDayTrialRuleset.getExerciseIndex(this.selectedExerciseId, this.filteredExercises);
        }
        if (this.autoSelect && this.selectedPosition > -1) {
            // In autoSelect mode the listener is told about the selection at once, with a null
            // image view, so onItemClickListener must be non-null here.
            this.onItemClickListener.onItemClick(this.filteredExercises.get(this.selectedPosition).id, null);
        }
        notifyDataSetChanged();
    }

    /**
     * Rows are recycled, so this first resets every style that the locked branch of bindView
     * changes, then attaches a click that selects the row.
     */
    public final void bindItemClick(ExercisesViewHolder exercisesViewHolder, Exercise.Row row, int position) {
        exercisesViewHolder.premiumIcon.setVisibility(8);
        exercisesViewHolder.name.setTextColor(this.nameColor);
        exercisesViewHolder.image.setAlpha(1.0f);
        exercisesViewHolder.image.clearColorFilter();
        exercisesViewHolder.category.setEnabled(true);
        exercisesViewHolder.level.setEnabled(true);
        exercisesViewHolder.indoor.setEnabled(true);
        exercisesViewHolder.numericId.setEnabled(true);
        exercisesViewHolder.itemView.setOnClickListener(view -> {
            // offset turns a list position into an adapter position when a card row sits first.
            // isDownloadCardEnabled returns false here, so offset is 0 unless that method is
            // overridden.
            int offset = isDownloadCardEnabled() ? 1 : 0;
            // Both the old and new positions are notified so that each redraws its selected state;
            // position is the value captured when the row was bound.
            notifyItemChanged(this.selectedPosition + offset);
            this.selectedPosition = position;
            notifyItemChanged(position + offset);
            OnItemClickListener listener = this.onItemClickListener;
            if (listener != null) {
                // The row's image is passed along; bindView set its transition name to the row id.
                listener.onItemClick(row.id, exercisesViewHolder.image);
            }
        });
    }

    @SuppressLint({"SetTextI18n"})
    public final void bindView(ExercisesViewHolder exercisesViewHolder, Exercise.Row row, int position) {
        // The thumbnail path is built from the id after Exercise.stripSideSuffix, while the
        // transition name uses the full row id.
        String stripSideSuffix = Exercise.stripSideSuffix(row.id);
        ImageBuilder imageBuilder = ImageBuilder.create(exercisesViewHolder.image.getContext());
        imageBuilder.transition = new CrossFadeTransition();
        imageBuilder.signatureCaches.add(new SignatureCache("adidas_outdoor"));
        imageBuilder.uri = Uri.parse(SevenDayTrialRuleset.getThumbnailAssetPath(stripSideSuffix));
        RtImageLoader.loadImage(imageBuilder).into(exercisesViewHolder.image);
        exercisesViewHolder.name.setText(row.name);
        exercisesViewHolder.numericId.setText(new StringBuilder("#").append(row.numericId).toString());
        ViewCompat.setTransitionName(exercisesViewHolder.image, row.id);
        // The category and level labels appear only when the list is not already filtered on that
        // attribute, as set by applyFilters.
        if (this.showCategory) {
            exercisesViewHolder.category.setText((String) this.exerciseInfoHelper.categoryNames.get(row.category));
            exercisesViewHolder.category.setVisibility(0);
        } else {
            exercisesViewHolder.category.setVisibility(8);
        }
        if (this.showLevel) {
            // The level list is read at difficulty minus one, so difficulty 3 reads entry 2;
            // difficulty must be at least 1 and not null.
            exercisesViewHolder.level.setText((String) this.exerciseInfoHelper.levelNames.get(row.difficulty.intValue() - 1));
            exercisesViewHolder.level.setVisibility(0);
        } else {
            exercisesViewHolder.level.setVisibility(8);
        }
        // Without full access, premium rows get lockedImageFilter, lockedNameColor and disabled
        // labels, and their click is tracked and opens PremiumPurchaseActivity instead of
        // selecting the row.
        if (!hasFullAccess()) {
            if (row.premiumOnly.booleanValue()) {
                exercisesViewHolder.premiumIcon.setVisibility(0);
                exercisesViewHolder.image.setColorFilter(this.lockedImageFilter);
                exercisesViewHolder.name.setTextColor(this.lockedNameColor);
                exercisesViewHolder.category.setEnabled(false);
                exercisesViewHolder.level.setEnabled(false);
                exercisesViewHolder.indoor.setEnabled(false);
                exercisesViewHolder.numericId.setEnabled(false);
                exercisesViewHolder.itemView.setOnClickListener(view -> {
                    // The purchase screen opens only while a listener is set.
                    if (this.onItemClickListener != null) {
                        DradatroResultsTracker.track("all_exercises_list_locked_content");
                        Intent intent = PremiumPurchaseActivity.createIntent(this.context);
                        this.context.startActivity(intent);
                    }
                });
            } else {
                bindItemClick(exercisesViewHolder, row, position);
            }
        } else {
            bindItemClick(exercisesViewHolder, row, position);
        }
        ImageView imageView = exercisesViewHolder.indoor;
        if (row.appropriateAtHome.booleanValue()) {
            imageView.setVisibility(0);
        } else {
            imageView.setVisibility(8);
        }
        // Selection highlight is applied only in autoSelect mode. While selectedExerciseId is
        // pending, binding the matching row fixes selectedPosition and clears the id. Binding any
        // other row first sets the selection to -1, so such rows are not shown as selected.
        if (this.autoSelect) {
            if (!SevenDayTrialRuleset.isNullOrEmpty(this.selectedExerciseId)) {
                if (this.selectedExerciseId.equals(row.id)) {
                    this.selectedPosition = position;
                    this.selectedExerciseId = null;
                } else {
                    this.selectedPosition = -1;
                }
            }
            exercisesViewHolder.itemView.setSelected(this.selectedPosition == position);
        }
    }

    @VisibleForTesting
    public boolean isDownloadCardEnabled() {
        return false;
    }

    // A null first row stands for the download card
    public final void toggleDownloadCardRow() {
        // get(0) throws on an empty list, and that exception, like any from add or remove, is
        // swallowed, so an empty source never gets the placeholder.
        try {
            boolean hasCardRow = this.exercises.get(0) == null;
            if (this.showDownloadCard && !hasCardRow) {
                this.exercises.add(0, null);
                notifyItemInserted(0);
            } else if (!this.showDownloadCard && hasCardRow) {
                this.exercises.remove(0);
                notifyItemRemoved(0);
            }
            // A full refresh follows whichever targeted insert or remove notice was sent.
            notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Counts filtered rows only, and applyFilters never puts the null placeholder among them.
        return this.filteredExercises.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Each position reports type 1, so onCreateViewHolder inflates the exercise row layout.
        return 1;
    }

    public final boolean hasFullAccess() {
        // Full access comes from either the named user ability or the remote-config switch. It is
        // checked again on every call, including once per bound row.
        return AbilityUtil.getInstance().abilities.contains("bodyTransformationUnlimitedExercises") || ResultsRemoteConfig.getInstance().areAllExercisesUnlocked();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ExercisesViewHolder exercisesViewHolder = (ExercisesViewHolder) viewHolder;
        Exercise.Row row = this.filteredExercises.get(position);
        // A null row is left unbound.
        if (row == null) {
            return;
        }
        bindView(exercisesViewHolder, row, position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 inflates the card layout and any other type inflates the exercise layout; only
        // type 1 gets an ExercisesViewHolder.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(viewType == 0 ? R.layout.layout_video_download_card : R.layout.list_item_exercise, viewGroup, false);
        if (viewType == 1) {
            return new ExercisesViewHolder(inflate);
        }
        return new RecyclerViewDownloadCardViewHolder(inflate, this.downloadHelper);
    }
}
