/*
 * Lets the user attach extra details to one stored workout session: a feeling, a location, a
 * free-text note and a photo, plus a bookmark toggle and, for single-exercise sessions, a small
 * duration and calories summary. onViewCreated builds the view binding by hand, reads the session
 * id from the arguments and loads the session row. It then restores feeling, location and note
 * from saved state or from the row, and replays those selections once layout has run. Clicks on
 * feeling or location icons store the choice in fields and on the row, and the companion helpers
 * animate an icon into or out of its selected slot. The binding is set in onViewCreated and nulled
 * in onDestroyView, while async work lives in one CompositeDisposable cleared in onDestroy, so
 * callbacks check the binding before use.
 */
package com.dradatro.android.results.features.workout.afterworkout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.newrelic.agent.android.NewRelic
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.dradatro.android.common.util.permission.PermissionListener
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.kotlinfunctions.extensions.getParcelableCompat
import com.dradatro.android.photopicker.Photo
import com.dradatro.android.photopicker.RtPhotoPicker
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants
import com.dradatro.android.results.features.bookmarkedworkouts.view.button.BookmarkButton
import com.dradatro.android.results.features.googlefit.GoogleFitHelper
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.db.tables.CompletedExercise
import com.dradatro.android.results.features.workout.db.tables.Photo as PhotoTable
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentAdditionalInfoBinding
import com.dradatro.android.results.lite.databinding.IncludeAdditionalInfoFeelingContextBinding
import com.dradatro.android.results.lite.databinding.IncludeAdditionalInfoLocationContextBinding
import com.dradatro.android.results.lite.databinding.LayoutFragmentAdditionalInfoBinding
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.util.PlayServiceUtils
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.results.util.permission.ResultsPermissionHelper
import com.dradatro.android.themes.MenuTintUtil
import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import afterworkout.handlers.DialogClickHandler
import app.rx.common.errors.consumers.ErrorConsumer
import io.embrace.android.embracesdk.Embrace
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.Locale

@Instrumented
class AdditionalInfoFragment : Fragment(R.layout.fragment_additional_info), PermissionListener, TraceFieldInterface {

    val userRepo: UserRepo = UserServiceLocator.getUserRepo()
    /**
     * Non-null only between onViewCreated and onDestroyView; methods that can run after the view
     * is gone (photo loading, icon update, saved state) test it first.
     */
    var binding: FragmentAdditionalInfoBinding? = null

    /**
     * Selected feeling as the integer held in the feeling icon tags; 0 means none, and
     * onFeelingClicked ignores clicks until the reset button sets it back to 0.
     */
    var feeling: Int = 0
    /**
     * Selected location as the tag string of the chosen icon; null or empty means none.
     */
    var location: String? = null
    /**
     * Copied from the loaded session and kept in saved state, so it survives recreation.
     */
    var sampleId: String? = null
    var workoutTitle: String? = null
    /**
     * Session row for workoutId; loaded synchronously in onViewCreated, replaced by the background
     * load in onStart, and null when no session was found.
     */
    var workout: WorkoutSession.Row? = null
    /**
     * Comes from the editAdditionalInfo argument; when true the Google Fit prompt is never
     * offered.
     */
    var isAdditionalInfoEditMode = false

    /**
     * Photo shown in the header image; loadPhoto and updatePhotoButtonIcon read it, and the
     * delete-picture menu item is visible only while it is non-null.
     */
    var photo: PhotoTable.Row? = null

    /**
     * Stays -1 when the argument is absent, and that value is still passed to getWorkout.
     */
    var workoutId: Long = -1L
    /**
     * Holds the onStart reload and the photo-save subscriptions; it is cleared in onDestroy, not
     * onDestroyView, so a callback can run while the view is gone, which is why the shown
     * callbacks use binding?. or check for null.
     */
    val disposables = CompositeDisposable()

    val googleFitHelper: GoogleFitHelper = Locator.googleFitHelper

    var isSelectionPending = false
    /**
     * Taken from the EXTRA_WORKOUT_DATA parcel only when that key is present; otherwise it stays
     * false.
     */
    var isWorkoutFeatured: Boolean = false

    /**
     * Set once the finish CRM action of this screen was sent (AfterWorkoutFragmentHandler), so it
     * is sent only once.
     */
    var saveWorkout = false

    /**
     * No-op implementation required by TraceFieldInterface.
     */
    override fun _nr_setTrace(trace: Trace?) {
    }

