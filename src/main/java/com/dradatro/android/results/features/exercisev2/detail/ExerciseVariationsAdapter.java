/*
 * Feeds a RecyclerView one header row followed by one row per exercise variation. Position 0 is
 * always the header, which shows doneAmount either as a repetition count or as a formatted
 * duration, depending on repetitionBased. Positions from 1 up map to variations.get(position - 1).
 * onCreateViewHolder inflates a layout by view type and onBindViewHolder fills it. Variation rows
 * carry their ExerciseVariation as the view tag and all share one click listener.
 */
package com.dradatro.android.results.features.exercisev2.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.formatter.DurationFormatter;
import com.dradatro.android.results.lite.R;

import java.util.List;

import outlined.common.text.util.StringBuilderFactory;

public final class ExerciseVariationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<ExerciseVariation> variations;
    public final boolean repetitionBased;
    public final View.OnClickListener itemClickListener;
    /**
     * Public and not final, but a new value only reaches the screen when the header at position 0
     * is bound again.
     */
    public int doneAmount;

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final View view;

        public HeaderViewHolder(final View view) {
            super(view);
            this.view = view;
        }
    }

    public static final class VariationViewHolder extends RecyclerView.ViewHolder {
        public final View view;

        public VariationViewHolder(final View view) {
            super(view);
            this.view = view;
        }
    }

    public ExerciseVariationsAdapter(final Context context, final List<ExerciseVariation> variations, final boolean repetitionBased, final int doneAmount, final View.OnClickListener itemClickListener) {
        super();
        this.context = context;
        this.variations = variations;
        this.repetitionBased = repetitionBased;
        this.itemClickListener = itemClickListener;
        this.doneAmount = doneAmount;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The extra slot is the header, so an empty list still gives a count of 1 and the header
        // still shows.
        return this.variations.size() + 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(final int position) {
        int viewType;
        // Type 0 is the header and type 1 a variation row; onCreateViewHolder and onBindViewHolder
        // branch on these same two values.
        if (position == 0) {
            viewType = 0;
        } else {
            viewType = 1;
        }
        return viewType;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder.getItemViewType() == 0) {
            // In repetition mode doneAmount is a plain count, so 12 fills x_repetitions_done with
            // 12; otherwise the same int goes through DurationFormatter.
            final String text = this.repetitionBased ? this.context.getString(R.string.x_repetitions_done, Integer.valueOf(this.doneAmount)) : this.context.getString(R.string.x_duration_done, DurationFormatter.formatDuration(this.doneAmount));
            final View headerView = ((HeaderViewHolder)viewHolder).view;
            ((TextView) headerView.findViewById(R.id.listItemHeaderText)).setText(text);
        }
        else {
            final VariationViewHolder variationViewHolder = (VariationViewHolder)viewHolder;
            // Subtracting one skips the header, so position 1 maps to variations.get(0).
            final ExerciseVariation variation = this.variations.get(position - 1);
            final View itemView = variationViewHolder.view;
            ((TextView) itemView.findViewById(R.id.listItemCount)).setText(String.valueOf(variation.amount));
            ((TextView) itemView.findViewById(R.id.listItemText)).setText(this.context.getString(this.repetitionBased ? R.string.x_repetitions : R.string.x_seconds, Integer.valueOf(variation.amount)));
            // In repetition mode the record is shown as formatted duration text, and when it is
            // null the not-done label takes its place.
            if (this.repetitionBased) {
                final Integer record = variation.record;
                ((TextView) itemView.findViewById(R.id.listItemRecord)).setText((record == null) ? this.context.getString(R.string.no_record_yet) : DurationFormatter.formatDuration(record.intValue()));
                ((TextView) itemView.findViewById(R.id.listItemNotDone)).setVisibility(variation.record == null ? View.VISIBLE : View.GONE);
                ((TextView) itemView.findViewById(R.id.listItemRecord)).setVisibility(variation.record == null ? View.GONE : View.VISIBLE);
            }
            else {
                ((TextView) itemView.findViewById(R.id.listItemRecord)).setVisibility(View.GONE);
                // In time mode the record text stays hidden, and only the record image or the
                // not-done label is shown, depending on whether a record exists.
                if (variation.record == null) {
                    ((LinearLayout) itemView.findViewById(R.id.listItemRecordImage)).setVisibility(View.GONE);
                    ((TextView) itemView.findViewById(R.id.listItemNotDone)).setVisibility(View.VISIBLE);
                }
                else {
                    ((LinearLayout) itemView.findViewById(R.id.listItemRecordImage)).setVisibility(View.VISIBLE);
                    ((TextView) itemView.findViewById(R.id.listItemNotDone)).setVisibility(View.GONE);
                }
            }
            // The tag and listener are set on every bind because holders are recycled between
            // rows, so the tag must match the variation now shown.
            variationViewHolder.itemView.setTag(variation);
            variationViewHolder.itemView.setOnClickListener(this.itemClickListener);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            // The header and variation rows use different layouts, chosen by the type that
            // getItemViewType returned.
            viewHolder = new HeaderViewHolder(StringBuilderFactory.inflate(viewGroup, R.layout.list_item_exercise_variation_header, viewGroup, false));
        }
        else {
            viewHolder = new VariationViewHolder(StringBuilderFactory.inflate(viewGroup, R.layout.list_item_exercise_variation, viewGroup, false));
        }
        return viewHolder;
    }
}
