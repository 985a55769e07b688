/*
 * Hosts the nutrition guide detail fragment for a week and a category passed as intent extras.
 * start builds the intent and, when given an image view, animates that view as the shared element
 * named "image"; the up button reverses that transition.
 */
package com.dradatro.android.results.features.nutritionguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.MenuItem;
import android.widget.ImageView;

import com.dradatro.android.results.activities.SingleFragmentActivity;
import com.dradatro.android.results.fragments.ResultsFragment;

public class NutritionDetailActivity extends SingleFragmentActivity
{
    /**
     * NutritionCategoriesFragment also uses EXTRA_WEEK as its argument key.
     */
    public static String EXTRA_CATEGORY = "category";
    public static String EXTRA_WEEK = "week";

    public static void start(Activity activity, int i, String str, ImageView imageView)
    {
        Intent intent = new Intent(activity, NutritionDetailActivity.class);
        intent.putExtra(EXTRA_WEEK, i);
        intent.putExtra(EXTRA_CATEGORY, str);
        if (imageView != null)
        {
            activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, "image").toBundle());
        }
        else
        {
            activity.startActivity(intent);
        }
    }

    /**
     * finish() does not return early, so without a week extra the rest of onCreate still runs and
     * the activity closes afterwards.
     */
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        if (!getIntent().hasExtra(EXTRA_WEEK))
        {
            finish();
        }
        if (Build.VERSION.SDK_INT < 21)
        {
            // FLAG_TRANSLUCENT_STATUS
            getWindow().clearFlags(67108864);
        }
        getSupportActionBar().setTitle("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        if (menuItem.getItemId() == android.R.id.home)
        {
            ActivityCompat.finishAfterTransition(this);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * A missing week falls back to 0, and a missing category is passed on as null.
     */
    @Override
    protected final ResultsFragment createFragment(Bundle bundle)
    {
        return NutritionGuideDetailFragment.newInstance(getIntent().getIntExtra(EXTRA_WEEK, 0), getIntent().getStringExtra(EXTRA_CATEGORY));
    }
}
