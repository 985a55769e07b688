/*
 * A grab bag of stateless helpers shared by the results app, grouped in one object. They cover
 * trial and pricing decisions read from remote config, reading JSON and images from assets and
 * storage, bitmap decoding and orientation, date conversion, view and toolbar styling, key
 * creation and storage, reflection-based metadata lookups, and small Rx and SQL helpers. Asset
 * reads go through getJsonResourcePath, then readJsonValue or readStreamToString, and both close
 * the stream themselves. Two pieces of state are shared: appSettings, which getAppSettings creates
 * on first use, and metadataTarget, which must be assigned before either reflection helper is
 * called.
 */
package com.dradatro.android.results.purchase.sevendaytrial

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.util.JsonReader
import android.util.Log
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.annotation.IntRange
import androidx.annotation.Px
import androidx.annotation.StyleableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.JobIntentService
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
import com.dradatro.android.common.ui.activities.base.DradatroEmptyFragmentActivity
import com.dradatro.android.gold.util.GoldUtils
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.sample.legacy.data.base.SampleType
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivityOldTheme
import com.dradatro.android.results.config.ResultsConfiguration
import com.dradatro.android.results.features.exercises.db.tables.Exercise
import com.dradatro.android.results.features.workout.RisksDisclaimerFragment
import com.dradatro.android.results.features.workout.db.WorkoutContentProviderManager
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.purchase.sku.SkuType
import com.dradatro.android.results.remoteconfig.ResultsRemoteConfig
import com.dradatro.android.results.settings.AppSettings
import com.dradatro.android.results.settings.preferences.VoiceCoachPreferenceFragment
import com.dradatro.android.results.sync.BackgroundSyncIntentService
import com.dradatro.android.results.sync.ResultsSyncModule
import com.dradatro.android.results.util.DradatroResultsTracker
import com.dradatro.android.themes.R.id as ThemeId
import com.dradatro.android.ui.R.color as UiColor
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
import com.dradatro.android.userprofile.R.string as ProfileString
import com.dradatro.android.userprofile.items.records.model.RecordData
import com.dradatro.android.userprofile.items.records.presentation.viewmodel.mapper.RecordType
import com.dradatro.android.util.DeviceUtil
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings
import com.dorberel.kit.sdk.core.security.EncryptDecryptAlgorithm
import com.dorberel.kit.sdk.core.security.e
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlPreparedStatement
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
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
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableEntryException
import java.security.InvalidAlgorithmParameterException
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import kotlin.jvm.functions.Function1
import kotlin.properties.ReadWriteProperty
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

object SevenDayTrialRuleset {

    /**
     * Created by getAppSettings on its first call and reused after that; callers may also assign
     * it directly, and getAppSettings then returns that instance.
     */
    @JvmField
    var appSettings: AppSettings? = null

    /**
     * Object that the reflection helpers invoke "has" and "getBoolean" on; it must be non-null
     * before they run, because they dereference it with !!.
     */
    @JvmField
    var metadataTarget: Any? = null

    /**
     * Creates AppSettings on first access and returns the cached instance on every later call.
     */
    @JvmStatic
    fun getAppSettings(): AppSettings {
        if (appSettings == null) {
            appSettings = AppSettings()
        }
        return appSettings!!
    }

    /**
     * Cubic ease-in between start and end. With start 0, end 100 and x 0.5, cube gives 0.125, so
     * the result is 12.5 rather than 50.
     */
    fun easeLerp(start: Float, end: Float, x: Float): Float = (start + cube(x) * (end - start)).toFloat()
    /**
     * Plain linear interpolation: t 0 gives a, t 1 gives b, and t 0.5 with a 0 and b 100 gives 50.
     */
    fun lerpFloat(a: Float, b: Float, t: Float) = (a + t * (b - a)).toFloat()
    private fun cube(x: Float): Double = Math.pow(x.toDouble(), 3.0)
    /**
     * Maps value from the range 0..total onto 0..length using float division, so 30 of 60 over
     * length 200 gives 100; a total of 0 yields Infinity or NaN rather than throwing.
     */
    fun scale(value: Number, total: Int, length: Int): Float {
        return value.toFloat() / total * length
    }

    /**
     * Multiplies value by factor and by the square of scale, then divides. With value 2, factor 3,
     * scale 2 and divisor 4 that is 2*3*4/4 = 6.
     */
    fun scaleValue(value: Float, factor: Float, scale: Float, divisor: Float): Float {
        return value * factor * scale * scale / divisor
    }

    /**
     * "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<".
     */
    fun unescapeHtml(input: String) = input.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")

    /**
     * Reads the current gold flag from the User singleton each time it is called; nothing is
     * cached.
     */
    fun isPremiumUser(): Boolean {
        return User.getInstance().isGoldUser.value
    }

    fun isFirstTrialActive(): Boolean {
        val remoteConfig = ResultsRemoteConfig.getInstance()
        // The remote config value is in seconds, so it is multiplied by 1000 before being compared
        // with currentTimeMillis. A value of 1700000000 becomes 1700000000000 ms.
        val firstSevenDayTrialEndTrial = (remoteConfig.oneYearDiscountedTrialActiveUntilLE.value as Number).toLong() * 1000
        // An account with the hideGoldUpselling ability never sees a trial, whatever the end date
        // says.
        val hideGoldUpselling = AbilityUtil.getInstance().abilities.contains("hideGoldUpselling")
        return !hideGoldUpselling && System.currentTimeMillis() < firstSevenDayTrialEndTrial
    }

    /**
     * The second trial can only be active while the first is not, so the two are mutually
     * exclusive; its end time is also in seconds and is scaled by 1000 in the comparison.
     */
    fun isSecondTrialActive(): Boolean {
        val remoteConfig = ResultsRemoteConfig.getInstance()
        val secondSevenDayTrialEndTrial = (remoteConfig.oneYearTrialActiveUntilLE.value as Number).toLong()
        val isFirstTrialActive = isFirstTrialActive()
        val hideGoldUpselling = AbilityUtil.getInstance().abilities.contains("hideGoldUpselling")
        return !hideGoldUpselling && !isFirstTrialActive && System.currentTimeMillis() < secondSevenDayTrialEndTrial * 1000
    }

    fun isAnyTrialActive(): Boolean {
        return isFirstTrialActive() || isSecondTrialActive()
    }

