/*
 * List row that shows one featured workout: bind fills the title, description and duration texts
 * from its FeaturedWorkoutsItemData and loads the workout image into a LoadingImageView.
 * initializeViewBinding looks up the row's child views and wraps them in a
 * ListItemFeaturedStandaloneWorkoutBinding, and that binding is what bind later receives and
 * casts, so the layout from getLayout must contain every view looked up there.
 */
package com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured.list;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured.FeaturedWorkoutsItemData;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.lite.databinding.ListItemFeaturedStandaloneWorkoutBinding;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;
import com.xwray.groupie.viewbinding.BindableItem;

public final class FeaturedWorkoutsListItem extends BindableItem {
    public final FeaturedWorkoutsItemData itemData;

    public FeaturedWorkoutsListItem(FeaturedWorkoutsItemData featuredWorkoutsItemData) {
        this.itemData = featuredWorkoutsItemData;
    }

    @Override
    public int getLayout() {
        return R.layout.list_item_featured_standalone_workout;
    }

    @Override
    public void bind(ViewBinding obj, int i) {
        ListItemFeaturedStandaloneWorkoutBinding listItemFeaturedStandaloneWorkoutBinding = (ListItemFeaturedStandaloneWorkoutBinding) obj;
        listItemFeaturedStandaloneWorkoutBinding.featuredWorkoutTitle.setText(this.itemData.name);
        listItemFeaturedStandaloneWorkoutBinding.featuredWorkoutDescription.setText(this.itemData.description);
        listItemFeaturedStandaloneWorkoutBinding.featuredWorkoutDuration.setText(this.itemData.duration);
        LoadingImageView loadingImageView = listItemFeaturedStandaloneWorkoutBinding.featuredWorkoutImage;
        // The image builder is created with the row's own context, and the same placeholder
        // drawable is shown while loading and when loading fails.
        ImageBuilder a = this.itemData.image.createImageBuilder(listItemFeaturedStandaloneWorkoutBinding.rootView.getContext());
        a.placeholderDrawableRes = R.drawable.rectangle_img_placeholder;
        a.errorDrawableRes = R.drawable.rectangle_img_placeholder;
        loadingImageView.load(a);
    }

    @Override
    public ViewBinding initializeViewBinding(View view) {
        // i always holds the ID of the lookup just tried, so when a lookup returns null the nested
        // ifs fall through with i naming the first missing view.
        int i = 2131428064;
        TextView textView = (TextView) view.findViewById(i);
        if (textView != null) {
            i = 2131429921;
            TextView textView2 = (TextView) view.findViewById(i);
            if (textView2 != null) {
                i = com.pushwoosh.R.id.title;
                TextView textView3 = (TextView) view.findViewById(i);
                if (textView3 != null) {
                    i = 2131430315;
                    LoadingImageView loadingImageView = (LoadingImageView) view.findViewById(i);
                    if (loadingImageView != null) {
                        i = 2131430316;
                        CardView cardView = (CardView) view.findViewById(i);
                        if (cardView != null) {
                            // The inflated view itself is the root and must be a ConstraintLayout;
                            // the remaining arguments follow the lookup order.
                            return new ListItemFeaturedStandaloneWorkoutBinding((ConstraintLayout) view, textView, textView2, textView3, loadingImageView, cardView);
                        }
                    }
                }
            }
        }
        // Turns the missing ID into its resource name for the exception text.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
