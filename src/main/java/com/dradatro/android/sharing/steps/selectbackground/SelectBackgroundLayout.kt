/*
 * Builds and runs the background-selection step of image sharing. It is a FrameLayout that
 * inflates a preview layout chosen by the step presenter, plus four lists: device gallery photos,
 * map styles, preset backgrounds and stickers. Choices in the gallery, map and preset lists go to
 * private handlers, which clear the other two lists' highlight and forward the choice to
 * stepPresenter, while sticker taps add a sticker straight onto the preview. The
 * SelectBackgroundContract.View methods this class implements update the preview, the highlight,
 * the visible list and the progress overlay, and updateLayout fills the preview by checking the
 * concrete presenter class and casting its image layout provider to the matching type. Preset
 * backgrounds and gallery images load on the IO scheduler and arrive on the main thread, and every
 * subscription goes into one CompositeDisposable that is disposed when the view leaves the window.
 */
package com.dradatro.android.sharing.steps.selectbackground

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.dradatro.android.formatter.TextValueFormatter
import com.dradatro.android.maps.providers.google.TraceLatLng
import com.dradatro.android.maps.util.MapBox
import com.dradatro.android.permissions.RtPermissions
import com.dradatro.android.photopicker.RtPhotoPicker
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.challenges.ChallengeBackgroundPresenter
import com.dradatro.android.sharing.challenges.ChallengeImageLayoutProvider
import com.dradatro.android.sharing.challenges.ChallengesSharingParams
import com.dradatro.android.sharing.data.SharingParameters
import com.dradatro.android.sharing.databinding.LayoutSharingBackgroundSelectionBinding
import com.dradatro.android.sharing.races.RaceBackgroundPresenter
import com.dradatro.android.sharing.races.RaceImageLayoutProvider
import com.dradatro.android.sharing.races.RacesSharingParams
import com.dradatro.android.sharing.record.RecordBackgroundPresenter
import com.dradatro.android.sharing.record.RecordImageLayoutProvider
import com.dradatro.android.sharing.record.RecordSharingParams
import com.dradatro.android.sharing.running.RunningImageLayoutProvider
import com.dradatro.android.sharing.running.activity.ActivitySharingParams
import com.dradatro.android.sharing.running.statistics.StatisticsImageLayoutProvider
import com.dradatro.android.sharing.running.statistics.StatisticsSharingParams
import com.dradatro.android.sharing.steps.selectbackground.running.activity.SelectActivityBackgroundPresenter
import com.dradatro.android.sharing.steps.selectbackground.running.statistics.SelectStatisticsBackgroundPresenter
import com.dradatro.android.sharing.steps.selectbackground.training.SelectTrainingBackgroundPresenter
import com.dradatro.android.sharing.steps.selectbackground.training.SelectTrainingPlanBackgroundPresenter
import com.dradatro.android.sharing.training.TrainingImageLayoutProvider
import com.dradatro.android.sharing.training.TrainingPlanImageLayoutProvider
import com.dradatro.android.sharing.training.TrainingPlanSharingParams
import com.dradatro.android.sharing.training.TrainingSharingParams
import com.dradatro.android.sharing.ui.ActivityValueView
import com.dradatro.android.sharing.ui.CrashReportingRecyclerView
import com.dradatro.android.sharing.ui.ExercisesView
import com.dradatro.android.sharing.ui.ImageLayoutProvider
import com.dradatro.android.sharing.ui.SportTypeTextView
import com.dradatro.android.sharing.ui.StickerTouchListener
import com.dradatro.android.sharing.ui.StickerView
import sharing.ui.listeners.BackgroundSelectionClickListener
import com.dradatro.android.sharing.ui.setAutoSizedText
import com.dradatro.android.sharing.ui.staticmap.StaticMapImageLoadingResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The view for one sharing type's selection step: S is the sharing parameters type and T the image
 * layout provider that accepts S. It is only built in code, from a FragmentActivity that also
 * hosts the photo picker, the permission requests and the settings screen, so it has no
 * XML-inflation constructor, which is what the lint suppression covers.
 */
