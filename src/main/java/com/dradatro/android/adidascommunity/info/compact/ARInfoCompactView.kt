/*
 * A frame layout that inflates a compact card, binds its children by hand and drives them from an
 * ARInfoViewModel kept in the hosting activity's ViewModelStore, so every card in that activity
 * shares one instance. Two LiveData streams feed it: the state stream decides whether the card,
 * its progress indicator and its figures are shown, and the badge stream sets the badge, icon and
 * title. Callers pass a user id to setUserGuid, which resets to loading only when the id changes
 * and then calls startLoading. The card starts hidden and appears once a loading or data state
 * arrives.
 */
package com.dradatro.android.adidascommunity.info.compact

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBindings
import com.dradatro.android.adidascommunity.databinding.ViewArInfoCompactBinding
import com.dradatro.android.adidascommunity.ui.HexagonBadge
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import com.dradatro.android.ui.components.values.RtValueView
import com.dradatro.android.ui.layout.lifecycleowners.LifecycleAwareFrameLayout

class ARInfoCompactView(context: Context) : LifecycleAwareFrameLayout(context, null, 0) {

    /**
     * Public binding built by hand from the looked-up children, not by the generated inflate
     * helper.
     */
    val binding: ViewArInfoCompactBinding

    /**
     * Nothing is created here; the first read of viewModel, in the observer setup below, fetches
     * or builds the instance.
     */
    private val viewModelLazy: ViewModelLazy<ARInfoViewModel>

