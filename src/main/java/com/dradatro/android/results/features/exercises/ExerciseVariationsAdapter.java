/*
 * Shows a RecyclerView list with one header row at position 0, followed by one row per
 * ExerciseVariation. The single useRepetitions flag switches both kinds of row. The header shows
 * doneValue as a repetition count or as a formatted duration. Each variation row shows its value
 * as repetitions or as seconds, and its record either as text or as an image. Every variation row
 * carries its ExerciseVariation as the view tag and shares one click listener, which can read that
 * tag to learn which row was tapped.
 */
package com.dradatro.android.results.features.exercises;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradatro.android.formatter.DurationFormatter;
import com.dradatro.android.results.features.exercises.data.ExerciseVariation;
import com.dradatro.android.results.lite.R;

import java.util.List;

public class ExerciseVariationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public View.OnClickListener itemClickListener;

    public final Context context;
    public List<ExerciseVariation> variations;

    /**
     * Shown only in the header: as a count when useRepetitions is true, otherwise passed to
     * DurationFormatter as a duration.
     */
    public int doneValue;
    public boolean useRepetitions;

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131428906)
        public TextView text;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class VariationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.exercise_variation_count)
        public TextView count;
        @BindView(R.id.exercise_variation_not_done_text)
        public TextView notDoneText;
        @BindView(R.id.exercise_variation_record)
        public TextView record;
        @BindView(2131428682)
        public LinearLayout recordImage;
        @BindView(R.id.exercise_variation_text)
        public TextView text;

        public VariationViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public ExerciseVariationsAdapter(Context context, List<ExerciseVariation> variations, boolean useRepetitions, int doneValue, View.OnClickListener itemClickListener) {
        this.context = context;
        this.variations = variations;
        this.useRepetitions = useRepetitions;
        this.doneValue = doneValue;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header (type 0); every other position is a variation row (type
        // 1).
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_exercise_variation_header, viewGroup, false));
        }
        return new VariationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_exercise_variation, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String text;
        // The type read back from the holder is the one getItemViewType gave, so type 0 always
        // arrives as the HeaderViewHolder built in onCreateViewHolder.
        if (viewHolder.getItemViewType() == 0) {
            if (this.useRepetitions) {
                text = this.context.getString(R.string.x_repetitions_done, new Object[]{Integer.valueOf(this.doneValue)});
            } else {
                text = this.context.getString(R.string.x_duration_done, new Object[]{DurationFormatter.format(this.doneValue)});
            }
            ((HeaderViewHolder) viewHolder).text.setText(text);
            return;
        }
        VariationViewHolder variationViewHolder = (VariationViewHolder) viewHolder;
        // Positions are shifted by one for the header: position 3 reads variations.get(2).
        ExerciseVariation exerciseVariation = this.variations.get(position - 1);
        variationViewHolder.count.setText(String.valueOf(exerciseVariation.value));
        variationViewHolder.text.setText(this.context.getString(this.useRepetitions ? R.string.x_repetitions : R.string.x_seconds, new Object[]{Integer.valueOf(exerciseVariation.value)}));
        // In repetition mode the record is a duration formatted by DurationFormatter, and a null
        // record shows the no-record text instead.
        if (this.useRepetitions) {
            TextView textView = variationViewHolder.record;
            if (exerciseVariation.record == null) {
                text = this.context.getString(R.string.no_record_yet);
            } else {
                text = DurationFormatter.format(exerciseVariation.record.intValue());
            }
            textView.setText(text);
            // The "not done" text and the record text are never visible together.
            variationViewHolder.notDoneText.setVisibility(exerciseVariation.record == null ? View.VISIBLE : View.GONE);
            variationViewHolder.record.setVisibility(exerciseVariation.record == null ? View.GONE : View.VISIBLE);
        } else {
            // In seconds mode the record text stays hidden and a record appears only through
            // recordImage; notDoneText and recordImage swap depending on whether record is null.
            variationViewHolder.record.setVisibility(View.GONE);
            if (exerciseVariation.record == null) {
                variationViewHolder.notDoneText.setVisibility(View.VISIBLE);
                variationViewHolder.recordImage.setVisibility(View.GONE);
            } else {
                variationViewHolder.recordImage.setVisibility(View.VISIBLE);
                variationViewHolder.notDoneText.setVisibility(View.GONE);
            }
        }
        // The listener receives the row view, so the tag is how it finds the ExerciseVariation.
        // Both are set again on each bind because holders are reused for other positions.
        variationViewHolder.itemView.setTag(exerciseVariation);
        variationViewHolder.itemView.setOnClickListener(this.itemClickListener);
    }

    @Override
    public int getItemCount() {
        // One extra item for the header: 4 variations give 5 items, and an empty list gives just
        // the header.
        return this.variations.size() + 1;
    }
}
