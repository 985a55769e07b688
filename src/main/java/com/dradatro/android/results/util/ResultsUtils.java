package com.dradatro.android.results.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.constants.Gender;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivityOldTheme;
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager;
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession;
import com.dradatro.android.results.features.workout.preworkout.RisksDisclaimerFragment;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.themes.MenuTintUtil;
import com.dradatro.android.themes.ThemeUtil;
import com.dradatro.android.results.settings.AppSettings;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.sync.ResultsSyncModule;
import com.dradatro.android.user2.UserServiceLocator;
import com.dradatro.android.util.DeviceUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class ResultsUtils {

    /**
     * Makes the layout's toolbar (id toolbar) the activity's action bar.
     */
    public static void setupToolbar(AppCompatActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        // Two nulls count as equal.
        return a != null ? a.equals(b) : b == null;
    }

    /**
     * The codes are not in label order: 1 is awesome, 5 good, 2 so-so, 3 sluggish, 4 injured. Any
     * other value returns 0, which is never a valid resource id.
     */
    public static int getFeelingStringRes(int feeling) {
        switch (feeling) {
        case 1: {
            return R.string.feeling_awesome;
        }
        case 5: {
            return R.string.feeling_good;
        }
        case 2: {
            return R.string.feeling_soso;
        }
        case 3: {
            return R.string.feeling_sluggish;
        }
        case 4:
            return R.string.feeling_injured;
        default:
            return 0;
        }
    }

    /** Whether the male content fits the user: every gender but female (as the progress pictures decide). */
    public static boolean isMale() {
        return !isUserFemale();
    }

    public static boolean isUserFemale() {
        return UserServiceLocator.getUserRepo().gender.invoke() == Gender.FEMALE;
    }

    /** Gender-dependent promotion modules show their alternate (female) image for female users. */
    public static boolean useAlternateImage() {
        return isUserFemale();
    }

    /** Each non-blank line of text as a bulleted paragraph (BulletSpan, gap 8 dp), as the promotion modules list them. */
    public static Spannable toBulletSpannable(Context context, String text) {
        SpannableStringBuilder bullets = new SpannableStringBuilder();
        int gapWidth = Math.round(8 * context.getResources().getDisplayMetrics().density);
        for (String line : text.split("\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            if (bullets.length() > 0) {
                bullets.append('\n');
            }
            int start = bullets.length();
            bullets.append(line.trim());
            bullets.setSpan(new BulletSpan(gapWidth), start, bullets.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return bullets;
    }

    public static <T> T firstOrNull(List<T> list) {
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            return list.get(0);
        }
    }

    public static long getLastWorkoutTime(Context context, String userGuid) {
        WorkoutSession.Row lastWorkout =
                WorkoutSessionContentProviderManager.getInstance(context).getLastWorkout(userGuid);
        // 0 when the user has no workout.
        return lastWorkout != null ? lastWorkout.startTimestamp : 0;
    }

    public static int getLocationStringRes(String location) {
        // location must not be null, because a switch on a null String throws
        // NullPointerException. Unknown values return 0.
        switch (location) {
        case "outdoor":
            return R.string.additional_info_location_outdoor;
        case "gym":
            return R.string.additional_info_location_gym;
        case "home":
            return R.string.additional_info_location_home;
        default:
            return 0;
        }
    }

    public static List<Resource<?>> filterBySampleType(List<Resource<?>> list, SampleType filter) {
        // Empty or null input returns an immutable empty list. Otherwise a new list is returned in
        // input order.
        if (list == null || list.isEmpty() || filter == null) {
            return Collections.emptyList();
        }
        List<Resource<?>> workoutSampleTypeList = new LinkedList<>();
        for (Resource<?> sample : list) {
            if (SampleType.parse(sample) == filter) {
                workoutSampleTypeList.add(sample);
            }
        }
        return workoutSampleTypeList;
    }

    public static int getScreenWidth(Context context) {
        int width;

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        width = size.x;

        return width;
    }

    /**
     * Falls back to the name itself: a missing resource gives id 0, getString then throws, and
     * that is caught.
     */
    public static String getStringByName(Context context, String name) {

        try {
            int resId =
                    context.getResources().getIdentifier(name, "string", context.getPackageName());

            return context.getString(resId);
        } catch (Exception e) {
            return name;
        }

    }

    public static boolean isLargeDevice(Context context) {
        return DeviceUtil.isLargeTablet(context) || DeviceUtil.isTabletLandscape(context);
    }

    /** The same as {@link #equalsNullSafe(Object, Object)}, under the name the table rows use. */
    public static boolean areEqual(Object a, Object b) {
        return equalsNullSafe(a, b);
    }

    public static long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }

    /** The same as {@link #equalsNullSafe(Object, Object)}, under the name the legacy training plan tables use. */
    public static boolean isEqual(Object a, Object b) {
        return equalsNullSafe(a, b);
    }

    /** The same as {@link #getCurrentTimestamp()}, under the name the legacy training plan tables use. */
    public static long currentTimestamp() {
        return getCurrentTimestamp();
    }

    /** The same as {@link #getUserId()}, under the name the fitness test and legacy tables use. */
    public static long getCurrentUserId() {
        return getUserId();
    }

    /** The training plan the user follows (the active one TrainingPlanModel names). */
    public static String getCurrentTrainingPlanId() {
        return com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel.Companion.getActiveTrainingPlanId();
    }

    /** The training plan status the user follows (the active one TrainingPlanModel names). */
    public static String getCurrentTrainingPlanStatusId() {
        return com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel.getActiveTrainingPlanStatusId();
    }

    /** The logged-in user's id (-1 when nobody is logged in). */
    public static long getUserId() {
        return UserServiceLocator.getUserRepo().userId.invoke();
    }

    /** Master/detail screens show side by side on large devices, as isLargeDevice decides. */
    public static boolean isMasterDetailLayout(Context context) {
        return isLargeDevice(context);
    }

    /** The fragment fades in and out as it is shown and left. */
    public static void setupTransitions(androidx.fragment.app.Fragment fragment) {
        fragment.setEnterTransition(new androidx.transition.Fade());
        fragment.setExitTransition(new androidx.transition.Fade());
    }

    public static boolean isTablet(Context context) {
        return isLargeDevice(context);
    }

    /** A network that is still connecting counts as available. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @ColorInt
    public static int resolveColorAttribute(Context context, @AttrRes int attr) {
        return ThemeUtil.resolveColorAttribute(attr, context);
    }

    public static void tintMenu(Menu menu, @ColorInt int color) {
        MenuTintUtil.tintMenu(menu, color);
    }

    public static void tintMenuIcons(Menu menu, @ColorInt int color) {
        MenuTintUtil.tintMenu(menu, color);
    }

    /** Sets the start inset (keyline) and the elevation of the activity's toolbar, if it has one. */
    public static void setToolbarKeylineAndElevation(DradatroBaseFragmentActivity activity, int keyline, float elevation) {
        Toolbar toolbar = activity.getToolbar();
        if (toolbar != null) {
            toolbar.setContentInsetsRelative(keyline, 0);
            ViewCompat.setElevation(toolbar, elevation);
        }
    }

    /**
     * Locks the activity to portrait unless it runs on a large device (tablet), as the activities
     * of the app do before showing their content.
     */
    public static void prepareActivity(Activity activity) {
        if (!isLargeDevice(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * The colour with its alpha set to the given fraction (0 transparent, 1 opaque).
     */
    public static int applyAlpha(int color, float alpha) {
        return ColorUtils.setAlphaComponent(color, Math.round(alpha * 255));
    }

    /**
     * Shows a Snackbar indicating that there is sync running.
     *
     * @return true if sync was running, false if not
     */
    public static boolean showSyncInProgressSnackbar(View v) {
        if (v == null) {
            return false;
        }

        if (ResultsSyncModule.getInstance().isSyncing) {
            Snackbar snackbar = Snackbar.make(v, R.string.no_interaction_possible_sync_in_progress, Snackbar.LENGTH_LONG);
            // On tablets the message may wrap to three lines.
            if (DeviceUtil.isTablet(v.getContext())) {
                final TextView textView =
                        (TextView) snackbar.getView().findViewById(com.dradatro.android.zendesk.R.id.snackbar_text);
                textView.setMaxLines(3);
            }

            snackbar.show();

            return true;
        } else {
            return false;
        }
    }

    public static void startIntentWithDisclaimer(FragmentActivity activity, Intent intent) {
        final AppSettings settings = ResultsSettings.getAppSettings();
        final boolean showRisksDisclaimer = settings.risksDisclaimerShown.get();

        // showRisksDisclaimer holds the accepted flag, so true starts the intent directly.
        // Otherwise the disclaimer screen gets the original intent under extra_intent.
        if (showRisksDisclaimer) {
            activity.startActivity(intent);
        } else {
            final Bundle bundle = new Bundle();
            bundle.putParcelable("extra_intent", intent);
            final Intent disclaimerIntent =
                    new Intent(activity, TranslucentStatusBarSingleFragmentActivityOldTheme.class);
            disclaimerIntent.putExtra("SingleFragmentActivity.fragmentName", RisksDisclaimerFragment.class.getName());
            disclaimerIntent.putExtra("SingleFragmentActivity.bundle", bundle);
            activity.startActivity(disclaimerIntent);
        }
    }
}
