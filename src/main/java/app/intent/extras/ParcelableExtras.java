/*
 * Static helpers that read typed Parcelable values from Intents and Bundles under fixed keys,
 * using the getParcelable overloads that take the expected class. Each returns Object, so callers
 * must cast. A missing key, or a value of another type, gives null rather than an exception.
 */
package app.intent.extras;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.credentials.Credential;
import com.dradatro.android.activitydetails.core.ActivityOwner;
import com.dradatro.android.activitydetails.usecase.GetTracesParams;
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants;
import com.dradatro.android.results.features.workoutcreator.data.CreatorEditData;
import com.dradatro.android.sharing.races.RacesSharingParams;
import com.dradatro.android.sharing.record.RecordSharingParams;

public final class ParcelableExtras {
    /**
     * Reads from a Bundle rather than an Intent, unlike most helpers here.
     */
    public static Object getActivityOwner(Bundle bundle) {
        return bundle.getParcelable("activityOwner", ActivityOwner.class);
    }

    /**
     * Reads the workout data passed into the edit-workout screen. getCreatorEditDataFromResult
     * reads the same type under a separate result key, so swapping the two returns null.
     */
    public static Object getCreatorEditData(Intent parcelableExtra) {
        return parcelableExtra.getParcelableExtra("edit.workout.activity.intent.extra.workout.data", CreatorEditData.class);
    }

    public static Object getCreatorEditDataFromResult(Intent intent) {
        return intent.getParcelableExtra("edit.workout.fragment.activity.result.workout.data", CreatorEditData.class);
    }

    public static Object getCredential(Intent parcelableExtra) {
        return parcelableExtra.getParcelableExtra("com.google.android.gms.credentials.Credential", Credential.class);
    }

    /**
     * Races and record sharing params use the same key "sharingParameters". Only the class
     * argument tells them apart, so calling the wrong getter returns null.
     */
    public static Object getRacesSharingParams(Intent intent) {
        return intent.getParcelableExtra("sharingParameters", RacesSharingParams.class);
    }

    public static Object getRecordSharingParams(Intent intent) {
        return intent.getParcelableExtra("sharingParameters", RecordSharingParams.class);
    }

    public static Object getTracesParams(Intent parcelableExtra) {
        return parcelableExtra.getParcelableExtra("getTracesParams", GetTracesParams.class);
    }

    public static Object getUiSourceTracking(Bundle bundle) {
        return bundle.getParcelable("extra_ui_source_tracking", BookmarkWorkoutTrackingConstants.UiSource.class);
    }
}