    /**
     * Builds the binding and wires the whole screen; the steps run in this order because later
     * ones read fields set earlier: arguments before workout, workout before restoring feeling and
     * location, binding before any listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // reports a missing child view the same way generated view bindings do
        fun missingView(parent: View, id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Each lookup below resolves a required child by id and throws a NullPointerException
        // naming the id when it is absent, so a layout that lacks any of these views fails here,
        // not later.
        val rootView = ViewBindings.findChildViewById<View>(view, com.bumptech.glide.R.id.content) as View?
                ?: missingView(view, com.bumptech.glide.R.id.content)
        val addImageButton = ViewBindings.findChildViewById<View>(rootView, R.id.addImageButton) as ImageView?
                ?: missingView(rootView, R.id.addImageButton)
        val imageView = ViewBindings.findChildViewById<View>(rootView, R.id.additionalInfoImage) as RtImageView?
                ?: missingView(rootView, R.id.additionalInfoImage)
        val bookmarkButton = ViewBindings.findChildViewById<View>(rootView, R.id.bookmark_button) as BookmarkButton?
                ?: missingView(rootView, R.id.bookmark_button)
        val feelingLayout = (ViewBindings.findChildViewById<View>(rootView, R.id.feeling) as View?
                ?: missingView(rootView, R.id.feeling)) as LinearLayout
        val feeling1 = ViewBindings.findChildViewById<View>(feelingLayout, R.id.fragment_additional_info_feeling_awesome) as ImageView?
                ?: missingView(feelingLayout, R.id.fragment_additional_info_feeling_awesome)
        val feeling2 = ViewBindings.findChildViewById<View>(feelingLayout, R.id.fragment_additional_info_feeling_good) as ImageView?
                ?: missingView(feelingLayout, R.id.fragment_additional_info_feeling_good)
        val feeling3 = ViewBindings.findChildViewById<View>(feelingLayout, R.id.fragment_additional_info_feeling_injured) as ImageView?
                ?: missingView(feelingLayout, R.id.fragment_additional_info_feeling_injured)
        val feeling4 = ViewBindings.findChildViewById<View>(feelingLayout, R.id.fragment_additional_info_feeling_sluggish) as ImageView?
                ?: missingView(feelingLayout, R.id.fragment_additional_info_feeling_sluggish)
        val feeling5 = ViewBindings.findChildViewById<View>(feelingLayout, R.id.fragment_additional_info_feeling_soso) as ImageView?
                ?: missingView(feelingLayout, R.id.fragment_additional_info_feeling_soso)
        // Groups the five feeling icons; the same feelingLayout fills the first two arguments, so
        // the icons are direct children of it, as findImageViewByTag and the animation helpers
        // expect when they scan children.
        val feelingLayoutBinding = IncludeAdditionalInfoFeelingContextBinding(feelingLayout, feelingLayout, feeling1, feeling2, feeling3, feeling4, feeling5)
        val locationLayout = ViewBindings.findChildViewById<View>(rootView, R.id.location) as View?
                ?: missingView(rootView, R.id.location)
        val locationGym = ViewBindings.findChildViewById<View>(locationLayout, R.id.fragment_additional_info_location_gym) as ImageView?
                ?: missingView(locationLayout, R.id.fragment_additional_info_location_gym)
        val locationHome = ViewBindings.findChildViewById<View>(locationLayout, R.id.fragment_additional_info_location_home) as ImageView?
                ?: missingView(locationLayout, R.id.fragment_additional_info_location_home)
        val locationOutdoor = ViewBindings.findChildViewById<View>(locationLayout, R.id.fragment_additional_info_location_outdoor) as ImageView?
                ?: missingView(locationLayout, R.id.fragment_additional_info_location_outdoor)
        val locationContainer = ViewBindings.findChildViewById<View>(locationLayout, R.id.locationContainer) as LinearLayout?
                ?: missingView(locationLayout, R.id.locationContainer)
        val resetLocationButton = ViewBindings.findChildViewById<View>(locationLayout, R.id.resetSelectedLocationButton) as ImageView?
                ?: missingView(locationLayout, R.id.resetSelectedLocationButton)
        val selectedLocationContainer = ViewBindings.findChildViewById<View>(locationLayout, R.id.selectedLocationContainer) as LinearLayout?
                ?: missingView(locationLayout, R.id.selectedLocationContainer)
        val selectedLocationText = ViewBindings.findChildViewById<View>(locationLayout, R.id.selectedLocationText) as TextView?
                ?: missingView(locationLayout, R.id.selectedLocationText)
        val locationLayoutBinding = IncludeAdditionalInfoLocationContextBinding(
                locationLayout as FrameLayout,
                locationGym,
                locationHome,
                locationOutdoor,
                locationContainer,
                resetLocationButton,
                selectedLocationContainer,
                selectedLocationText
        )
        val note = ViewBindings.findChildViewById<View>(rootView, R.id.note) as EditText?
                ?: missingView(rootView, R.id.note)
        val resetSelectedFeelingButton = ViewBindings.findChildViewById<View>(rootView, R.id.resetSelectedFeelingButton) as ImageView?
                ?: missingView(rootView, R.id.resetSelectedFeelingButton)
        val selectedFeelingContainer = ViewBindings.findChildViewById<View>(rootView, R.id.selectedFeelingContainer) as LinearLayout?
                ?: missingView(rootView, R.id.selectedFeelingContainer)
        val selectedFeelingText = ViewBindings.findChildViewById<View>(rootView, R.id.selectedFeelingText) as TextView?
                ?: missingView(rootView, R.id.selectedFeelingText)
        val summaryStub = ViewBindings.findChildViewById<View>(rootView, R.id.summaryStub) as ViewStub?
                ?: missingView(rootView, R.id.summaryStub)
        // Looked up only to fail early when the toolbar is missing; the result is discarded, and
        // the action bar below comes from the activity's own view tree.
        ViewBindings.findChildViewById<View>(rootView, com.dradatro.android.zendesk.R.id.toolbar) as Toolbar?
                ?: missingView(rootView, com.dradatro.android.zendesk.R.id.toolbar)
        val fragmentAdditionalInfoLayoutBinding = LayoutFragmentAdditionalInfoBinding(
                rootView as LinearLayout,
                addImageButton,
                imageView,
                bookmarkButton,
                feelingLayoutBinding,
                locationLayoutBinding,
                note,
                resetSelectedFeelingButton,
                selectedFeelingContainer,
                selectedFeelingText,
                summaryStub
        )
        // Outer binding pairs the ScrollView root with the inner layout binding; from here on
        // views are reached through binding.additionalInfoLayout.
        this.binding = FragmentAdditionalInfoBinding(
                view as ScrollView,
                fragmentAdditionalInfoLayoutBinding
        )

        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true)
        val window = activity!!.window
        // Keeps the soft keyboard hidden on entry even though the note field can take focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        (activity as AppCompatActivity).setSupportActionBar(requireActivity().findViewById<Toolbar>(com.dradatro.android.zendesk.R.id.toolbar))

        // Bundle(arguments) makes a fresh copy for each read; all values still come from the same
        // argument bundle.
        if (arguments != null) {
            isAdditionalInfoEditMode = Bundle(arguments).getBoolean("editAdditionalInfo", false)
            if (requireArguments().containsKey("EXTRA_WORKOUT_DATA")) {
                // Once containsKey has passed, the parcel must be a WorkoutData, otherwise the !!
                // throws.
                isWorkoutFeatured = getParcelableCompat(requireArguments(), "EXTRA_WORKOUT_DATA", WorkoutData::class.java)!!.isWorkoutFeatured
            }
            // The session is read synchronously on the main thread here; onStart repeats the read
            // on the io scheduler.
            workoutId = Bundle(arguments).getLong("EXTRA_WORKOUT_ID", -1)
            workoutTitle = Bundle(arguments).getString("keyWorkoutTitle", "")
            workout = WorkoutSessionContentProviderManager.getInstance(activity).getWorkout(workoutId)

            // Only a found session sets sampleId and feeds the bookmark button, tagged with the
            // POST_WORKOUT UI source for tracking.
            workout?.let {
                sampleId = it.sampleId
                fragmentAdditionalInfoLayoutBinding.bookmarkButton.setWorkoutData(it)
                fragmentAdditionalInfoLayoutBinding.bookmarkButton.setUiSourceTracking(BookmarkWorkoutTrackingConstants.UiSource.POST_WORKOUT)
            }
            // When opened from history detail, the status bar is made transparent and all system
            // UI visibility flags are cleared.
            if (Bundle(arguments).getBoolean("arg_is_shown_from_history_detail", false)) {
                window.statusBarColor = ContextCompat.getColor(requireContext(), com.dradatro.android.zendesk.R.color.transparent)
                window.decorView.systemUiVisibility = 0
            }
        }

        // records diagnostic breadcrumbs when the workout session could not be loaded
        if (workout == null) {
            // Collects the raw arguments, or the marker "null" when there are none, so the
            // breadcrumb shows which id and flags led to a missing session; the same event name
            // goes to both monitoring SDKs.
            val params = HashMap<String, Any?>()
            arguments?.let {
                params["workoutName"] = it.getString("keyWorkoutTitle", "")
                params["workoutId"] = it.getLong("EXTRA_WORKOUT_ID", -1L)
                params["isFromHistoryDetail"] = it.getBoolean("arg_is_shown_from_history_detail", false)
                params["isAdditionalEditMode"] = it.getBoolean("editAdditionalInfo", false)
                params["workoutData"] = getParcelableCompat(it, "EXTRA_WORKOUT_DATA", WorkoutData::class.java)
            } ?: run {
                params["args"] = "null"
            }
            NewRelic.recordBreadcrumb("invalid_workout_session", params)
            Embrace.getInstance().logBreadcrumb("invalid_workout_session")
        }

        // Saved state wins over the stored row, so recreation keeps choices made before it; a
        // fresh start takes feeling and location from the session row.
        if (savedInstanceState != null) {
            feeling = savedInstanceState.getInt("arg_feeling", 0)
            location = savedInstanceState.getString("arg_location")
            sampleId = savedInstanceState.getString("arg_sampleId")
            binding?.additionalInfoLayout?.note?.setText(savedInstanceState.getString("arg_note", ""))
        } else {
            workout?.let {
                feeling = it.subjectiveFeeling
                location = it.locationContext
            }
        }

        // Replaying the selection must wait for layout because animateItemToSelected slides the
        // icon by its x position, which is 0 before the first layout pass; the listener removes
        // itself so it runs only once.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Example: feeling 3 finds the feeling icon tagged "3" and animates it into the
                // selected slot.
                if (feeling > 0) {
                    selectFeeling(findImageViewByTag(this@AdditionalInfoFragment, binding!!.additionalInfoLayout.feeling.feelingContainer, feeling))
                }

                // Only a non-empty location is replayed; the icon is found by the tag equal to
                // that string.
                if (location != null && location!!.isNotEmpty()) {
                    selectLocation(findImageViewByTag(this@AdditionalInfoFragment, binding!!.additionalInfoLayout.location.locationContainer, location))
                }

                // A non-null note stored on the session replaces the text restored from saved
                // state, since this runs after that restore.
                workout?.let {
                    val note = it.note
                    if (note != null) {
                        binding!!.additionalInfoLayout.note.setText(note)
                    }
                }
            }
        })

        // Each handler receives the clicked icon itself, whose tag carries its feeling number or
        // location key.
        binding?.additionalInfoLayout?.let {
            it.addImageButton.setOnClickListener { startPhotoPicker() }
            it.location.locationGym.setOnClickListener { onLocationClicked(it as ImageView) }
            it.location.locationHome.setOnClickListener { onLocationClicked(it as ImageView) }
            it.location.locationOutdoor.setOnClickListener { onLocationClicked(it as ImageView) }
            it.location.resetSelectedLocationButton.setOnClickListener { resetSelectedLocation() }
            it.feeling.feelingAwesome.setOnClickListener { onFeelingClicked(it as ImageView) }
            it.feeling.feelingGood.setOnClickListener { onFeelingClicked(it as ImageView) }
            it.feeling.feelingInjured.setOnClickListener { onFeelingClicked(it as ImageView) }
            it.feeling.feelingSluggish.setOnClickListener { onFeelingClicked(it as ImageView) }
            it.feeling.feelingSoso.setOnClickListener { onFeelingClicked(it as ImageView) }
            it.resetSelectedFeelingButton.setOnClickListener { resetSelectedFeeling() }
        }

        binding?.let {
            val workoutSession1 = workout
            // The summary stub is inflated only for sessions of type single_exercise; for any
            // other type it stays uninflated.
            if (workoutSession1 != null && workoutSession1.type.equals("single_exercise")) {
                val root = it.additionalInfoLayout.summaryStub.inflate()
                val workoutSession = workoutSession1
                val name = root.findViewById(R.id.include_single_workout_summary_item_name) as TextView
                name.text = workoutTitle
                val completedExercises = workoutSession.getCompletedExercises(activity)
                // Only the first completed exercise is read; its isDurationBased flag decides
                // whether the duration row is shown.
                val firstExercise = completedExercises[0] as CompletedExercise.Row?
                if (firstExercise != null && !firstExercise.isDurationBased) {
                    val durationLabel = root.findViewById(R.id.include_single_workout_summary_item_duration) as TextView
                    val durationIcon = root.findViewById(R.id.include_single_workout_summary_item_duration_icon) as View
                    durationIcon.visibility = View.VISIBLE
                    durationLabel.visibility = View.VISIBLE
                    // workoutDuration is narrowed to Int before DurationFormatter formats it.
                    durationLabel.text = DurationFormatter.formatDuration(workoutSession.workoutDuration!!.toInt().toLong())
                }
                val caloriesLabel = root.findViewById(R.id.include_single_workout_summary_item_calories) as TextView
                val caloriesIcon = root.findViewById(R.id.include_single_workout_summary_item_calories_icon) as View
                caloriesIcon.visibility = View.VISIBLE
                caloriesLabel.visibility = View.VISIBLE
                // Example: calories 250 gives "250 " followed by the calories_short string,
                // formatted with the default locale.
                caloriesLabel.text = String.format(Locale.getDefault(), "%d %s", workoutSession.calories, getString(R.string.calories_short))
            }
        }

        // && binds tighter than ||: outside edit mode and with Play services available, the prompt
        // shows when the dialog was never shown, or when Fit permissions are missing while the
        // user repo reports Fit as connected.
        if (!isAdditionalInfoEditMode && PlayServiceUtils.isAvailable() && (!ResultsSettings.appSettings.googleFitDialogShown.get() || !googleFitHelper.hasFitPermissions() && userRepo.googleFitConnected.invoke())) {
            val googleFitDialog = RtDialog(this.requireActivity())
            LayoutInflater.from(googleFitDialog.context).inflate(R.layout.layout_dialog_enable_google_fit, googleFitDialog.binding.root, false).let {
                googleFitDialog.addComponent(it)
            }
            // Enabling first turns off health app tracking, then starts the Fit connection with
            // this fragment as the caller.
            googleFitDialog.setPositiveButton(R.string.enable_google_fit_dialog_enable_cta) {
                googleFitHelper.disableHealthAppTracking()
                googleFitHelper.connect(this@AdditionalInfoFragment, null)
            }
            googleFitDialog.setNegativeButton(R.string.enable_google_fit_dialog_skip, null, null, null)
            googleFitDialog.show()
            // Set right after showing, so the never-shown branch of the condition cannot fire
            // again; only the missing-permission branch can show it again.
            ResultsSettings.appSettings.googleFitDialogShown.set(true)
        }
    }

    /**
     * Ignores clicks while a location is chosen, so the reset button must clear it first. The
     * icon's tag becomes the location and is written onto the session row, which the !! requires
     * to be loaded.
     */
    fun onLocationClicked(locationButton: ImageView?) {
        if (!location.isNullOrEmpty()) {
            return
        }
        location = locationButton?.tag as String?
        workout!!.locationContext = location

        locationButton?.isSelected = true

        selectLocation(locationButton)
    }

