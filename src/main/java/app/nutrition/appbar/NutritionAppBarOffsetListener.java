/*
 * Restyles the nutrition article screen as its app bar scrolls. On each offset change it decides
 * whether the bar counts as collapsed, then switches the status bar colour, the status bar icon
 * style and the collapsing toolbar title together. All inputs come from the fragment, window and
 * views captured at construction, and no state is kept between calls.
 */
package app.nutrition.appbar;

import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dradatro.android.results.features.nutritionguide.articledetail.NutritionGuideDetailFragment;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.Locale;

public final class NutritionAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final CollapsingToolbarLayout collapsingToolbar;
    public final NutritionGuideDetailFragment fragment;
    /**
     * Remaining scroll distance below which the bar is treated as collapsed.
     */
    public final int collapseThreshold;
    public final Toolbar toolbar;
    public final Window window;

    public NutritionAppBarOffsetListener(NutritionGuideDetailFragment nutritionGuideDetailFragment, int collapseThreshold, Toolbar toolbar, Window window, CollapsingToolbarLayout collapsingToolbarLayout) {
        this.fragment = nutritionGuideDetailFragment;
        this.collapseThreshold = collapseThreshold;
        this.toolbar = toolbar;
        this.window = window;
        this.collapsingToolbar = collapsingToolbarLayout;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener, com.google.android.material.appbar.AppBarLayout.BaseOnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int i2 = NutritionGuideDetailFragment.unsetWeek;
        NutritionGuideDetailFragment nutritionGuideDetailFragment = this.fragment;
        nutritionGuideDetailFragment.getClass();
        // verticalOffset runs from 0 when expanded down to minus the total scroll range, so the
        // sum is the distance still left to collapse. Example: with range 600 and threshold 100,
        // offset -550 gives 50, which counts as collapsed, while offset -400 gives 200, which
        // counts as expanded.
        boolean collapsed = appBarLayout.getTotalScrollRange() + verticalOffset < this.collapseThreshold;
        // The same navigation icon is set on every offset change, whether collapsed or not.
        this.toolbar.setNavigationIcon(R.drawable.arrow_back_border_32);
        // A collapsed bar gets a white status bar and an expanded one a transparent status bar.
        // The white background is why the next line switches to dark icons.
        this.window.setStatusBarColor(nutritionGuideDetailFragment.getResources().getColor(collapsed ? com.dradatro.android.zendesk.R.color.white : com.dradatro.android.zendesk.R.color.transparent));
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR requests dark status bar icons on the light background
        this.window.getDecorView().setSystemUiVisibility(collapsed ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
        // The title appears only when collapsed: it is looked up by name from the guide's title
        // and upper-cased in the default locale. When expanded, the title is cleared with an empty
        // string.
        String stringByName = collapsed ? ResultsUtils.getStringByName(nutritionGuideDetailFragment.getContext(), nutritionGuideDetailFragment.nutritionGuide.title).toUpperCase(Locale.getDefault()) : "";
        this.collapsingToolbar.setTitle(stringByName);
    }
}
