/*
 * Shows the notification inbox list. A coroutine in the view lifecycle scope collects view state
 * from the view model and switches between the loader placeholder, the list, the pull-to-refresh
 * spinner and the error panel. A swipe first removes a row from its section locally. A left swipe
 * then deletes the item through the view model and offers an undo snackbar, while any other
 * direction moves the item to another section and reports the tag change for pinning. A second
 * collector turns warnings into dialogs whose buttons record the dismissal and can open settings,
 * a permission flow or a deep link.
 */
package com.dradatro.android.notificationinbox.inbox

import android.app.Application
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.crm.pushmessaging.NotificationPermissionDialog
import com.dradatro.android.deeplinking.RtDeepLinking
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.kotlinfunctions.FragmentArgDelegate
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.notificationinbox.R
import com.dradatro.android.notificationinbox.data.DeleteTagUpdateWorker
import com.dradatro.android.notificationinbox.databinding.FragmentNotificationInboxBinding
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.TagAction
import com.dradatro.android.notificationinbox.presentation.BaseInboxFragment
import com.dradatro.android.notificationinbox.presentation.InboxViewState
import com.dradatro.android.notificationinbox.presentation.SectionResolver
import com.dradatro.android.notificationinbox.presentation.UndoSwipeListener
import com.dradatro.android.notificationinbox.presentation.ViewMoreFragment
import com.dradatro.android.notificationinbox.presentation.list.group.CommonItem
import com.dradatro.android.notificationinbox.presentation.list.listutil.SwipeForAction
import com.dradatro.android.notificationinbox.presentation.list.section.UISection
import com.dradatro.android.notificationsettings.util.createSettingsIntent
import com.dradatro.android.notificationsettings.warnings.entities.UIWarning
import com.dradatro.android.notificationsettings.warnings.entities.Warning
import com.dradatro.android.ui.components.dialog.RtDialog
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

class NotificationInboxFragment : BaseInboxFragment(R.layout.fragment_notification_inbox) {

    /**
     * Read from the fragment arguments through the delegate and copied into
     * viewModel.trackingSource in onViewCreated.
     */
    internal var inboxSourceId: String? by FragmentArgDelegate<String?>()

    private val binding by viewBinding(FragmentNotificationInboxBinding::bind)

    /**
     * Keeps the undo snackbar from the most recent left swipe, replacing any earlier one.
     */
    internal var snackbar: Snackbar? = null
    private val disposables = CompositeDisposable()