    /**
     * Both permission outcomes open the photo picker.
     */
    override fun onPermissionGranted(requestCode: Int) {
        startPhotoPicker()
    }

    override fun onPermissionDenied(requestCode: Int) {
        startPhotoPicker()
    }

    /**
     * Passes the result to the shared permission helper, with the activity content view as its
     * anchor.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        ResultsPermissionHelper.getInstance().handlePermissionResult(requireActivity().findViewById<View>(android.R.id.content), requestCode, true)
    }

    /**
     * Opens the camera-or-gallery picker with this fragment as the target, so the picked photo
     * comes back through onActivityResult and RtPhotoPicker.handleFragmentResult.
     */
    fun startPhotoPicker() {
        RtPhotoPicker.startFragmentPicker(this, RtPhotoPicker.Source.CAMERA_OR_GALLERY, false, null, "results_additional_info", 896, true)
    }

    /**
     * The icon is found before feeling is zeroed, because the lookup matches the old value against
     * the tags; the icon then animates back into the row.
     */
    private fun resetSelectedFeeling() {
        val feelingView = findImageViewByTag(this, binding?.additionalInfoLayout?.feeling?.feelingContainer, feeling)
        feeling = 0
        feelingView?.let { it.isSelected = false }
        unselectFeeling(feelingView)
    }