    init {
        // Inflating with this as root attaches the children directly, which is why the lookups
        // below search this view.
        LayoutInflater.from(context).inflate(R.layout.view_ar_info_compact, this)
        // Every required child view must exist, otherwise the first missing one is reported
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(this, R.id.arInfoProgress)
            ?: missingView(R.id.arInfoProgress)
        val badge = ViewBindings.findChildViewById<HexagonBadge>(this, R.id.badge)
            ?: missingView(R.id.badge)
        // Barriers and guidelines are only required to exist; they are not kept because the
        // binding takes no references to them.
        ViewBindings.findChildViewById<Barrier>(this, R.id.barrierBadgeBottom)
            ?: missingView(R.id.barrierBadgeBottom)
        ViewBindings.findChildViewById<Barrier>(this, R.id.barrierBadgeEnd)
            ?: missingView(R.id.barrierBadgeEnd)
        val actionButton = ViewBindings.findChildViewById<RtButton>(this, R.id.buttonInstagram)
            ?: missingView(R.id.buttonInstagram)
        val compactView = ViewBindings.findChildViewById<RtCompactView>(this, R.id.compactView)
            ?: missingView(R.id.compactView)
        ViewBindings.findChildViewById<Guideline>(this, R.id.guidelineCenter)
            ?: missingView(R.id.guidelineCenter)
        ViewBindings.findChildViewById<Guideline>(this, R.id.guidelineTop)
            ?: missingView(R.id.guidelineTop)
        val icon = ViewBindings.findChildViewById<ImageView>(this, R.id.starterLevelIcon)
            ?: missingView(R.id.starterLevelIcon)
        val titleText = ViewBindings.findChildViewById<TextView>(this, R.id.textInfo)
            ?: missingView(R.id.textInfo)
        val subtitleText = ViewBindings.findChildViewById<TextView>(this, R.id.textRole)
            ?: missingView(R.id.textRole)
        val captionText = ViewBindings.findChildViewById<TextView>(this, R.id.textRoleDescription)
            ?: missingView(R.id.textRoleDescription)
        val primaryValue = ViewBindings.findChildViewById<RtValueView>(this, R.id.valueDistance)
            ?: missingView(R.id.valueDistance)
        val secondaryValue = ViewBindings.findChildViewById<RtValueView>(this, R.id.valueEvents)
            ?: missingView(R.id.valueEvents)
        // Arguments are positional and must follow the binding constructor's parameter order
        // exactly.
        binding = ViewArInfoCompactBinding(
            this,
            progressBar,
            badge,
            actionButton,
            compactView,
            icon,
            titleText,
            subtitleText,
            captionText,
            primaryValue,
            secondaryValue
        )
        // A wrapped context, such as a ContextThemeWrapper around an activity, fails this cast and
        // throws.
        val activity = getContext() as? ViewModelStoreOwner
            ?: throw IllegalStateException("View context does not implement the ViewModelStoreOwner interface")
        // The factory runs only when the store has no ARInfoViewModel yet; the formatter it
        // receives keeps just the application context.
        viewModelLazy = ViewModelLazy(viewModelClass = ARInfoViewModel::class, storeProducer = { activity.viewModelStore }, factoryProducer = {
            GenericViewModelFactory(ARInfoViewModel::class.java) {
                ARInfoViewModel(ARInfoFormatterImpl(context))
            }
        })
        // Hidden until the first state is delivered, so an unused card takes no space.
        isVisible = false
        // Observed with this view as lifecycle owner, so LiveData delivers updates only while that
        // lifecycle is at least started.
        viewModel.stateLiveData.observe(this, Observer { state ->
            when (state) {
                is State.Loading -> {
                    // Loading shows the card with the spinner in place of the content.
                    isVisible = true
                    binding.progressBar.isVisible = true
                    binding.compactView.isVisible = false
                }
                is State.ARCrew -> {
                    binding.subtitleText.setText(state.roleTitle)
                    binding.primaryValue.setValueText(state.distance)
                    binding.secondaryValue.setValueText(state.totalEvents)
                    // Visibility and text of the caption are set separately; the text is set even
                    // when the caption is hidden.
                    binding.captionText.isVisible = state.showRoleDescription
                    binding.captionText.setText(state.roleDescription)
                    binding.actionButton.isVisible = state.showInstagramButton
                    binding.progressBar.isVisible = false
                    binding.compactView.isVisible = true
                    isVisible = true
                }
                is State.ARMember -> {
                    binding.subtitleText.setText(R.string.ar_compact_member_title)
                    binding.primaryValue.setValueText(state.distance)
                    binding.secondaryValue.setValueText(state.totalEvents)
                    binding.captionText.isVisible = false
                    binding.actionButton.isVisible = false
                    binding.progressBar.isVisible = false
                    binding.compactView.isVisible = true
                    isVisible = true
                }
                // Both cases hide the whole card but leave the previous values in the child views.
                State.NoARMember -> isVisible = false
                State.Error -> isVisible = false
            }
        })
        // Badge updates arrive independently of the state stream and can change children while the
        // card is hidden.
        viewModel.badgeLiveData.observe(this, Observer { state ->
            when (state) {
                is BadgeState.Badge -> {
                    binding.badge.isVisible = true
                    // The colour resource is resolved through the badge's own context so its theme
                    // applies.
                    binding.badge.color = ContextCompat.getColor(binding.badge.context, state.level.colorRes)
                    binding.icon.isVisible = false
                    binding.titleText.setText(state.level.nameRes)
                    binding.titleText.isVisible = true
                }
                is BadgeState.BlackCrewBadge -> {
                    binding.badge.isVisible = true
                    binding.badge.color = Color.BLACK
                    binding.icon.isVisible = false
                    binding.titleText.isVisible = false
                }
                is BadgeState.StarterLevel -> {
                    binding.badge.isVisible = false
                    binding.icon.isVisible = true
                    // The starter case always shows the fixed level from the companion, not a
                    // level carried by the state.
                    binding.titleText.setText(BadgeState.StarterLevel.starterLevel.nameRes)
                    binding.titleText.isVisible = true
                }
            }
        })
        binding.actionButton.setOnClickListener {
            // The state is read at click time; the button is made visible only by a crew state
            // whose showInstagramButton is set.
            val instagramUrl = (viewModel.state as? State.ARCrew)?.instagramProfileUrl
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl))
            getContext().startActivity(intent)
        }
        // Labels and sizes are set once; the observers only ever replace the value texts.
        binding.primaryValue.setLabel(R.string.ar_compact_total_distance)
        binding.primaryValue.setSize(RtValueView.Size.BIG)
        binding.secondaryValue.setLabel(R.string.ar_compact_total_ar_runs)
        binding.secondaryValue.setSize(RtValueView.Size.BIG)
    }

    fun setUserGuid(userGuid: String) {
        // Example: calling twice with the same id resets and emits Loading only on the first call,
        // yet startLoading runs both times.
        if (viewModel.userId != userGuid) {
            viewModel.userId = userGuid
            // The plain state field is updated before the LiveData, so the click handler and
            // openCrewLink see Loading at once.
            viewModel.state = State.Loading
            // Assigning value delivers synchronously and must happen on the main thread.
            viewModel.stateLiveData.value = viewModel.state
        }
        viewModel.startLoading()
    }

    private val viewModel: ARInfoViewModel
        get() = viewModelLazy.value

    companion object {
        /**
         * Opens the crew's Instagram profile, as the card's action button does.
         */
        fun openCrewLink(view: ARInfoCompactView) {
            // Same lookup as the click listener; the companion can read the private viewModel
            // because it belongs to this class.
            val instagramUrl = (view.viewModel.state as? State.ARCrew)?.instagramProfileUrl
            view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl)))
        }
    }
}
