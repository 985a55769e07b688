/*
 * Renders the activity header through a ViewModel held in the hosting context's store. setData
 * turns HeaderViewData into display strings and an icon resource, then emits a ViewState.Data into
 * the ViewModel's flow. bindViewState, registered during construction, observes that flow and
 * writes the fields into the bound views, so setData never touches the views directly.
 */
package com.dradatro.android.activitydetails.modules.header

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.asLiveData
import com.dradatro.android.activitydetails.R
import com.dradatro.android.activitydetails.databinding.ViewUadModuleHeaderBinding
import com.dradatro.android.activitydetails.modules.header.usecases.GetSportTypeMetaDataUseCase
import com.dradatro.android.activitydetails.modules.header.usecases.GetWorkoutMetaDataUseCase
import com.dradatro.android.activitydetails.util.getWorkoutSubtitle
import com.dradatro.android.activitydetails.util.getWorkoutTitle
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.sporttypes.SportType
import com.dradatro.android.ui.layout.lifecycleowners.LifecycleAwareConstraintLayout
import java.text.DateFormat

class ActivityDetailsHeaderView(
    context: Context,
    attrs: AttributeSet?
) : LifecycleAwareConstraintLayout(context, attrs, DEFAULT_FLAGS) {

    var onOwnerClick: (() -> Unit)? = null

    private val binding = ViewUadModuleHeaderBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Built during construction, so a context that isn't a ViewModelStoreOwner fails at once with
     * IllegalStateException, while the ViewModel itself is created only on first access. It is
     * looked up by class in the owner's store, so all header views with the same owner share one
     * instance and its state.
     */
    private val viewModelLazy: ViewModelLazy<ActivityDetailsHeaderViewModel> = run {
        val viewModelCreator = {
            ActivityDetailsHeaderViewModel(
                sportTypeMetaDataUseCase = GetSportTypeMetaDataUseCase(context),
                workoutMetaDataUseCase = GetWorkoutMetaDataUseCase(context)
            )
        }
        val owner = checkNotNull(this.context as? ViewModelStoreOwner) {
            "View context does not implement the ViewModelStoreOwner interface"
        }
        ViewModelLazy(
            ActivityDetailsHeaderViewModel::class,
            { owner.viewModelStore },
            { GenericViewModelFactory(ActivityDetailsHeaderViewModel::class.java, viewModelCreator) }
        )
    }

    private val viewModel: ActivityDetailsHeaderViewModel
        get() = viewModelLazy.value

    /**
     * Kotlin runs property initialisers and init blocks in textual order, so binding and
     * viewModelLazy already exist here, and bindViewState needs both.
     */
    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        val paddingTop = resources.getDimensionPixelSize(R.dimen.adidas_spacing_150)
        val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.spacing_s)
        setPadding(paddingHorizontal, paddingTop, paddingHorizontal, 0)

        bindViewState()

        // onOwnerClick is read at tap time, so a callback assigned after construction still works.
        // Taps while it is null do nothing.
        binding.userName.setOnClickListener {
            this.onOwnerClick?.invoke()
        }
    }

    fun setData(headerViewData: HeaderViewData) {
        val viewModel = viewModel
        val workoutMetaDataUseCase = viewModel.workoutMetaDataUseCase
        val name = "${headerViewData.firstName} ${headerViewData.lastName}"
        val sportTypeId = headerViewData.sportTypeId
        val workoutInformation = headerViewData.workoutInformation

        // Only sport type id 81 with non-null workoutInformation takes title, subtitle and icon
        // from the workout metadata. Every other case, including 81 without workout information,
        // uses SportType's name and 32-size icon with a null subtitle.
        val isWorkout = sportTypeId == 81
        val subtitle = if (isWorkout && workoutInformation != null) {
            workoutMetaDataUseCase.toWorkoutMetaData(workoutInformation).getWorkoutSubtitle()
        } else {
            null
        }
        // the sport type metadata lookup always resolves both name and icon
        val title = if (isWorkout && workoutInformation != null) {
            workoutMetaDataUseCase.toWorkoutMetaData(workoutInformation).getWorkoutTitle()
        } else {
            val appContext = viewModel.sportTypeMetaDataUseCase.appContext
            val sportTypeName = SportType.getName(sportTypeId, appContext)
            SportType.getIconResId(appContext, sportTypeId, SportType.IconSize.ICON_SIZE_32)
            sportTypeName
        }
        val iconResId = if (isWorkout && workoutInformation != null) {
            workoutMetaDataUseCase.toWorkoutMetaData(workoutInformation).typeIconResId
        } else {
            val appContext = viewModel.sportTypeMetaDataUseCase.appContext
            SportType.getName(sportTypeId, appContext)
            SportType.getIconResId(appContext, sportTypeId, SportType.IconSize.ICON_SIZE_32)
        }
        // Both formats use the default locale, giving "<medium date> - <short time>".
        val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
        val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
        val dateTime = with(headerViewData.startTime) {
            "${dateFormat.format(this)} - ${timeFormat.format(this)}"
        }
        // tryEmit on a MutableStateFlow always succeeds and replaces the value. A Data equal to
        // the current one is not delivered again.
        viewModel.mutableViewState.tryEmit(
            ActivityDetailsHeaderViewModel.ViewState.Data(
                iconResId = iconResId,
                name = name,
                subtitle = subtitle,
                title = title,
                dateTime = dateTime
            )
        )
    }

    private fun bindViewState() {
        // LiveData delivers only while the view's lifecycle is at least started, and then the
        // latest state. Initial is ignored, so the inflated layout stays unchanged until setData
        // runs.
        viewModel.viewState.asLiveData().observe(this) { viewState ->
            if (viewState is ActivityDetailsHeaderViewModel.ViewState.Data) {
                with(binding) {
                    userName.text = viewState.name
                    title.text = viewState.title
                    dateTime.text = viewState.dateTime
                    icon.setImageResource(viewState.iconResId)
                    // A title of 30 characters or more, such as one with 32, switches to the
                    // text_size_title dimension. Shorter titles leave the size as it is.
                    if (title.text.length >= 30) {
                        title.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.text_size_title)
                        )
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
