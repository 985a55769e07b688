/*
 * Binds a list of per-exercise total durations to RecyclerView rows, one row per list entry. Each
 * row shows a thumbnail loaded through RtImageLoader with a cross-fade, the minutes formatted
 * through a string resource, and the entry's name.
 */
package com.dradatro.android.results.features.weekcelebration;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.imageloader.cache.SignatureCache;
import com.dradatro.android.imageloader.transition.CrossFadeTransition;
import com.dradatro.android.results.features.exercises.db.tables.Exercise;
import com.dradatro.android.results.features.weekcelebration.data.ExerciseTotalDuration;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset;

import java.util.List;

public final class TpWeekCelebrationExercisesAdapter extends RecyclerView.Adapter<TpWeekCelebrationExercisesAdapter.ViewHolder> {
    /**
     * Held by reference as passed in, not copied; the adapter reads it on every count and bind, so
     * changes to it reach the screen only after the usual RecyclerView notify calls.
     */
    public final List<ExerciseTotalDuration> durations;

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.itemView = view;
        }
    }

    public TpWeekCelebrationExercisesAdapter(List<ExerciseTotalDuration> list) {
        this.durations = list;
    }

    public int getItemCount() {
        return this.durations.size();
    }

    /**
     * Builds a new image request on every bind, since rows are recycled and each position needs
     * its own thumbnail URI.
     */
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ExerciseTotalDuration exerciseTotalDuration = this.durations.get(i);
        View view = viewHolder.itemView;
        // The thumbnail path is derived from the stripped id, while the name shown below comes
        // from the entry unchanged.
        String exerciseId = Exercise.stripSideSuffix(exerciseTotalDuration.exerciseId);
        Context context = ((ImageView) view.findViewById(R.id.image)).getContext();
        ImageBuilder builder = new ImageBuilder(context);
        builder.transition = new CrossFadeTransition();
        SignatureCache cache = new SignatureCache("adidas_outdoor");
        builder.signatures.add(cache);
        builder.uri = Uri.parse(SevenDayTrialRuleset.getThumbnailAssetPath(exerciseId));
        RtImageLoader.loadImage(builder).into((ImageView) view.findViewById(R.id.image));
        ((TextView) view.findViewById(R.id.durationText)).setText(view.getContext().getString(R.string.results_duration_min_format, Integer.valueOf(exerciseTotalDuration.durationMinutes)));
        ((TextView) view.findViewById(R.id.exerciseText)).setText(exerciseTotalDuration.name);
    }

    /**
     * Inflates with attachToRoot false: the parent is passed only so the row's layout params
     * resolve, and RecyclerView attaches the row itself.
     */
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_exercise_duration, viewGroup, false));
    }
}
