/*
 * Shows a cancel-subscription screen for the ActivePurchase passed in the intent. The view model
 * is built from that purchase, and its screenData flow drives the header text, the description's
 * visibility and the call-to-action button. Three FAQ items are filled from fixed string
 * resources. The binding is assembled by hand from the inflated layout, so a missing child view
 * fails at inflation and the error names the resource. onCreate sets the content view before it
 * touches the toolbar or observes data, and onStart and onStop report the activity's visibility to
 * ApplicationStateMonitor.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.cancelsubscription.view

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.asLiveData
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.creatorsclub.data.resolveText
import com.dradatro.android.creatorsclub.databinding.ActivityCancelSubscriptionBinding
import com.dradatro.android.creatorsclub.databinding.ContentCancelSubscriptionBinding
import com.dradatro.android.creatorsclub.databinding.ViewFaqsCancelSubscriptionBinding
import com.dradatro.android.creatorsclub.model.ActivePurchase
import com.dradatro.android.creatorsclub.ui.premiumredemption.cancelsubscription.model.CancelSubscriptionViewModel
import com.dradatro.android.kotlinfunctions.mutableLazy
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.RtButton
import kotlinx.coroutines.flow.filterNotNull

@Instrumented
class CancelSubscriptionActivity : AppCompatActivity(), TraceFieldInterface {
    /**
     * The viewModels delegate is lazy, so this factory runs only when the view model is first
     * read, when screenData is observed in onCreate, and only if this activity's store holds no
     * instance yet.
     */
    private val viewModel by viewModels<CancelSubscriptionViewModel> {
        GenericViewModelFactory(CancelSubscriptionViewModel::class.java) {
            // If the extraActivePurchase extra is missing, this throws IllegalStateException, so
            // the screen cannot open without purchase data.
            val activePurchase = intent.getParcelableExtra<ActivePurchase>(
                "extraActivePurchase"
            )
                ?: throw IllegalStateException("no purchase data was sent to the activity")
            CancelSubscriptionViewModel(activePurchase)
        }
    }
    /**
     * Inflates activity_cancel_subscription without a parent. Views that are looked up but not
     * kept, such as the appbar, guidelines, dividers and titles, are still checked, so a layout
     * without them fails here and not later.
     */
    val binding: ActivityCancelSubscriptionBinding by mutableLazy {
        val rootView = layoutInflater.inflate(R.layout.activity_cancel_subscription, null, false)

        // Every required child must be present in the inflated layout
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        ViewBindings.findChildViewById<AppBarLayout>(rootView, R.id.appbar)
            ?: missingView(rootView, R.id.appbar)
        ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.buttonContent)
            ?: missingView(rootView, R.id.buttonContent)
        val cancelSubscrButton = ViewBindings.findChildViewById<RtButton>(rootView, R.id.cancelSubscrButton)
            ?: missingView(rootView, R.id.cancelSubscrButton)
        ViewBindings.findChildViewById<TextView>(rootView, R.id.centeredTitle)
            ?: missingView(rootView, R.id.centeredTitle)
        // The content include is found from the root, but its children below are searched only
        // inside contentView, so their IDs must be inside that include.
        val contentView = ViewBindings.findChildViewById<View>(rootView, R.id.contentCancelSubscription)
            ?: missingView(rootView, R.id.contentCancelSubscription)

        val descriptionText = ViewBindings.findChildViewById<TextView>(contentView, R.id.descriptionText)
            ?: missingView(contentView, R.id.descriptionText)
        ViewBindings.findChildViewById<View>(contentView, R.id.divider1)
            ?: missingView(contentView, R.id.divider1)
        ViewBindings.findChildViewById<View>(contentView, R.id.divider2)
            ?: missingView(contentView, R.id.divider2)
        // Each FAQ include is bound with ViewFaqsCancelSubscriptionBinding, the same item binding
        // that setupFaqs later fills.
        val faq1View = ViewBindings.findChildViewById<View>(contentView, R.id.faq1)
            ?: missingView(contentView, R.id.faq1)
        val faq1 = ViewFaqsCancelSubscriptionBinding.bind(faq1View)
        val faq2View = ViewBindings.findChildViewById<View>(contentView, R.id.faq2)
            ?: missingView(contentView, R.id.faq2)
        val faq2 = ViewFaqsCancelSubscriptionBinding.bind(faq2View)
        val faq3View = ViewBindings.findChildViewById<View>(contentView, R.id.faq3)
            ?: missingView(contentView, R.id.faq3)
        val faq3 = ViewFaqsCancelSubscriptionBinding.bind(faq3View)
        ViewBindings.findChildViewById<TextView>(contentView, R.id.frequentlyAskedTitle)
            ?: missingView(contentView, R.id.frequentlyAskedTitle)
        ViewBindings.findChildViewById<Guideline>(contentView, R.id.gLLeft)
            ?: missingView(contentView, R.id.gLLeft)
        ViewBindings.findChildViewById<Guideline>(contentView, R.id.gLRight)
            ?: missingView(contentView, R.id.gLRight)
        val headerText = ViewBindings.findChildViewById<TextView>(contentView, R.id.headerText)
            ?: missingView(contentView, R.id.headerText)
        ViewBindings.findChildViewById<AppCompatImageView>(contentView, R.id.warningImage)
            ?: missingView(contentView, R.id.warningImage)
        // The casts assume that the include's root is a ConstraintLayout and that the activity
        // root is a CoordinatorLayout; any other root type throws ClassCastException.
        val contentBinding = ContentCancelSubscriptionBinding(
            contentView as ConstraintLayout,
            descriptionText,
            faq1,
            faq2,
            faq3,
            headerText
        )

        val includeToolbar = ViewBindings.findChildViewById<MaterialToolbar>(rootView, R.id.includeToolbar)
            ?: missingView(rootView, R.id.includeToolbar)
        ViewBindings.findChildViewById<NestedScrollView>(rootView, R.id.nestedView)
            ?: missingView(rootView, R.id.nestedView)

        ActivityCancelSubscriptionBinding(
            rootView as CoordinatorLayout,
            cancelSubscrButton,
            contentBinding,
            includeToolbar
        )
    }

    /**
     * Holds the trace handed in through _nr_setTrace.
     */
    var _nr_trace: Trace? = null

    override fun _nr_setTrace(trace: Trace?) {
        _nr_trace = trace
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so all of the setup falls inside the
        // CancelSubscriptionActivity#onCreate trace that exitMethod closes at the end.
        TraceMachine.startTracing("CancelSubscriptionActivity")
        // A NoSuchFieldError from enterMethod is skipped; the loop is left after one call either
        // way.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "CancelSubscriptionActivity#onCreate", null)
            } catch (e: NoSuchFieldError) {
            }
            break
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.includeToolbar.apply {
            setTitle(R.string.cancel_subscription_screen_title)
            navigationIcon = AppCompatResources.getDrawable(this@CancelSubscriptionActivity, R.drawable.cross_24)
            // The toolbar becomes the support action bar after its title and cross icon are set,
            // and its navigation click just finishes the activity without setting a result.
            setSupportActionBar(this)
            setNavigationOnClickListener { finish() }
        }

        // filterNotNull leaves the screen untouched until the view model emits real data;
        // asLiveData bound to this lifecycle delivers values only while the activity is started
        // and stops observing when it is destroyed.
        viewModel.screenData.filterNotNull().asLiveData().observe(this) { screenData ->
            binding.contentCancelSubscription.headerText.text =
                screenData.description.resolveText(resources)
            binding.contentCancelSubscription.descriptionText.isVisible =
                screenData.showNumberList
            // Example: a screenData whose ctaAction is null hides the button and leaves its old
            // text and listener in place, while a non-null ctaAction shows the button, sets its
            // text and installs a listener that carries the whole screenData.
            binding.cancelSubscrButton.isVisible = screenData.ctaAction != null
            screenData.ctaAction?.let { ctaAction ->
                binding.cancelSubscrButton.text =
                    ctaAction.ctaText.resolveText(resources)
                binding.cancelSubscrButton.setOnClickListener(
                    CancelSubscriptionClickListener(screenData, this, 0)
                )
            }
        }

        // The three FAQs do not depend on screenData; their text comes only from string resources,
        // and they are set once in each onCreate.
        setupFaqs(
            binding.contentCancelSubscription.faq1,
            R.string.cancel_subscription_faq1_title,
            R.string.membership_recurring_subscription_cancelation_faq_answer_1
        )
        setupFaqs(
            binding.contentCancelSubscription.faq2,
            R.string.cancel_subscription_faq2_title,
            R.string.cancel_subscription_faq2_content
        )
        setupFaqs(
            binding.contentCancelSubscription.faq3,
            R.string.cancel_subscription_faq3_title,
            R.string.membership_cancel_subscription_faq_answer_3
        )

        TraceMachine.exitMethod()
    }

    /**
     * Fills one FAQ item's title and body, then gives its clickableView a listener built from that
     * item's binding and this activity; what a click does is decided inside
     * CancelSubscriptionClickListener.
     */
    fun setupFaqs(
        itemBinding: ViewFaqsCancelSubscriptionBinding,
        @StringRes title: Int,
        @StringRes body: Int
    ) {
        itemBinding.faqTitle.setText(title)
        itemBinding.faqContent.setText(body)
        itemBinding.clickableView.setOnClickListener(CancelSubscriptionClickListener(itemBinding, this, 1))
    }

    override fun onStart() {
        super.onStart()
        // Each start is reported to ApplicationStateMonitor after the framework's onStart, and
        // onStop reports the matching stop in the same way.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    companion object
}
