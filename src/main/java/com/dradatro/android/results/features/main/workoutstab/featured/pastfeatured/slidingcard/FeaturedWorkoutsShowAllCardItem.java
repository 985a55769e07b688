/*
 * Show-all card item for the sliding featured-workouts list whose bind sets no data, so everything
 * shown comes from the layout itself; initializeViewBinding only checks that the child views exist
 * and wraps them in a binding.
 */
package com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured.slidingcard;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.lite.databinding.ListItemCardFeaturedWorkoutShowAllBinding;
import com.dradatro.android.ui.components.imageview.RtIconImageView;
import com.dradatro.android.ui.components.imageview.RtImageView;
import com.xwray.groupie.viewbinding.BindableItem;

public final class FeaturedWorkoutsShowAllCardItem extends BindableItem {
    @Override
    public int getLayout() {
        return R.layout.list_item_card_featured_workout_show_all;
    }

    @Override
    public void bind(ViewBinding obj, int i) {
        // Only casts; nothing on the card depends on item state.
        ListItemCardFeaturedWorkoutShowAllBinding listItemCardFeaturedWorkoutShowAllBinding = (ListItemCardFeaturedWorkoutShowAllBinding) obj;
    }

    @Override
    public ViewBinding initializeViewBinding(View view) {
        // Each lookup stores its ID in i first, so a failed lookup leaves i naming the first
        // missing view for the exception below.
        int i = com.facebook.react.R.id.content;
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(i);
        if (constraintLayout != null) {
            i = 2131429740;
            RtIconImageView rtIconImageView = (RtIconImageView) view.findViewById(i);
            if (rtIconImageView != null) {
                i = 2131429741;
                TextView textView = (TextView) view.findViewById(i);
                if (textView != null) {
                    i = 2131430315;
                    RtImageView rtImageView = (RtImageView) view.findViewById(i);
                    if (rtImageView != null) {
                        // The root view is cast to CardView, so the layout's top element must be
                        // one.
                        return new ListItemCardFeaturedWorkoutShowAllBinding((CardView) view, constraintLayout, rtIconImageView, textView, rtImageView);
                    }
                }
            }
        }
        // The resource name of the missing ID goes into the NullPointerException message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