    /**
     * Items travel as a Parcelable array under "VIEW_MORE_TAG" and the title resource under
     * "TITLE_TAG". The same "VIEW_MORE_TAG" string also serves as the fragment tag.
     */
    override fun showViewMore(@StringRes title: Int, inboxItems: List<InboxItem>) {
        val viewMoreFragment = ViewMoreFragment()
        viewMoreFragment.arguments = Bundle().apply {
            putParcelableArray("VIEW_MORE_TAG", inboxItems.toTypedArray())
            putInt("TITLE_TAG", title)
        }

        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, viewMoreFragment, "VIEW_MORE_TAG")
        // Adding the transaction to the back stack lets Back bring the inbox fragment back in
        // place of the container content.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun setupContent() {
        (requireActivity() as NotificationInboxActivity).setCenteredTitle(getString(R.string.text_screen_title))
        binding.inboxList.adapter = adapter
        binding.inboxList.itemAnimator = DefaultItemAnimator()
        ItemTouchHelper(object : SwipeForAction() {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The position is read when the swipe happens. Rows that are not CommonItem are
                // left untouched.
                val item = adapter.getItem(viewHolder.adapterPosition)
                if (item is CommonItem<*>) {
                    val section = adapter.getGroup(item) as UISection
                    // The index is captured before removeItem so that UndoSwipeListener can put
                    // the item back at the same place in its section.
                    val position = section.getPosition(item)
                    section.removeItem(item)
                    when (direction) {
                        ItemTouchHelper.LEFT -> {
                            // The delete request goes out at once. Undo relies on the listener,
                            // which receives the item, section, list and old position.
                            viewModel.deleteItem(item)
                            snackbar =
                                showUndoSnackbar(binding.root, UndoSwipeListener(this@NotificationInboxFragment, item, section, binding.inboxList, position))
                            snackbar?.show()
                        }
                        else -> SectionResolver.moveItemToSection(
                            section,
                            item,
                            adapter,
                            object : SectionResolver.RightSwipeAction {
                                override fun onTagChanged(tagAction: TagAction, item: CommonItem<*>) {
                                    viewModel.pinItem(tagAction, item)
                                }
                            }
                        )
                    }
                    // Runs after both branches, so the section's default header reflects that the
                    // item has left.
                    SectionResolver.updateDefaultHeader(section, adapter)
                }
            }
        }).attachToRecyclerView(binding.inboxList)
        binding.inboxRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.teal
            )
        )
        binding.inboxRefresh.setRefreshing(false)
        // Passes true to request a reload when the user pulls down to refresh.
        binding.inboxRefresh.setOnRefreshListener { viewModel.loadNotifications(true) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.collect { state ->
                when {
                    // Nothing is drawn for the initial state, so the views keep their layout
                    // defaults.
                    state == InboxViewState.InitState -> return@collect
                    state == InboxViewState.LoadingState -> {
                        // If rows are already visible, only the refresh spinner appears. On a
                        // first load, itemCount is 0, so the full placeholder loader is shown
                        // instead.
                        if (adapter.itemCount > 0) {
                            binding.inboxRefresh.setRefreshing(true)
                        } else {
                            setLoadingState(true)
                        }
                    }

                    state is InboxViewState.ViewState -> {
                        binding.inboxRefresh.setRefreshing(false)
                        setLoadingState(false)
                        adapter.update(state.items)
                        // Every new state jumps back to the top, including after a
                        // pull-to-refresh.
                        binding.inboxList.scrollToPosition(0)
                    }

                    state is InboxViewState.Error -> {
                        binding.inboxRefresh.setRefreshing(false)
                        // Hides both the placeholder and the list so that only the error panel
                        // remains. The title, body and icon all come from resource ids carried in
                        // the state.
                        binding.errorBinding.root.visibility = View.VISIBLE
                        binding.loaderBinding.placeholderContainer.visibility = View.GONE
                        binding.inboxList.visibility = View.GONE

                        binding.errorBinding.errorImage.setImageResource(state.iconRes)
                        binding.errorBinding.errorTitle.text = getString(state.titleRes)
                        binding.errorBinding.errorBody.text = getString(state.messageRes)
                        // Retry triggers the same reload as pull-to-refresh.
                        binding.errorBinding.retryButton.setOnClickListener {
                            viewModel.loadNotifications(true)
                        }

                    }
                }


            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // hide() exposes the subject only as an Observable. Collecting its flow in the view
            // lifecycle scope ends the subscription when that scope is cancelled.
            viewModel.warningSubject.hide().asFlow().collect { uiWarning ->
                createWarningDialog(uiWarning).apply {
                    // Each button receives the dialog in its callback, which lets the extension
                    // handlers below dismiss it.
                    setPositiveButton(
                        text = uiWarning.positiveActionText,
                        callback = { dialog -> dialog.onWarningDialogPositiveClick(uiWarning) }
                    )
                    setNegativeButton(
                        text = uiWarning.negativeActionText,
                        callback = { dialog -> dialog.onWarningDialogNegativeClick(uiWarning) }
                    )
                    show()
                }

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the CompositeDisposable when the fragment is destroyed.
        disposables.dispose()
    }

    /**
     * Builds the dialog with its title and content only. The caller adds the buttons and calls
     * show.
     */
    private fun createWarningDialog(warning: UIWarning): RtDialog {
        return RtDialog(requireContext()).apply {
            showAlert(warning.title, warning.content)
        }
    }

    private fun RtDialog.onWarningDialogPositiveClick(uiWarning: UIWarning) {
        // The dialog is dismissed before any navigation starts. Tracking with true is skipped for
        // NO_WARNING.
        dismiss()
        val warning = uiWarning.warningType
        if (warning != Warning.NO_WARNING) {
            viewModel.tracker.trackWarningDismissed(viewModel.getApplication<Application>(), warning, true)
        }

        // Every Warning value listed here has a branch, and NO_WARNING does nothing.
        when (warning) {
            Warning.NO_WARNING -> Unit
            Warning.EMAIL_MISSING, Warning.EMAIL_NOT_VALID, Warning.EMAIL_NOT_CONFIRMED -> startActivity(requireActivity().createSettingsIntent())
            Warning.PUSH_NOTIFICATIONS_DISABLED, Warning.PUSH_NOTIFICATIONS_CHANNEL_DISABLED -> {
                // Starts a coroutine in the view lifecycle scope because
                // NotificationPermissionDialog.startPermissionDialog may need to suspend.
                viewLifecycleOwner.lifecycleScope.launch {
                    val activity = requireActivity() as AppCompatActivity
                    // From Android 13 (TIRAMISU), posting notifications needs a runtime
                    // permission, so the permission dialog is started with the source
                    // "notification_inbox". Older versions open the notification settings instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        NotificationPermissionDialog.startPermissionDialog(activity, "notification_inbox")
                    } else {
                        activity.startActivity(NotificationPermissionDialog.createNotificationSettingsIntent(activity))
                    }
                }
            }
            Warning.MARKETING_CONSENT_NOT_GIVEN -> RtDeepLinking.openLink(
                requireActivity(),
                "settings/privacy",
                DeepLinkOpenType.Modal
            )
        }
    }

    private fun RtDialog.onWarningDialogNegativeClick(uiWarning: UIWarning) {
        // Unlike the positive path, this tracks the dismissal with false even for NO_WARNING.
        viewModel.tracker.trackWarningDismissed(viewModel.getApplication<Application>(), uiWarning.warningType, false)
        dismiss()
    }

    /**
     * Always hides the error panel. Passing true shows the placeholder but does not hide the list.
     * Passing false hides the placeholder and shows the list.
     */
    private fun setLoadingState(isLoading: Boolean) {
        binding.errorBinding.root.visibility = View.GONE
        if (isLoading) {
            binding.loaderBinding.placeholderContainer.visibility = View.VISIBLE
        } else {
            binding.loaderBinding.placeholderContainer.visibility = View.GONE
            binding.inboxList.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Warnings are checked again on every resume, for example after the user comes back from
        // settings or a permission screen.
        viewModel.checkForWarnings()
    }

    override fun onStart() {
        super.onStart()
        val requestKey = "InboxKeyTag"
        // The listener is registered on the activity's fragment manager but tied to
        // viewLifecycleOwner, so it is removed when the view is destroyed. Registering again on
        // each start replaces the listener for the same key. Any result sent under "InboxKeyTag"
        // finishes the activity.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            requestKey,
            viewLifecycleOwner
        ) { _, _ ->
            requireActivity().finish()
        }
    }

    override fun onStop() {
        // Each stop enqueues a new one-time worker carrying the view model's deleted identifiers
        // under "TAG_KEYS", even when that list is empty. The request is enqueued before
        // super.onStop.
        WorkManager.getInstance(requireContext()).enqueue(
            OneTimeWorkRequestBuilder<DeleteTagUpdateWorker>()
                .setInputData(workDataOf("TAG_KEYS" to viewModel.deletedIdentifiers.toTypedArray()))
                .build()
        )
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base setup in super.onViewCreated and hands the argument to the view
        // model for tracking.
        viewModel.trackingSource = inboxSourceId
    }
}
