package com.dradatro.android.results.features.nutritionguide;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.dradatro.android.results.lite.R;

/**
 * The articles of one nutrition guide category (a {@link NutritionGuideListFragment}), titled with
 * "extra_toolbar_title". The fragment reads the category ("health_and_nutrtition_category_name")
 * and an optional article number from this activity's intent.
 */
public class NutritionGuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrition_guide);
        setTitle(getIntent().getStringExtra("extra_toolbar_title"));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_nutrition_guide_fragment_container, new NutritionGuideListFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