    /**
     * Picks the SKU in priority order: the first trial, then the second trial, then the
     * time-limited one-year discount, and finally the plain one-year SKU.
     */
    fun getTrialSkuType(): SkuType {
        return when {
            isFirstTrialActive() -> SkuType.TRIAL_ONE_YEAR_DISCOUNTED
            isSecondTrialActive() -> SkuType.TRIAL_ONE_YEAR
            // The discount needs both the remote flag and an end time, in seconds, that is still
            // in the future.
            !isFirstTrialActive() && !isSecondTrialActive() && ResultsRemoteConfig.getInstance().isOneYearPremiumDiscountActive() &&
                    System.currentTimeMillis() < (ResultsRemoteConfig.getInstance().oneYearPremiumDiscountActiveUntilLE.value as Number).toLong() * 1000 -> SkuType.ONE_YEAR_DISCOUNTED
            else -> SkuType.ONE_YEAR
        }
    }

    /**
     * Shows the upsell when no timestamp is stored (0) or the stored one has passed, and only
     * while the one-year discount is off. Storing a future timestamp suppresses the upsell until
     * that moment.
     */
    fun shouldShowUpsell(): Boolean {
        // The stored value is unwrapped with !!, so a null preference throws here instead of
        // counting as "never shown".
        val lastUpsellShownTimestamp = getAppSettings().lastUpsellShownTimestamp.get()!!
        return (lastUpsellShownTimestamp == 0L || lastUpsellShownTimestamp < System.currentTimeMillis()) &&
                !ResultsRemoteConfig.getInstance().isOneYearPremiumDiscountActive()
    }

    /**
     * With showSaveLabel, only ONE_YEAR gets a label and every other type returns null. showCents
     * is true exactly when GoldUtils.isExceptionUser(context) returns false.
     */
    fun getSkuLabel(context: Context, skuType: SkuType, showSaveLabel: Boolean): String? {
        val skuLabel: String?
        var showCents = false
        if (!GoldUtils.isExceptionUser(context)) {
            showCents = true
        }
        if (showSaveLabel) {
            skuLabel = if (skuType == SkuType.ONE_YEAR) {
                SkuType.ONE_YEAR.selectSkuId(showCents)
            } else {
                null
            }
        } else {
            skuLabel = skuType.selectSkuId(showCents)
        }
        return skuLabel
    }

    /**
     * As a data binding conversion, this lets layouts bind a Boolean straight to
     * android:visibility. False maps to GONE, so a hidden view also gives up its layout space.
     */
    @JvmStatic
    @BindingConversion
    fun visibilityFromBoolean(visible: Boolean) = if (visible) View.VISIBLE else View.GONE

    val isMarshmallowOrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    val isNougatOrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    /**
     * Replaces the color's alpha and keeps its RGB. Alpha is a 0..1 fraction and is truncated, so
     * 0.5 gives 127, not 128; the input color's own alpha is discarded.
     */
    fun withAlpha(color: Int, alpha: Float): Int {
        val a = (alpha * 255.0f).toInt()
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        return Color.argb(a, r, g, b)
    }

    /**
     * Delegates to the workout content provider manager, which is looked up through the given
     * context on every call.
     */
    fun getWorkoutDoneCount(context: Context): Int =
            WorkoutContentProviderManager.getInstance(context).workoutDoneCount

    @JvmStatic
    val currentUserId: Long
        get() = User.getInstance().userId.value

    /**
     * Returns 0 when no workout has been recorded, so callers cannot tell "never" apart from the
     * epoch.
     */
    fun getLastWorkoutTime(context: Context): Long {
        val workout = WorkoutContentProviderManager.getInstance(context).lastWorkout
        return if (workout == null) 0 else workout.endTimestamp
    }

    /**
     * Sums targetDuration over every exercise of every round of the training day. An empty round
     * list gives 0, while a null rounds list throws because of !!.
     */
    fun getTotalDuration(data: CreatorWorkoutData): Int {
        return data.trainingDay
                .rounds!!
                .flatMap { it.trainingPlanExerciseBeans }
                .map { it.targetDuration }
                .sum()
    }

    /**
     * Linear search by id. Returns 0 both for a null id and for an id that is not in the list,
     * which is indistinguishable from a real match at index 0.
     */
    fun getExerciseIndex(exerciseId: String?, exercises: List<Exercise.Row>): Int {
        if (exerciseId != null) {
            for (i in exercises.indices) {
                if (exerciseId == exercises[i].id) {
                    return i
                }
            }
        }
        return 0
    }

    /**
     * Two nulls count as equal; otherwise equals on the first object decides.
     */
    fun equalsNullSafe(obj1: Any?, obj2: Any?): Boolean {
        when {
            obj1 == null -> return obj2 == null
            else -> return obj1 == obj2
        }
    }

