package com.dradatro.android.results.features.nutritionguide.articledetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.dradatro.android.results.lite.R;

/**
 * This Activity displays the nutrition guide details of a week and category. It loads the
 * NutritionGuideDetailFragment that displays the content.
 */
@Instrumented
public class NutritionDetailActivity extends AppCompatActivity implements TraceFieldInterface {

    @Override
    public void _nr_setTrace(Trace trace) {
        // onCreate enters its trace without a parent trace.
    }

    public static final int defaultWeek = 0;

    /**
     * This static method should be used to launch the detail screen. The activity is started with the given
     * week and category, with a transition from the given image view if there is one.
     *
     * @param activity that wants to start the detail activity
     * @param week     that should be loaded in the activity
     */
    public static void launch(final Activity activity, final int week, final String category,
                              @Nullable final ImageView fromImageView) {
        // The "week" and "category" extra keys must match the ones read in onCreate.
        final Intent intent = new Intent(activity, NutritionDetailActivity.class);
        intent.putExtra("week", week);
        intent.putExtra("category", category);
        // Without an image view the activity opens with the default transition and no options
        // bundle.
        if (fromImageView != null) {
            ActivityOptionsCompat options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, fromImageView, "image");
            activity.startActivity(intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        // Tracing is entered before super.onCreate so the whole method is covered. A
        // NoSuchFieldError from the agent is swallowed so creation continues.
        TraceMachine.startTracing("NutritionDetailActivity");
        try {
            TraceMachine.enterMethod(null,
                "NutritionDetailActivity#onCreate",null );
        } catch (NoSuchFieldError th){ }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrition_guide);

        // finish the activity if no week is provided
        if (!getIntent().hasExtra("week")) {
            finish();
        }

        final int week = getIntent().getIntExtra("week", 0);
        final String category = getIntent().getStringExtra("category");
        final Fragment nutritionFragment = new NutritionGuideDetailFragment();
        // These argument keys must match the ones NutritionGuideDetailFragment reads in
        // onViewCreated.
        final Bundle bundle = new Bundle();
        bundle.putInt("week", week);
        bundle.putString("category", category);
        nutritionFragment.setArguments(bundle);
        getSupportFragmentManager()
            .beginTransaction().replace(R.id.activity_nutrition_guide_fragment_container, nutritionFragment,
            null).commit();
        TraceMachine.exitMethod();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button is consumed here, and returning true stops further dispatch of the item.
        if (id == android.R.id.home) {
            ActivityCompat.finishAfterTransition(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

  @Override
  public final void onStart() {
    super.onStart();

    // Each activityStarted here pairs with activityStopped in onStop, keeping the monitor's count
    // balanced.
    ApplicationStateMonitor.getInstance().activityStarted();
  }

  @Override
  public final void onStop() {
    super.onStop();

    ApplicationStateMonitor.getInstance().activityStopped();
  }
}