    /**
     * Same order as resetSelectedFeeling: find the icon by the old location, then clear it.
     */
    private fun resetSelectedLocation() {
        val locationView = findImageViewByTag(this, binding?.additionalInfoLayout?.location?.locationContainer, location)
        location = null
        locationView?.let { it.isSelected = false }
        unselectLocation(locationView)
    }

    /**
     * Ignores clicks while a feeling is set. The tag must be a numeric string; for example "4"
     * gives feeling 4, which is stored on the session row and shown through selectFeeling.
     */
    fun onFeelingClicked(feelingButton: ImageView?) {
        if (feeling != 0) {
            return
        }
        feeling = Integer.parseInt(feelingButton?.tag as String)
        workout!!.subjectiveFeeling = feeling
        selectFeeling(feelingButton)
    }

    /**
     * Does nothing when no icon matched; otherwise animateSelectedItem restores the row of icons
     * and hides the selected label, matching the icon by its tag.
     */
    private fun unselectFeeling(view: View?) {
        view?.let { viewI ->
            val feelingContainer = binding?.additionalInfoLayout?.feeling?.feelingContainer
            val resetSelectedFeelingButton = binding?.additionalInfoLayout?.resetSelectedFeelingButton
            binding?.additionalInfoLayout?.selectedFeelingContainer?.let { container ->
                animateSelectedItem(
                        feelingContainer!!,
                        container,
                        viewI.tag.toString(),
                        binding?.additionalInfoLayout?.selectedFeelingText!!,
                        resetSelectedFeelingButton!!
                )
            }
        }
    }

