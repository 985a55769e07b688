/*
 * Collects stateless helpers used across the app: float interpolation and clamping, image
 * orientation and sampled bitmap decoding, asset JSON reading, SHA-1 cache file naming, Base64
 * object serialization, workout summary row builders, and purchase, trial and discount checks
 * based on remote config. Two fields hold shared state. `appSettings` is created lazily by
 * `getAppSettings` and reused by the disclaimer, dialog and gold offer helpers. `metadataHolder`
 * must be assigned before the reflection helpers run. `decodeSampledBitmap` relies on a
 * bounds-only decode followed by `calculateInSampleSize`. The SKU helpers chain
 * `isInGoldUpsellingPeriod` into `isTrialPeriodActive` and `getCurrentSku`, so one time window
 * decides the others.
 */
package com.dradatro.android.results.contentProvider

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.util.JsonReader
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import androidx.annotation.IntRange
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.annotation.Px
import androidx.annotation.StyleableRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.databinding.BindingConversion

import bolts.AppLinks

import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity
import com.dradatro.android.common.ui.layout.FlowLayout
import com.dradatro.android.common.util.DradatroBaseApplication
import com.dradatro.android.common.util.tracking.AppSessionTracker
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.gold.GoldProvider
import com.dradatro.android.gold.events.GoldPurchaseVerificationDoneEvent
import com.dradatro.android.gold.model.GoldModel
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.resources.data.trainingplanstatuses.TrainingPlanStatusesStructure
import com.dradatro.android.network.sample.legacy.data.base.SampleType
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivityOldTheme
import com.dradatro.android.results.config.ResultsConfiguration
import com.dradatro.android.results.features.exercises.db.ExerciseContentProviderManager
import com.dradatro.android.results.features.exercises.db.tables.Exercise
import com.dradatro.android.results.features.standaloneworkouts.db.StandaloneWorkoutContentProviderManager
import com.dradatro.android.results.features.videoplayback.onerepvideo.AutoDownloadOneRepVideoSetting
import com.dradatro.android.results.features.videoplayback.onerepvideo.AutoDownloadOneRepVideoSettings
import com.dradatro.android.results.features.workout.RisksDisclaimerFragment
import com.dradatro.android.results.features.workout.crm.workout.CrmExerciseWorkoutFinishEvent
import com.dradatro.android.results.features.workout.crm.workout.CrmStandaloneWorkoutFinishEvent
import com.dradatro.android.results.features.workout.crm.workout.CrmTrainingPlanWorkoutFinishEvent
import com.dradatro.android.results.features.workout.crm.workout.CrmWorkoutCreatorWorkoutFinishEvent
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.features.workout.db.WorkoutContentProviderManager
import com.dradatro.android.results.features.workout.db.tables.CompletedExercise
import com.dradatro.android.results.features.workout.db.tables.Workout
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.purchase.ResultsPurchaseSuccessActivity
import com.dradatro.android.results.purchase.sku.SkuType
import com.dradatro.android.results.remoteconfig.ResultsRemoteConfig
import com.dradatro.android.results.settings.AppSettings
import com.dradatro.android.results.sync.BackgroundSyncIntentService
import com.dradatro.android.results.sync.ResultsSyncModule
import com.dradatro.android.results.util.DradatroResultsTracker
import com.dradatro.android.themes.R as ThemesR
import com.dradatro.android.ui.R as UiR
import com.dradatro.android.ui.components.progressbar.orientation.OrientationSizeHolder
import com.dradatro.android.ui.components.progressbar.paintholder.DynamicColorProgressBarPaintHolder
import com.dradatro.android.ui.components.progressbar.paintholder.GradientProgressBarPaintHolder
import com.dradatro.android.ui.components.progressbar.paintholder.MulticolorSegmentedProgressBarPaintHolder
import com.dradatro.android.ui.components.progressbar.paintholder.PaintHolder
import com.dradatro.android.ui.components.progressbar.paintholder.SingleColorProgressBarPaintHolder
import com.dradatro.android.ui.components.viewutils.PropertyManager
import com.dradatro.android.ui.picker.numberpicker.NumberPicker
import com.dradatro.android.user.User
import com.dradatro.android.user.model.AbilityUtil
import com.dradatro.android.userprofile.R as UserProfileR
import com.dradatro.android.userprofile.items.records.model.RecordData
import com.dradatro.android.userprofile.items.records.presentation.viewmodel.mapper.RecordType
import com.dradatro.android.util.DeviceUtil
import com.dradatro.android.util.KeyboardDetector
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.NoWhenBranchMatchedException
import kotlin.properties.ReadWriteProperty

import org.greenrobot.eventbus.EventBus
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

object DbMigrationFrom21 {
    /**
     * Null until `getAppSettings` first creates it. Assigning a different instance here replaces
     * what every later `getAppSettings` call returns.
     */
    @JvmField
    var appSettings: AppSettings? = null

    // Object whose "getBoolean" and "has" methods are invoked via reflection.
    @JvmField
    var metadataHolder: Any? = null

    /**
     * Data binding applies this conversion wherever a Boolean is bound to an Int attribute such as
     * visibility. True gives 0 and false gives 8, which are the platform's `View.VISIBLE` and
     * `View.GONE` values, so hidden views take no layout space.
     */
    @BindingConversion
    @JvmStatic
    fun booleanToVisibility(visible: Boolean): Int {
        return if (visible) 0 else 8
    }

    /**
     * Interpolates between two values with a cubic ease-in.
     *
     * @param a a number to interpolate from.
     * @param b a number to interpolate to.
     * @param t a factor for interpolation.
     * @return an interpolated value between two numbers. Or <code>a</code> for <code>t = 0</code>
     * and <code>b</code> for <code>t = 1</code>.
     */
    fun easeInterpolate(a: Float, b: Float, t: Float): Float {
        // Cubing t keeps the start slow. With a = 10, b = 20 and t = 0.5 the factor is 0.125,
        // giving 11.25 instead of the linear 15. t is not clamped, so values outside 0..1
        // extrapolate.
        return (Math.pow(t.toDouble(), 3.0) * (b - a) + a).toFloat()
    }

    /**
     * Interpolates between two values.
     *
     * @param a a number to interpolate from.
     * @param b a number to interpolate to.
     * @param t a coefficient for interpolation.
     * @return an interpolated value between two numbers. Or <code>a</code> for <code>t = 0</code>
     * and <code>b</code> for <code>t = 1</code>.
     */
    fun interpolate(a: Float, b: Float, t: Float): Float {
        // Linear blend: a = 10, b = 20, t = 0.25 gives 10 + 10 * 0.25 = 12.5. A t above 1 or below
        // 0 extrapolates past b or a.
        return a + (b - a) * t
    }

    /**
     * Returns x * start * mid * mid / end.
     */
    fun computeRatio(x: Float, start: Float, mid: Float, end: Float): Float {
        // All multiplications run before the single division. For example x = 2, start = 3, mid =
        // 4, end = 8 gives 2 * 3 * 4 * 4 / 8 = 12. Under float rules, end = 0 gives infinity or
        // NaN instead of throwing.
        return x * start * mid * mid / end
    }

    /**
     * Divides the given value by <code>startValue</code> and multiplies it by <code>hundred</code>.
     *
     * @param newValue  the value to scale.
     * @param startValue the divisor.
     * @param hundred   the factor applied after dividing.
     * @return the scaled value.
     */
    fun scaleNumber(newValue: Number, startValue: Int, hundred: Int): Float {
        // newValue is widened to Float first, so the division is floating point even for integer
        // inputs: 45 / 60 * 100 gives 75.0. A startValue of 0 gives infinity or NaN rather than an
        // ArithmeticException.
        return newValue.toFloat() / startValue * hundred
    }

    /**
     * Converts RGB color into a RGBA by applying an alpha.
     *
     * @param color received color to convert.
     * @param alpha the alpha that has to be applied, value between 0 and 1.
     * @return converted RGBA value.
     */
    fun withAlpha(@ColorInt color: Int, alpha: Float): Int {
        // Any alpha already in color is discarded and replaced. For example, alpha 0.5 becomes
        // (0.5 * 255).toInt() = 127. Values outside 0..1 are converted without clamping.
        return Color.argb((alpha * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color))
    }

    /**
     * Restricts a value to the given range.
     *
     * @param value         received input.
     * @param smallerValue  minimal allowed value to return.
     * @param largerValue   maximal allowed value to return.
     * @return the value limited to the range.
     *
     *
     * Note, that a <code>largerValue</code> overrides a <code>smallerValue</code>
     * parameter.
     */
    fun clamp(value: Int, smallerValue: Int, largerValue: Int): Int {
        // The upper bound is tested first, so with inverted bounds clamp(5, 10, 3) gives 3 while
        // clamp(1, 10, 3) gives 10.
        return if (value > largerValue) largerValue else if (value < smallerValue) smallerValue else value
    }

