/*
 * Hosts a membership detail screen: a toolbar, and a tab strip tied to a swipeable pager whose
 * pages come from an adapter chosen by the membership country config. The layout is inflated and
 * checked lazily, on the first read of the binding in onCreate. The view model is created lazily
 * as well. Its form data opens the feedback form, and the form's result is passed back to the same
 * view model. The toolbar title is filled in asynchronously from the membership name, and the menu
 * opens an FAQ page in a custom tab or asks the view model to start feedback.
 */
package com.dradatro.android.creatorsclub.ui.detail.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jakewharton.threetenabp.AndroidThreeTen
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.config.isCreatorsClubCountry
import com.dradatro.android.creatorsclub.databinding.ActivityDetailViewBinding
import com.dradatro.android.creatorsclub.ui.detail.adapter.DetailPagerAdapter
import com.dradatro.android.creatorsclub.ui.feedback.card.DetailViewViewModel
import com.dradatro.android.creatorsclub.ui.profilecard.usecase.MembershipNameUseCase
import com.dradatro.android.feedback.feedbackform.RtFeedbackForm
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.toolbar.RtToolbar
import com.dradatro.android.ui.webview.customtabs.CustomTabsActivityHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Instrumented
class DetailViewActivity : AppCompatActivity() {

    // Inflates the layout and binds its views, failing on the first required view that is missing
    private val bindingLazy = unsafeLazy {
        val view = layoutInflater.inflate(R.layout.activity_detail_view, null, false)
        // Each lookup that succeeds moves missingId on to the next view. For example, if the tab
        // layout and divider are found but the toolbar is not, the message names the toolbar's ID.
        var missingId = R.id.tabLayout
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
        if (tabLayout != null) {
            missingId = R.id.tabLayoutDivider
            if (ViewBindings.findChildViewById<MaterialDivider>(view, R.id.tabLayoutDivider) != null) {
                missingId = com.dradatro.android.zendesk.R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<RtToolbar>(view, com.dradatro.android.zendesk.R.id.toolbar)
                if (toolbar != null) {
                    missingId = R.id.viewPager
                    val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
                    if (viewPager != null) {
                        // The divider is only checked for presence; it is not passed into the
                        // binding.
                        return@unsafeLazy ActivityDetailViewBinding(view as ConstraintLayout, tabLayout, toolbar, viewPager)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    /**
     * The factory passes this activity to the view model and runs only when viewModelLazy.value is
     * first read. After that, the instance comes from the activity's ViewModelStore.
     */
    private val viewModelLazy = ViewModelLazy(DetailViewViewModel::class, { viewModelStore }, {
        GenericViewModelFactory(DetailViewViewModel::class.java) { DetailViewViewModel(this) }
    })

    internal val binding: ActivityDetailViewBinding by bindingLazy

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first read of binding triggers the inflation, so a missing required view throws
        // here, inside onCreate.
        setContentView(binding.root)
        AndroidThreeTen.init(this)
        init()
    }

    private fun init() {
        // The coroutine suspends at withContext, so the rest of init() sets up the toolbar before
        // the name arrives. The title is then written to the toolbar view after the action bar
        // title has been cleared.
        lifecycleScope.launch {
            val programName = withContext(Dispatchers.IO) {
                // first() keeps only the first emitted name. If the flow completes without
                // emitting, it throws NoSuchElementException.
                MembershipNameUseCase()
                    .invoke(false)
                    .first()
            }

            supportActionBar?.title = ""
            binding.toolbar.title = programName
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        with(binding.toolbar) {
            setNavigationOnClickListener { onBackPressed() }
            navigationIcon = ContextCompat.getDrawable(this@DetailViewActivity, R.drawable.arrow_back_32)
            setBackgroundColor(getColor(com.dradatro.android.zendesk.R.color.transparent))
        }

        // The mediator below reads this same adapter's tabs list, so the tab count and titles
        // match the pages it provides.
        val pagerAdapter = DetailPagerAdapter(this, RtMembership.config.isCreatorsClubCountry())
        with(binding.viewPager) {
            adapter = pagerAdapter
            // Keeps one page on each side of the current page created while it is off screen.
            offscreenPageLimit = 1
        }

        // Each emission opens the feedback form. Because the LiveData is observed with this
        // activity as owner, values are delivered only while it is at least started.
        viewModelLazy.value.formData
            .asLiveData()
            .observe(this) {
                RtFeedbackForm.show(supportFragmentManager, it)
            }

        // The selected tab's text is bold and the others are regular; a reselection changes
        // nothing.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    applyTabTextAppearance(it, R.style.Adidas_Text_Body_Bold)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    applyTabTextAppearance(it, R.style.Adidas_Text_Body)
                }
            }
        }
        )

        // Creates one tab per adapter page, titled by its tab item.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(pagerAdapter.tabs[position].titleRes)
        }.attach()

        // Scoped to this activity's lifecycle, this forwards every form result to the view model.
        RtFeedbackForm.setResultListener(supportFragmentManager, this) {
            viewModelLazy.value.onFeedbackFormResult(it)
        }
    }

    /**
     * Only direct TextView children of the tab's view are restyled; text nested deeper keeps its
     * appearance.
     */
    private fun applyTabTextAppearance(tab: TabLayout.Tab, @StyleRes textAppearance: Int) {
        val viewGroup = tab.view
        viewGroup.children
            .filterIsInstance<TextView>()
            .forEach {
                it.setTextAppearance(textAppearance)
            }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_membership_overview, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled items fall through to return true; any other item is passed to the superclass
        // and its result is returned.
        when (item.itemId) {
            R.id.menu_membership_overview_faq -> {
                val faqUrl = getString(R.string.feedback_membership_support_url)
                CustomTabsActivityHelper.launchUrl(
                    this,
                    faqUrl,
                    toolbarColor = com.dradatro.android.zendesk.R.color.primary
                )
            }

            R.id.menu_membership_feedback -> {
                viewModelLazy.value.onGiveFeedbackPressed()
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

}