    /**
     * Location counterpart of unselectFeeling, using the location row, label and reset button.
     */
    private fun unselectLocation(view: View?) {
        view?.let { viewI ->
            val locationContainer = binding?.additionalInfoLayout?.location?.locationContainer
            val resetSelectedLocationButton = binding?.additionalInfoLayout?.location?.resetSelectedLocationButton
            binding?.additionalInfoLayout?.location?.selectedLocationContainer?.let { container ->
                animateSelectedItem(locationContainer!!,
                        container,
                        viewI.tag.toString(),
                        binding?.additionalInfoLayout?.location?.selectedLocationText!!,
                        resetSelectedLocationButton!!
                )
            }
        }
    }

    /**
     * Marks the icon selected and sets the label from the current feeling, so feeling must already
     * hold the new value. It then slides the icon into the selected slot.
     */
    fun selectFeeling(view: View?) {
        if (view == null) {
            return
        }

        view.isSelected = true
        binding?.let {
            it.additionalInfoLayout?.selectedFeelingText?.setText(ResultsUtils.getFeelingStringRes(feeling))

            val feelingContainer = it.additionalInfoLayout?.feeling?.feelingContainer
            val selectedFeelingContainer = it.additionalInfoLayout?.selectedFeelingContainer
            val selectedFeelingText = it.additionalInfoLayout?.selectedFeelingText
            val resetSelectedFeelingButton = it.additionalInfoLayout?.resetSelectedFeelingButton

            animateItemToSelected(feelingContainer!!, selectedFeelingContainer!!, view, selectedFeelingText!!, resetSelectedFeelingButton!!)
        }
    }

