package com.dradatro.android.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dradatro.android.results.features.questionnaire.view.QuestionnaireActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * various utils for activities
 */
public class ActivityUtil {

    /**
     * start given intents with activity context
     *
     * @param source the activity to call startIntents on
     * @param intents the intents to start
     */
    public static void startIntents(QuestionnaireActivity source, List<Intent> intents) {
        // One intent goes through startActivity. Several go through startActivities, which stacks
        // them with the last intent on top. An empty list also takes this second branch.
        if (intents.size() == 1) {
            source.startActivity(intents.get(0));
        } else {
            Intent[] arr = intents.toArray(new Intent[intents.size()]);
            source.startActivities(arr, new Bundle());
        }
    }

    /**
     * The activity last reported resumed and not yet paused; the older screens report their own
     * activity from onResume/onPause.
     */
    private static WeakReference<Activity> resumedActivity;

    public static void activityResumed(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
    }

    public static void activityPaused(Activity activity) {
        if (resumedActivity != null && resumedActivity.get() == activity) {
            resumedActivity = null;
        }
    }
}