    /**
     * Close failures are logged and swallowed, so callers in finally blocks never see a second
     * exception.
     */
    fun closeQuietly(closeable: InputStream?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
                Log.d("AssetUtil", "Failed to close stream : " + e.message)
            }
        }
    }

    /**
     * Builds, but does not start, a 200 ms press-down animation that shrinks the view to 85% on
     * both axes; reverse or a second animator is needed to grow it back.
     */
    fun createScaleAnimator(view: View): ObjectAnimator {
        val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view as Any, *arrayOf<PropertyValuesHolder>(
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.85f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.85f))
        )
        objectAnimator.duration = 200
        objectAnimator.interpolator = AccelerateDecelerateInterpolator()
        return objectAnimator
    }

    /**
     * Returns false for a null array or a null value and skips null entries. Strings are compared
     * by equality and everything else by reference, so two distinct but equal non-String objects
     * do not match.
     */
    fun <T> containsElement(array: Array<T>?, value: T): Boolean {
        array?.let {
            value?.let {
                for (entry in array) {
                    entry?.let {
                        if (if (value is String) {
                                    entry == value
                                } else {
                                    entry === value
                                }) {
                            return true
                        }
                    }
                }
            }
        }

        return false
    }

    /**
     * Seconds are truncated to whole minutes, so 90 s shows as 1 min. When maxDuration is under 60
     * s, max becomes 0 and only the single-minute format with min is used.
     */
    fun formatDurationRange(context: Context, minDuration: Int, maxDuration: Int): String {
        val min = TimeUnit.SECONDS.toMinutes(minDuration.toLong())
        val max = TimeUnit.SECONDS.toMinutes(maxDuration.toLong())
        return if (max > 0) {
            context.getString(R.string.duration_from_to_min, min, max)
        } else {
            context.getString(R.string.results_duration_min_format, min)
        }
    }

    /**
     * Appends the short seconds unit with no space, giving for example "30" followed directly by
     * the unit string.
     */
    fun formatSecondsWithUnit(context: Context, seconds: Int): String {
        return seconds.toString() + context.getString(R.string.second_short)
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, and the float result is truncated: 3 dp at density
     * 2.625 is 7.875, which returns 7 px.
     */
    @Px
    fun dpToPx(context: Context, @Dimension dp: Int): Int {
        return TypedValue.applyDimension(1, dp.toFloat(), context.resources.displayMetrics).toInt()
    }

    /**
     * Decodes in two passes over two separate streams, because the first pass consumes its stream.
     * Any exception, including a missing stream, results in null.
     */
    fun decodeSampledBitmap(uri: Uri, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options: BitmapFactory.Options
        var decodeStream: Bitmap? = null
        try {
            options = BitmapFactory.Options()
            // Bounds-only pass: this fills outWidth and outHeight without allocating pixels, and
            // calculateInSampleSize reads them on the next line.
            options.inJustDecodeBounds = true
            RtApplication.getInstance().contentResolver.openInputStream(uri)?.use { stream ->
                BitmapFactoryInstrumentation.decodeStream(stream, null, options)
            }
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
            options.inJustDecodeBounds = false
            // Second pass decodes real pixels with the chosen sample size; a null stream here also
            // leaves the result null.
            decodeStream = RtApplication.getInstance().contentResolver.openInputStream(uri)?.use { stream ->
                BitmapFactoryInstrumentation.decodeStream(stream, null, options)
            }
        } catch (e: Exception) {
        }
        return decodeStream
    }

    /**
     * Needs options already filled by a bounds-only decode. The ratio is taken on the shorter
     * side, so a 4000x3000 image with a 1000x1000 request has width > height and gives
     * round(3000/1000) = 3.
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height: Int = options.outHeight
        val width: Int = options.outWidth
        var inSampleSize = 1
        // Images that already fit both requested dimensions keep a sample size of 1 and are
        // decoded at full size.
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round(height.toFloat() / reqHeight.toFloat())
            } else {
                inSampleSize = Math.round(width.toFloat() / reqWidth.toFloat())
            }
        }
        return inSampleSize
    }

    /**
     * Interprets the local time in the device's default zone; a time that falls in a DST gap or
     * overlap is resolved by the zone rules rather than rejected.
     */
    fun toEpochMillis(time: LocalDateTime): Long {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    fun calendarToLocalDate(calendar: Calendar): LocalDate {
        val instant = Instant.ofEpochMilli(calendar.timeInMillis)
        // SHORT_IDS lets three-letter ids such as "EST" that Calendar may report resolve to full
        // region ids instead of failing.
        val zoneId = ZoneId.of(calendar.timeZone.id, ZoneId.SHORT_IDS)
        return ZonedDateTime.ofInstant(instant, zoneId).toLocalDate()
    }

    /**
     * Truncates to local midnight in the default time zone of a new GregorianCalendar, not UTC.
     */
    fun startOfDayMillis(millis: Long): Long {
        val calendar = GregorianCalendar().apply {
            timeInMillis = millis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return calendar.timeInMillis
    }

    /**
     * Null when the context is null.
     */
    fun getFilesDirPath(context: Context?) = context?.filesDir?.path

    /**
     * File.mkdirs returns false when the directory already exists, so false does not always mean
     * failure; exceptions also map to false.
     */
    fun makeDirectory(dirPath: String): Boolean =
            try {
                File(dirPath).mkdirs()
            } catch (e: Exception) {
                false
            }

    /**
     * An exception while reading the state counts as unavailable, like any of the listed states;
     * every other state string, including mounted, counts as available.
     */
    fun isExternalStorageAvailable(): Boolean {
        val state = try {
            Environment.getExternalStorageState()
        } catch (e: Exception) {
            null
        }
        return state != null &&
                state != Environment.MEDIA_NOFS &&
                state != Environment.MEDIA_REMOVED &&
                state != Environment.MEDIA_UNMOUNTED &&
                state != Environment.MEDIA_MOUNTED_READ_ONLY &&
                state != Environment.MEDIA_SHARED
    }

    /**
     * A missing package makes getPackageInfo throw, which is turned into false.
     */
    fun isPackageInstalled(context: Context, packageName: String): Boolean =
            try {
                context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES) != null
            } catch (e: Exception) {
                false
            }

    /**
     * Children are recursed into only when deleteRoot is true; otherwise each child, directory or
     * file, gets a single delete call. The result is always true, whatever the individual deletes
     * return.
     */
    fun deleteRecursively(fileOrDirectory: File, deleteRoot: Boolean): Boolean {
        if (fileOrDirectory.isDirectory) {
            for (child in fileOrDirectory.listFiles()) {
                if (deleteRoot && child.isDirectory) {
                    deleteRecursively(child, deleteRoot)
                } else {
                    child.delete()
                }
            }
        }
        // The starting file or directory itself is deleted last, after its children, whatever
        // deleteRoot is.
        fileOrDirectory.delete()
        return true
    }

    /**
     * A network that is still connecting already counts as available.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }

    /**
     * Null Wi-Fi network info compares as not equal to true, so it returns false.
     */
    fun isWifiConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnectedOrConnecting == true
    }

    /**
     * Large and x-large screen buckets both count.
     */
    fun isLargeScreenDevice(context: Context): Boolean {
        return DeviceUtil.isLargeScreen(context) || DeviceUtil.isXLargeScreen(context)
    }

    /**
     * getIdentifier returns 0 for an unknown name and getString(0) throws, so the name itself
     * comes back: an unknown "foo" yields "foo".
     */
    fun getStringResourceByName(context: Context, name: String): String {
        return try {
            context.getString(context.resources.getIdentifier(name, "string", context.packageName))
        } catch (e: Exception) {
            name
        }
    }

    /**
     * A missing asset gives null. A missing key does not throw, because readJsonValue returns an
     * empty string, so that case yields "".
     */
    fun getTrainingPlanId(context: Context, jsonFileName: String): String? {
        return try {
            val stream = context.assets.open(getJsonResourcePath(jsonFileName))
            readJsonValue(stream, "trainingPlanId", String::class.java) as String
        } catch (e: IOException) {
            Log.e("AssetUtil", "failed to getTrainingPlanIdFromJsonString", e)
            null
        }

    }

    /**
     * Feeling ids 1 to 5 map to strings in the order shown, which is not alphabetical; any other
     * id returns 0, meaning no resource, and callers must check for it.
     */
    fun getFeelingStringRes(feelingId: Int): Int {
        return when (feelingId) {
            1 -> R.string.feeling_awesome
            2 -> R.string.feeling_soso
            3 -> R.string.feeling_sluggish
            4 -> R.string.feeling_injured
            5 -> R.string.feeling_good
            else -> 0
        }
    }

    /**
     * Matching is exact and case-sensitive; any other location returns 0.
     */
    fun getLocationStringRes(location: String): Int {
        return when (location) {
            "gym" -> R.string.additional_info_location_gym
            "home" -> R.string.additional_info_location_home
            "outdoor" -> R.string.additional_info_location_outdoor
            else -> 0
        }
    }

    /**
     * Maps by enum ordinal, not by name, so reordering achievement or sportType constants silently
     * changes titles and record classes. Sport ordinal 7 gets the "overall" titles.
     */
    fun toRecordType(data: RecordData, context: Context): RecordType {
        return when (data.achievement.ordinal) {
            0 -> {
                val titleRes = if (data.sportType.ordinal != 7) ProfileString.user_profile_record_most_calories_burned
                else ProfileString.user_profile_record_overall_most_calories_burned
                RecordType.CaloriesRecord(data, context, titleRes)
            }
            1 -> {
                // Distance titles fall back to a generic description for unmapped sports, whereas
                // the duration branch below throws instead.
                val titleRes = when (data.sportType.ordinal) {
                    0 -> ProfileString.user_profile_record_farthest_run
                    1, 2, 3 -> ProfileString.user_profile_record_farthest_ride
                    4 -> ProfileString.user_profile_record_farthest_hike
                    5 -> ProfileString.user_profile_record_farthest_walk
                    7 -> ProfileString.user_profile_record_overall_farthest_distance
                    else -> ProfileString.user_profile_description_fallback
                }
                RecordType.DistanceRecord(data, context, titleRes)
            }
            2 -> {
                val titleRes = when (data.sportType.ordinal) {
                    0 -> ProfileString.user_profile_record_longest_run
                    1, 2, 3 -> ProfileString.user_profile_record_longest_ride
                    4 -> ProfileString.user_profile_record_longest_hike
                    5 -> ProfileString.user_profile_record_longest_walk
                    6 -> ProfileString.user_profile_record_longest_strength_training
                    7 -> ProfileString.user_profile_record_overall_longest_duration
                    else -> throw NoWhenBranchMatchedException()
                }
                // Duration records take no context, unlike the calorie, distance and elevation
                // records.
                RecordType.DurationRecord(data, titleRes)
            }
            3 -> {
                val titleRes = if (data.sportType.ordinal != 7) ProfileString.user_profile_record_greatest_elevation_gain
                else ProfileString.user_profile_record_overall_greatest_elevation_gain
                RecordType.ElevationRecord(data, context, titleRes)
            }
            // Achievements 4 to 13 all become DurationRecord with a fixed title, whatever the
            // sport.
            4 -> RecordType.DurationRecord(data, ProfileString.user_profile_record_fastest_1k)
            5 -> RecordType.DurationRecord(data, ProfileString.user_profile_record_fastest_5k)
            6 -> RecordType.DurationRecord(data, ProfileString.user_profile_record_fastest_10k)
            7 -> RecordType.DurationRecord(data, ProfileString.user_profile_record_fastest_20k)
            8 -> RecordType.DurationRecord(data, ProfileString.user_profile_record_fastest_50k)
            9 -> RecordType.DurationRecord(data, ProfileString.user_profile_record_fastest_100k)
            10 -> RecordType.DurationRecord(data, ProfileString.user_profile_record_fastest_1mi)
            11 -> RecordType.DurationRecord(data, ProfileString.user_profile_record_fastest_3mi)
            12 -> RecordType.DurationRecord(data, ProfileString.user_profile_record_fastest_hm)
            13 -> RecordType.DurationRecord(data, ProfileString.user_profile_record_fastest_m)
            14 -> RecordType.PaceRecord(data, context, ProfileString.user_profile_record_fastest_avg_pace)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Returns null when the asset cannot be opened; readStreamToString closes the stream.
     */
    @JvmStatic
    fun readJsonFromAssets(context: Context, jsonFileName: String): String? {
        return try {
            val s = context.assets.open(getJsonResourcePath(jsonFileName))
            readStreamToString(s)
        } catch (e: IOException) {
            Log.e("AssetUtil", "getJsonStringFromAsset", e)
            null
        }

    }

    /**
     * Scans only the top-level keys of a JSON object, skipping the values of non-matching keys.
     * The result is "" when the key is absent, when the type is neither String nor boxed Int, or
     * on any error. The stream is always closed.
     */
    fun readJsonValue(stream: InputStream, field: String, type: Class<*>): Any {
        var name = ""
        var value: Any = ""
        try {
            JsonReader(InputStreamReader(stream)).use { jsonReader ->
                jsonReader.beginObject()
                // The loop stops either on the matching key, leaving the reader positioned at its
                // value, or when the object is exhausted; the later check tells these two cases
                // apart.
                while (jsonReader.hasNext()) {
                    name = jsonReader.nextName()
                    if (name == field) {
                        break
                    }
                    jsonReader.skipValue()
                }
                if (name == field) {
                    if (type == String::class.java) {
                        value = jsonReader.nextString()
                    } else if (type == Int::class.javaObjectType) {
                        value = jsonReader.nextInt()
                    }
                } // else key not found, return empty string.
            }
        } catch (e: Exception) {
            // Any parse error falls back to an empty string, so callers expecting Int get a
            // ClassCastException when they cast the result.
            value = ""
            Log.e("AssetUtil", "getObjectFromJsonFile", e)
        } finally {
            closeQuietly(stream)
        }

        return value
    }

    /**
     * Both null and a zero-length sequence count as empty; whitespace does not.
     */
    fun isNullOrEmpty(`object`: CharSequence?): Boolean = `object` == null || `object`.isEmpty()

    /**
     * Produces a relative asset path of the form image/img_<slug without side suffix>.webp.
     */
    fun getExerciseImagePath(exerciseSlug: String): String {
        return "image/img_" + Exercise.stripSideSuffix(exerciseSlug) + ".webp"
    }

    /**
     * A fixed Locale.US keeps casing independent of the device language; the Turkish dotted and
     * dotless i, for example, would otherwise change the result.
     */
    fun toUpperCaseUs(string: String): String {
        return string.uppercase(Locale.US)
    }

    fun toLowerCaseUs(string: String): String {
        return string.lowercase(Locale.US)
    }

    /**
     * Relative path for AssetManager.open; getJsonResourcePath("plan") gives
     * json_resources/plan.json.
     */
    fun getJsonResourcePath(jsonFileName: String): String {
        return "json_resources/$jsonFileName.json"
    }

    fun getThumbnailAssetPath(workoutSlug: String): String {
        return "file:///android_asset/thumbs/thumb_$workoutSlug.webp"
    }

    /**
     * Returns -1 when the asset is missing or when "version" is absent: readJsonValue then returns
     * "", and the cast to Int throws, which the catch here handles.
     */
    @JvmStatic
    fun getJsonVersion(context: Context, jsonFileName: String): Int {
        val resourcePath = getJsonResourcePath(jsonFileName)
        return try {
            val s = context.assets.open(resourcePath)
            readJsonValue(s, "version", Int::class.javaObjectType) as Int
        } catch (e: Exception) {
            Log.e("AssetUtil", "failed to get Version from Json", e)
            -1
        }

    }

    /**
     * Java-serializes the object and Base64-encodes the bytes; an IOException leaves the result
     * null.
     */
    fun objectToString(`object`: Serializable): String? {
        var result: String? = null
        val out = ByteArrayOutputStream()
        try {
            ObjectOutputStream(out).use { objectOutputStream ->
                objectOutputStream.writeObject(`object`)
                result = String(Base64.encode(out.toByteArray(), Base64.DEFAULT))
            }
            out.close()
        } catch (e: IOException) {
            Log.e("FileUtil", "objectToString", e)
        }

        return result
    }

    /**
     * Reverses objectToString. IO, missing-class and cast failures return null, but a malformed
     * Base64 string fails in decode before the try.
     */
    fun stringToObject(string: String): Serializable? {
        val input = Base64.decode(string.toByteArray(), Base64.DEFAULT)
        var o: Serializable? = null
        try {
            ObjectInputStream(ByteArrayInputStream(input)).use { objectInputStream -> o = objectInputStream.readObject() as Serializable? }
        } catch (e: IOException) {
            Log.e("FileUtil", "objectToString", e)
        } catch (e: ClassNotFoundException) {
            Log.e("FileUtil", "objectToString", e)
        } catch (e: ClassCastException) {
            Log.e("FileUtil", "objectToString", e)
        }

        return o
    }

    /**
     * Prefers the MediaStore orientation column when the query returns exactly one row; otherwise
     * it reads the EXIF tag from the URI path. The result is an EXIF orientation constant, which
     * exifOrientationToDegrees turns into degrees.
     */
    fun getImageOrientation(context: Context, uri: Uri): Int {
        // 1 equals ExifInterface.ORIENTATION_NORMAL, the result when neither source gives an
        // answer.
        var res = 1
        val projection = arrayOf(MediaStore.Images.ImageColumns.ORIENTATION)
        val cursor = context.contentResolver.query(uri, projection, null, null, null)
        try {
            // A null cursor makes count null, which is not 1, so the EXIF fallback runs; the
            // finally block handles the null cursor too.
            if (cursor?.count == 1) {
                cursor.moveToFirst()
                val mediaStoreOrientation = cursor.getInt(0)
                res = when (mediaStoreOrientation) {
                    90 -> ExifInterface.ORIENTATION_ROTATE_90
                    180 -> ExifInterface.ORIENTATION_ROTATE_180
                    270 -> ExifInterface.ORIENTATION_ROTATE_270
                    else -> ExifInterface.ORIENTATION_NORMAL
                }
            } else {
                // Only URIs with a non-empty path reach the EXIF reader; unreadable files are
                // logged and keep the default.
                val path = uri.path
                if (path?.isNotEmpty() == true) {
                    try {
                        res = ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                    } catch (e: IOException) {
                        Log.e("FileUtil", "getOrientation", e)
                    }

                }
            }
        } finally {
            cursor?.deactivate()
            cursor?.close()
        }
        return res
    }

    /**
     * Reverses the mapping in getImageOrientation: ROTATE_90 gives 90, and flips or unknown values
     * give 0.
     */
    @IntRange(from = 0, to = 270)
    fun exifOrientationToDegrees(exifOrientation: Int): Int {
        return when (exifOrientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }

    /**
     * Types 1 to 3 choose a specific paint holder, and any other value, 0 included, falls back to
     * a single color.
     */
    fun createPaintHolder(context: Context, paintType: Int, holder: OrientationSizeHolder): PaintHolder {
        return when (paintType) {
            1 -> DynamicColorProgressBarPaintHolder(context, holder)
            2 -> MulticolorSegmentedProgressBarPaintHolder(context, holder)
            3 -> GradientProgressBarPaintHolder(context, holder)
            else -> SingleColorProgressBarPaintHolder(context, holder)
        }
    }

    /**
     * Reads 1024-char chunks as UTF-8 until read returns -1. On an IOException it returns whatever
     * text was read so far, and it always closes the stream.
     */
    fun readStreamToString(stream: InputStream): String {
        val writer = StringWriter()
        val buffer = CharArray(1024)
        try {
            BufferedReader(InputStreamReader(stream, "UTF-8")).use { reader ->
                var n: Int
                while (true) {
                    n = reader.read(buffer)
                    if (n == -1) {
                        break
                    }
                    writer.write(buffer, 0, n)
                }
            }
        } catch (e: IOException) {
            Log.e("AssetUtil", "getJsonStringFromAsset", e)
        } finally {
            closeQuietly(stream)
        }

        return writer.toString()
    }

    /**
     * Creates the missing parent directories, then compresses into a buffered stream that use
     * closes even when compress throws.
     */
    @Throws(IOException::class)
    fun saveBitmapToFile(fileName: String, bitmap: Bitmap, compressFormat: Bitmap.CompressFormat?, quality: Int) {
        val file = File(fileName)
        val parent = file.parentFile
        parent.mkdirs()
        val stream = BufferedOutputStream(FileOutputStream(file))
        stream.use {
            bitmap.compress(compressFormat, quality, stream)
            stream.flush()
        }
    }

    /**
     * Returns null when the asset cannot be opened, or when decoding fails and decodeStream gives
     * null.
     */
    fun getBitmapFromAssets(context: Context, filePath: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            context.assets.open(filePath).use { inputStream -> bitmap = BitmapFactoryInstrumentation.decodeStream(inputStream) }
        } catch (e: IOException) {
            Log.e("AssetUtil", "getBitmapFromAssets", e)
        }
        return bitmap
    }

    /**
     * Does nothing below API 21; from 21 on, the layout flags let content extend under the status
     * bar, which is then colored with the scrim.
     */
    fun setTransparentStatusBar(activity: Activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            activity.window.statusBarColor = ContextCompat.getColor(activity, UiColor.status_bar_scrim)
        }
    }

    /**
     * No-op when the activity has no toolbar; the inset is applied as start and the end inset is
     * set to 0.
     */
    fun setToolbarInsetAndElevation(activity: DradatroBaseFragmentActivity, insetLeft: Int, elevation: Float) {
        activity.toolbar?.let { toolbar ->
            toolbar.setContentInsetsRelative(insetLeft, 0)
            ViewCompat.setElevation(toolbar, elevation)
        }
    }

    /**
     * Same steps as setToolbarInsetAndElevation, with the keyline and elevation taken from
     * dimension resources.
     */
    fun applyToolbarStyle(activity: DradatroBaseFragmentActivity) {
        val insetLeft = activity.resources.getDimensionPixelSize(R.dimen.keyline_2)
        val elevation = activity.resources.getDimensionPixelSize(R.dimen.elevation_toolbar).toFloat()
        activity.toolbar?.let { toolbar ->
            toolbar.setContentInsetsRelative(insetLeft, 0)
            ViewCompat.setElevation(toolbar, elevation)
        }
    }

    /**
     * Copies text typed into each picker's edit field into its value. Non-numeric text is ignored,
     * and the value is assigned only when it differs.
     */
    fun syncPickerValues(vararg pickers: NumberPicker) {
        pickers.forEach { picker ->
            try {
                val newValue = Integer.parseInt(picker.editTextView.text.toString())
                if (picker.value != newValue) {
                    picker.value = newValue
                }
            } catch (ignored: NumberFormatException) {
            }
        }
    }

    /**
     * Calls the outer function to get the inner one, then calls that and returns its result.
     */
    fun invokeNestedFunction(nestedFunction: () -> () -> Any?): Any? {
        val innerFunction = nestedFunction()
        return innerFunction()
    }

    /**
     * Throws ClassCastException if the project configuration or its reporter is not the
     * results-specific type.
     */
    @JvmStatic
    fun getTrackingReporter(): DradatroResultsTracker {
        return (ProjectConfiguration.getInstance() as ResultsConfiguration).trackingReporter as DradatroResultsTracker
    }

    /**
     * Emits true or false as the visible window height shrinks or grows, checked on every global
     * layout and filtered so that only changes pass. Disposing the subscription removes the layout
     * listener. A null activity yields a single false.
     */
    fun observeKeyboardVisibility(activity: Activity?): Observable<Boolean> {
        val observable = activity?.let {
            val rootView: ViewGroup = it.findViewById(android.R.id.content)
            val displayMetrics = DisplayMetrics()
            val windowManager = it.windowManager
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            // Full display height in pixels, captured once when this method is called.
            val heightDp = displayMetrics.heightPixels

            Observable.create(ObservableOnSubscribe<Boolean> { observableEmitter ->
                val keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
                    val rect = Rect()
                    rootView.getWindowVisibleDisplayFrame(rect)
                    // Example: a display height of 2000 and a visible frame 1200 tall give 800,
                    // above 250, so the keyboard counts as shown; a difference of 100 counts as
                    // hidden.
                    val heightDiff = heightDp - (rect.bottom - rect.top)
                    observableEmitter.onNext(heightDiff > 250)
                }
                rootView.viewTreeObserver
                        .addOnGlobalLayoutListener(keyboardListener)
                observableEmitter.setCancellable { rootView.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener) }
            })
        } ?: run {
            Log.w("KeyboardDetector", "Activity is null")
            Observable.just(false)
        }

        // Repeated layouts with the same state produce only one emission.
        return observable.distinctUntilChanged()
    }

    /**
     * Until the disclaimer flag is set, the target intent is not started directly; it is passed as
     * the "extra_intent" parcelable to the disclaimer screen instead.
     */
    fun startActivityWithRisksDisclaimer(context: Context, intent: Intent) {
        if (getAppSettings().risksDisclaimerShown.get()) {
            context.startActivity(intent)
        } else {
            val bundle = Bundle()
            bundle.putParcelable("extra_intent", intent)
            context.startActivity(TranslucentStatusBarSingleFragmentActivityOldTheme.createIntent(context, RisksDisclaimerFragment::class.java, bundle))
        }
    }

    /**
     * References are resolved, so an attribute pointing at a color resource yields the final
     * color. An unresolved attribute leaves data at 0.
     */
    @ColorInt
    fun resolveThemeColor(context: Context, @AttrRes colorResAttribute: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(colorResAttribute, value, true)
        return value.data
    }

    /**
     * Shows the dialog only when the "shown" flag is false, voice feedback is enabled, and the
     * current language has language info whose pack is not yet available. Declining does nothing.
     */
    fun showVoiceLanguageDialog(activity: Context) {
        val tourShown = getAppSettings().voiceCoachLanguagePackAvailableShown.get()
        val enabled = VoiceFeedbackSettings.get().enabled.get()

        if (!tourShown && enabled) {
            val prefLanguage = Locale.getDefault().language
            // The display name, which is localized, goes into the message text; the language code
            // is used only for the lookup.
            val userLanguage = Locale.getDefault().displayName
            val language = VoiceFeedbackSettings.get().getLanguageInfo(prefLanguage)

            if (language != null && !language.isAvailable.get()) {
                AlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.dialog_text_voice_coach_package_is_available_for_language,
                                userLanguage))
                        .setPositiveButton(activity.getString(R.string.go_to_voice_coach_settings)) { _, _ ->
                            activity.startActivity(DradatroEmptyFragmentActivity.createIntent(activity, VoiceCoachPreferenceFragment::class.java))
                        }
                        .setNegativeButton(activity.getString(R.string.not_now)) { _, _ ->

                        }.show()
            }
        }
    }

    /**
     * Tints each item icon, except items whose numeric shortcut is '-', and also the image inside
     * an action view's expand button when that view is present.
     */
    fun tintMenuIcons(menu: Menu, color: Int) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)

            if (item.numericShortcut != '-') {
                item.icon?.let { originalIcon ->
                    val wrapped = DrawableCompat.wrap(originalIcon.mutate())
                    // The icon was mutated before wrapping, so the tint stays on this item and
                    // does not reach other users of the same drawable.
                    DrawableCompat.setTint(wrapped, color)
                    item.icon = wrapped
                }
            }

            // Both nested lookups may return null, in which case that item's action view is left
            // untouched.
            if (item.actionView != null) {
                item.actionView
                        .findViewById<View>(ThemeId.expand_activities_button)
                        ?.findViewById<ImageView>(ThemeId.image)
                        ?.let { imageView ->
                            val originalIcon = imageView.drawable
                            val wrapped = DrawableCompat.wrap(originalIcon)
                            originalIcon.mutate()
                            DrawableCompat.setTint(wrapped, color)
                            imageView.setImageDrawable(wrapped)
                        }
            }
        }
    }

    /**
     * Null for a null or empty list, otherwise element 0.
     */
    fun <T> firstOrNull(list: List<T>?): T? {
        return if (list.isNullOrEmpty()) null else list!!.get(0)
    }

    /**
     * Emits the first present activity as a Context. If the source completes without ever emitting
     * Some, firstOrError signals NoSuchElementException.
     */
    fun firstActivityContext(activity: Observable<Optional<Activity>>): Single<Context> =
        activity.ofType(Some::class.java)
                .map {
                    @Suppress("UNCHECKED_CAST")
                    val some = it as Some<Activity>
                    some.value
                }
                .map<Context> { it }
                .firstOrError()


    /**
     * Reuses the AES key under the fixed alias when the store has it. Otherwise, or when reading
     * it fails, it generates a 256-bit GCM/NoPadding key in the store's own provider. The flag
     * passed to e is true only for a new key.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Throws(NoSuchAlgorithmException::class, NoSuchProviderException::class, InvalidAlgorithmParameterException::class)
    fun getOrCreateKeyStoreSecretKey(store: KeyStore): e {
        try {
            // Keystore and unrecoverable-entry errors are swallowed, so a broken entry leads to a
            // new key being generated under the same alias.
            if (store.containsAlias("SnapConnectSDK.AES")) {
                val secretKeyEntry = store.getEntry("SnapConnectSDK.AES", null) as KeyStore.SecretKeyEntry
                return e(secretKeyEntry.secretKey, false)
            }
        } catch (ignored: KeyStoreException) {
        } catch (ignored: UnrecoverableEntryException) {
        }
        val keyGenerator = KeyGenerator.getInstance("AES", store.type)
        keyGenerator.init(KeyGenParameterSpec.Builder("SnapConnectSDK.AES", KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes("GCM")
                .setEncryptionPaddings("NoPadding")
                .setKeySize(256)
                .build())
        return e(keyGenerator.generateKey(), true)
    }

    /**
     * Unless forceCreation is set, it decrypts the stored "encoded_secret" and rebuilds a 32-byte
     * AES key from it. Otherwise, or when decryption yields null, it creates a 256-bit key, stores
     * it encrypted, and passes true as the second argument to e.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun getOrCreateSecretKey(sharedPreferences: SharedPreferences, algorithm: EncryptDecryptAlgorithm, forceCreation: Boolean): e {
        var secretKey: SecretKey? = null

        // use unique secret key if one has already been generated and saved
        if (!forceCreation) {
            val encodedKey = sharedPreferences.getString("encoded_secret", null)
            if (encodedKey != null) {
                val decryptedKey = algorithm.decrypt(encodedKey)
                if (decryptedKey != null) {
                    // The key spec takes 32 bytes of the decrypted string's bytes, starting at
                    // offset length - 32.
                    secretKey = SecretKeySpec(decryptedKey.toByteArray(), decryptedKey.length - 32, 32, "AES")
                }
            }
        }

        // generate and save secret key if there isn't one yet generated
        var generated = false
        if (secretKey == null) {
            generated = true
            val keyGen = KeyGenerator.getInstance("AES")
            keyGen.init(256)
            secretKey = keyGen.generateKey()
            // apply writes the preference asynchronously, so the new key is returned before it is
            // persisted.
            sharedPreferences.edit().putString("encoded_secret", algorithm.encrypt(String(secretKey.encoded))).apply()
        }

        return e(secretKey!!, generated)
    }

    /**
     * Requires metadataTarget to be set, and a declared method named "has" must exist, otherwise
     * !! throws. Access and invocation failures return false.
     */
    fun isInitializedViaReflection(metadataIdentifier: Int): Boolean {
        val methods = metadataTarget!!.javaClass.declaredMethods
        // If several methods share the name, the choice depends on the order of declaredMethods,
        // which the JVM does not specify.
        val booleanGetter = methods.firstOrNull { TextUtils.equals("has", it.name) }

        return try {
            booleanGetter!!.invoke(metadataTarget, metadataIdentifier) as Boolean
        } catch (e: IllegalAccessException) {
            Log.e("MetadataUtils", "isInitialized", e)
            false
        } catch (e: InvocationTargetException) {
            Log.e("MetadataUtils", "isInitialized", e)
            false
        }

    }

    /**
     * Same lookup as isInitializedViaReflection, but for a method named "getBoolean"; the same
     * null and failure rules apply.
     */
    fun getBooleanViaReflection(metadataIdentifier: Int): Boolean {
        val methods = metadataTarget!!.javaClass.declaredMethods
        val booleanGetter = methods.firstOrNull { TextUtils.equals("getBoolean", it.name) }

        return try {
            booleanGetter!!.invoke(metadataTarget, metadataIdentifier) as Boolean
        } catch (e: IllegalAccessException) {
            Log.e("MetadataUtils", "getBoolean", e)
            false
        } catch (e: InvocationTargetException) {
            Log.e("MetadataUtils", "getBoolean", e)
            false
        }

    }

    /**
     * Defines a delegated property through the manager, read from the styleable index and falling
     * back to defaultValue when the attribute is unset.
     */
    fun integerProperty(manager: PropertyManager, @StyleableRes index: Int, defaultValue: Int): ReadWriteProperty<Any, Int> =
            manager.defineProperty(index) { typedArray, attrIndex -> typedArray.getInteger(attrIndex, defaultValue) }

    fun booleanProperty(manager: PropertyManager, @StyleableRes index: Int, defaultValue: Boolean): ReadWriteProperty<Any, Boolean> =
            manager.defineProperty(index) { typedArray, attrIndex -> typedArray.getBoolean(attrIndex, defaultValue) }

    /**
     * An unset color attribute reads as 0, which is fully transparent.
     */
    fun colorProperty(manager: PropertyManager, @StyleableRes index: Int): ReadWriteProperty<Any, Int> =
            manager.defineProperty(index) { typedArray, attrIndex -> typedArray.getColor(attrIndex, 0) }

    /**
     * A null input becomes zero of the requested boxed or primitive type. Unlisted types such as
     * BigDecimal stay null, and a non-null input is returned unchanged.
     */
    fun <T : Number> defaultNumberFor(number: T?, type: Class<T>): T? {
        if (number == null) {
            when (type) {
                Int::class.javaObjectType, Int::class.javaPrimitiveType -> return Integer.valueOf(0) as T

                Long::class.javaObjectType, Long::class.javaPrimitiveType -> return java.lang.Long.valueOf(0L) as T

                Float::class.javaObjectType, Float::class.javaPrimitiveType -> return java.lang.Float.valueOf(0f) as T

                Short::class.javaObjectType, Short::class.javaPrimitiveType -> return java.lang.Short.valueOf(0.toShort()) as T

                Double::class.javaObjectType, Double::class.javaPrimitiveType -> return java.lang.Double.valueOf(0.0) as T

                Byte::class.javaObjectType, Byte::class.javaPrimitiveType -> return java.lang.Byte.valueOf(0.toByte()) as T
            }
        }
        return number
    }

    /**
     * Phones get portrait locked, except on API 26 exactly; tablets keep their free rotation.
     */
    fun lockPortraitOrientation(activity: Activity) {
        if (!DeviceUtil.isTablet(activity) && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Width in pixels of the default display, taken from a fresh Point on each call.
     */
    fun getScreenWidth(mContext: Context): Int {
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.x
    }

    /**
     * The country wins over the language: Locale("en", "TW") gives "zh-hant", while a locale with
     * any other country returns its plain language code.
     */
    fun getLanguageCode(locale: Locale): String {
        return when (locale.country.lowercase(Locale.US)) {
            "tw" -> "zh-hant"
            "cn" -> "zh-hans"
            else -> locale.language
        }
    }

    /**
     * Returns true when a sync is running and the snackbar was shown, so callers can block the
     * action; a null view or an idle sync returns false.
     */
    fun showSyncInProgressSnackbar(view: View?): Boolean {
        if (view == null) {
            return false
        }
        if (ResultsSyncModule.getInstance().isSyncing) {
            val snackbar = Snackbar.make(view, R.string.no_interaction_possible_sync_in_progress, Snackbar.LENGTH_LONG)
            // On tablets the snackbar text view is allowed up to three lines.
            if (DeviceUtil.isTablet(view.context)) {
                snackbar.view.findViewById<TextView>(2131429662).setMaxLines(3)
            }
            snackbar.show()
            return true
        }
        return false
    }

    /**
     * Enqueues the background sync with a fixed job id of 1000, passing the sync type as
     * "intent_extra_sync_type"; JobIntentService requires the same id to be used for every enqueue
     * to one service class.
     */
    fun startSync(context: Context, syncType: Int) {
        Log.d("Sync", "Do sync with type $syncType")
        val intent = Intent(context, BackgroundSyncIntentService::class.java)
        JobIntentService.enqueueWork(context, BackgroundSyncIntentService::class.java, 1000,
                intent.putExtra("intent_extra_sync_type", syncType))
    }

    /**
     * Lowercase hex SHA-1 of the UTF-8 bytes, 40 characters long.
     */
    @Throws(NoSuchAlgorithmException::class, UnsupportedEncodingException::class)
    fun sha1Hex(input: String): String {
        val md = MessageDigest.getInstance("SHA-1")
        val bytes = input.toByteArray(charset("UTF-8"))
        md.update(bytes, 0, bytes.size)
        val sha1hash = md.digest()
        val hexString = StringBuffer()
        for (aMessageDigest in sha1hash) {
            // Splits each byte into its high and low nibble. The masks undo sign extension, so
            // byte -81 (0xAF) yields 10 and 15.
            for (byteValue in intArrayOf(aMessageDigest.toInt() shr 4 and 0xf, aMessageDigest.toInt() and 0xf)) {
                // Nibbles 0 to 9 are offset by 48, giving '0' to '9', and 10 to 15 by 87 in total,
                // giving 'a' to 'f'; so 0xAF is written as "af".
                if (byteValue <= 9) {
                    hexString.append((byteValue + 48).toChar())
                } else {
                    hexString.append((byteValue - 10 + 97).toChar())
                }
            }
        }
        return hexString.toString()
    }

    /**
     * Thin wrapper that builds a SQLDelight Query from its parts without adding any behavior.
     */
    fun <RowType : Any> createSimpleQuery(
        identifier: Int,
        queries: MutableList<Query<*>>,
        driver: SqlDriver,
        fileName: String,
        label: String,
        query: String,
        mapper: (SqlCursor) -> RowType
    ): Query<RowType> = Query(identifier, queries, driver, fileName, label, query, mapper)

    fun executeWithDefaults(
        driver: SqlDriver,
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: Function1<*, *>?,
        mask: Int,
        marker: Any?
    ) {
        // Forwards identifier, SQL, parameter count and binders to the driver, with binders cast
        // to the driver's statement-binder lambda type.
        @Suppress("UNCHECKED_CAST")
        driver.execute(identifier, sql, parameters, binders as (SqlPreparedStatement.() -> Unit)?)
    }

    /**
     * Retries the given [Completable] with an exponentially growing delay between the attempts.
     */
    fun retryWithExponentialBackoff(completable: Completable, maxAttempts: Int = 3): Completable =
            completable.retryWhen { errors ->
                errors.zipWith(Flowable.range(1, maxAttempts + 1),
                        BiFunction<Throwable, Int, Pair<Throwable, Int>> { error, attempt -> Pair(error, attempt) })
                        .flatMap { (error, attempt) ->
                            if (attempt > maxAttempts) {
                                // Flowable.range emits 1 through maxAttempts + 1, so with the
                                // default of 3 the waits are 2, 4 and 8 seconds, and the fourth
                                // error is passed on to the subscriber.
                                Flowable.error<Long>(error)
                            } else {
                                // Each timer emission resubscribes the Completable; the delay in
                                // seconds is 2 raised to the attempt number.
                                Flowable.timer(Math.pow(2.0, attempt.toDouble()).toLong(), TimeUnit.SECONDS)
                            }
                        }
            }

    /**
     * Keeps, in their original order, the resources whose parsed sample type equals sampleType.
     * Null or empty resources, or a null type, give an empty list.
     */
    @JvmStatic
    fun filterResourcesByType(resources: List<Resource<*>>?, sampleType: SampleType?): List<Resource<*>> {
        if (resources != null && resources.isNotEmpty() && sampleType != null) {
            val result = LinkedList<Resource<*>>()
            for (resource in resources) {
                val type = SampleType.parse(resource)
                if (type == sampleType) {
                    result.add(resource)
                }
            }
            return result
        } else {
            return emptyList()
        }
    }

    /**
     * A single intent goes through startActivity; any other count, empty included, is passed as
     * one array to startActivities with an empty options bundle.
     */
    fun startActivities(context: Context, intents: List<Intent>) {
        if (intents.size == 1) {
            context.startActivity(intents[0])
        } else {
            context.startActivities(intents.toTypedArray(), Bundle())
        }
    }

}
