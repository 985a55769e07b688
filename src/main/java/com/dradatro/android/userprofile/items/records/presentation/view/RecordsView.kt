/*
 * A profile card that lists a user's records, backed by a RecordsViewModel fetched lazily from the
 * hosting context's ViewModelStore. Each UI model the view model emits switches which child is
 * visible (loading carousel, error state, non-premium upsell cell, or records carousel with its
 * "show more" CTA) and refills the records adapter. Tapping a record or the CTA opens
 * WebViewActivity with a URL from the view model's social profile config and the user's access
 * token. Callers start loading with loadRecords. Scroll events on the records carousel feed
 * tracker calls.
 */
package com.dradatro.android.userprofile.items.records.presentation.view

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import com.dradatro.android.ui.components.slidingcards.RtSlidingCardsView
import com.dradatro.android.ui.components.slidingcards.ScrollCountOnScrollListener
import com.dradatro.android.ui.webview.WebViewActivity
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.R
import com.dradatro.android.userprofile.cell.UserProfileCell
import com.dradatro.android.userprofile.cell.UserProfileCellData
import com.dradatro.android.userprofile.items.records.model.RecordsViewUpsellingConfig
import com.dradatro.android.userprofile.items.records.model.UserData
import com.dradatro.android.userprofile.items.records.presentation.viewmodel.RecordsUIModel
import com.dradatro.android.userprofile.items.records.presentation.viewmodel.RecordsViewModel
import com.dradatro.android.userprofile.items.records.repo.RemoteRecordsRepo