    /**
     * Same as selectFeeling for locations; view must be non-null once the binding exists, and
     * location must already be set because the label is looked up from it.
     */
    fun selectLocation(view: View?) {
        binding?.let {
            it.additionalInfoLayout?.location?.selectedLocationText?.setText(ResultsUtils.getLocationStringRes(location))
            view!!.isSelected = true

            val locationContainer = it.additionalInfoLayout?.location?.locationContainer
            val selectedLocationContainer = it.additionalInfoLayout?.location?.selectedLocationContainer
            val selectedLocationText = it.additionalInfoLayout?.location?.selectedLocationText
            val resetSelectedLocationButton = it.additionalInfoLayout?.location?.resetSelectedLocationButton

            animateItemToSelected(locationContainer!!, selectedLocationContainer!!, view, selectedLocationText!!, resetSelectedLocationButton!!)
        }
    }

    /**
     * Dropping the binding lets the view tree be collected; callbacks that outlive the view see
     * null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Disposes the reload and photo-save subscriptions that are still running.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    /**
     * Reloads the session on the io scheduler on every start. On the main thread it then swaps the
     * result into workout and the bookmark button; failures go to ErrorConsumer.
     */
    override fun onStart() {
        super.onStart()

        disposables.add(Single.fromCallable { WorkoutSessionContentProviderManager.getInstance(activity).getWorkout(workoutId) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ workout ->
                    this.workout = workout
                    binding?.additionalInfoLayout?.bookmarkButton?.setWorkoutData(workout) },
                        ErrorConsumer
                )
        )
    }

    /**
     * Keeps feeling, location, note text and sampleId so onViewCreated can restore them; the note
     * is saved only while the view exists.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("arg_feeling", feeling)
        outState.putString("arg_location", location)
        binding?.additionalInfoLayout?.note?.let { outState.putString("arg_note", it.text.toString()) }
        outState.putString("arg_sampleId", sampleId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, dataIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, dataIntent)
        // Request code 100 marks the Google Fit result, and the helper completes the connection
        // only once permissions are held. Every other code is handed to the photo picker.
        if (requestCode == GOOGLE_FIT_REQUEST) {
            if (googleFitHelper.hasFitPermissions()) {
                googleFitHelper.onConnectionEstablished(requireActivity())
            }
        } else {
            RtPhotoPicker.handleFragmentResult(
                    this,
                    requestCode,
                    resultCode,
                    dataIntent,
                    object : RtPhotoPicker.Callbacks.SinglePhotoCallbacks() {
                        override fun onPhotoPicked(photo: Photo) {
                            // AddPhotoAction runs on the io scheduler; when it completes,
                            // ImageChangedAction runs on the main thread, and errors are passed to
                            // ErrorConsumer.
                            val completable: Completable = Completable.fromAction(AddPhotoAction(this@AdditionalInfoFragment, photo))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnError(ErrorConsumer)
                            val observer = CallbackCompletableObserver(ImageChangedAction(this@AdditionalInfoFragment))
                            completable.subscribe(observer)
                            // Adding the observer to disposables lets onDestroy cancel a save that
                            // has not finished.
                            disposables.add(observer)
                        }
                    })
        }
    }

    /**
     * Uses the remote url when set, otherwise the local file name, and refreshes the options menu
     * so the delete-picture item follows the photo; it does nothing without a photo or a view.
     */
    fun loadPhoto() {
        val photo = this.photo
        if (photo != null && binding != null) {
            val imageUrl = photo.url ?: photo.fileName
            val builder = ImageBuilder.create(requireContext())
            builder.url = imageUrl
            RtImageLoader.loadImageChecked(builder).into(binding!!.additionalInfoLayout.image)
            requireActivity().invalidateOptionsMenu()
        }
    }

    /**
     * Shows the plain camera icon without a photo and the inversed bordered icon once a photo is
     * set.
     */
    fun updatePhotoButtonIcon() {
        if (binding == null) return
        if (photo == null) {
            binding?.additionalInfoLayout?.addImageButton?.setImageResource(R.drawable.camera_plus_32)
        } else {
            binding?.additionalInfoLayout?.addImageButton?.setImageResource(R.drawable.camera_plus_inversed_border_32)
        }
    }

    /**
     * The delete item exists only in the history-detail menu, hence the lookup guard; it is shown
     * only while a photo is set.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        if (menu.findItem(R.id.menu_delete_picture) != null) {
            menu.findItem(R.id.menu_delete_picture)?.isVisible = photo != null
        }
    }

    /**
     * The menu is added only when the screen is opened from history detail, and its icons are
     * tinted white.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (arguments != null && Bundle(arguments).getBoolean("arg_is_shown_from_history_detail", false)) {
            inflater.inflate(R.menu.menu_workout_additional_infos, menu)
            MenuTintUtil.tintMenu(ContextCompat.getColor(requireContext(), com.dradatro.android.zendesk.R.color.white), menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Asks for confirmation, and the positive button hands the delete to DialogClickHandler.
        // The event still goes to super, whose result is returned.
        if (item.itemId == R.id.menu_delete_picture) {
            val dialog = AlertDialog.Builder(requireContext())
                    .setTitle(R.string.menu_delete_session_picture)
                    .setMessage(R.string.dialog_delete_session_picture)
                    .setNegativeButton(R.string.cancel, null as DialogInterface.OnClickListener?)
                    .setPositiveButton(R.string.delete, DialogClickHandler(this, 0))
                    .show()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        private val GOOGLE_FIT_REQUEST = 100
        const val NO_FLAGS: Int = 0x0

        /**
         * Scans only the direct children of parent and returns the first ImageView whose string
         * tag equals value.toString(), or null. For example, value 2 matches tag "2", and a null
         * value is compared as "null"; parent itself must be non-null.
         */
        @JvmStatic
        fun findImageViewByTag(additionalInfoFragment: AdditionalInfoFragment, parent: LinearLayout?, value: Any?): ImageView? {
            var result: ImageView? = null
            val length = parent!!.childCount
            for (i in 0 until length) {
                val view = parent.getChildAt(i)
                val key = value.toString()
                if (view.tag != null) {
                    val tag = view.tag as String
                    if (view is ImageView && key == tag) {
                        result = view
                        break
                    }
                }
            }
            return result
        }

        /**
         * Reverses animateItemToSelected. Every ImageView child is unselected; the one whose tag
         * equals selectedItemViewId slides back and has its tints reset, while the others grow
         * back to full size 100 ms apart by position. Example with three icons where the second
         * matches: the first grows at once and the third after 200 ms.
         */
        @JvmStatic
        fun animateSelectedItem(containerLayout: LinearLayout, selectedItemContainer: LinearLayout, selectedItemViewId: String, selectedItemText: TextView, resetButton: ImageView) {
            val animationDuration = 300L
            var delay = 0
            selectedItemViewId.let {key ->

                val length = containerLayout.childCount
                for (i in 0 until length) {
                    val view = containerLayout.getChildAt(i)
                    if (view is ImageView) {
                        view.isSelected = false
                        if (view.tag.equals(key)) {
                            view.animate().translationX(0f).setDuration(animationDuration).setStartDelay(0).setInterpolator(BakedBezierInterpolator.INSTANCE).start()
                            view.backgroundTintList = null
                            view.imageTintList = ColorStateList.valueOf(ThemeUtil.getColorFromAttribute(R.attr.backgroundTertiaryInverse, view.context))
                        } else {
                            view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(animationDuration).setStartDelay(100.toLong() * delay).setInterpolator(BakedBezierInterpolator.INSTANCE).start()
                        }
                        delay++
                    }
                }

                // The label fades out over 100 ms, a third of 300, while the reset button turns to
                // 60 degrees and fades; the selected container is hidden only if that animation
                // ends without being cancelled.
                selectedItemText.animate().alpha(0f).setDuration(animationDuration / 3).setStartDelay(0).setInterpolator(BakedBezierInterpolator.INSTANCE).start()
                resetButton.animate().rotation(60f).alpha(0f).setDuration(animationDuration).setListener(object : AnimatorListenerAdapter() {
                    // Set when animateItemToSelected cancels this animation during a quick
                    // reselect, so the container it just showed is not hidden.
                    private var cancelled = false
                    override fun onAnimationCancel(animator: Animator) {
                        cancelled = true
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        if (!cancelled) {
                            selectedItemContainer.visibility = View.GONE
                        }
                    }
                }).start()
            }
        }

        /**
         * Shrinks every other icon to zero in 300 ms and slides the chosen one left by its own x,
         * to the start of the row, tinting it with a black background and a white image.
         */
        @JvmStatic
        fun animateItemToSelected(containerLayout: LinearLayout, selectedItemContainer: LinearLayout, selectedItemView: View?, selectedItemText: TextView?, resetButton: ImageView) {
            val animationDuration = 700L
            if (selectedItemView == null) {
                return
            }

            val length = containerLayout.childCount
            for (i in 0 until length) {
                val view = containerLayout.getChildAt(i)
                if (view is ImageView && view != selectedItemView) {
                    view.animate().scaleX(0f).scaleY(0f).setDuration(300L).setStartDelay(0).setInterpolator(BakedBezierInterpolator.INSTANCE).start()
                }
            }

            selectedItemView.animate().translationX(-selectedItemView.x).setDuration(animationDuration).setStartDelay(0).setInterpolator(BakedBezierInterpolator.INSTANCE).start()
            if (selectedItemView is ImageView) {
                selectedItemView.backgroundTintList = ColorStateList.valueOf(0xff000000.toInt())
                selectedItemView.imageTintList = ColorStateList.valueOf(0xffffffff.toInt())
            }
            // The label starts at the icon's old x and slides to 0 while fading in, over 700 ms
            // after a delay of 100 ms (700 / 7).
            selectedItemContainer.visibility = View.VISIBLE
            selectedItemText!!.translationX = selectedItemView.x
            selectedItemText.alpha = 0f
            selectedItemText.animate().translationX(0f).alpha(1f).setDuration(animationDuration).setStartDelay(animationDuration / 7).setInterpolator(BakedBezierInterpolator.INSTANCE).start()
            resetButton.rotation = -60f
            resetButton.alpha = 0f
            // Cancelling first stops a running hide from animateSelectedItem, whose listener then
            // skips hiding the container; clearing the listener keeps this show animation from
            // hiding the container when it ends.
            resetButton.animate().cancel()
            resetButton.animate().rotation(0f).alpha(1f).setDuration(300L).setListener(null).start()
        }
    }
}
