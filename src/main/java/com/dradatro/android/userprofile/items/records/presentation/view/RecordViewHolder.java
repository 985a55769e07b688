/*
 * Fills one personal-record row of a RecyclerView. bind picks an icon from the record's
 * achievement and sport type, and a label from the sport type. It also writes the description and
 * value texts and makes a tap on the row run the clickAction given to the constructor. Child views
 * are found through findCachedView, which keeps a map from view id to view in this holder, so a
 * recycled holder reuses its lookups each time bind runs again.
 */
package com.dradatro.android.userprofile.items.records.presentation.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.userprofile.R;
import com.dradatro.android.userprofile.items.records.model.SportType;
import com.dradatro.android.userprofile.items.records.presentation.viewmodel.mapper.RecordType;

import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.android.extensions.LayoutContainer;

public final class RecordViewHolder extends RecyclerView.ViewHolder
        implements LayoutContainer {

    // Views looked up by id, cached after the first lookup
    public HashMap<Integer, View> viewCache;

    public final View containerView;

    /**
     * Runs with no arguments when the row is tapped; bind wires it up and no record data is passed
     * to it.
     */
    public final Function0<Unit> clickAction;

    public RecordViewHolder(View containerView, Function0<Unit> clickAction) {
        super(containerView);
        this.containerView = containerView;
        this.clickAction = clickAction;
    }

    @Override
    public View getContainerView() {
        return this.containerView;
    }

    /**
     * A view that is not found is stored as null, and since get then returns null, the next call
     * for that id searches the layout again. Null is returned without caching when the container
     * is null.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View containerView = getContainerView();
            if (containerView == null) {
                return null;
            }
            view = containerView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final void bind(RecordType recordType) {

        // Replaces any listener from an earlier bind; every row this holder shows triggers the
        // same clickAction.
        getContainerView().setOnClickListener(view -> clickAction.invoke());

        // The layout must hold an ImageView under recordsImage, or the cast or setImageResource
        // fails.
        ImageView recordsImage = (ImageView) findCachedView(R.id.recordsImage);
        SportType sportType = recordType.sportType;

        // The four total-style achievements use a flag icon variant only when the sport type is
        // OVERALL; for example DISTANCE with RUNNING gives ic_records_distance and with OVERALL
        // gives ic_records_distance_flag. Fastest-distance and pace achievements have one icon
        // whatever the sport type.
        int iconRes;
        switch (recordType.achievement) {
            case DISTANCE:
                iconRes = sportType == SportType.OVERALL ? R.drawable.ic_records_distance_flag : R.drawable.ic_records_distance;
                break;
            case DURATION:
                iconRes = sportType == SportType.OVERALL ? R.drawable.ic_records_duration_flag : R.drawable.ic_records_duration;
                break;
            case ELEVATION_GAIN:
                iconRes = sportType == SportType.OVERALL ? R.drawable.ic_records_elevation_flag : R.drawable.ic_records_elevation;
                break;
            case CALORIES:
                iconRes = sportType == SportType.OVERALL ? R.drawable.ic_records_cal_flag : R.drawable.ic_records_cal;
                break;
            case FASTEST_1K:
                iconRes = R.drawable.ic_records_k1;
                break;
            case FASTEST_3MI:
                iconRes = R.drawable.ic_records_mi3;
                break;
            case FASTEST_5K:
                iconRes = R.drawable.ic_records_k5;
                break;
            case FASTEST_1MI:
                iconRes =  R.drawable.ic_records_mi1;
                break;
            case FASTEST_10K:
                iconRes = R.drawable.ic_records_k10;
                break;
            case FASTEST_20K:
                iconRes = R.drawable.ic_records_k20;
                break;
            case FASTEST_50K:
                iconRes = R.drawable.ic_records_k50;
                break;
            case FASTEST_100K:
                iconRes = R.drawable.ic_records_k100;
                break;
            case FASTEST_HALF_MARATHON:
                iconRes =  R.drawable.ic_records_hm;
                break;
            case FASTEST_MARATHON:
                iconRes = R.drawable.ic_records_m;
                break;
            case AVG_PACE:
                iconRes = R.drawable.ic_records_pace;
                break;
            // An achievement not listed above throws instead of leaving iconRes unassigned.
            default:
                throw new NoWhenBranchMatchedException();
        }

        recordsImage.setImageResource(iconRes);

        TextView sportTypeView = (TextView) findCachedView(R.id.recordSportType);
        Context context = getContainerView().getContext();

        // Each sport type maps to one label string; WALKING uses the sporttype_strolling string
        // and OVERALL a profile-specific one.
        int sportTypeRes;
        switch (recordType.sportType){
            case CYCLING:
                sportTypeRes =  R.string.sporttype_cycling;
                break;
            case HIKING:
                sportTypeRes = R.string.sporttype_hiking;
                break;
            case MOUNTAIN_BIKING:
                sportTypeRes =  R.string.sporttype_mountainbiking;
                break;
            case RACE_CYCLING:
                sportTypeRes = R.string.sporttype_racecycling;
                break;
            case RUNNING:
                sportTypeRes =  R.string.sporttype_running;
                break;
            case STRENGTH_TRAINING:
                sportTypeRes= R.string.sporttype_strength_training;
                break;
            case WALKING:
                sportTypeRes = R.string.sporttype_strolling;
                break;
            case OVERALL:
                sportTypeRes = R.string.user_profile_record_sporttype_overall;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // The label is resolved through the row's own context, so it follows that context's
        // resources.
        sportTypeView.setText(context.getString(sportTypeRes));

        TextView recordDescription = (TextView) findCachedView(R.id.recordDescription);
        // The record supplies the description as a string resource id, resolved here against the
        // row's context.
        recordDescription.setText(getContainerView().getContext().getString(recordType.getDescriptionRes()));

        TextView recordValue = (TextView) findCachedView(R.id.recordValue);
        // The value is shown exactly as the record holds it; no formatting happens in this holder.
        recordValue.setText(recordType.value);
    }
}
