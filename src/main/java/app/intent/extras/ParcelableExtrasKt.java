/*
 * Typed reads of intent extras, bundle entries and parcels, plus thin pass-throughs to text layout
 * and package manager APIs that take class or config arguments. Each getter names a fixed key and
 * the class the stored value must have, and returns it as Object or Serializable for the caller to
 * cast. Several getters share one key and differ only in the class. The caller must pick the one
 * that matches what the sender stored under that key.
 */
package app.intent.extras;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.text.LineBreakConfig;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import com.dradatro.android.results.features.navigation.ResultsNavigationItem;
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData;
import com.dradatro.android.results.features.workout.items.ExerciseItem;
import com.dradatro.android.results.features.workout.items.FinishItem;
import com.dradatro.android.results.features.workout.items.SimpleFinishItem;
import com.dradatro.android.results.features.workout.items.StartWorkoutItem;
import com.dradatro.android.sharing.challenges.ChallengesSharingParams;
import com.dradatro.android.sharing.running.activity.ActivitySharingParams;
import com.dradatro.android.sharing.running.gpstrace.GpsTraceProvider;
import com.dradatro.android.sharing.running.statistics.StatisticsSharingParams;
import com.dradatro.android.sharing.training.TrainingPlanSharingParams;
import com.dradatro.android.sharing.training.TrainingSharingParams;

import java.io.Serializable;

public final class ParcelableExtrasKt {
    public static Object getSoldaVikData(Bundle bundle) {
        // Reads from a Bundle, not an Intent, so callers pass the extras bundle itself.
        return bundle.getParcelable("EXTRA_VIDEO_WORKOUT_DATA", SoldaVikData.class);
    }

    public static Object getTrainingPlanSharingParams(Intent intent) {
        // These three getters and the two further down all read "sharingParameters"; only the
        // expected class differs.
        return intent.getParcelableExtra("sharingParameters", TrainingPlanSharingParams.class);
    }

    public static Object getStatisticsSharingParams(Intent intent) {
        return intent.getParcelableExtra("sharingParameters", StatisticsSharingParams.class);
    }

    public static Object getChallengesSharingParams(Intent intent) {
        return intent.getParcelableExtra("sharingParameters", ChallengesSharingParams.class);
    }

    public static PackageManager.ResolveInfoFlags createResolveInfoFlags() {
        // A value of 0 sets no resolve flags.
        return PackageManager.ResolveInfoFlags.of(0L);
    }

    public static LineBreakConfig.Builder createLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static BoringLayout.Metrics isBoring(CharSequence charSequence, TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic) {
        // Asks for fallback line spacing and passes null metrics, so BoringLayout allocates a new
        // Metrics object when the text is boring. A null return means the text needs a full
        // layout.
        return BoringLayout.isBoring(charSequence, textPaint, textDirectionHeuristic, true, null);
    }

    public static BoringLayout createBoringLayout(CharSequence charSequence, TextPaint textPaint, int outerWidth, Layout.Alignment alignment, float spacingMult, float spacingAdd, BoringLayout.Metrics metrics, boolean includePad, TextUtils.TruncateAt truncateAt, int ellipsizedWidth, boolean useFallbackLineSpacing) {
        // Every argument passes unchanged to the BoringLayout constructor that takes the fallback
        // line spacing flag.
        return new BoringLayout(charSequence, textPaint, outerWidth, alignment, spacingMult, spacingAdd, metrics, includePad, truncateAt, ellipsizedWidth, useFallbackLineSpacing);
    }

    public static Serializable getInitialTab(Intent intent) {
        // Reads a Serializable rather than a Parcelable, typed as ResultsNavigationItem.
        return intent.getSerializableExtra("initialTab", ResultsNavigationItem.class);
    }

    public static Object getPhotoPath(Intent intent) {
        return intent.getParcelableExtra("photoPath", Uri.class);
    }

    public static Object getExerciseItem(Bundle bundle) {
        // Every workout item getter reads the same key, "workoutItem". ExerciseItem, FinishItem,
        // SimpleFinishItem, StartWorkoutItem and ExerciseItem.TimeBasedItem are just different
        // expected classes for it.
        return bundle.getParcelable("workoutItem", ExerciseItem.class);
    }

    public static Object readGpsTraceProvider(Parcel parcel, ClassLoader classLoader) {
        // Reads the next parcelable from the parcel's current position, so calls must follow the
        // order in which the values were written.
        return parcel.readParcelable(classLoader, GpsTraceProvider.class);
    }

    public static void setLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig lineBreakConfig) {
        builder.setLineBreakConfig(lineBreakConfig);
    }

    public static Object getUriOutput(Intent intent) {
        // uriOutput and uriInput are separate keys, both read as Uri.
        return intent.getParcelableExtra("uriOutput", Uri.class);
    }

    public static Object getFinishItem(Bundle bundle) {
        return bundle.getParcelable("workoutItem", FinishItem.class);
    }

    public static Object getUriInput(Intent intent) {
        return intent.getParcelableExtra("uriInput", Uri.class);
    }

    public static Object getSimpleFinishItem(Bundle bundle) {
        return bundle.getParcelable("workoutItem", SimpleFinishItem.class);
    }

    public static Object getSecondaryActionIntent(Intent intent) {
        // Reads a nested Intent stored under "secondaryActionIntent".
        return intent.getParcelableExtra("secondaryActionIntent", Intent.class);
    }

    public static Object getStartWorkoutItem(Bundle bundle) {
        return bundle.getParcelable("workoutItem", StartWorkoutItem.class);
    }

    public static Object getActivitySharingParams(Intent intent) {
        return intent.getParcelableExtra("sharingParameters", ActivitySharingParams.class);
    }

    public static Object getTimeBasedExerciseItem(Bundle bundle) {
        return bundle.getParcelable("workoutItem", ExerciseItem.TimeBasedItem.class);
    }

    public static Object getTrainingSharingParams(Intent intent) {
        return intent.getParcelableExtra("sharingParameters", TrainingSharingParams.class);
    }
}