open class RecordsView(context: Context, attributeSet: AttributeSet) :
    RtCompactView(context, attributeSet, R.attr.rtCardViewStyle) {

    /**
     * The owner cast runs during construction, so a context that is not a ViewModelStoreOwner
     * fails with IllegalStateException right away. The factory runs only if the store holds no
     * RecordsViewModel yet, so views sharing one owner share one view model.
     */
    private val viewModelLazy: Lazy<RecordsViewModel> = run {
        val viewModelCreator = {
            val application = context.applicationContext as Application
            val repo = RemoteRecordsRepo()
            val userServiceHandler = UserServiceLocator.getUserRepo()
            RecordsViewModel(application, repo, userServiceHandler)
        }
        val owner = this.context as? ViewModelStoreOwner
            ?: error("View context does not implement the ViewModelStoreOwner interface")
        ViewModelLazy(
            RecordsViewModel::class,
            { owner.viewModelStore },
            { GenericViewModelFactory(RecordsViewModel::class.java, viewModelCreator) }
        )
    }
    /**
     * The first read creates or retrieves the view model; later reads return the same instance.
     */
    private val viewModel: RecordsViewModel
        get() = viewModelLazy.value

    val recordsAdapter: RecordsAdapter
    val observerUiModel: Observer<RecordsUIModel>

    init {
        recordsAdapter = RecordsAdapter(
            onItemClicked = { recordType ->
                with(viewModel) {
                    // Tracking happens before the URL is built, so the click is tracked even if
                    // startWebView later throws on a null URL.
                    tracker.trackRecordClicked(uiSource)
                    val url = socialProfileConfig.getSessionURL(recordType.sessionId)
                    val title = context.getString(recordType.titleRes)
                    val accessToken = userRepo.accessToken()
                    context.startWebView(title, url, accessToken)
                }
            }
        )

        // The card is shown for every model except NonPremium with showForBasicUser false. When it
        // is hidden, no child visibility or adapter content is touched, so the children keep the
        // previous state.
        observerUiModel = Observer { recordsUIModel ->
            var show = true
            if (recordsUIModel is RecordsUIModel.NonPremium) {
                show = recordsUIModel.showForBasicUser
            }
            visibility = if (show) VISIBLE else GONE
            if (visibility == VISIBLE) {
                findViewById<RtSlidingCardsView>(R.id.loadingState).isVisible =
                    recordsUIModel is RecordsUIModel.Loading
                findViewById<RtEmptyStateView>(R.id.errorState).isVisible =
                    recordsUIModel is RecordsUIModel.Error
                findViewById<UserProfileCell>(R.id.recordsNonPremium).isVisible =
                    recordsUIModel is RecordsUIModel.NonPremium
                // Success and EmptyPremium both show the carousel and the CTA. Loading, Error and
                // NonPremium hide both.
                val showRecords =
                    recordsUIModel is RecordsUIModel.Success || recordsUIModel is RecordsUIModel.EmptyPremium
                findViewById<RtSlidingCardsView>(R.id.recordsCard).isVisible = showRecords
                setCtaVisible(showRecords)
                when (recordsUIModel) {
                    is RecordsUIModel.Error -> {
                        // The icon resource and message come from the Error model each time it is
                        // delivered.
                        findViewById<RtEmptyStateView>(R.id.errorState)
                            .apply {
                                iconDrawable = ContextCompat.getDrawable(context, recordsUIModel.icon)
                                mainMessage = recordsUIModel.message
                            }
                    }
                    is RecordsUIModel.Success -> {
                        // The item list is replaced wholesale and fully redrawn, so a repeated
                        // Success never appends duplicates.
                        recordsAdapter.items.clear()
                        recordsAdapter.items.addAll(recordsUIModel.records)
                        recordsAdapter.notifyDataSetChanged()
                    }
                    is RecordsUIModel.EmptyPremium -> {
                        recordsAdapter.items.clear()
                        // Premium users with no records see the shared placeholder list from
                        // EmptyPremium instead of an empty carousel.
                        recordsAdapter.items.addAll(RecordsUIModel.EmptyPremium.placeholderRecords)
                        recordsAdapter.notifyDataSetChanged()
                    }
                    else -> {
                    }
                }
            }
        }

        // Inflation must come before the observer is registered further down, because the observer
        // looks up these child views by id.
        LayoutInflater.from(context).inflate(R.layout.view_profile_records, this, true)
        clipChildren = false
        setTitle(context.getString(R.string.user_profile_record_title))
        setPadding(0, 0, 0, 0)

        setCtaText(R.string.user_profile_record_show_more)
        // The CTA stays hidden until a Success or EmptyPremium model turns it on.
        setCtaVisible(false)
        setOnCtaClickListener {
            with(viewModel) {
                tracker.trackShowMoreCTAClicked(uiSource)
                // The query parameters are appended to whatever records URL the config returns.
                // For example, a base URL with no query becomes
                // "...?in_app=true&back_to_profile=false".
                val url = Uri.parse(socialProfileConfig.getRecordsURL(userId))
                    .buildUpon()
                    .appendQueryParameter("in_app", true.toString())
                    .appendQueryParameter("back_to_profile", false.toString())
                    .build()
                    .toString()
                context.startWebView(
                    context.getString(R.string.user_profile_record_all_records_title),
                    url,
                    userRepo.accessToken()
                )
            }
        }

        // Registration comes after inflation and after the adapter exists, so any value delivered
        // at once finds every child view ready.
        viewModel.uiModel.observe(this, observerUiModel)

        findViewById<RtSlidingCardsView>(R.id.recordsCard).setAdapter(recordsAdapter)
        findViewById<RtSlidingCardsView>(R.id.recordsCard).binding?.recyclerView?.addOnScrollListener(
            ScrollCountOnScrollListener(
                scrollCountCallback = object : ScrollCountOnScrollListener.Callback {
                    // A count of 1 marks the first scroll, which is tracked each time it is
                    // reported.
                    override fun onScrollCountResultUpdated(result: ScrollCountOnScrollListener.Callback.Result) {
                        if (result.count == 1) {
                            viewModel.tracker.trackInitialScroll(viewModel.uiSource)
                        }
                        val currentUiState = viewModel.uiModel.value
                        // The last item is reached when the reported position equals records.size
                        // - 1 (for 5 records, position 4). The view model's loaded flag limits
                        // this event to once per view model, and it fires only in the Success
                        // state, not for placeholders.
                        if (currentUiState is RecordsUIModel.Success &&
                            result.position == (currentUiState.records.size - 1) &&
                            !viewModel.loaded
                        ) {
                            viewModel.tracker.trackLastItemVisible(viewModel.uiSource)
                            viewModel.loaded = true
                        }
                    }
                }
            )
        )
        // The loading carousel gets its own adapter, separate from the records adapter.
        findViewById<RtSlidingCardsView>(R.id.loadingState).setAdapter(LoadingAdapter())
    }

    fun loadRecords(
        userData: UserData,
        uiSource: String
    ) {
        // The uiSource passed here is the one later read back for tracker calls on clicks and
        // scrolls.
        viewModel.loadUserRecords(userData, uiSource)
    }

    fun setUpsellingViewConfig(
        upsellingViewConfig: RecordsViewUpsellingConfig
    ) {
        // Setting this flag marks the card as shown to basic users. The upsell cell is then bound
        // with fixed records text and the caller's tap action.
        viewModel.showForBasicUser = true
        findViewById<UserProfileCell>(R.id.recordsNonPremium).bind(
            UserProfileCellData(
                isVisible = true,
                bottomSideImage = R.drawable.ic_records,
                headline = context.getString(R.string.user_profile_cell_records_title),
                description = context.getString(R.string.user_profile_cell_records_text_no_premium),
                upsellingClickAction = { upsellingViewConfig.tapAction() },
                showArrow = true,
                isPremiumSpecific = true
            )
        )
    }
}

// Opens the given URL in the in-app web view, optionally authenticated with the access token.
private fun Context.startWebView(title: String?, url: String?, accessToken: String?) {
    // The title and access token extras are added only when non-null, but the URL is required.
    val intent = Intent(this, WebViewActivity::class.java)
    if (title != null) {
        intent.putExtra("title", title)
    }
    if (url == null) {
        // This throws before any activity starts. The title extra may already be set on the
        // intent, but that intent is then discarded.
        throw IllegalArgumentException("No URL passed")
    }
    intent.putExtra("url", url)
    if (accessToken != null) {
        intent.putExtra("accessToken", accessToken)
    }
    intent.putExtra("showLoadingAnimation", true)
    // The cast fixes which putExtra overload is used, so a null String is stored under
    // "loadingDesc".
    intent.putExtra("loadingDesc", null as String?)
    intent.putExtra("shouldBuildHeaders", true)
    intent.putExtra("disablePullToRefresh", false)
    startActivity(intent)
}