@SuppressLint("ViewConstructor")
@Suppress("LargeClass", "TooManyFunctions")
class SelectBackgroundLayout<S : SharingParameters, T : ImageLayoutProvider<in S>> constructor(
    val activity: FragmentActivity,
    internal val stepPresenter: SelectBackgroundContract.Presenter<S, T>,
    interactor: SelectBackgroundInteractor
) : FrameLayout(activity), SelectBackgroundContract.View {
    /**
     * The property is typed as the contract interface although the constructor takes the concrete
     * class. Inside init the name resolves to the constructor parameter, which loads the presets.
     * loadGalleryImages uses this property instead and passes it to the presenter.
     */
    val interactor: SelectBackgroundContract.Interactor = interactor

    /**
     * Inflated with attachToParent true, so the layout root becomes this FrameLayout's child
     * during construction. Property initializers run before init, so every view init looks up
     * already exists.
     */
    internal val binding: LayoutSharingBackgroundSelectionBinding =
        LayoutSharingBackgroundSelectionBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds the preset-background load, every gallery load and every permission request, and is
     * disposed in onDetachedFromWindow. RxJava disposes anything added to an already disposed
     * CompositeDisposable at once, so subscriptions started after detaching are cancelled as soon
     * as they are added.
     */
    private val disposables = CompositeDisposable()

    /**
     * The sticker container that already has its touch listener.
     */
    private var stickerTouchTarget: View? = null

    /**
     * Order matters here. The preview is inflated and handed to the presenter first, then each
     * list gets a layout manager and an adapter, the default preset is selected, and last the
     * gallery either loads or is left empty, depending on the storage permission.
     */
    init {
        // One listener serves all four type buttons. The attribution link gets a separate
        // instance, built with 1 instead of 0.
        val clickListener = BackgroundSelectionClickListener(this, 0)

        // The stub's layout resource comes from the presenter, so each sharing type gets its own
        // preview. The inflated view goes to setupImageLayoutProvider, and every later method in
        // this class reaches the preview through stepPresenter.imageLayoutProvider.
        binding.root.findViewById<ViewStub>(R.id.preview).apply {
            layoutResource = stepPresenter.layoutRes
            inflate()?.let { stepPresenter.setupImageLayoutProvider(it) }
        }

        // The user-image button starts checked. The type buttons share one listener, while the map
        // and sticker buttons are only made visible through showMapTypeSelection and
        // showStickerSelection.
        binding.typeUserImage.apply {
            setChecked(true)
            setOnClickListener(clickListener)
        }
        binding.typeMap.setOnClickListener(clickListener)
        binding.typePresetImage.setOnClickListener(clickListener)
        binding.typeSticker.setOnClickListener(clickListener)

        binding.rvGallery.let {
            val gridLayoutManager = NestedScrollingGridLayoutManager()
            // View type 2 of the gallery adapter spans two columns
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The adapter is read at layout time instead of being captured, because the
                // gallery adapter is only assigned further down in init. While no adapter is set,
                // the as? cast yields null and every span is 1. In the three-column grid a type-2
                // item fills two cells, so its row holds one more single cell.
                override fun getSpanSize(position: Int) =
                    if ((binding.rvGallery.adapter as? SelectBackgroundGalleryAdapter)?.getItemViewType(position) == 2) {
                        2
                    } else {
                        1
                    }
            }

            it.layoutManager = gridLayoutManager
        }

        binding.rvMapOptions.let {
            it.layoutManager = NestedScrollingGridLayoutManager()

            // Three styles are offered, in this order. highlightSelection finds a map's position
            // by matching a style id against this array.
            val mapOptions = arrayOf(
                MapBox.Style.DRADATRO_OUTDOORS,
                MapBox.Style.DRADATRO_SATELLITE,
                MapBox.Style.NIGHT_OWL
            )
            it.adapter = SelectBackgroundMapAdapter(mapOptions) { mapStyle ->
                showMapOptionSelection(mapStyle)
            }
        }

        binding.rvDradatroBackgrounds.let {
            it.layoutManager = NestedScrollingGridLayoutManager()

            val defaultBackgroundResId = stepPresenter.defaultBackgroundRes
            val defaultUri = Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(resources.getResourcePackageName(defaultBackgroundResId))
                .appendPath(resources.getResourceTypeName(defaultBackgroundResId))
                .appendPath(resources.getResourceEntryName(defaultBackgroundResId))
                .build()
            // The list starts with only the default, which uses the same URI as both of its URIs.
            // It sits at position 0: loaded backgrounds are appended after it, and updateLayout
            // may replace it with a custom background.
            val backgrounds = arrayListOf(
                SelectDradatroBackgroundAdapter.DradatroBackground(
                    defaultUri,
                    defaultUri,
                    "background_default"
                )
            )

            val dradatroBackgroundAdapter = SelectDradatroBackgroundAdapter(
                context,
                backgrounds
            ) { background ->
                showDradatroBackgroundSelection(background)
            }
            it.adapter = dradatroBackgroundAdapter
            val sportTypes =
                stepPresenter.tags
            // Loads presets for the presenter's owner type, owner id and tags. Because results are
            // observed on the main thread, they are delivered after init has returned, so the
            // default selection below always runs first.
            interactor.loadDradatroBackgrounds(
                stepPresenter.ownerType,
                stepPresenter.ownerId,
                sportTypes
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { loadedBackgrounds ->
                        (binding.rvDradatroBackgrounds.adapter as SelectDradatroBackgroundAdapter).let { adapter ->
                            adapter.backgrounds.addAll(loadedBackgrounds)
                            // Every background in the adapter is reset to Init and its thumbnail
                            // requested again, the default already at position 0 included, not
                            // just the newly added ones.
                            for (background in adapter.backgrounds) {
                                adapter.loadStates[background] = SelectDradatroBackgroundAdapter.State.Init
                                adapter.loadThumbnail(background, false)
                            }
                            // The new items occupy positions 1 through n after the default. For
                            // example, 4 loaded backgrounds make the inserted range 1 to 4. On
                            // failure the error handler does nothing, and the list keeps only the
                            // default.
                            adapter.notifyItemRangeInserted(1, loadedBackgrounds.size)
                        }
                    },
                    {
                        // At least we have the default background
                    }
                ).run(disposables::add)

            (binding.rvDradatroBackgrounds.adapter as SelectDradatroBackgroundAdapter).let { adapter ->
                adapter.selectedPosition = 0
                // Marks item 0 selected, redraws the list, and runs the adapter's
                // onBackgroundSelected for it. This gives the step a preset selection before any
                // loaded background exists.
                adapter.notifyDataSetChanged()
                adapter.onBackgroundSelected(adapter.backgrounds[0])
            }
        }

        binding.rvStickers.let {
            it.layoutManager = NestedScrollingGridLayoutManager()
            // Stickers keep no highlight state: each tap goes to placeSticker and adds another
            // sticker.
            it.adapter = SelectStickerAdapter { sticker ->
                placeSticker(sticker)
            }
        }

        // The three callbacks are, in order: launch the photo picker, select a shown image, and
        // request storage permission.
        binding.rvGallery.adapter = SelectBackgroundGalleryAdapter(
            {
                // Hosted by the activity with request code 0. The name prefix and the 2500 size
                // limit are passed straight to the picker.
                RtPhotoPicker.startActivityPicker(
                    activity,
                    fileNamePrefix = "rt_sharing_",
                    maxPhotoSize = 2500,
                    requestCode = 0
                )
            },
            {
                showBackgroundSelection(it)
            },
            {
                requestPermission()
            }
        )
        // With permission already granted, the gallery loads at once. Otherwise the adapter gets
        // null instead of a list, and its permission callback can later reach requestPermission,
        // which loads on grant.
        if (RtPermissions.isGranted(activity, STORAGE_PERMISSION)) {
            loadGalleryImages()
        } else {
            (binding.rvGallery.adapter as SelectBackgroundGalleryAdapter).setImages(null)
            // galleryStatus and selectionType are static text fields on CrashReportingRecyclerView
            // that this class overwrites with the latest gallery state and selection type.
            CrashReportingRecyclerView.galleryStatus = "permission not granted"
        }

        binding.tvMapboxAttribution.setOnClickListener(
            BackgroundSelectionClickListener(this, 1)
        )
    }

    /**
     * Dispatches on the concrete presenter class, then casts both the provider and params to the
     * matching types. The two must agree, because a params object of another class throws
     * ClassCastException. A presenter of none of these classes leaves the preview unchanged.
     */
    override fun updateLayout(params: SharingParameters, trace: List<TraceLatLng>) {
        when (stepPresenter) {
            is SelectActivityBackgroundPresenter -> {
                (stepPresenter.imageLayoutProvider as RunningImageLayoutProvider).let {
                    val activityParams = params as ActivitySharingParams

                    // Titles are drawn into bitmaps by SportTypeTextView and shown in ImageViews
                    // rather than set as TextView text.
                    it.binding.sportType.setImageBitmap(
                        SportTypeTextView(
                            it.containerView.context,
                            activityParams.title,
                            R.style.Adidas_Text_Subtitle
                        ).toBitmap(false)
                    )

                    val valueGroups = activityParams.values
                    // values must hold at least one entry, because the first one is read
                    // unconditionally. When that entry has no title, the guideline gets the larger
                    // of the two fractions, 0.865 instead of 0.81845.
                    val mainEntry = valueGroups[0]
                    val hasNoTitle = mainEntry.title.isNullOrEmpty()

                    val topPadding = if (hasNoTitle) {
                        0.865f
                    } else {
                        0.81845f
                    }

                    it.binding.guideLine.setGuidelinePercent(topPadding)

                    it.setupValueView(
                        it.binding.value1,
                        mainEntry.icon,
                        mainEntry.title,
                        mainEntry.value,
                        mainEntry.unit
                    )

                    // With three or more entries, the second and third fill value2 and value3.
                    // With exactly two, the second goes into value3 and value2 is left as it was.
                    // Entries past the third are never shown.
                    if (valueGroups.size >= 3) {
                        it.setupValueView(
                            it.binding.value2,
                            valueGroups[1].icon,
                            valueGroups[1].title,
                            valueGroups[1].value,
                            valueGroups[1].unit
                        )
                        it.setupValueView(
                            it.binding.value3,
                            valueGroups[2].icon,
                            valueGroups[2].title,
                            valueGroups[2].value,
                            valueGroups[2].unit
                        )
                    } else if (valueGroups.size >= 2) {
                        it.setupValueView(
                            it.binding.value3,
                            valueGroups[1].icon,
                            valueGroups[1].title,
                            valueGroups[1].value,
                            valueGroups[1].unit
                        )
                    }

                    // The trace is stored on the provider even when empty, but only a non-empty
                    // trace is rendered. A null bitmap from renderTrace leaves mapTrace showing
                    // whatever it already had.
                    it.traceLatLngs = trace
                    if (trace.isNotEmpty()) {
                        val latLngs = trace.map { traceLatLng ->
                            LatLng(traceLatLng.latitude, traceLatLng.longitude)
                        }
                        val traceBitmap = it.traceBitmapFactory.renderTrace(latLngs)
                        if (traceBitmap != null) {
                            it.binding.mapTrace.setImageBitmap(traceBitmap)
                        }
                    }
                }
            }
            is SelectStatisticsBackgroundPresenter -> {
                (stepPresenter.imageLayoutProvider as StatisticsImageLayoutProvider).let {
                    val statisticsParams = params as StatisticsSharingParams
                    val statisticsBinding = it.binding

                    statisticsBinding.timePeriod.setImageBitmap(
                        SportTypeTextView(
                            it.containerView.context,
                            statisticsParams.title,
                            R.style.Adidas_Text_Subtitle
                        ).toBitmap(false)
                    )
                    statisticsBinding.activityCount.setImageBitmap(
                        SportTypeTextView(
                            it.containerView.context,
                            statisticsParams.sessionCount,
                            R.style.Adidas_Text_Subtitle
                        ).toBitmap(false)
                    )

                    val entries = statisticsParams.values
                    // Up to four entries fill stat1 to stat4 in order. A slot with no entry keeps
                    // its previous image, and entries past the fourth are ignored.
                    if (entries.isNotEmpty()) {
                        val entry = entries[0]
                        statisticsBinding.stat1.setImageBitmap(
                            ActivityValueView(
                                it.containerView.context,
                                entry.icon,
                                entry.title,
                                entry.value,
                                entry.unit
                            ).toBitmap()
                        )
                    }
                    if (entries.size > 1) {
                        val entry = entries[1]
                        statisticsBinding.stat2.setImageBitmap(
                            ActivityValueView(
                                it.containerView.context,
                                entry.icon,
                                entry.title,
                                entry.value
                            ).toBitmap()
                        )
                    }
                    if (entries.size > 2) {
                        val entry = entries[2]
                        statisticsBinding.stat3.setImageBitmap(
                            ActivityValueView(
                                it.containerView.context,
                                entry.icon,
                                entry.title,
                                entry.value,
                                entry.unit
                            ).toBitmap()
                        )
                    }
                    if (entries.size > 3) {
                        val entry = entries[3]
                        statisticsBinding.stat4.setImageBitmap(
                            ActivityValueView(
                                it.containerView.context,
                                entry.icon,
                                entry.title,
                                entry.value
                            ).toBitmap()
                        )
                    }
                }
            }
            is RaceBackgroundPresenter -> {
                (stepPresenter.imageLayoutProvider as RaceImageLayoutProvider).bind(params as RacesSharingParams)
            }
            is SelectTrainingPlanBackgroundPresenter -> {
                (stepPresenter.imageLayoutProvider as TrainingPlanImageLayoutProvider).let {
                    val trainingPlanParams = params as TrainingPlanSharingParams
                    val trainingPlanBinding = it.binding

                    trainingPlanBinding.title.text = trainingPlanParams.title
                    trainingPlanBinding.subtitle.text = trainingPlanParams.subtitle
                    trainingPlanBinding.root.findViewById<ImageView>(R.id.overlay).visibility = View.VISIBLE
                    trainingPlanBinding.root.findViewById<ImageView>(R.id.gradientTop).visibility = View.GONE
                }
            }
            is SelectTrainingBackgroundPresenter -> {
                (stepPresenter.imageLayoutProvider as TrainingImageLayoutProvider).let {
                    val trainingParams = params as TrainingSharingParams
                    val trainingBinding = it.binding

                    val title = trainingParams.title
                    // Titles longer than 24 characters shrink the container's height to 10 percent
                    // of the parent and render with toBitmap(true). A title of exactly 24
                    // characters still takes the else branch.
                    if (title.length > 24) {
                        trainingBinding.workoutContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            this.matchConstraintPercentHeight = 0.1f
                        }
                        trainingBinding.workout.setImageBitmap(
                            SportTypeTextView(it.containerView.context, title, R.style.Adidas_Text_Title)
                                .toBitmap(true)
                        )
                    } else {
                        trainingBinding.workout.setImageBitmap(
                            SportTypeTextView(it.containerView.context, title, R.style.Adidas_Text_Title)
                                .toBitmap(false)
                        )
                    }

                    val trainingTypeName = trainingParams.subtitle
                    // A null or empty subtitle hides weekDay entirely instead of drawing an empty
                    // bitmap.
                    if (!trainingTypeName.isNullOrEmpty()) {
                        trainingBinding.weekDay.setImageBitmap(
                            SportTypeTextView(
                                it.containerView.context,
                                trainingTypeName,
                                R.style.Adidas_Text_Label_Bold
                            ).toBitmap(false)
                        )
                    } else {
                        trainingBinding.weekDay.visibility = View.GONE
                    }

                    val valueGroup = trainingParams.duration
                    trainingBinding.duration.setImageBitmap(
                        ActivityValueView(
                            it.containerView.context,
                            valueGroup.icon,
                            valueGroup.title,
                            valueGroup.value
                        ).toBitmap()
                    )

                    val exercises = trainingParams.values
                    if (exercises.isNotEmpty()) {
                        // Render the exercise list off-screen into a bitmap
                        val exercisesView = ExercisesView(it.containerView.context, exercises)
                        // measure(0, 0) passes UNSPECIFIED for both dimensions, so the view
                        // reports its natural size. That size then sets both its layout bounds and
                        // the bitmap size. The view is never attached to a window, only drawn onto
                        // the bitmap's canvas.
                        exercisesView.measure(0, 0)
                        exercisesView.layout(0, 0, exercisesView.measuredWidth, exercisesView.measuredHeight)
                        val exercisesBitmap = Bitmap.createBitmap(
                            exercisesView.measuredWidth,
                            exercisesView.measuredHeight,
                            Bitmap.Config.ARGB_8888
                        )
                        exercisesView.draw(Canvas(exercisesBitmap))
                        trainingBinding.exercises.setImageBitmap(exercisesBitmap)
                        // The height grows by 5 percent of the parent per exercise: 3 exercises
                        // give 0.15, and 4 give 0.2.
                        trainingBinding.exercises.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            this.matchConstraintPercentHeight = exercises.size * 0.05f
                        }
                    } else {
                        trainingBinding.exercises.visibility = View.GONE
                    }

                    // A custom background overwrites position 0, so the default is no longer in
                    // the list. The replacement is reset to Init, its thumbnail is loaded, and it
                    // is selected the same way init selects the default.
                    trainingParams.customBackground?.let { uri ->
                        val adapter = binding.rvDradatroBackgrounds.adapter as SelectDradatroBackgroundAdapter
                        val customBackground = SelectDradatroBackgroundAdapter.DradatroBackground(
                            uri,
                            uri,
                            "background_custom"
                        )
                        adapter.backgrounds[0] = customBackground
                        adapter.loadStates[customBackground] = SelectDradatroBackgroundAdapter.State.Init
                        adapter.loadThumbnail(customBackground, false)
                        adapter.notifyItemChanged(0)

                        (binding.rvDradatroBackgrounds.adapter as SelectDradatroBackgroundAdapter).let { selected ->
                            selected.selectedPosition = 0
                            selected.notifyDataSetChanged()
                            selected.onBackgroundSelected(selected.backgrounds[0])
                        }
                    }
                }
            }
            is ChallengeBackgroundPresenter -> {
                (stepPresenter.imageLayoutProvider as ChallengeImageLayoutProvider).let {
                    val challengeParams = params as ChallengesSharingParams
                    val challengeBinding = it.binding

                    // appLogo is optional. Without it the logo view keeps whatever image its
                    // layout gives it.
                    challengeParams.appLogo?.let { medalRes ->
                        challengeBinding.logo.setImageDrawable(
                            ContextCompat.getDrawable(it.containerView.context, medalRes)
                        )
                    }

                    it.setBadgeIcon(challengeParams)

                    challengeBinding.challengeTitle.let { titleView ->
                        titleView.setAutoSizedText(
                            SpannableString(challengeParams.title),
                            titleView.resources.getInteger(R.integer.sharing_challenge_title_min_text_size),
                            titleView.resources.getInteger(R.integer.sharing_challenge_title_max_text_size)
                        )
                    }

                    // For each of the three columns, the title and the value are both shown only
                    // when the value string is non-empty. A column whose value is empty is hidden
                    // whole, even if it has a title.
                    val topValue = challengeParams.leftValue
                    challengeBinding.challengeLeftTitle.visibility =
                        View.VISIBLE.takeIf { topValue.isNotEmpty() } ?: View.GONE
                    challengeBinding.challengeLeftTitle.text = challengeParams.leftTitle
                    challengeBinding.challengeLeftValue.visibility =
                        View.VISIBLE.takeIf { topValue.isNotEmpty() } ?: View.GONE
                    // The pattern matches each run of characters that are not digits, periods or
                    // commas. For "12.5 km" it matches " km", leaving "12.5" unmatched.
                    challengeBinding.challengeLeftValue.text = TextValueFormatter.applyStyleToLetters(
                        R.style.WhiteValueXXS,
                        it.containerView.context,
                        topValue,
                        "[^\\d\\.\\,]+"
                    )

                    val middleValue = challengeParams.middleValue
                    challengeBinding.challengeMiddleTitle.visibility =
                        View.VISIBLE.takeIf { middleValue.isNotEmpty() } ?: View.GONE
                    challengeBinding.challengeMiddleTitle.text = challengeParams.middleTitle
                    challengeBinding.challengeMiddleValue.visibility =
                        View.VISIBLE.takeIf { middleValue.isNotEmpty() } ?: View.GONE
                    challengeBinding.challengeMiddleValue.text = TextValueFormatter.applyStyleToLetters(
                        R.style.WhiteValueXXS,
                        it.containerView.context,
                        middleValue,
                        "[^\\d\\.\\,]+"
                    )

                    val bottomValue = challengeParams.rightValue
                    challengeBinding.challengeRightTitle.visibility =
                        View.VISIBLE.takeIf { bottomValue.isNotEmpty() } ?: View.GONE
                    challengeBinding.challengeRightTitle.text = challengeParams.rightTitle
                    challengeBinding.challengeRightValue.visibility =
                        View.VISIBLE.takeIf { bottomValue.isNotEmpty() } ?: View.GONE
                    challengeBinding.challengeRightValue.text = TextValueFormatter.applyStyleToLetters(
                        R.style.WhiteValueXXS,
                        it.containerView.context,
                        bottomValue,
                        "[^\\d\\.\\,]+"
                    )
                }
            }
            is RecordBackgroundPresenter -> {
                (stepPresenter.imageLayoutProvider as RecordImageLayoutProvider).let {
                    val recordParams = params as RecordSharingParams
                    val recordBinding = it.binding

                    // Unlike the challenge logo, the record's logo and badge are not optional and
                    // are set unconditionally.
                    recordBinding.logo.setImageResource(recordParams.appLogo)

                    recordBinding.badge.setImageResource(recordParams.badge)

                    val title = recordParams.title
                    // Each text view is hidden when its string is empty. The title is still passed
                    // to setAutoSizedText when hidden, so the view's text is always updated.
                    recordBinding.recordTitle.visibility = View.VISIBLE.takeIf { title.isNotEmpty() } ?: View.GONE
                    recordBinding.recordTitle.setAutoSizedText(
                        SpannableString(title),
                        recordBinding.recordTitle.resources.getInteger(R.integer.sharing_record_title_min_text_size),
                        recordBinding.recordTitle.resources.getInteger(R.integer.sharing_record_title_max_text_size)
                    )

                    val sportType = recordParams.sportType
                    recordBinding.recordSportType.visibility = View.VISIBLE.takeIf { sportType.isNotEmpty() } ?: View.GONE
                    recordBinding.recordSportType.text = sportType

                    val value = recordParams.value
                    recordBinding.recordValue.visibility = View.VISIBLE.takeIf { value.isNotEmpty() } ?: View.GONE
                    recordBinding.recordValue.text = TextValueFormatter.applyStyleToLetters(
                        R.style.WhiteValueXS,
                        it.containerView.context,
                        value,
                        "[^\\d\\.\\,]+"
                    )

                    val achievementDate = recordParams.achievementDate
                    recordBinding.achievementDate.visibility =
                        View.VISIBLE.takeIf { achievementDate.isNotEmpty() } ?: View.GONE
                    recordBinding.achievementDate.text = achievementDate
                }
            }
        }
    }

    override fun showMapboxError() {
        Toast.makeText(context, R.string.sharing_mapbox_error, Toast.LENGTH_LONG).show()
    }

    /**
     * Only ever makes the map type button visible: no method in this class hides it again.
     */
    override fun showMapTypeSelection() {
        binding.typeMap.visibility = View.VISIBLE
    }

    /**
     * Shows the loading overlay, starts its animation, and scrolls the container back to the top.
     * hideProgress reverses both the animation and the visibility.
     */
    override fun showProgress() {
        binding.progressContainer.visibility = View.VISIBLE
        val loadingAnimation = AnimationUtils.loadAnimation(
            context,
            R.anim.sharing_image_loading_indicator_animation
        )
        binding.progressContainer.startAnimation(loadingAnimation)
        scrollToTop()
    }

    /**
     * Highlights the matching item in one list and sets the other two lists to -1, the value every
     * adapter here gets for no selection. Gallery and preset items are found by URI and map styles
     * by id, and an unmatched value yields -1, so nothing is highlighted. STICKER and any other
     * type change nothing.
     */
    override fun highlightSelection(type: SelectBackgroundContract.SelectionType, uri: Uri, mapId: String) {
        when (type) {
            SelectBackgroundContract.SelectionType.USER_IMAGE -> {
                (binding.rvGallery.adapter as? SelectBackgroundGalleryAdapter)?.let { adapter ->
                    adapter.selectedPosition = adapter.images.indexOf(uri)
                    adapter.notifyDataSetChanged()
                    // Only the gallery branch re-runs its adapter's selection callback, and only
                    // when the URI was found, since index -1 would be out of range.
                    if (adapter.selectedPosition >= 0) {
                        adapter.onImageSelected(adapter.images[adapter.selectedPosition])
                    }
                }
                (binding.rvMapOptions.adapter as? SelectBackgroundMapAdapter)?.let {
                    it.selectedPosition = -1
                    it.notifyDataSetChanged()
                }
                (binding.rvDradatroBackgrounds.adapter as? SelectDradatroBackgroundAdapter)?.let {
                    it.selectedPosition = -1
                    it.notifyDataSetChanged()
                }
            }
            SelectBackgroundContract.SelectionType.MAP -> {
                (binding.rvMapOptions.adapter as? SelectBackgroundMapAdapter)?.let {
                    it.selectedPosition = it.styles.indexOfFirst { mapStyle -> mapStyle.id == mapId }
                    it.notifyDataSetChanged()
                }
                (binding.rvGallery.adapter as? SelectBackgroundGalleryAdapter)?.let {
                    it.selectedPosition = -1
                    it.notifyDataSetChanged()
                }
                (binding.rvDradatroBackgrounds.adapter as? SelectDradatroBackgroundAdapter)?.let {
                    it.selectedPosition = -1
                    it.notifyDataSetChanged()
                }
            }
            SelectBackgroundContract.SelectionType.PRESET_IMAGE -> {
                (binding.rvDradatroBackgrounds.adapter as? SelectDradatroBackgroundAdapter)?.let {
                    it.selectedPosition = it.backgrounds.indexOfFirst { background -> background.thumbnailUri == uri }
                    it.notifyDataSetChanged()
                }
                (binding.rvGallery.adapter as? SelectBackgroundGalleryAdapter)?.let {
                    it.selectedPosition = -1
                    it.notifyDataSetChanged()
                }
                (binding.rvMapOptions.adapter as? SelectBackgroundMapAdapter)?.let {
                    it.selectedPosition = -1
                    it.notifyDataSetChanged()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Overwrites the first gallery slot instead of inserting, so the list keeps its size and the
     * images must not be empty. The new image is then highlighted and selected. The other two
     * lists are not cleared here.
     */
    override fun addGalleryImage(uri: Uri) {
        val adapter = binding.rvGallery.adapter as? SelectBackgroundGalleryAdapter
        adapter?.let {
            it.selectedPosition = 0
            it.images[0] = uri
            it.notifyDataSetChanged()
            it.onImageSelected(uri)
        }
    }

    override fun showStickerSelection() {
        binding.typeSticker.visibility = View.VISIBLE
    }

    /**
     * The sticker name is recorded in the presenter's selectedStickers before the view is added.
     * Repeated taps on the same sticker record the name again and add one more StickerView each
     * time.
     */
    private fun placeSticker(sticker: SelectStickerAdapter.Sticker) {
        stepPresenter.selectedStickers.add(sticker.name)

        val provider = stepPresenter.imageLayoutProvider
        val stickerRes = sticker.id
        val stickers = provider.imageBinding.stickers
        // Compared by identity, so one StickerTouchListener is attached per sticker container. If
        // the provider's binding holds a different container, it gets a new listener and becomes
        // the remembered target.
        if (stickerTouchTarget !== stickers) {
            stickers.setOnTouchListener(
                StickerTouchListener(stickers, provider.imageBinding.deleteIcon, provider.imageBinding.delete)
            )
            stickerTouchTarget = stickers
        }
        // Created with no attributes and default style 0, and sized by the sticker container's own
        // layout rules. The scroll afterwards moves the container back to the top.
        val stickerView = StickerView(provider.containerView.context, null, 0)
        stickerView.setImageResource(stickerRes)
        stickers.addView(stickerView)

        scrollToTop()
    }

    /**
     * Disposes every load and permission subscription, so no callback touches this view's adapters
     * after it leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        disposables.dispose()
    }

    /**
     * For the running activity layout, the trace and the watermark are opposites: with the
     * watermark visible the trace is hidden, and the reverse. Every layout then shows the drawable
     * in the background view, hides the static map view, and ends the progress indicator.
     */
    override fun showBackground(background: Drawable, isMapboxWatermarkVisible: Boolean) {
        if (stepPresenter is SelectActivityBackgroundPresenter) {
            (stepPresenter.imageLayoutProvider as RunningImageLayoutProvider).let {
                it.binding.mapTrace.visibility = View.GONE.takeIf { isMapboxWatermarkVisible } ?: View.VISIBLE
                it.binding.mapboxWatermark.visibility =
                    View.VISIBLE.takeIf { isMapboxWatermarkVisible } ?: View.GONE
            }
        }

        stepPresenter.imageLayoutProvider.imageBinding.let {
            it.background.visibility = View.VISIBLE
            it.staticMapView.visibility = View.GONE
            it.background.setImageDrawable(background)
        }

        hideProgress()
    }

    /**
     * Each of the four named types shows only its own list, and any other type shows none. The
     * attribution text and its spacer copy the map list's visibility, which is why they are set
     * after it. The type name is also stored in CrashReportingRecyclerView.selectionType.
     */
    override fun showSelectionType(type: SelectBackgroundContract.SelectionType) {
        CrashReportingRecyclerView.selectionType = type.name
        binding.rvGallery.visibility =
            View.VISIBLE.takeIf { type == SelectBackgroundContract.SelectionType.USER_IMAGE } ?: View.GONE
        binding.rvMapOptions.visibility =
            View.VISIBLE.takeIf { type == SelectBackgroundContract.SelectionType.MAP } ?: View.GONE
        binding.tvMapboxAttribution.visibility =
            View.VISIBLE.takeIf { binding.rvMapOptions.visibility == View.VISIBLE } ?: View.GONE
        binding.spaceMapboxAttribution.visibility =
            View.VISIBLE.takeIf { binding.rvMapOptions.visibility == View.VISIBLE } ?: View.GONE
        binding.rvDradatroBackgrounds.visibility =
            View.VISIBLE.takeIf { type == SelectBackgroundContract.SelectionType.PRESET_IMAGE } ?: View.GONE
        binding.rvStickers.visibility =
            View.GONE.takeIf { type != SelectBackgroundContract.SelectionType.STICKER } ?: View.VISIBLE
    }

    /**
     * For the running activity layout, the trace is hidden and the watermark shown before loading
     * starts. The provider's result goes through a wrapper that first hides the progress overlay
     * and then forwards the same result object to the caller's listener, whatever the result
     * holds.
     */
    override fun loadStaticMap(request: MapBox.StaticMapRequest, mapLoadingResultListener: MapLoadingResultListener) {
        if (stepPresenter is SelectActivityBackgroundPresenter) {
            (stepPresenter.imageLayoutProvider as RunningImageLayoutProvider).let {
                it.binding.mapTrace.visibility = View.GONE
                it.binding.mapboxWatermark.visibility = View.VISIBLE
            }
        }

        stepPresenter.imageLayoutProvider.loadStaticMap(request, object : MapLoadingResultListener {
            override fun onMapLoadingResult(result: StaticMapImageLoadingResult) {
                hideProgress()
                mapLoadingResultListener.onMapLoadingResult(result)
            }
        })
    }

    override fun hideProgress() {
        // clearAnimation stops the animation started in showProgress, because hiding the view
        // alone would not cancel it.
        binding.progressContainer.clearAnimation()
        binding.progressContainer.visibility = View.GONE
    }

    override fun showDradatroBackgroundError() {
        Toast.makeText(context, R.string.sharing_dradatro_background_error, Toast.LENGTH_LONG).show()
    }

    /**
     * The subscription is added to disposables, so a result arriving after detach is dropped. A
     * grant loads the gallery, and a denial without never-ask-again does nothing, so this can
     * simply be called again.
     */
    private fun requestPermission() {
        val permissionDisposable = RtPermissions.requestPermissions(activity, STORAGE_PERMISSION)
            .subscribe {
                when {
                    it.isGranted -> loadGalleryImages()
                    it.isDeniedWithNeverAskAgain -> {
                        // The first never-ask-again denial only sets the explained flag. A later
                        // one, with the flag already set, opens the app settings screen, where the
                        // user can grant the permission by hand.
                        if (RtPermissions.isExplained(activity, "sharing_permission_storage")) {
                            RtPermissions.openAppSettings(activity)
                        }

                        RtPermissions.markExplained(activity, "sharing_permission_storage")
                    }
                }
            }
        disposables.add(permissionDisposable)
    }

    /**
     * Runs from init and after a permission grant. Results replace the adapter's images and record
     * a status such as "12 images shown", while a failed load gives the adapter null, the same as
     * missing permission.
     */
    fun loadGalleryImages() {
        stepPresenter.loadBackgrounds(interactor)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    (binding.rvGallery.adapter as SelectBackgroundGalleryAdapter).apply {
                        setImages(it)
                        CrashReportingRecyclerView.galleryStatus = "${it.size} images shown"
                    }
                },
                {
                    (binding.rvGallery.adapter as SelectBackgroundGalleryAdapter).setImages(null)
                }
            ).run(disposables::add)
    }

    /**
     * Clears the map and preset highlights before forwarding, so only the gallery choice stays
     * marked.
     */
    private fun showBackgroundSelection(backgroundUri: Uri) {
        // Clear selection from maps and dradatro backgrounds
        (binding.rvMapOptions.adapter as? SelectBackgroundMapAdapter)?.let {
            it.selectedPosition = -1
            it.notifyDataSetChanged()
        }
        (binding.rvDradatroBackgrounds.adapter as? SelectDradatroBackgroundAdapter)?.let {
            it.selectedPosition = -1
            it.notifyDataSetChanged()
        }

        val backgroundType = (binding.rvGallery.adapter as? SelectBackgroundGalleryAdapter)?.let {
            // The tapped image's view type becomes the label passed to the presenter: 0 gives
            // "camera_cell", 1 gives "gallery_photo", and any other type gives an empty string.
            // With no gallery adapter, let yields null and toString turns it into the text "null".
            when (it.getItemViewType(it.images.indexOf(backgroundUri))) {
                0 -> "camera_cell"
                1 -> "gallery_photo"
                else -> ""
            }
        }.toString()

        stepPresenter.onBackgroundSelected(backgroundUri, backgroundType)
    }

    /**
     * Clears the gallery and preset highlights and hands the style to the presenter. The map
     * list's own highlight is not set here.
     */
    private fun showMapOptionSelection(mapOption: MapBox.Style) {
        // Clear selection from user image and dradatro backgrounds
        (binding.rvGallery.adapter as? SelectBackgroundGalleryAdapter)?.let {
            it.selectedPosition = -1
            it.notifyDataSetChanged()
        }
        (binding.rvDradatroBackgrounds.adapter as? SelectDradatroBackgroundAdapter)?.let {
            it.selectedPosition = -1
            it.notifyDataSetChanged()
        }

        stepPresenter.onMapStyleSelected(mapOption)
    }

    /**
     * Clears the gallery and map highlights and hands the chosen background to the presenter. The
     * preset list's own highlight is not set here.
     */
    private fun showDradatroBackgroundSelection(background: SelectDradatroBackgroundAdapter.DradatroBackground) {
        // Clear selection from user image and map options
        (binding.rvGallery.adapter as? SelectBackgroundGalleryAdapter)?.let {
            it.selectedPosition = -1
            it.notifyDataSetChanged()
        }
        (binding.rvMapOptions.adapter as? SelectBackgroundMapAdapter)?.let {
            it.selectedPosition = -1
            it.notifyDataSetChanged()
        }

        stepPresenter.onDradatroBackgroundSelected(background)
    }

    /**
     * Animates scrollY from its current value down to 0 over 250 ms with an ease-in-out curve. For
     * example, from 800 it passes through decreasing values to 0, each update writing the animated
     * value straight to scrollViewContainer.
     */
    @SuppressLint("Recycle")
    fun scrollToTop() {
        ValueAnimator.ofInt(binding.scrollViewContainer.scrollY, 0)
            .apply {
                addUpdateListener {
                    binding.scrollViewContainer.scrollY = it.animatedValue as Int
                }
                duration = 250L
                interpolator = FastOutSlowInInterpolator()
                start()
            }
    }

    /**
     * A three-column grid that never scrolls vertically by itself. Every list in this layout uses
     * it, and scrollToTop moves scrollViewContainer instead.
     */
    inner class NestedScrollingGridLayoutManager : GridLayoutManager(context, 3) {
        override fun canScrollVertically() = false
    }

    companion object {
        /**
         * API 32 and below ask for READ_EXTERNAL_STORAGE, and API 33 and later ask for
         * READ_MEDIA_IMAGES. The same value is used for the initial check in init and for the
         * request.
         */
        @JvmField
        val STORAGE_PERMISSION =
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                Manifest.permission.READ_EXTERNAL_STORAGE
            } else {
                Manifest.permission.READ_MEDIA_IMAGES
            }
    }
}
