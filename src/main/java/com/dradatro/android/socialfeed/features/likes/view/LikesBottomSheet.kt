/*
 * Shows the people who liked a run session in a bottom sheet that is its own lifecycle owner.
 * Constructing it builds and shows the sheet with a placeholder list; show() then starts the
 * lifecycle and collects the view model's states, events and paged likes. States swap in the real
 * list, the placeholder or an error view, and dismissing stops and destroys the lifecycle, which
 * cancels those collectors.
 */
package com.dradatro.android.socialfeed.features.likes.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.socialfeed.R
import com.dradatro.android.socialfeed.config.SocialFeedConfigDelegate
import com.dradatro.android.socialfeed.features.likes.viewmodel.LikesViewModel
import com.dradatro.android.socialfeed.items.loading.UserListAdapter
import com.dradatro.android.socialfeed.items.loading.UserListLoadAdapter
import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.dradatro.android.ui.components.R as ComponentsR

class LikesBottomSheet(val context: Context, val runSessionId: String, val likesCount: Int): LifecycleOwner {

    /**
     * Row taps go through the view model as an event and come back via handleEvents, tagged with
     * the list_of_likes source.
     */
    val likersAdapter = UserListAdapter { userGuid ->
        val event = LikesViewModel.Event.OpenUserProfile(userGuid, "list_of_likes")
        viewModel.postEvent(event)
    }

    /**
     * Driven by hand: ON_START in show, then ON_STOP and ON_DESTROY on dismiss, so lifecycleScope
     * and the LiveData observer live only between the two.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    val viewModel = LikesViewModel(runSessionId, likesCount)

    var configDelegate = SocialFeedConfigDelegate(context)

    /**
     * Exactly one like gets the singular title; e.g. 0 or 5 use the plural string with the count
     * filled in.
     */
    fun titleForCount(count: Int): String {
        return if(count == 1) {
            context.resources.getString(R.string.social_feed_like_title_one_person)
        } else {
            context.resources.getString(R.string.social_feed_like_title_n_people, count)
        }
    }

    /**
     * Runs during construction through the bottomSheet initializer, so the sheet is already
     * visible, showing a loading adapter sized by likesCount, before show() is called.
     */
    fun createLayout(): RtBottomSheet {
        val rtBottomSheet = RtBottomSheet(this.context)
        with(rtBottomSheet) {

            setTitle(titleForCount(likesCount))

            val userListAdapter = UserListLoadAdapter(likesCount)
            getView<RecyclerView>(ComponentsR.id.recyclerView)!!.let { recyclerView ->
                recyclerView.adapter = userListAdapter
            }
            // bottomSheet is assigned by the time this runs, since it fires only on dismissal,
            // after construction.
            this.dismissListener = {
                bottomSheet.dialog.cancel()
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            }
        }
        rtBottomSheet.show()

        return rtBottomSheet
    }

    private val bottomSheet: RtBottomSheet = createLayout()

    fun show() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        viewModel.viewState.onEach { viewState -> handleViewState(viewState) }.launchIn(lifecycleScope)
        viewModel.events.onEach { event -> handleEvents(event) }.launchIn(lifecycleScope)
        // Paged lists reach likersAdapter even while the placeholder shows; the adapter is
        // attached to the sheet only on Success.
        viewModel.likes.observe(this, Observer { pagedList -> likersAdapter.submitList(pagedList) })
    }

    fun handleEvents(event: LikesViewModel.Event) {
        when (event) {
            is LikesViewModel.Event.OpenUserProfile -> configDelegate.openUserProfile(context, event.userGuid, event.uiSource)
        }
    }

    /**
     * Any state other than Success or Loading takes the error branch.
     */
    fun handleViewState(viewState: LikesViewModel.UIViewState) {
        when(viewState) {
            is LikesViewModel.UIViewState.Success -> {
                bottomSheet.setTitle(titleForCount(viewState.totalCount))
                bottomSheet.setContentAdapter(likersAdapter)
            }
            is LikesViewModel.UIViewState.Loading -> {
                bottomSheet.setTitle(context.resources.getString(R.string.social_feed_like_fallback_multiple_likes, likesCount))
                val userListAdapter = UserListLoadAdapter(likesCount)
                bottomSheet.getView<RecyclerView>(ComponentsR.id.recyclerView)!!.let { recyclerView ->
                    recyclerView.adapter = userListAdapter
                }
            }
            else -> {
                // The scrolling container only supplies layout parameters; false leaves the view
                // detached so it can go into the fixed-height container.
                val errorView = LayoutInflater.from(bottomSheet.context).inflate(
                    R.layout.view_social_feed_likers_list_error_state,
                    bottomSheet.getView<FrameLayout>(ComponentsR.id.scrollingContentContainer),
                    false
                )
                // Clearing first keeps repeated error states from stacking views.
                bottomSheet.getView<ConstraintLayout>(ComponentsR.id.fixedHeightContentContainer)!!.removeAllViews()
                bottomSheet.getView<ConstraintLayout>(ComponentsR.id.fixedHeightContentContainer)!!.addView(
                    errorView,
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )
                bottomSheet.showFixedHeightContent()
            }
        }
    }
}
