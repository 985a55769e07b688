package com.dradatro.android.results.wear;

import android.net.Uri;

/**
 * Results specific constants to be used within the communication between the
 * mobile app and the wear app.
 */
public final class WearApiConstants {
    public static final WearApiConstants INSTANCE = new WearApiConstants();

    /**
     * Both apps must use identical strings, or capability lookup and data matching fail silently.
     */
    public static final String CAPABILITY_WEAR_APP = "results_wear_app";
    public static final String CAPABILITY_PHONE_APP = "results_phone_app";
    public static final String PATH_WORKOUT_ITEMS = "/workoutItems";
    public static final String PATH_OVERALL_TIME = "/overallTime";
    public static final String PATH_WORKOUT_PROGRESS = "/workoutProgress";
    public static final String PATH_WORKOUT_PROGRESS_ROUND_LIST = "/workoutProgressRoundList";
    public static final String PATH_PHONE_STATE = "/phoneState";
    public static final String PATH_WORKOUT_PAGER_STATUS = "/workoutPagerStatus";
    public static final String PATH_WEAR_COMMAND = "/wearCommand";

    public static final String KEY_WORKOUT_PROGRESS_SHOWN = "workoutProgressShown";
    public static final String KEY_WORKOUT_PROGRESS_CAPTION = "workoutProgressCaption";
    public static final String KEY_WORKOUT_PROGRESS_ROUND = "workoutProgressRound";
    public static final String KEY_WORKOUT_PROGRESS_ROUND_ITEM = "workoutProgressRoundItem";
    public static final String KEY_WORKOUT_PROGRESS_ROUND_LIST = "workoutProgressRoundList";
    public static final String KEY_WORKOUT_PROGRESS_CURRENT_PAGER_POSITION = "workoutProgressPagerPosition";

    public static final String KEY_WORKOUT_PAGER_POSITION = "workoutPagerPosition";
    public static final String KEY_WORKOUT_PAGER_LOCKED = "workoutPagerLocked";
    /**
     * The stored key strings end in Min and Max even though the constants say FROM and TO. Change
     * the values only on both sides at once.
     */
    public static final String KEY_WORKOUT_PAGER_WINDOW_FROM = "workoutPagerWindowMin";
    public static final String KEY_WORKOUT_PAGER_WINDOW_TO = "workoutPagerWindowMax";

    public static final String KEY_OVERALL_SECONDS = "overallSeconds";
    public static final String KEY_ITEM_SECONDS = "itemSeconds";

    /**
     * Create a new base wear URI that can be used by calls to create
     * the {@link com.google.android.gms.wearable.DataItem} to be sent or received.
     * There might be different paths for different entities.
     */
    public final Uri getUri(String path) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("wear")
                .authority("*")
                .path(path);

        return builder.build();
    }
}