    /**
     * @param context The context.
     * @param uri     The Uri to query.
     */
    fun getImageOrientation(context: Context, uri: Uri): Int {
        // Asks the resolver only for an orientation column in degrees. Both branches below return
        // EXIF orientation codes, the scale `getRotationDegrees` reads back.
        val cursor = context.contentResolver.query(uri, arrayOf("orientation"), null, null, null)
        return try {
            // A null cursor, or one with zero or several rows, counts as no answer, and the EXIF
            // tag of the file at the URI path is read instead.
            if (cursor == null || cursor.count != 1) {
                val path = uri.path
                if (path == null || path.length == 0) {
                    // With no path there is nothing to read, so the normal orientation 1 is
                    // returned; the finally block still releases the cursor.
                    return 1
                }
                try {
                    val exifInterface = ExifInterface(path)
                    // A missing tag defaults to normal orientation; a path that cannot be opened
                    // raises IOException, which is logged and also yields 1.
                    exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                } catch (exception: IOException) {
                    AppLinks.b("FileUtil", "getOrientation", exception)
                    1
                }
            } else {
                // Degrees map to EXIF codes: 90 to 6, 180 to 3, 270 to 8, and anything else to 1.
                // `getRotationDegrees` performs the reverse mapping.
                cursor.moveToFirst()
                when (cursor.getInt(0)) {
                    90 -> 6
                    180 -> 3
                    270 -> 8
                    else -> 1
                }
            }
        } finally {
            // Runs on every path, including the early return and the EXIF fallback, so the cursor
            // is always closed when it exists.
            cursor?.deactivate()
            cursor?.close()
        }
    }

    /**
     * Reads `outWidth` and `outHeight`, so options must come from a bounds-only decode, as
     * `decodeSampledBitmap` does first.
     */
    fun calculateInSampleSize(
            options: BitmapFactory.Options,
            reqWidth: Int,
            reqHeight: Int): Int {
        // Stays 1 when the image already fits the requested width and height.
        var inSampleSize = 1
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        if (height > reqHeight || width > reqWidth) {
            // A landscape image uses the height ratio, otherwise the width ratio, rounded to the
            // nearest whole number. A 4000x3000 image requested at 1000x1000 gives round(3000 /
            // 1000) = 3. A 1200x1100 image gives round(1.1) = 1. The decoder itself rounds the
            // sample size down to a power of two, so 3 behaves as 2.
            inSampleSize = if (width > height) {
                Math.round(height.toFloat() / reqHeight.toFloat())
            } else {
                Math.round(width.toFloat() / reqWidth.toFloat())
            }
        }
        return inSampleSize
    }

    /**
     * Adds `targetDuration` across every exercise of every round, in whatever unit that field
     * holds; a training day without rounds or exercises gives 0.
     */
    fun getTotalDuration(creatorWorkoutData: CreatorWorkoutData): Int {
        var totalDuration = 0
        for (exerciseSet in creatorWorkoutData.trainingDay.rounds) {
            for (trainingPlanExerciseBean in exerciseSet.trainingPlanExerciseBeans) {
                totalDuration += trainingPlanExerciseBean.targetDuration
            }
        }
        return totalDuration
    }

    /**
     * Linear search by id. A null id and a missing id both return 0, so the result cannot be told
     * apart from a match at the first position.
     */
    fun indexOfExerciseId(id: String?, exercisecontentproviderlist: List<Exercise.Row>): Int {
        if (id != null) {
            var i = 0
            while (i < exercisecontentproviderlist.size) {
                if (id == exercisecontentproviderlist[i].id) {
                    return i
                }
                i++
            }
        }
        return 0
    }

    /**
     * `GregorianCalendar` uses the default time zone, so the result is local midnight of the day
     * containing timeInMillis, not UTC midnight.
     */
    fun getStartOfDayMillis(timeInMillis: Long): Long {
        val calendar = GregorianCalendar()
        calendar.timeInMillis = timeInMillis
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    fun getBitmapFromAssets(context: Context, fileName: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val assetManager = context.assets
            // `use` closes the asset stream after decoding. A missing asset is logged and yields
            // null. Data the decoder cannot read also leaves bitmap null.
            assetManager.open(fileName).use { bitmap = BitmapFactoryInstrumentation.decodeStream(it) }
        } catch (exception: IOException) {
            AppLinks.b("AssetUtil", "getBitmapFromAssets", exception)
        }

        return bitmap
    }

