/*
 * Shows one nutrition-guide entry by hosting NutritionGuideDetailFragment, built from the id and
 * category that start() puts into the launching intent. start() adds a shared-element transition
 * from the tapped image when one is given. onCreate inflates the container layout and adds the
 * fragment only on first creation. The home button closes the screen through finishAfterTransition
 * so the image animation can play in reverse.
 */
package com.dradatro.android.results.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.results.R;
import com.dradatro.android.results.fragments.healthandnutrition.NutritionGuideDetailFragment;

public class NutritionDetailActivity extends DradatroBaseFragmentActivity {

    public static String EXTRA_ID = "";
    public static String EXTRA_CATEGORY = "category";

    public static void start(Activity activity, int id, String category, ImageView imageView) {
        Intent intent = new Intent(activity, NutritionDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_CATEGORY, category);

        // The transition name "image" is the shared-element name, so the receiving layout's view
        // needs the same transition name for the animation to link the two views.
        if (imageView != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, "image");
            activity.startActivity(intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!getIntent().hasExtra(EXTRA_ID)) {
            finish();
        }

        setContentView(R.layout.nutrition_detail_activity);

        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Intent intent = getIntent();
            // A missing id extra reads as 0, and a missing category reads as null.
            ft.add(R.id.container, NutritionGuideDetailFragment.newInstance(intent.getIntExtra(EXTRA_ID, 0), intent.getStringExtra(EXTRA_CATEGORY)));
            ft.commit();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // On API 21 and above this reverses the shared-element transition before closing;
                // on older versions it is a plain finish.
                ActivityCompat.finishAfterTransition(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