    fun decodeSampledBitmap(uri: Uri, reqWidth: Int, reqHeight: Int): Bitmap? {
        // First decode with inJustDecodeBounds=true to check dimensions
        val options = BitmapFactory.Options().apply {
            // Bounds-only pass: the decoder fills in `outWidth` and `outHeight` without allocating
            // pixels, which `calculateInSampleSize` needs below.
            inJustDecodeBounds = true
        }
        try {
            // The stream is opened once per pass because the first decode consumes it; each
            // opening is closed by its own `use` block.
            RtApplication.getInstance().contentResolver.openInputStream(uri).use { inputStream ->
                BitmapFactoryInstrumentation.decodeStream(inputStream, null, options)
            }
        } catch (exception: Exception) {
            // Any exception while opening or reading the URI ends with null before the full decode
            // is attempted.
            return null
        }

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        // Second pass decodes pixels at the computed sample size. An exception returns null, and
        // the decoder may also return null for data it cannot read.
        return try {
            RtApplication.getInstance().contentResolver.openInputStream(uri).use { inputStream ->
                BitmapFactoryInstrumentation.decodeStream(inputStream, null, options)
            }
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Values 1, 2 and 3 select the dynamic color, multicolor segmented and gradient holders. Every
     * other value, including 0 and negatives, falls back to the single color holder.
     */
    fun createPaintHolder(context: Context, i: Int, orientationSizeHolder: OrientationSizeHolder): PaintHolder {
        return when (i) {
            1 -> DynamicColorProgressBarPaintHolder(context, orientationSizeHolder)
            2 -> MulticolorSegmentedProgressBarPaintHolder(context, orientationSizeHolder)
            3 -> GradientProgressBarPaintHolder(context, orientationSizeHolder)
            else -> SingleColorProgressBarPaintHolder(context, orientationSizeHolder)
        }
    }

    fun createRecordType(recordData: RecordData, context: Context): RecordType {
        // Dispatch uses enum ordinals, so reordering the constants of the category or sportType
        // enums changes which branch and which string resource are chosen.
        return when (recordData.category.ordinal) {
            0 -> {
                // Sport ordinal 7 picks the overall wording; every other sport shares the generic
                // most-calories string.
                val idToPutForDescription =
                        if (recordData.sportType.ordinal != 7)
                            UserProfileR.string.user_profile_record_most_calories_burned
                        else
                            UserProfileR.string.user_profile_record_overall_most_calories_burned
                RecordType.CaloriesRecord(recordData, context, idToPutForDescription)
            }
            // Sport ordinals 1, 2 and 3 share the ride string. Ordinal 6 and any unknown ordinal
            // get the fallback description instead of failing.
            1 ->
                RecordType.DistanceRecord(
                        recordData,
                        context,
                        when (recordData.sportType.ordinal) {
                            0 -> UserProfileR.string.user_profile_record_farthest_run
                            1, 2, 3 -> UserProfileR.string.user_profile_record_farthest_ride
                            4 -> UserProfileR.string.user_profile_record_farthest_hike
                            5 -> UserProfileR.string.user_profile_record_farthest_walk
                            7 -> UserProfileR.string.user_profile_record_overall_farthest_distance
                            else -> UserProfileR.string.user_profile_description_fallback
                        }
                )
            // Unlike the distance branch, an unmapped sport ordinal here throws
            // `NoWhenBranchMatchedException`. Ordinal 6 has its own strength training string.
            2 ->
                RecordType.DurationRecord(
                        recordData,
                        when (recordData.sportType.ordinal) {
                            0 -> UserProfileR.string.user_profile_record_longest_run
                            1, 2, 3 -> UserProfileR.string.user_profile_record_longest_ride
                            4 -> UserProfileR.string.user_profile_record_longest_hike
                            5 -> UserProfileR.string.user_profile_record_longest_walk
                            6 -> UserProfileR.string.user_profile_record_longest_strength_training
                            7 -> UserProfileR.string.user_profile_record_overall_longest_duration
                            else -> throw NoWhenBranchMatchedException()
                        }
                )
            3 -> {
                val idToPutForDescription =
                        if (recordData.sportType.ordinal != 7)
                            UserProfileR.string.user_profile_record_greatest_elevation_gain
                        else
                            UserProfileR.string.user_profile_record_overall_greatest_elevation_gain
                RecordType.ElevationRecord(recordData, context, idToPutForDescription)
            }
            // Categories 4 to 13 are fixed-distance best times. They all build a `DurationRecord`,
            // differ only in the string resource, and ignore sportType.
            4 -> RecordType.DurationRecord(
                    recordData, UserProfileR.string.user_profile_record_fastest_1k
            )
            5 -> RecordType.DurationRecord(
                    recordData, UserProfileR.string.user_profile_record_fastest_5k
            )
            6 -> RecordType.DurationRecord(
                    recordData, UserProfileR.string.user_profile_record_fastest_10k
            )
            7 -> RecordType.DurationRecord(
                    recordData, UserProfileR.string.user_profile_record_fastest_20k
            )
            8 -> RecordType.DurationRecord(
                    recordData, UserProfileR.string.user_profile_record_fastest_50k
            )
            9 -> RecordType.DurationRecord(
                    recordData, UserProfileR.string.user_profile_record_fastest_100k
            )
            10 -> RecordType.DurationRecord(
                    recordData, UserProfileR.string.user_profile_record_fastest_1mi
            )
            11 -> RecordType.DurationRecord(
                    recordData, UserProfileR.string.user_profile_record_fastest_3mi
            )
            12 -> RecordType.DurationRecord(
                    recordData, UserProfileR.string.user_profile_record_fastest_hm
            )
            13 -> RecordType.DurationRecord(
                    recordData, UserProfileR.string.user_profile_record_fastest_m
            )
            // Ordinal 14 is the only `PaceRecord`; any category ordinal above 14 throws.
            14 -> RecordType.PaceRecord(
                    recordData,
                    context,
                    UserProfileR.string.user_profile_record_fastest_avg_pace
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Resubscribes to the given [Completable] on error, waiting exponentially longer between attempts.
     */
    fun retryWithBackoff(source: Completable, times: Int = 3): Completable {
        // Each error is paired with the next attempt number from 1 to times + 1. Attempts up to
        // times wait before resubscribing; the pairing ends after times + 1 values. With the
        // default of 3 there are at most three retries after the first failure.
        return source.retryWhen { errors ->
            errors.zipWith(
                    Flowable.range(1, times + 1),
                    BiFunction<Throwable, Int, Pair<Throwable, Int>> { error, attempt -> Pair(error, attempt) }
            ).flatMap<Long> { (error, attempt) ->
                if (attempt > times) {
                    // Reached on attempt times + 1, so the last error propagates and the
                    // Completable fails. With times = 0 the first error fails it at once.
                    Flowable.error<Long>(error)
                } else {
                    // The wait is 2^attempt seconds: 2, 4 and 8 for attempts 1 to 3.
                    // `Flowable.timer` emits on the computation scheduler, so the resubscription
                    // happens there.
                    Flowable.timer(1L shl attempt, TimeUnit.SECONDS)
                }
            }
        }
    }

    fun observeKeyboardVisibility(activity: Activity): Observable<Boolean> {
        val detector = KeyboardDetector(activity)
        val detectorActivity = detector.activity
        val observable: Observable<Boolean>
        // Without an activity the stream is a single false rather than an error, so subscribers
        // always receive a value.
        if (detectorActivity == null) {
            AppLinks.e("KeyboardDetector", "Activity is null")
            observable = Observable.just(false)
        } else {
            val contentView = detectorActivity.findViewById<ViewGroup>(android.R.id.content)
            val metrics = DisplayMetrics()
            detector.activity.windowManager.defaultDisplay.getMetrics(metrics)
            // Screen height is read once, when this method is called, and every later layout pass
            // compares against that value.
            val screenHeight = metrics.heightPixels
            observable = Observable.create { emitter ->
                val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                    val visibleFrame = Rect()
                    contentView.getWindowVisibleDisplayFrame(visibleFrame)
                    // The keyboard counts as shown when the visible frame ends more than a quarter
                    // of the screen above the bottom. On a 2000 px screen, a frame bottom of 1200
                    // leaves 800 > 500, so true.
                    emitter.onNext(screenHeight - visibleFrame.bottom > screenHeight / 4)
                }
                contentView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                // Disposing the subscription removes the layout listener, so the view tree stops
                // holding the emitter.
                emitter.setCancellable { contentView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener) }
            }
        }
        // Every global layout pass emits, so `distinctUntilChanged` keeps only transitions between
        // shown and hidden.
        return observable.distinctUntilChanged()
    }

    /**
     * Skips empty Optionals and emits the first present Activity as a Context. If the source
     * completes before any Some arrives, the Single fails with `NoSuchElementException`.
     */
    fun firstActivityContext(activityContext: Observable<Optional<Activity>>): Single<Context> {
        return activityContext
                .ofType(Some::class.java)
                .map { it.value as Activity }
                .map<Context> { it }
                .firstOrError()
    }

    fun getCacheFile(context: Context, exerciseId: String?, prefix: String?, useCacheDir: Boolean): File? {
        val cacheFileName: String
        try {
            // The hashed key joins prefix, an empty marker for cache-dir files or one_rep
            // otherwise, and the exercise asset name, so the same inputs always give the same
            // 40-character name. A null prefix is formatted as the text null.
            cacheFileName = sha1Hex(String.format("%s_%s_%s", prefix, if (useCacheDir) "" else "one_rep", Exercise.getAssetName(exerciseId)))
        } catch (throwable: Throwable) {
            // Any failure while building or hashing the name, including a missing digest
            // algorithm, yields null instead of a file.
            return null
        }

        return if (useCacheDir) {
            // Prefers the external cache and falls back to internal cache when `externalCacheDir`
            // is null.
            File(context.externalCacheDir ?: context.cacheDir, cacheFileName)
        } else {
            // Files kept outside the cache go to a hidden .cache folder under external files. The
            // folder is not created here, so writers must create it first.
            File(File(context.getExternalFilesDir(null), "/.cache/"), cacheFileName)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Number> defaultIfNull(number: T?, clazz: Class<T>): T? {
        if (number != null)
            return number

        // The unchecked cast holds because each branch returns a zero of the type clazz names; for
        // example `Long::class.java` gives 0L. Any other Number class, such as BigDecimal, keeps
        // null.
        return when {
            clazz == Int::class.javaObjectType || clazz == Int::class.javaPrimitiveType -> 0
            clazz == Long::class.javaObjectType || clazz == Long::class.javaPrimitiveType -> 0L
            clazz == Float::class.javaObjectType || clazz == Float::class.javaPrimitiveType -> 0f
            clazz == Short::class.javaObjectType || clazz == Short::class.javaPrimitiveType -> 0.toShort()
            clazz == Double::class.javaObjectType || clazz == Double::class.javaPrimitiveType -> 0.0
            clazz == Byte::class.javaObjectType || clazz == Byte::class.javaPrimitiveType -> 0.toByte()
            else -> number
        } as T?
    }

    /**
     * Returns a value for the given key from a json stream, or an empty string if it is not found.
     */
    fun readJsonValue(`is`: InputStream?, lookForKey: String, returnType: Class<*>): Any? {
        // Only top-level keys of a top-level JSON object are scanned. The stream is closed in
        // finally whatever happens.
        try {
            JsonReader(InputStreamReader(`is`)).use { reader ->
                reader.beginObject()

                // key keeps the last name read, so the test after the loop shows whether the scan
                // stopped on a match or ran out of names.
                var key = ""

                while (reader.hasNext()) {
                    key = reader.nextName()

                    // Values of non-matching keys are skipped whole, including nested objects and
                    // arrays.
                    if (key == lookForKey)
                        break
                    else
                        reader.skipValue()
                }

                if (key == lookForKey) {
                    // Only String and boxed Integer are read. Any other returnType, or a value
                    // that cannot be read as the requested type (the throw is logged), ends in the
                    // empty string below.
                    when (returnType) {
                        String::class.java -> return reader.nextString()
                        Int::class.javaObjectType -> return reader.nextInt()
                    }
                }
            }
        } catch (exception: Exception) {
            AppLinks.b(
                    "AssetUtil", "getObjectFromJsonFile",
                    exception
            )
        } finally {
            closeQuietly(`is`)
        }

        // An empty string, not null, means not found. For Int requests this means a caller casting
        // the result to Int gets a `ClassCastException`, which `readJsonVersion` relies on
        // catching.
        return ""
    }

    fun <T> firstOrNull(list: List<T>?): T? {
        return if (list == null || list.isEmpty()) null else list[0]
    }

    /**
     * `Locale.toString` can carry a script suffix after a hash sign, such as zh_CN_#Hans. The cut
     * below drops the suffix and the underscore before it, giving zh_CN.
     */
    fun getLanguageCode(): String {
        var locale = Locale.getDefault().toString()

        val position = locale.indexOf("#")
        if (position > 0) {
            locale = locale.substring(0, position - 1)
        }
        // Only Chinese (ISO3 zho) returns the trimmed locale string, so region and script survive.
        // Every other language returns its three-letter code, such as deu or eng.
        return when (val language = Locale.getDefault().isO3Language) {
            "zho" -> locale
            else -> language
        }
    }

    /**
     * @param context The current [Context]
     * @return path to files dir of [Context] or null if the context is null
     */
    fun getFilesDirPath(context: Context?): String? {
        if (context == null) {
            return null
        }
        return context.filesDir.path
    }

    @NonNull
    fun formatDurationRange(@NonNull context: Context, startSeconds: Int, endSeconds: Int): String {
        val minutesStart = TimeUnit.SECONDS.toMinutes(startSeconds.toLong())
        val minutesEnd =  TimeUnit.SECONDS.toMinutes(endSeconds.toLong())

        return if (minutesEnd > 0)
            context.getString(R.string.duration_from_to_min, minutesStart, minutesEnd)
        else
            context.getString(R.string.results_duration_min_format, minutesStart)
    }

    /**
     * With singleSku set, only `ONE_YEAR` yields a name and every other type returns null. Without
     * it, the given type's own SKU is returned.
     */
    fun getSkuName(context: Context, skuType: SkuType, singleSku: Boolean): String? {
        val canAccessGooglePlayServices = !AppLinks.d(context)
        return if (!singleSku)
            skuType.getSku(canAccessGooglePlayServices)
        else {
            if (skuType == SkuType.ONE_YEAR)
                SkuType.ONE_YEAR.getSku(canAccessGooglePlayServices)
            else null
        }
    }

    /**
     * Takes the first status and the first resource of its training_plan_status relationship. An
     * empty or null status list returns null.
     */
    fun getTrainingPlanId(trainingPlanStatusesStructure: TrainingPlanStatusesStructure): String? {
        var trainingPlanId: String? = null
        val firstTrainingPlanStatus = firstOrNull(trainingPlanStatusesStructure.data)
        if (firstTrainingPlanStatus != null) {
            val trainingPlanStatusRelationship = firstTrainingPlanStatus.relationships["training_plan_status"]

            // Precondition: the first status must carry that relationship with non-empty data,
            // otherwise the `!!` operators here and below throw `NullPointerException`.
            val trainingPlanResource = firstOrNull(trainingPlanStatusRelationship!!.data)

            trainingPlanId = trainingPlanResource!!.id
        }
        return trainingPlanId
    }

    fun getWorkoutTitle(workout: Workout.Row): String {
        var workoutTitle = ""

        // Any workout with a positive training day returns the empty title immediately; only the
        // others get a title from the lookups below.
        if (workout.trainingDay > 0) {
            return workoutTitle
        }

        // Workout types other than standalone and single_exercise keep the empty title.
        when (workout.workoutType) {
            "standalone" -> {
                val standaloneWorkout = StandaloneWorkoutContentProviderManager.getInstance(DradatroBaseApplication.getInstance()).getStandaloneWorkoutById(workout.workoutId)
                workoutTitle = standaloneWorkout?.name ?: ""
            }
            "single_exercise" -> {
                val exercise = ExerciseContentProviderManager.getInstance(
                        DradatroBaseApplication.getInstance()).getExerciseById(workout.workoutId)

                if (exercise != null) {
                    // A title is only built when exactly one completed exercise exists. None or
                    // several leave it empty even when the exercise is found.
                    val completedExercisePosts = WorkoutContentProviderManager.getInstance(DradatroBaseApplication.getInstance()).getCompletedExercisesOfWorkout(workout.id)
                    if (completedExercisePosts != null && completedExercisePosts.size == 1) {
                        val time = completedExercisePosts[0].repetitions
                        var timeTag = ""
                        if (time > 0) {
                            // A positive repetitions value becomes a prefix, with s added for
                            // time-based exercises. For an exercise named Squat, 30 time-based
                            // gives "30s Squat", 12 reps gives "12 Squat", and 0 gives "Squat".
                            timeTag = "" + time
                            timeTag += if (completedExercisePosts[0].isTimeBased) "s " else " "
                        }
                        workoutTitle = "$timeTag${exercise.name}"
                    }
                }
            }
        }
        return workoutTitle
    }

    fun serializeToString(serializableObject: Serializable): String? {
        var serialized: String? = null
        try {
            ByteArrayOutputStream().use { byteArrayOutputStream ->
                ObjectOutputStream(byteArrayOutputStream).use { objectOutputStream ->
                    objectOutputStream.writeObject(serializableObject)
                    // `Base64.DEFAULT` wraps lines in its output; `deserializeFromString` decodes
                    // with the same flag. An IOException leaves the result null.
                    serialized = String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT))
                }
            }
        } catch (exception: IOException) {
            AppLinks.b("FileUtil", "objectToString", exception)
        }

        return serialized
    }

    fun feelingToKey(feeling: Int?): String {
        // A null feeling throws through `!!`. Values outside 1..5 give an empty key.
        // `getFeelingStringRes` uses the same 1..5 numbering for display strings.
        return when (feeling!!) {
            1 -> "awesome"
            2 -> "so_so"
            3 -> "sluggish"
            4 -> "injured"
            5 -> "good"
            else -> ""
        }
    }

    @Throws(NoSuchAlgorithmException::class, UnsupportedEncodingException::class)
    fun sha1Hex(data: String): String {
        // The string is hashed as UTF-8 bytes. Each of the 20 digest bytes becomes two lowercase
        // hex characters, so the result is always 40 characters.
        val sha1 = MessageDigest.getInstance("SHA-1")
        val bytes = data.toByteArray(Charsets.UTF_8)
        sha1.update(bytes, 0, bytes.size)
        val digest = sha1.digest()
        val builder = StringBuffer()
        for (b in digest) {
            // `shr` works on the sign-extended int, and masking with 0xF then keeps only the high
            // nibble, so byte -1 still gives 15 and 15, written as ff.
            val high = (b.toInt() shr 4) and 0xF
            val low = b.toInt() and 0xF
            builder.append(hexChar(high))
            builder.append(hexChar(low))
        }
        return builder.toString()
    }

    private fun hexChar(number: Int): Char {
        // Values 0..9 become digits and 10..15 become a..f: 11 gives 'a' + 1 = 'b'.
        return if (number <= 9) ('0' + number) else ('a' + number - 10)
    }

    fun getLanguageTag(locale: Locale): String {
        // Locale.US lower-casing avoids locale-specific rules such as the Turkish dotless i. Only
        // the CN and TW countries map to script tags, whatever the language; every other locale
        // returns its bare language code.
        val countryCode = locale.country.toLowerCase(Locale.US)
        return when (countryCode) {
            "cn" -> "zh-hans"
            "tw" -> "zh-hant"
            else -> locale.language
        }
    }

    /**
     * Filters a list of [Resource] by given [SampleType]
     * @param samples The list of samples to be filtered, can be null
     * @param type The [SampleType] that results must match, can be null
     * @return list filtered by given type or an empty list (if params are not valid)
     */
    fun filterSamplesByType(samples: List<Resource<*>>?, type: SampleType?): List<Resource<*>> {
        // A null or empty list, or a null type, returns an empty list. Otherwise the result is a
        // new `LinkedList` in input order, separate from samples.
        return if (samples.isNullOrEmpty() || type == null) {
            emptyList()
        } else samples.filterTo(LinkedList()) {
            SampleType.parse(it) == type
        }
    }

    /**
     * Property delegate generator method for reading and accessing a color
     * resource from the underlying [TypedArray], provided by the [PropertyManager]
     *
     * @param manager      A reference to the manager
     * @param id           Styleable index of the attribute
     */
    fun colorProperty(
            manager: PropertyManager,
            @StyleableRes id: Int
    ): ReadWriteProperty<Any, Int> =
            manager.property(id) { typedArray: TypedArray, index: Int -> typedArray.getColor(index, 0) }

    /**
     * Property delegate generator method for reading and accessing an int
     * resource from the underlying [TypedArray], provided by the [PropertyManager]
     *
     * @param manager      A reference to the manager
     * @param id           Styleable index of the attribute
     * @param defaultValue Default value to apply if the property can not be found
     */
    fun integerProperty(
            manager: PropertyManager,
            @StyleableRes id: Int,
            defaultValue: Int
    ): ReadWriteProperty<Any, Int> =
            manager.property(id) { typedArray: TypedArray, index: Int -> typedArray.getInt(index, defaultValue) }

    /**
     * Property delegate generator method for consuming an boolean  resource from the underlying
     * [TypedArray], provided by the [PropertyManager]
     *
     * @param manager      A reference to the manager
     * @param id           Styleable index of the attribute
     * @param defaultValue Default value to apply if the property can not be found
     */
    fun booleanProperty(
            manager: PropertyManager,
            @StyleableRes id: Int,
            defaultValue: Boolean
    ): ReadWriteProperty<Any, Boolean> =
            manager.property(id) { typedArray: TypedArray, index: Int -> typedArray.getBoolean(index, defaultValue) }

    fun toLocalDate(calendar: Calendar): LocalDate {
        val instant = Instant.ofEpochMilli(calendar.timeInMillis)
        val defaultOffset = calendar.timeZone.id
        // `SHORT_IDS` lets three-letter ids such as EST or PST resolve, which plain `ZoneId.of`
        // rejects. The calendar's own zone is used, not the system default.
        val id = ZoneId.of(defaultOffset, ZoneId.SHORT_IDS)
        return ZonedDateTime.ofInstant(
                instant,
                id
        ).toLocalDate()
    }

    fun onGoldPurchaseVerified(
            activity: Activity,
            event: GoldPurchaseVerificationDoneEvent
    ) {
        // The sticky event is removed first, so a later subscriber does not handle the same
        // verification again.
        EventBus.getDefault().removeStickyEvent(event)
        if (event.wasSuccessful()) {
            val user = User.get()
            // Gender ordinal 1 selects the female greeting; any other ordinal uses the male one.
            val welcomeId = if (user.getGender().ordinal != 1) R.string.welcome_user_male else R.string.welcome_user_female

            val premiumSuccessIntent =
                    Intent(activity, ResultsPurchaseSuccessActivity::class.java).also {
                        it.putExtra(
                                "title",
                                activity.getString(welcomeId, user.firstName)
                        )
                        it.putExtra(
                                "desc",
                                activity.getString(R.string.premium_success_dialog_text)
                        )
                        it.putExtra("showMoreButton", true)
                    }
            activity.startActivity(premiumSuccessIntent)

            val productId = GoldModel.getInstance().getSettings().purchasedSku.get()
            // With no stored purchased SKU nothing is tracked, even though the success screen has
            // already been started.
            if (productId == null) return

            val trackingReporter = getTrackingReporter2()
            // Branches are compared by equality in order, so the first matching SKU wins. The last
            // three compute each type's own SKU through `getSkuName` with singleSku false. An SKU
            // matching none of them returns without tracking.
            when (productId) {
                GoldProvider.getInstance(activity).getSku(0) -> {
                    trackingReporter.trackPurchase(activity, "12m", productId)
                    AppSessionTracker.getInstance().trackEvent("Sub_12_Month")
                }
                (ProjectConfiguration.getInstance() as ResultsConfiguration).goldDiscountSkuYearly -> {
                    trackingReporter.trackPurchase(activity, "12m_discount", productId)
                    AppSessionTracker.getInstance().trackEvent("Sub_12_Month")
                }
                getSkuName(activity, SkuType.ONE_MONTH, false) -> {
                    trackingReporter.trackPurchase(activity, "1m", productId)
                    AppSessionTracker.getInstance().trackEvent("Sub_1_Month")
                }
                getSkuName(activity, SkuType.THREE_MONTHS, false) -> {
                    trackingReporter.trackPurchase(activity, "3m", productId)
                    AppSessionTracker.getInstance().trackEvent("Sub_3_Month")
                }
                getSkuName(activity, SkuType.SIX_MONTHS, false) -> {
                    trackingReporter.trackPurchase(activity, "6m", productId)
                    AppSessionTracker.getInstance().trackEvent("Sub_6_Month")
                }
                else -> return
            }
        } else {
            AppLinks.a(activity, event)
        }
    }

    /**
     * Enqueue a new sync with the given type.
     *
     * @param context   An [android.content.Context].
     * @param syncType  The type of the sync.
     */
    fun enqueueSync(context: Context, syncType: Int) {
        AppLinks.a("Sync", "Do sync with type $syncType")
        val syncIntent = Intent(context, BackgroundSyncIntentService::class.java).also {
            // The extra key must match the one `BackgroundSyncIntentService` reads for the sync
            // type.
            it.putExtra("intent_extra_sync_type", syncType)
        }
        BackgroundSyncIntentService.enqueueWork(context, syncIntent)
    }

    fun startActivityWithRisksDisclaimer(context: Context, startIntent: Intent) {
        // Once the disclaimer has been accepted, the target starts directly; otherwise the
        // disclaimer screen opens instead.
        if (getAppSettings().risksDisclaimerAccepted.get()) {
            context.startActivity(startIntent)
        } else {
            val arguments = Bundle()
            // The original intent travels as a parcelable in the fragment arguments under
            // extra_intent, so the disclaimer screen receives the intent that was not started.
            arguments.putParcelable("extra_intent", startIntent)
            context.startActivity(
                    TranslucentStatusBarSingleFragmentActivityOldTheme.getStartIntent(
                            context,
                            RisksDisclaimerFragment::class.java,
                            arguments
                    )
            )
        }
    }

    fun addRoundsHeader(context: Context, inflater: LayoutInflater, container: ViewGroup, roundCount: Int) {
        // Inflating with a null parent drops the root's own layout params, so `container.addView`
        // applies the container's default params instead. The other header and item builders here
        // do the same.
        val headerContainer = inflater.inflate(R.layout.view_workout_summary_header, null)
        val headerTextView = headerContainer.findViewById<TextView>(R.id.summary_item_title)
        val text = context.resources.getString(R.string.workout_creator_history_number_of_rounds, roundCount.toString())
        headerTextView.text = text

        // The duration view is hidden because this header only shows the round count.
        headerContainer.findViewById<View>(R.id.summary_item_duration).visibility = View.GONE
        container.addView(headerContainer)
    }

    fun addRoundHeader(context: Context, inflater: LayoutInflater, container: ViewGroup, duration: Int, itemIndex: Int, lastIndex: Int) {
        // A negative lastIndex means there is no round, so nothing is added. Indices are
        // zero-based but shown one-based: itemIndex 0 with lastIndex 2 reads as round 1 of 3.
        if (lastIndex < 0) {
            return
        }
        val headerContainer = inflater.inflate(R.layout.view_workout_summary_header, null)
        val headerTextView = headerContainer.findViewById<TextView>(R.id.summary_item_title)
        headerTextView.text = context.getString(R.string.round_x_of_y, itemIndex + 1, lastIndex + 1)

        val headerDuration = headerContainer.findViewById<TextView>(R.id.summary_item_duration)
        // duration is multiplied by 1000 before formatting, while the warmup and manual pause
        // headers pass their value unchanged, so callers pass seconds here.
        val string = DurationFormatter.format(duration * 1000)
        headerDuration.text = string

        container.addView(headerContainer)
    }

    fun addCreatorDetailHeader(context: Context, inflater: LayoutInflater, container: ViewGroup, trainingDayId: Long, timePerExercise: Int, pauseBetweenExercises: Int) {
        val headerContainer = inflater.inflate(R.layout.view_workout_summary_creator_detail, null)

        val flowLayout = headerContainer.findViewById<FlowLayout>(R.id.bodyPartListFlowLayout)
        val tagTextList = ArrayList<String>()
        // Body part flags for the training day decide which tags are shown.
        val bodyParts = WorkoutContentProviderManager.getInstance(context).getWorkoutCreatorBodyParts(trainingDayId)

        // Full body replaces the individual tags. Otherwise each flagged part adds one tag in a
        // fixed order: arms, butt, upper body, abs and core, legs.
        if (bodyParts.fullBody) {
            tagTextList.add(context.getString(R.string.body_part_full_body))
        } else {
            if (bodyParts.arms) {
                tagTextList.add(context.getString(R.string.body_part_arms))
            }
            if (bodyParts.butt) {
                tagTextList.add(context.getString(R.string.body_part_butt))
            }
            if (bodyParts.upperBody) {
                tagTextList.add(context.getString(R.string.body_part_upper_body))
            }
            if (bodyParts.absCore) {
                tagTextList.add(context.getString(R.string.body_part_abs_and_core))
            }
            if (bodyParts.legs) {
                tagTextList.add(context.getString(R.string.body_part_legs))
            }
        }
        for (tagText in tagTextList) {
            // Only the TextView found in the inflated tag layout is added to the flow layout. This
            // requires tagTextView to be the layout's root, since a view that already has a parent
            // cannot be added elsewhere.
            val tagTextView = LayoutInflater.from(context).inflate(R.layout.view_bodypart_tag, null).findViewById<TextView>(R.id.tagTextView)
            tagTextView.text = tagText
            flowLayout.addView(tagTextView)
        }

        val timePerExerciseTextView = headerContainer.findViewById<TextView>(R.id.timePerExerciseText)
        val pausetBetweenExercisesTextView = headerContainer.findViewById<TextView>(R.id.pauseBetweenExercisesText)
        // `Html.fromHtml` lets the format strings style the inserted value. `formatSeconds`
        // appends the short seconds unit to the plain number.
        timePerExerciseTextView.text = Html.fromHtml(context.getString(R.string.workout_creator_detail_header_time_per_exercise, formatSeconds(context, timePerExercise)))
        pausetBetweenExercisesTextView.text = Html.fromHtml(context.getString(R.string.workout_creator_detail_header_pause_between_exercises, formatSeconds(context, pauseBetweenExercises)))
        container.addView(headerContainer)
    }

    fun addCompletedExerciseItems(context: Context, inflater: LayoutInflater, container: ViewGroup, workoutData: WorkoutData?, completedExercisePostList: List<CompletedExercise.Row>) {
        for (completedExercise in completedExercisePostList) {
            val itemContainer = inflater.inflate(R.layout.view_workout_summary_item, null)

            // Time-based repetitions are divided by 1000 and shown as whole seconds, so 45500
            // becomes 45 plus the short unit; other exercises show the count as is.
            val summaryItemTitle = if (completedExercise.isTimeBased) {
                (completedExercise.repetitions / 1000).toString() + context.getString(R.string.second_short)
            } else {
                completedExercise.repetitions.toString()
            }

            // The name comes from the workout's exercise map. Without workout data or a matching
            // entry, ??? is shown in its place.
            val summaryItemText = if (workoutData != null && workoutData.trainingDayExercises[completedExercise.exerciseId] != null) {
                val exercise = workoutData.trainingDayExercises[completedExercise.exerciseId] as Exercise.Row
                val exerciseName = exercise.name
                "$summaryItemTitle $exerciseName"
            } else {
                "$summaryItemTitle ???"
            }

            val itemTitleTextView = itemContainer.findViewById<TextView>(R.id.summary_item_title)
            itemTitleTextView.text = summaryItemText

            val itemDurationTextView = itemContainer.findViewById<TextView>(R.id.summary_item_duration)
            itemDurationTextView.text = DurationFormatter.format(completedExercise.duration)

            container.addView(itemContainer)
        }
    }

    fun addCompletedItems(context: Context, inflater: LayoutInflater, container: ViewGroup, completedExercisePostList: List<CompletedExercise.Row>) {
        for (completedExercise in completedExercisePostList) {
            val itemContainer = inflater.inflate(R.layout.view_workout_summary_item, null)

            val summaryItemTitle = if (completedExercise.isTimeBased) {
                (completedExercise.repetitions / 1000).toString() + context.getString(R.string.second_short)
            } else {
                completedExercise.repetitions.toString()
            }

            // Unlike `addCompletedExerciseItems`, no name lookup is made: the raw exercise id is
            // shown, or Unknown when it is null.
            val exercise = completedExercise.exerciseId ?: "Unknown"
            val summaryItemText = summaryItemTitle + " " + exercise

            val itemTitleTextView = itemContainer.findViewById<TextView>(R.id.summary_item_title)
            itemTitleTextView.text = summaryItemText

            val itemDurationTextView = itemContainer.findViewById<TextView>(R.id.summary_item_duration)
            itemDurationTextView.text = DurationFormatter.format(completedExercise.duration)

            container.addView(itemContainer)
        }
    }

    fun tintMenuIcons(menu: Menu, @ColorInt color: Int) {
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            // Items whose numeric shortcut is '-' keep their icon untinted; every other item with
            // an icon is tinted.
            if (menuItem.numericShortcut != '-') {
                val icon = menuItem.icon
                if (icon != null) {
                    // `mutate` gives this item its own drawable state, so the tint does not spread
                    // to other users of the same icon resource.
                    val wrappedIcon = icon.mutate()
                    val wrapped = DrawableCompat.wrap(wrappedIcon)
                    DrawableCompat.setTint(wrapped, color)
                    menuItem.icon = wrapped
                }
            }

            // Action views are handled separately: an expand_activities_button holding an image
            // child gets the same tint.
            val actionView = menuItem.actionView
            if (actionView != null) {
                val expandButton = actionView.findViewById<View>(ThemesR.id.expand_activities_button)
                if (expandButton != null) {
                    val imageView = expandButton.findViewById<ImageView>(ThemesR.id.image)
                    if (imageView != null) {
                        val wrappedDrawable = imageView.drawable
                        val wrapped = DrawableCompat.wrap(wrappedDrawable)
                        wrappedDrawable.mutate()
                        DrawableCompat.setTint(wrapped, color)
                        imageView.setImageDrawable(wrapped)
                    }
                }
            }
        }
    }

    fun loadImageFile(imageView: ImageView, file: File) {
        val imageBuilder = ImageBuilder.from(imageView.context)
        imageBuilder.file = file
        RtImageLoader.loadImage(imageBuilder).into(imageView)
    }

    fun applyToolbarElevation(activity: DradatroBaseFragmentActivity) {
        // The start inset comes from keyline_2 with an end inset of 0; when the activity has no
        // toolbar, both settings are skipped.
        val contentInset: Int = activity
                .resources.getDimensionPixelSize(R.dimen.keyline_2)
        val elevation: Float = activity
                .resources.getDimensionPixelSize(R.dimen.elevation_toolbar).toFloat()

        activity
                .toolbar?.also {
                    it.setContentInsetsRelative(contentInset, 0)
                    ViewCompat.setElevation(it, elevation)
                }
    }

    fun applyToolbarInsets(activity: DradatroBaseFragmentActivity, contentInset: Int, elevation: Float) {
        activity
                .toolbar?.also {
                    it.setContentInsetsRelative(contentInset, 0)
                    ViewCompat.setElevation(it, elevation)
                }
    }

    /**
     * Quietly closes a stream.
     */
    fun closeQuietly(stream: InputStream?) {
        // Null streams are ignored and close failures are only logged, so this can run in finally
        // blocks without replacing an earlier exception.
        try {
            stream?.close()
        } catch (exception: IOException) {
            AppLinks.a("AssetUtil", "Failed to close stream : " + exception.message)
        }

    }

    @Throws(IOException::class)
    fun saveBitmap(imageUrl: String, bitmap: Bitmap, bitmapFormat: Bitmap.CompressFormat, quality: Int) {
        val file = File(imageUrl)
        // Precondition: imageUrl must include a parent directory, since `parentFile` is null for a
        // bare file name. Directories are created before the file is opened.
        file.parentFile.mkdirs()
        val stream = BufferedOutputStream(FileOutputStream(file))
        stream.use {
            // quality only matters for formats that use it, such as JPEG and WEBP; PNG ignores it.
            // The stream is flushed before `use` closes it.
            bitmap.compress(bitmapFormat, quality, stream)
            stream.flush()
        }
    }

    fun syncPickerValues(vararg pickers: NumberPicker) {
        for (np in pickers) {
            try {
                // Commits text still being edited into the picker value when it differs. Text that
                // is not an integer is ignored and the picker keeps its value.
                val value = np.editTextView.text.toString().toInt()
                if (np.value != value) {
                    np.value = value
                }
            } catch (e: NumberFormatException) {
            }
        }
    }

    /**
     * Invokes "getBoolean" on the metadata holder via reflection.
     */
    fun getMetadataBoolean(fieldNumber: Int): Boolean {
        var getBooleanMethod: Method? = null
        // Precondition: `metadataHolder` must be set, otherwise `!!` throws. The first declared
        // method named getBoolean is taken whatever its parameter list, and fieldNumber is passed
        // as its only argument.
        for (method in metadataHolder!!.javaClass.declaredMethods) {
            if (TextUtils.equals(method.name, "getBoolean")) {
                getBooleanMethod = method
                break
            }
        }
        try {
            // Access failures and exceptions thrown by the target are logged and fall through to
            // false. A missing method makes `!!` throw instead.
            return getBooleanMethod!!.invoke(metadataHolder, fieldNumber) as Boolean
        } catch (exception: IllegalAccessException) {
            AppLinks.b("MetadataUtils", "getBoolean", exception)
        } catch (exception: InvocationTargetException) {
            AppLinks.b("MetadataUtils", "getBoolean", exception)
        }
        return false
    }

    /**
     * Invokes "has" on the metadata holder via reflection.
     */
    fun hasMetadataField(fieldNumber: Int): Boolean {
        var hasMethod: Method? = null
        // Same lookup as `getMetadataBoolean`, here for the first declared method named has, with
        // the same precondition on `metadataHolder`.
        for (method in metadataHolder!!.javaClass.declaredMethods) {
            if (TextUtils.equals(method.name, "has")) {
                hasMethod = method
                break
            }
        }
        try {
            // Reflection failures are logged and give false; a missing has method makes `!!`
            // throw.
            return hasMethod!!.invoke(metadataHolder, fieldNumber) as Boolean
        } catch (exception: IllegalAccessException) {
            AppLinks.b("MetadataUtils", "isInitialized", exception)
        } catch (exception: InvocationTargetException) {
            AppLinks.b("MetadataUtils", "isInitialized", exception)
        }
        return false
    }

    /**
     * Shows a {@link Snackbar} warning the user that a sync is running and the app cannot be used at the moment.
     *
     * @param view A view to properly style the snackbar.
     * @return True, if a sync snackbar was shown.
     */
    fun showSyncInProgressSnackbar(view: View?): Boolean {
        if (view == null) {
            return false
        }
        // Returns false without showing anything when no sync is running.
        if (ResultsSyncModule.getInstance().isSyncing) {
            val snack = Snackbar.make(view, R.string.no_interaction_possible_sync_in_progress, Snackbar.LENGTH_LONG)
            // Only tablets raise the snackbar text limit to three lines; phones keep the default.
            if (DeviceUtil.isTablet(view.context)) {
                val textView = snack.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                textView.maxLines = 3
            }
            snack.show()
            return true
        }
        return false
    }

    fun deleteRecursively(fileOrDirectory: File, deleteDirectoryContents: Boolean): Boolean {
        if (fileOrDirectory.isDirectory) {
            // With deleteDirectoryContents false, child directories go straight to delete, which
            // only removes empty ones. A non-empty child therefore stays, and so does its parent.
            for (child in fileOrDirectory.listFiles()) {
                if (deleteDirectoryContents && child.isDirectory) {
                    deleteRecursively(child, true)
                    continue
                }
                child.delete()
            }
        }
        // The result is true in every case, whether or not anything was actually deleted.
        fileOrDirectory.delete()
        return true
    }

    fun isNullOrEmpty(@Nullable value: CharSequence?): Boolean {
        return value == null || value.length == 0
    }

    fun equalsNullSafe(o1: Any?, o2: Any?): Boolean {
        // Two nulls count as equal and a null never equals a non-null; otherwise `o1.equals`
        // decides.
        return if (o1 != null) o1 == o2 else o2 == null
    }

    fun <T> containsItem(items: Array<T>?, @Nullable item: T): Boolean {
        if (items == null || item == null) {
            return false
        }
        // Strings compare by content and every other type by identity, so an equal but distinct
        // Integer instance is not found. Null entries never match, and a null item returns false.
        return items.any { it != null && if (item is String) it == item as String else it === item }
    }

    /**
     * 0 for an unknown feeling means no resource, so callers check it before calling `getString`.
     */
    fun getFeelingStringRes(feeling: Int): Int {
        return when (feeling) {
            1 -> R.string.feeling_awesome
            2 -> R.string.feeling_soso
            3 -> R.string.feeling_sluggish
            4 -> R.string.feeling_injured
            5 -> R.string.feeling_good
            else -> 0
        }
    }

    @Px
    fun dpToPx(context: Context, @Dimension dp: Int): Int {
        // `applyDimension` returns a float and `toInt` truncates it: 3 dp at density 2.625 gives
        // 7.875, returned as 7.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(), context.resources.displayMetrics).toInt()
    }

    fun getLastWorkoutTime(context: Context): Long {
        // Returns 0 when there is no last workout or it has no end time.
        return WorkoutContentProviderManager.getInstance(context)
                .lastWorkout?.endTime ?: 0L
    }

    fun getAppSettings(): AppSettings {
        // Creates the settings on first use and reuses that instance. A value assigned to
        // `appSettings` from outside is returned as is.
        if (appSettings == null) {
            appSettings = AppSettings()
        }

        return appSettings!!
    }

    /**
     * Returns a json string from a file in the asset directory.
     */
    fun readJsonAsset(context: Context, fileName: String): String? {
        try {
            // Files are read from json_resources/<name>.json. Only a failure to open returns null;
            // a later read failure still returns whatever text was read.
            val `is` = context.assets.open(getJsonResourcePath(fileName))
            return readStreamToString(`is`)
        } catch (exception: IOException) {
            AppLinks.b("AssetUtil", "getJsonStringFromAsset", exception)
        }

        return null
    }

    /**
     * @param inputStream the stream to be converted into a string
     * @return A string representation of the stream
     */
    fun readStreamToString(inputStream: InputStream): String {
        val writer = StringWriter()
        val buffer = CharArray(1024)

        try {
            // Reads UTF-8 in chunks of up to 1024 characters into the writer.
            BufferedReader(InputStreamReader(inputStream, "UTF-8")).use { reader ->
                var n: Int
                while (true) {
                    n = reader.read(buffer)
                    // -1 marks the end of the stream. A read failure keeps what was written so far
                    // and returns it after logging.
                    if (n == -1) {
                        break
                    }
                    writer.write(buffer, 0, n)
                }
            }

        } catch (exception: IOException) {
            AppLinks.b("AssetUtil", "getJsonStringFromAsset", exception)

        } finally {
            closeQuietly(inputStream)
        }

        return writer.toString()
    }

    /**
     * Track the workout type that was finished.
     *
     * @param row The row for the currently finished workout.
     */
    @Throws(Exception::class)
    fun trackWorkoutFinished(row: Workout.Row) {
        // Only the four known workout types are tracked; any other type is ignored without error.
        when (row.workoutType) {
            "single_exercise" -> CrmManager.track(CrmExerciseWorkoutFinishEvent(row))
            "standalone" -> {
                // Standalone workouts additionally look up whether the workout is featured, and
                // that flag goes into the event.
                val isFeatured = StandaloneWorkoutContentProviderManager.getInstance(
                        DradatroBaseApplication.getInstance()).isFeaturedWorkout(row.workoutId)
                CrmManager.track(CrmStandaloneWorkoutFinishEvent(row, isFeatured))
            }
            "training_plan" -> CrmManager.track(CrmTrainingPlanWorkoutFinishEvent(row))
            "workout_creator" -> CrmManager.track(CrmWorkoutCreatorWorkoutFinishEvent(row))
        }
    }

    fun getImageAssetPath(imageUrl: String): String {
        // The name comes from `Exercise.getAssetName`, not the raw URL; an asset name foo gives
        // image/img_foo.webp.
        return "image/img_" + Exercise.getAssetName(imageUrl) + ".webp"
    }

    /**
     * Lock orientation to portrait on non-tablet devices, except on Android 8.0.
     *
     * @param activity The activity that will be locked to portrait.
     */
    fun lockPortraitOrientation(activity: Activity) {
        // Tablets and API level O keep whatever orientation they had. Only other devices get
        // portrait requested.
        if (!DeviceUtil.isTablet(activity) && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    fun addWarmupHeader(context: Context, inflater: LayoutInflater, container: ViewGroup, duration: Int) {
        val headerContainer = inflater.inflate(R.layout.view_workout_summary_header, null)

        headerContainer.findViewById<TextView>(R.id.summary_item_title).text = context.getString(R.string.warmup)
        headerContainer.findViewById<TextView>(R.id.summary_item_duration).text = DurationFormatter.format(duration)
        container.addView(headerContainer)
    }

    /**
     * Maps an EXIF orientation value to a rotation in degrees.
     */
    @IntRange(from = 0, to = 270)
    fun getRotationDegrees(exifOrientation: Int): Int {
        // Only the three pure rotation codes are mapped. Mirrored or transposed EXIF codes and
        // unknown values give 0.
        return when (exifOrientation) {
            3 -> 180
            6 -> 90
            8 -> 270
            else -> 0
        }
    }

    fun getWorkoutDoneCount(context: Context): Int {
        return WorkoutContentProviderManager.getInstance(context).workoutDoneCount
    }

    /**
     * Returns the current [SkuType]. This function takes into account the status of the remote config and the
     * gold upselling periods.
     *
     * @return The current [SkuType]
     */
    fun getCurrentSku(): SkuType {
        // Order matters: the upselling discount beats the trial, the trial beats a remote
        // discount, and the yearly SKU is the default.
        val skuType = when {
            isInGoldUpsellingPeriod() -> SkuType.TRIAL_ONE_YEAR_DISCOUNTED
            isTrialPeriodActive() -> SkuType.TRIAL_ONE_YEAR
            // The two negations repeat what the first branches already ruled out. discountEndTime
            // is stored in seconds and scaled to milliseconds, so 100 becomes 100000 before
            // comparing with the clock.
            !isInGoldUpsellingPeriod() &&
                    !isTrialPeriodActive() &&
                    ResultsRemoteConfig.getInstance().isDiscountActive() && System.currentTimeMillis() < (ResultsRemoteConfig.getInstance().discountEndTime.value as Number).toLong() * 1000L -> SkuType.ONE_YEAR_DISCOUNTED
            else -> SkuType.ONE_YEAR
        }
        return skuType
    }

    fun formatSeconds(context: Context, seconds: Int): String {
        return seconds.toString() + context.getString(R.string.second_short)
    }

    /**
     * Returns the string resource with the given name, or the name itself if it cannot be resolved.
     */
    fun getStringByName(context: Context, name: String): String {
        // `getIdentifier` returns 0 for an unknown name and `getString(0)` then throws
        // `NotFoundException`, so a name without a matching resource, such as foo_bar, is returned
        // unchanged.
        return try {
            context.getString(context.resources.getIdentifier(name, "string", context.packageName))
        } catch (e: Exception) {
            name
        }
    }

    fun getJsonResourcePath(fileName: String): String {
        return "json_resources/" + fileName + ".json"
    }

    /**
     * Lays the content out behind the status bar and colors the status bar with a scrim.
     */
    fun applyTranslucentStatusBar(activity:Activity) {
        // The condition is simply API level 21 or later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            // `LAYOUT_STABLE` with `LAYOUT_FULLSCREEN` draws content under the status bar while
            // the bar stays visible, so layouts must handle the top inset themselves.
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            activity.window.statusBarColor = ContextCompat.getColor(activity, UiR.color.status_bar_scrim)
        }
    }

    fun addManualPauseHeader(context: Context, inflater: LayoutInflater, container: ViewGroup, duration: Int) {
        val headerContainer = inflater.inflate(R.layout.view_workout_summary_header, null)

        headerContainer.findViewById<TextView>(R.id.summary_item_title).text = context.getString(R.string.history_details_workout_manual_pause_label)
        headerContainer.findViewById<TextView>(R.id.summary_item_duration).text = DurationFormatter.format(duration)
        container.addView(headerContainer)
    }

    /**
     * Returns the width, in pixels, of the overall available display size for the given [Context].
     *
     * @param context The [Context] object to base the calculation on.
     * @return The width, in pixels, of the overall available display size.
     *
     */
    fun getDisplayWidth(context: Context): Int {
        // `Display.getSize` gives the app-usable size in the current rotation, which excludes
        // system decorations such as a side navigation bar.
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val displaySize = Point()
        display.getSize(displaySize)
        return displaySize.x
    }

    /**
     * Loads the media route button drawable themed by the given [Context] and passes it on
     * together with the given [ColorRes].
     *
     * @param context The [Context] to fetch the theme from for the drawable.
     * @param colorRes The color resource for the drawable.
     * @return The themed [Drawable].
     */
    fun getStyledDrawable(context: Context, @ColorRes colorRes: Int): Drawable {
        // Precondition: the media router theme must resolve `externalRouteEnabledDrawable`,
        // otherwise `drawable!!` throws below.
        val typedArray = ContextThemeWrapper(context, R.style.Theme_MediaRouter).obtainStyledAttributes(
                null,
                R.styleable.MediaRouteButton,
                R.attr.mediaRouteButtonStyle,
                0
        )
        val drawable = typedArray.getDrawable(R.styleable.MediaRouteButton_externalRouteEnabledDrawable)
        // The typed array is recycled right after the drawable is read. The drawable is passed
        // with colorRes to the call below and then returned.
        typedArray.recycle()
        AppLinks.a(context, drawable!!, colorRes)
        return drawable
    }

    /**
     * Convenience getter for the tracking reporter object.
     *
     * @return The tracking reporter object.
     */
    fun getTrackingReporter2(): DradatroResultsTracker = (ProjectConfiguration.getInstance() as ResultsConfiguration).trackingReporter

    fun readTrainingPlanId(context: Context, fileName: String): String? {
        return try {
            // Returns null when the asset cannot be opened. A missing key makes `readJsonValue`
            // return an empty string, which passes the `String?` cast, so callers get "" rather
            // than null.
            val `is` = context.assets.open(getJsonResourcePath(fileName))
            `is`.use {
                readJsonValue(it, "trainingPlanId", String::class.java) as String?
            }

        } catch (exception: IOException) {
            AppLinks.b("AssetUtil", "failed to getTrainingPlanIdFromJsonString", exception)
            null
        }

    }

    fun getThumbUrl(imageUrl: String): String {
        return "file:///android_asset/" + "thumbs/thumb_" + imageUrl + ".webp"
    }

    @ColorInt
    fun resolveThemeColor(context: Context, @AttrRes colorStyleAttribute: Int): Int {
        val outValue = TypedValue()
        // With resolveRefs true, references are followed to the final value. An attribute the
        // theme does not define leaves data at its initial 0.
        context.theme.resolveAttribute(colorStyleAttribute, outValue, true)
        return outValue.data
    }

    /**
     * Returns the version of the data Json from a file in the asset directory.
     */
    fun readJsonVersion(context: Context, jsonFileName: String): Int {
        var `is`: InputStream? = null
        var version = -1

        try {
            `is` = context.assets
                    .open(
                            getJsonResourcePath(
                                    jsonFileName
                            )
                    )
            // -1 remains when the asset cannot be opened, the key is missing (the empty string
            // fails the Int cast), or the value is not an integer.
            version = readJsonValue(`is`, "version", Int::class.javaObjectType) as Int
        } catch (exception: Exception) {
            AppLinks.b("AssetUtil", "failed to get Version from Json", exception)
        } finally {
            closeQuietly(`is`)
        }

        return version
    }

    /**
     * @return A string resource ID representing the current location type. Possble values are:
     * - R.string.additional_info_location_home
     * - R.string.additional_info_location_gym
     * - R.string.additional_info_location_outdoor
     *
     * If the current location type does not match either of above types, 0 is returned.
     */
    fun getLocationLabelRes(location: String): Int {
        // Matching is exact and case-sensitive, so Home or GYM return 0.
        return when (location) {
            "home" -> R.string.additional_info_location_home
            "outdoor" -> R.string.additional_info_location_outdoor
            "gym" -> R.string.additional_info_location_gym
            else -> 0
        }
    }

    /**
     * Read from the current user on every access; nothing is cached here.
     */
    val userId: Long
        get() = User.get().id.getValue()

    /**
     * @return True if the device is online.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetworkInfo
        // A connecting network also counts, so true does not guarantee traffic can flow yet.
        return network != null && network.isConnectedOrConnecting
    }

    val isMarshmallowOrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /**
     * @param context The [Context] to check.
     * @return True, if the application is installed on a tablet.
     */
    fun isTabletDevice(context: Context): Boolean {
        return DeviceUtil.isSmallTablet(context) || DeviceUtil.isLargeTablet(context)
    }

    fun isPackageInstalled(context: Context, packagename: String): Boolean {
        val packageManager = context.packageManager
        var info: PackageInfo? = null
        return try {
            // `getPackageInfo` throws `NameNotFoundException` for unknown packages. The exception
            // is caught with info still null, so the result is false.
            info = packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES)
            info != null
        } catch (e: Exception) {
            info != null
        }

    }

    fun createDirectory(directoryPath: String): Boolean {
        return try {
            val file = File(directoryPath)
            // `mkdirs` returns false when the directory already exists, so false does not mean the
            // path is missing.
            file.mkdirs()
        } catch (e: Exception) {
            false
        }

    }

    val isNougatOrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    /**
     * @return True if the device is online and connected via wifi.
     */
    fun isWifiConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null wifi info counts as not connected; connecting counts as connected.
        return cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnectedOrConnecting == true
    }

    fun deserializeFromString(serializedObject: String): Serializable? {
        // Input must be valid Base64, because decode runs before the try and its exceptions are
        // not caught here.
        val data = Base64.decode(serializedObject.toByteArray(), Base64.DEFAULT)

        return try {
            // Reverses `serializeToString`. Stream, missing class and cast failures are logged and
            // return null.
            ObjectInputStream(ByteArrayInputStream(data)).use { objectInputStream -> objectInputStream.readObject() as Serializable? }

        } catch (exception: IOException) {
            AppLinks.b("FileUtil", "objectToString", exception)
            null
        } catch (exception: ClassNotFoundException) {
            AppLinks.b("FileUtil", "objectToString", exception)
            null
        } catch (exception: ClassCastException) {
            AppLinks.b("FileUtil", "objectToString", exception)
            null
        }

    }

    @NonNull
    fun toLowerCaseLocale(@NonNull text: String): String {
        return text.toLowerCase(Locale.US)
    }

    fun isInGoldUpsellingPeriod(): Boolean {
        // Remote config holds the end as epoch seconds, scaled to milliseconds before comparing
        // with the clock.
        val endTime: Long = (ResultsRemoteConfig.getInstance().upsellingEndTime.value as Number).toLong() * 1000L//this is seconds
        // The hideGoldUpselling ability switches the period off regardless of the time.
        val isGoldUpsellingPeriod: Boolean = !AbilityUtil.getInstance().abilities.contains("hideGoldUpselling") && (System.currentTimeMillis() < endTime)
        return isGoldUpsellingPeriod
    }

    fun shouldAutoDownloadOneRepVideo(context: Context): Boolean {
        // The setting is a Base64-serialized enum written by `serializeToString`. A value that
        // cannot be read gives null, which disables auto download. Wifi only also accepts a
        // connecting wifi network.
        val autoDownloadSetting =
                deserializeFromString(AutoDownloadOneRepVideoSettings.getInstance().setting.get()) as AutoDownloadOneRepVideoSetting?
        return autoDownloadSetting == AutoDownloadOneRepVideoSetting.ALWAYS ||
                autoDownloadSetting == AutoDownloadOneRepVideoSetting.WIFI_ONLY && isWifiConnected(context)
    }

    /**
     * Converts the given string to an uppercase string with US locale.
     *
     * @param text The string to convert.
     * @return The given string converted to uppercase with US locale.
     */
    @NonNull
    fun toUpperCaseLocale(@NonNull text: String): String {
        return text.toUpperCase(Locale.US)
    }

    /**
     * Shows a dialog pointing to the voice coach settings if voice feedback is enabled, the dialog was not shown yet
     * and the voice coach language package for the device language is not available.
     *
     * @param context The [Context].
     */
    fun showVoiceCoachLanguageDialog(context: Context) {
        val wasDialogShown = getAppSettings().voiceCoachDialogShown.get()
        val isVoiceFeedbackEnabled = VoiceFeedbackSettings.get().enabled.get()
        if (!wasDialogShown && isVoiceFeedbackEnabled) {
            val languageCode = Locale.getDefault().language
            val displayName = Locale.getDefault().displayName
            val languageInfo = VoiceFeedbackSettings.get().getLanguageInfo(languageCode)

            // No dialog appears when the voice settings have no entry for the language or its
            // package is already available.
            if (languageInfo != null && !languageInfo.isAvailable.get()) {
                val alertDialogBuilder = AlertDialog.Builder(context)
                        .setMessage(context.getString(R.string.dialog_text_voice_coach_package_is_available_for_language, displayName))
                        .setPositiveButton(context.getString(R.string.go_to_voice_coach_settings),
                                DialogInterface.OnClickListener { dialog, _ ->
                                    getAppSettings().voiceCoachDialogShown.set(true)
                                    // Both buttons mark the dialog as shown. Dismissing it without
                                    // a button leaves the flag unset, so a later call can show it
                                    // again.
                                    dialog.dismiss()
                                })
                        .setNegativeButton(context.getString(R.string.not_now),
                                DialogInterface.OnClickListener { dialog, _ ->
                                    getAppSettings().voiceCoachDialogShown.set(true)
                                    dialog.dismiss()
                                })
                alertDialogBuilder.show()
            }
        }
    }

    /**
     * Returns true if the trial period is active and the gold upselling period is not.
     */
    fun isTrialPeriodActive(): Boolean {
        val endTime: Long = (ResultsRemoteConfig.getInstance().trialEndTime.value as Number).toLong() * 1000L//this is seconds
        val isGoldUpsellingPeriod = isInGoldUpsellingPeriod()
        // The trial excludes the upselling period, so `isInGoldUpsellingPeriod` and
        // `isTrialPeriodActive` are never both true at the same moment.
        val isTrialPeriod: Boolean = !AbilityUtil.getInstance().abilities.contains("hideGoldUpselling") && !isGoldUpsellingPeriod
                && (System.currentTimeMillis() < endTime)
        return isTrialPeriod
    }

    /**
     * Returns true if external storage (SD card) is available on the device.
     *
     * @return Whether external storage is available.
     */
    fun isExternalStorageAvailable(): Boolean {
        var state: String? = null
        try {
            state = Environment.getExternalStorageState()
        } catch (exception: Exception) {
        }

        // These strings are `Environment` storage states. States not listed, such as mounted or
        // checking, count as available, and a failure to read the state counts as unavailable.
        return !(state == null || state == "nofs" || state == "removed" || state == "unmounted" || state == "mounted_ro" || state == "shared")
    }

    fun isGoldUpsellingActive(): Boolean {
        // True during either window; `getCurrentSku` checks the same two windows in the same
        // order.
        return isInGoldUpsellingPeriod() || isTrialPeriodActive()
    }

    fun isPremiumUser(): Boolean {
        return User.get().isGoldUser()
    }

    fun shouldShowGoldOffer(): Boolean {
        val goldNagCount = getAppSettings().goldOfferTimestamp.get()
        // The stored timestamp acts as the earliest time the offer may show again: 0 or a past
        // time allows it. An active remote discount blocks it in every case.
        return (goldNagCount == 0L || goldNagCount < System.currentTimeMillis()) && !ResultsRemoteConfig.getInstance().isDiscountActive()
    }
}
