/*
 * Shows one group's details as the passive view of an MVP pair: the presenter calls the
 * DetailContract.View methods to fill in the header, statistics, member and contact lists, join
 * and invitation areas, menu items and errors. User taps go back to the presenter through numbered
 * DetailClickListener instances, the retry listener and the options menu. Other screens are
 * started for a result, and onActivityResult routes each result code back into the presenter, the
 * ToS flow or the photo picker. The presenter is kept in a PresenterHolderFragment child. It is
 * attached in onViewCreated and detached in onDestroyView. Menu visibility and the pending ToS
 * intent are kept as fields, because the presenter can ask for them before the menu exists or
 * while the fragment is not resumed.
 */
package com.dradatro.android.groupsui.detail.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import retrylisteners.ErrorRetryClickListener
import clicklisteners.DetailClickListener
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.formatter.FractionDigits
import com.dradatro.android.groupsdata.repo.GroupsRepository
import com.dradatro.android.groupsdata.repo.remote.MemberRepository
import com.dradatro.android.groupsui.R
import com.dradatro.android.groupsui.RtGroups
import com.dradatro.android.groupsui.create.view.GroupCreateFragment
import com.dradatro.android.groupsui.databinding.FragmentGroupDetailBinding
import com.dradatro.android.groupsui.detail.DetailContract
import com.dradatro.android.groupsui.detail.model.GroupDetailInteractor
import com.dradatro.android.groupsui.detail.presenter.GroupDetailPresenter
import com.dradatro.android.groupsui.invite.InviteFeatureSource
import com.dradatro.android.groupsui.invite.view.GroupInviteFragment
import com.dradatro.android.groupsui.memberlist.MemberListContract
import com.dradatro.android.groupsui.memberlist.model.MemberListInteractorImpl
import com.dradatro.android.groupsui.memberlist.view.GroupMemberListCompactView
import com.dradatro.android.groupsui.memberlist.view.GroupMemberListFragment
import com.dradatro.android.groupsui.tos.ToSActivity
import com.dradatro.android.groupsui.util.GroupsImageHelper
import com.dradatro.android.groupsui.util.GroupsSingleFragmentActivity
import com.dradatro.android.groupsui.util.SnackbarUtil
import com.dradatro.android.groupsui.util.config.GroupsConfig
import com.dradatro.android.groupsui.util.config.GroupsConfigHelper
import com.dradatro.android.groupsui.util.ui.CenteredImageSpan
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.network.groups.domain.AdidasGroup
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.network.groups.domain.GroupMember
import com.dradatro.android.network.groups.domain.GroupType
import com.dradatro.android.photopicker.PhotoInfo
import com.dradatro.android.photopicker.PhotoPickerInterface
import com.dradatro.android.photopicker.PhotoPickerUtils
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.ui.webview.WebViewActivity
import com.dradatro.android.user2.UserServiceLocator
import transactions.FragmentTransactions
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale

@Instrumented
class GroupDetailFragment : Fragment(), DetailContract.View, PhotoPickerInterface {

    /**
     * Each visibility flag is paired with its menu item. The presenter can set a flag before
     * onCreateOptionsMenu has inflated the menu, so the flag is remembered here and applied later
     * by updateMenuItemsVisibility.
     */
    private var editVisible: Boolean = false
    private var reportMenuItem: MenuItem? = null
    private var editMembersVisible: Boolean = false
    private var editMembersMenuItem: MenuItem? = null
    private var inviteVisible: Boolean = false
    private var inviteMenuItem: MenuItem? = null
    /**
     * True only between onResume and onPause. showTermsOfServiceUpdateScreen checks it to decide
     * whether it may start the ToS screen now or must leave it to onResume.
     */
    private var resumed: Boolean = false

    /**
     * Size limit handed to the photo picker through PhotoPickerInterface.
     */
    override fun getMaxPhotoSize(): Int = 2500

    /**
     * Prefix that the photo picker uses for the temporary file of a chosen group avatar.
     */
    override fun getPhotoFilePrefix(): String = "temp_group_avatar_"

    /**
     * The picked image is shown at once from its local path, before the presenter handles it. The
     * presenter is only notified when the Uri has a non-null path.
     */
    override fun onPhotoSelected(fileUri: Uri, photoInfo: PhotoInfo) {
        GroupsImageHelper.loadImage(binding.basicInfo.avatarImage, fileUri.path, R.drawable.img_group_default)
        fileUri.path?.let {
            presenter.onPhotoSelected(it)
        }
    }

    /**
     * Routes each returned result by request code. Codes not matched by a branch, including known
     * codes that arrive with a result the branch does not accept, fall through to the photo picker
     * at the end.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_EDIT_GROUP && resultCode == Activity.RESULT_OK && data != null) {
            //if the group is updated -> update the details screen
            val updatedGroup = data.getParcelableExtra<Group>("updatedGroup")
            if (updatedGroup != null) {
                presenter.onGroupLoaded(updatedGroup)
            }

            // The edit screen reports a failed avatar upload with a flag. The same retry snackbar
            // as in showErrorImageUploadFailed is shown.
            val uploadFailed = data.getBooleanExtra("photoUploadFailed", false)
            if (uploadFailed) {
                showSnackbar(R.string.groups_detail_avatar_upload_failed_message, R.string.groups_detail_avatar_upload_failed_action_retry, avatarUploadRetryListener)
            }
        } else if (requestCode == REQUEST_CODE_EDIT_MEMBERSLIST && resultCode == 66) {
            // Only this exact result code reloads the member list. Any other result from the
            // member list screen leaves the shown list unchanged.
            presenter.setMembers(false, MemberListContract.Interactor.memberRoles)
        } else if (requestCode == REQUEST_CODE_GROUP_EVENTS) {
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("result_arg_group_id")) {
                // The extra was checked with hasExtra, but getStringExtra is still nullable, so an
                // empty id is passed if it is null.
                presenter.loadGroup(data.getStringExtra("result_arg_group_id") ?: "", true)
            } else {
                // Any result without a group id, including a cancel, finishes the screen through
                // showErrorGroupNotFound.
                showErrorGroupNotFound()
            }
        } else if (requestCode == REQUEST_CODE_ACTIVATE_TOS_SCREEN) {
            // A result of Activity.RESULT_CANCELED closes the detail screen. Any
            // other result clears the pending intent so onResume does not launch the ToS screen
            // again.
            if (resultCode == Activity.RESULT_CANCELED) {
                activity?.finish()
            } else {
                pendingTosIntent = null
            }
        } else if (requestCode == REQUEST_CODE_EDIT_MEMBERS_FIND_CONTACTS && resultCode == Activity.RESULT_OK) {
            // A missing Intent is read as false for the "wasInvitation" flag.
            presenter.onEditMembersToggled(data?.getBooleanExtra("wasInvitation", false) ?: false)
        } else {
            // PhotoPickerUtils reports a picked image back through onPhotoSelected, because this
            // fragment is passed as the PhotoPickerInterface.
            PhotoPickerUtils.handleActivityResult(this, requestCode, resultCode, data, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The TraceMachine calls bracket the method body, so exitMethod must stay after all other
        // work.
        TraceMachine.startTracing("GroupDetailFragment")
        TraceMachine.enterMethod(null, "GroupDetailFragment#onCreate", null);
        super.onCreate(savedInstanceState)

        // Without this call, onCreateOptionsMenu is never invoked and none of the menu items are
        // looked up.
        setHasOptionsMenu(true)
        TraceMachine.exitMethod();
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.groups_menu_details, menu)
        leaveMenuItem = menu.findItem(R.id.groups_menu_detail_leave)
        shareMenuItem = menu.findItem(R.id.groups_menu_detail_share)
        reportMenuItem = menu.findItem(R.id.groups_menu_detail_report)
        editMenuItem = menu.findItem(R.id.groups_menu_detail_edit)
        editMembersMenuItem = menu.findItem(R.id.groups_menu_detail_edit_members)
        inviteMenuItem = menu.findItem(R.id.groups_menu_detail_invite)
        learnMoreMenuItem = menu.findItem(R.id.groups_menu_detail_learn_more)
        // Applies visibility flags that the presenter may have set before the menu was inflated.
        updateMenuItemsVisibility()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        TraceMachine.enterMethod(null, "GroupDetailFragment#onCreateView", null);
        // binding is assigned here. Every view method, the snackbars and createTooYoungText need
        // this to have happened first.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_group_detail, container, false)
        with(binding) {
            // Each control gets its own DetailClickListener carrying the fragment and a distinct
            // number. The snackbars and the location container use other numbers of the same
            // listener class.
            join.joinButton.setOnClickListener(DetailClickListener(this@GroupDetailFragment, 6))
            iconLabel1.setOnClickListener(DetailClickListener(this@GroupDetailFragment, 7))
            iconLabel2.setOnClickListener(DetailClickListener(this@GroupDetailFragment, 8))
            iconLabel3.setOnClickListener(DetailClickListener(this@GroupDetailFragment, 9))
            // The retry button of the error state gets its own listener type rather than a
            // numbered DetailClickListener.
            emptyState.setOnCtaButtonClickListener(ErrorRetryClickListener(this@GroupDetailFragment))
            invitation.acceptButton.setOnClickListener(DetailClickListener(this@GroupDetailFragment, 10))

            invitation.declineButton.setOnClickListener(DetailClickListener(this@GroupDetailFragment, 11))

            // Prepares the tinted checkmark on the title. The title itself stays hidden until
            // showJustJoined makes it visible.
            setUpJustJoinedTag()

            with(statistics) {
                firstStatistics.iconImage.setImageResource(R.drawable.ic_values_distance)
                firstStatistics.labelText.text = context?.resources?.getText(R.string.groups_detail_statistics_distance)
                secondStatistics.iconImage.setImageResource(R.drawable.ic_groups)
                secondStatistics.labelText.text = context?.resources?.getText(R.string.groups_detail_statistics_participants)
            }

            // One compact view per role list. Members use memberRoles and contacts use
            // locationMemberRoles, the same lists that displayFullMemberList later compares
            // against.
            memberListCompactView = GroupMemberListCompactView(activity, MemberListContract.Interactor.memberRoles)
            contactsListCompactView = GroupMemberListCompactView(activity, MemberListContract.Interactor.locationMemberRoles)
            memberCompactView.setContent(arrayOf<View>(memberListCompactView))
            compactView.setContent(arrayOf<View>(contactsListCompactView))
        }

        // Set by createIntent when the upload started before this screen opened, so the retry
        // snackbar shows as soon as the view exists.
        if (arguments?.getBoolean("imageUploadFailed", false) == true) {
            showSnackbar(R.string.groups_detail_avatar_upload_failed_message, R.string.groups_detail_avatar_upload_failed_action_retry, avatarUploadRetryListener)
        }

        // Contacts are requested only on the first creation. They are not re-requested when the
        // view is rebuilt with saved state.
        if (savedInstanceState == null) {
            presenter.onContactsRequested()
        }
        TraceMachine.exitMethod();
        return binding.root
    }

    /**
     * Extension on the binding so that root and basicInfo can be reached directly, while the
     * method is still called from inside with(binding).
     */
    private fun FragmentGroupDetailBinding.setUpJustJoinedTag() {
        // Tints every compound drawable of the title with the green color, so the checkmark
        // matches the just-joined styling.
        val textColor = ColorStateList.valueOf(ContextCompat.getColor(root.context, R.color.green))
        basicInfo.titleText.apply {
            compoundDrawableTintList = textColor
        }

        // Index 2 of compoundDrawables is the right-hand drawable, which is null when none is set.
        // setBounds takes right and bottom coordinates, so with left and top at 0 and a checkmark
        // size of 24 the icon becomes 24 by 24.
        val checkmarkSize = resources.getDimensionPixelSize(R.dimen.ic_already_joined_checkmark_size)
        binding.basicInfo.titleText.compoundDrawables[2]?.let {
            it.setBounds(it.bounds.left, it.bounds.top, checkmarkSize, checkmarkSize)
        }
    }

    override fun onDestroyView() {
        // The presenter is detached before super tears the view down, so it stops calling view
        // methods that would touch a destroyed binding.
        presenter.onViewDetached()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.groups_menu_detail_leave -> presenter.onInviteMembersClicked()
            R.id.groups_menu_detail_share -> presenter.onShareClicked()
            R.id.groups_menu_detail_edit -> presenter.onLeaderboardClicked()
            R.id.groups_menu_detail_edit_members -> presenter.onGroupEventsClicked()
            R.id.groups_menu_detail_invite -> presenter.onSocialLinkClicked()
            R.id.groups_menu_detail_learn_more -> presenter.onEditMembersClicked()
        }
        // The super result is returned, so the selection is not marked as consumed here.
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Starts a ToS update screen that was requested while the fragment was not resumed.
        // onActivityResult runs before onResume, so a finished ToS screen has already cleared this
        // intent and is not started again.
        pendingTosIntent?.let {
            startActivityForResult(it, REQUEST_CODE_ACTIVATE_TOS_SCREEN)
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onStart() {
        super.onStart()

        // The screen view is reported on every onStart, so returning from another activity reports
        // it again.
        TrackingProvider.getInstance().tracker.reportScreenView(requireContext(), "groups_detail")
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached only once it exists. This pairs with onViewDetached in
        // onDestroyView.
        presenter.onViewAttached(this)
        if (arguments?.getBoolean("autoJoin", false) == true) {
            presenter.onLeaveClicked()
        }
        AppNavigationProvider.getInstance().register(this)
    }

    override fun close() {
        activity?.finish()
    }

    /**
     * Both containers use the same too-young hint. The action button is disabled and the privacy
     * text is hidden in its place.
     */
    override fun disableInvitationContainer() {
        with(binding.invitation) {
            acceptButton.isEnabled = false
            hintText.setText(createTooYoungText(), TextView.BufferType.SPANNABLE)
            hintText.visibility = View.VISIBLE
            privacyText.visibility = View.GONE
        }
    }

    override fun disableJoinContainer() {
        with(binding.join) {
            joinButton.isEnabled = false
            hintText.setText(createTooYoungText(), TextView.BufferType.SPANNABLE)
            hintText.visibility = View.VISIBLE
            privacyText.visibility = View.GONE
        }
    }

    /**
     * Builds the hint text with a leading icon. The icon is sized to the line height of the join
     * hint and tinted, and it is used for the invitation hint as well.
     */
    private fun createTooYoungText(): SpannableString {
        val icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_exclamation_mark_in_circle)
        icon?.apply { setBounds(0, 0, binding.join.hintText.lineHeight, binding.join.hintText.lineHeight) }
        icon?.run { setColorFilter(ContextCompat.getColor(requireContext(), R.color.text_tertiary_light_tint), PorterDuff.Mode.SRC_IN) }

        // The first character is only a placeholder that the image span covers. The two spaces
        // after it separate the icon from the message.
        val tooYoungText = SpannableString("i  " + getString(R.string.groups_ar_join_too_young))
        // The span covers only index 0. INCLUSIVE_EXCLUSIVE means text inserted at the start joins
        // the span, while text inserted after the icon does not.
        tooYoungText.setSpan(CenteredImageSpan(icon), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return tooYoungText
    }

    /**
     * With a known group id the events screen is just shown. Without one it is started for a
     * result, and onActivityResult then loads the returned group or finishes as not found.
     */
    override fun displayARGroupEvents(groupId: String?) {
        if (groupId != null) {
            startActivity(GroupsConfigHelper.config(requireContext()).getGroupEventsIntent(requireContext(), groupId))
        } else {
            startActivityForResult(GroupsConfigHelper.config(requireContext()).getGroupEventsIntent(requireContext(), groupId),
                    REQUEST_CODE_GROUP_EVENTS)
        }
    }

    override fun displayFullMemberList(group: Group, roles: ArrayList<String>) {
        val args = Bundle()
        args.putParcelable("group", group)
        args.putStringArrayList("roles", roles)
        val title: Int
        // The choice relies on list equality with memberRoles. Any other roles list, such as
        // locationMemberRoles, gets the crew caption.
        title = if (roles == MemberListContract.Interactor.memberRoles) {
            R.string.groups_memberlist_title
        } else {
            R.string.groups_detail_ar_crew_list_caption
        }
        // Started for a result, so the member list screen can ask for a member reload through
        // REQUEST_CODE_EDIT_MEMBERSLIST.
        startActivityForResult(GroupsSingleFragmentActivity.createIntent(activity, GroupMemberListFragment::class.java, args, title),
                REQUEST_CODE_EDIT_MEMBERSLIST)
    }

    override fun displayGroupEvents(group: Group) {
        startActivity(GroupsConfigHelper.config(requireContext()).getGroupEventsIntent(requireContext(), group))
    }

    override fun displayInviteScreen(group: Group) {
        RtGroups.openInviteScreen(requireContext(), group, null, InviteFeatureSource.GROUPS)
    }

    override fun displayLeaderboard(group: Group) {
        // Runs only while attached. The leaderboard gets a prepared invite intent, plus a flag
        // that is true only for AdidasGroup instances.
        activity?.let {
            GroupsConfigHelper.config(context).openLeaderboard(requireContext(), GroupsConfig.LeaderboardParams(
                    group.getId(),
                    group.getName(),
                    group.getMemberCount(),
                    group.getSlug(),
                    GroupInviteFragment.createIntent(requireContext(), group, null, InviteFeatureSource.GROUPS),
                    group is AdidasGroup
            ))
        }
    }

    override fun displaySocialLink(link: String?) {
        // Any exception from parsing the link or starting the activity is swallowed, for example
        // when no installed app handles the link. The screen then stays unchanged.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (ex: Exception) {
            // no-ops
        }
    }

    override fun hideContacts(msg: Int) {
        // Shows a retry snackbar and hides the contacts card. A later showContactListLoading or
        // non-empty showContacts makes the card visible again.
        showSnackbar(msg, R.string.groups_error_state_details_retry, DetailClickListener(this, 5))
        binding.compactView.visibility = View.GONE
    }

    override fun hideErrorState() {
        binding.emptyState.visibility = View.GONE
    }

    override fun hideInvitation() {
        binding.invitation.root.visibility = View.GONE
    }

    override fun hideJoinContainer() {
        binding.join.root.visibility = View.GONE
    }

    override fun hideMembers(msg: Int) {
        // Same pattern as hideContacts, but for the member card and with its own listener number.
        showSnackbar(msg, R.string.groups_error_state_details_retry, DetailClickListener(this, 3))
        binding.memberCompactView.visibility = View.GONE
    }

    /**
     * Hides the progress indicator of the invitation; its buttons are restored separately.
     */
    override fun hideReactProgress() {
        with(binding.invitation) {
            progressBar.visibility = View.GONE
        }
    }

    override fun launchMapsForGroupLocation(group: AdidasGroup) {
        // The label shown in the location row, whether a name, an address or the fallback string,
        // becomes the label of the map pin.
        val max = binding.basicInfo.countText.text.toString()

        try {
            // Locale.US keeps a dot as the decimal separator. Latitude 52.5, longitude 13.4 and
            // label Park give geo:0,0?q=52.500000,13.400000(Park).
            val uri = Uri.parse(String.format(Locale.US, "geo:0,0?q=%f,%f(%s)", group.latitude,
                    group.longitude, Uri.encode(max)))
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            // If nothing handles the geo Uri, the start throws and a web map search with the same
            // coordinates is opened instead. A failure of that second start is not caught.
            val uri = Uri.parse(String.format(Locale.US, "https://www.google.com/maps/search" +
                    "/?api=1&query=%f,%f", group.latitude, group.longitude))
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }

    }

    override fun openLearnMoreWebView(group: AdidasGroup) {
        // The web view is dismissed on back but does not finish the activity, so the user returns
        // to this detail screen.
        requireActivity().startActivity(WebViewActivity.IntentBuilder(context).apply {
            url = group.learnMoreUrl
            isDismissOnBack = true
            finishOnBack = false
            title = getString(R.string.groups_ar_learn_more_title, group.displayName)
        }.build())
    }

    /**
     * Every visibility setter stores its flag for menus inflated later and also updates the item
     * directly if it already exists.
     */
    override fun setArLearMoreMenuItemVisibility(visibility: Boolean) {
        learnMoreVisible = visibility
        learnMoreMenuItem?.isVisible = visibility
    }

    override fun setEditMembersMenuItemVisibility(visibility: Boolean) {
        editMembersVisible = visibility
        editMembersMenuItem?.isVisible = visibility
    }

    override fun setEditMenuItemVisibility(visibility: Boolean) {
        editVisible = visibility
        editMenuItem?.isVisible = visibility
    }

    override fun setInviteMembersMenuItemVisibility(visibility: Boolean) {
        inviteVisible = visibility
        inviteMenuItem?.isVisible = visibility
    }

    override fun setLeaveMenuItemVisibility(visibility: Boolean) {
        leaveVisible = visibility
        leaveMenuItem?.isVisible = visibility
    }

    override fun setShareMenuItemVisibility(visibility: Boolean) {
        shareVisible = visibility
        shareMenuItem?.isVisible = visibility
    }

    override fun showContactListLoading() {
        // Shows the contacts card in its loading state until showContacts or hideContacts replaces
        // it.
        binding.compactView.visibility = View.VISIBLE
        with(contactsListCompactView) {
            binding.progressBar.visibility = View.VISIBLE
        }
    }

    /**
     * An empty contact list hides the whole card instead of showing an empty one.
     */
    override fun showContacts(contacts: List<GroupMember>, limit: Int) {
        if (contacts.isNotEmpty()) {
            binding.compactView.visibility = View.VISIBLE
            with(contactsListCompactView) {
                binding.progressBar.visibility = View.GONE
                binding.emptyState.visibility = View.VISIBLE
                submitMembers(contacts, false, presenter)
                // The call to action shows only while fewer contacts than the limit are listed.
                // With a limit of 5, 3 contacts show it and 5 hide it.
                this@GroupDetailFragment.binding.compactView.setCtaVisible(contacts.size < limit)
            }
        } else {
            binding.compactView.visibility = View.GONE
        }
    }

    override fun showEditGroupScreen(group: Group) {
        val context = context
        // editMode and the group go into the arguments of GroupCreateFragment. The result comes
        // back under REQUEST_CODE_EDIT_GROUP, carrying updatedGroup and photoUploadFailed.
        Bundle().apply {
            putBoolean("editMode", true)
            putParcelable(ARG_EDIT_GROUP, group)
        }.let {
            val title = R.string.groups_edit_title
            val theme = R.style.Theme_Dradatro_Groups_Create
            startActivityForResult(GroupsSingleFragmentActivity.createIntent(context, GroupCreateFragment::class.java, it, title, theme), REQUEST_CODE_EDIT_GROUP)
        }
    }

    override fun showErrorDialog(title: Int, message: Int) {
        // Skipped when the fragment is detached, because requireContext would throw.
        if (activity != null) {
            AlertDialog.Builder(requireContext())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.groups_ar_join_too_young_dialog_ok, null)
                    .show()
        }
    }

    override fun showErrorGroupNotFound() {
        // A call after detaching has no activity to finish, so it is ignored.
        if (activity == null) {
            return
        }

        // The calling screen receives 404 as the result code before this activity finishes.
        activity?.setResult(404)
        activity?.finish()
    }

    override fun showErrorImageUploadFailed() {
        showSnackbar(R.string.groups_detail_avatar_upload_failed_message, R.string.groups_detail_avatar_upload_failed_action_retry, avatarUploadRetryListener)
    }

    override fun showErrorNoConnectionState() {
        with(binding.emptyState) {
            iconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_groups)
            title = getString(R.string.groups_error_state_details_title)
            mainMessage = getString(R.string.groups_error_state_details_message)
            visibility = View.VISIBLE
        }
    }

    override fun showErrorOnUserReactToInvite(group: Group, msgId: Int) {
        // Brings back the invitation buttons that showReactInProgress hid, so the user can respond
        // again after the error.
        binding.invitation.buttons.visibility = View.VISIBLE
        Snackbar.make(binding.root, msgId, Snackbar.LENGTH_LONG).show()
    }

    override fun showFullscreenImage(imageUrl: String?) {
        val activity: Context? = activity
        val intent = Intent(activity, FullscreenImageActivity::class.java)
        intent.putExtra("imageUrl", imageUrl)
        activity!!.startActivity(intent)
    }

    override fun showGroupBasicInfo(group: Group, imageFallback: Int) {
        // The privacy note under the join button appears only for ADIDAS_RUNNERS_GROUP.
        binding.join.privacyText.visibility = if (group.getType() == GroupType.ADIDAS_RUNNERS_GROUP) View.VISIBLE else View.GONE
        // Swaps the loading indicator for the content that showGroupLoading hid.
        binding.progressBar.visibility = View.GONE
        binding.scrollView.visibility = View.VISIBLE
        GroupsImageHelper.loadImage(binding.basicInfo.avatarImage, group.getAvatarUrl()
                ?: group.avatarFallbackUrl ?: group.defaultAvatarUrl, imageFallback)
        binding.basicInfo.avatarImage.setOnClickListener(DetailClickListener(this, 4))
        binding.basicInfo.subtitleText.text = group.getDescription()
        binding.basicInfo.subtitleText.visibility = if (!TextUtils.isEmpty(group.getDescription())) View.VISIBLE else View.GONE
        // The singular string is used only for exactly 1. A count of 0 or of 2 or more takes the
        // plural string.
        if (group.getMemberCount() != 1) {
            binding.basicInfo.nameText.text =
                    getString(R.string.groups_overview_item_membercount_plural, group.getMemberCount())
        } else {
            binding.basicInfo.nameText.text =
                    getString(R.string.groups_overview_item_membercount_singular, group.getMemberCount())
        }
        binding.basicInfo.dateText.text = group.getName()
    }

    override fun showGroupEventsAction() {
        binding.iconLabel1.visibility = View.VISIBLE
    }

    override fun showGroupLoading() {
        binding.progressBar.visibility = View.VISIBLE
        binding.scrollView.visibility = View.GONE
    }

    /**
     * Fills the location row from the name and the address. With both set, the name is the main
     * text and the address goes below it. With one of them set, that one is the main text. With
     * neither, a generic location label is shown.
     */
    override fun showGroupLocation(group: AdidasGroup) {
        with(binding.basicInfo) {
            container.visibility = View.VISIBLE

            if (!group.locationName.isNullOrEmpty()) {
                countText.text = group.locationName
                if (!group.locationAddress.isNullOrEmpty()) {
                    descriptionText.text = group.locationAddress
                    descriptionText.visibility = View.VISIBLE
                }
            } else {
                if (!group.locationAddress.isNullOrEmpty()) {
                    countText.text = group.locationAddress
                } else {
                    countText.setText(R.string.groups_detail_group_location)
                }
            }

            // Only groups with both coordinates make the row clickable and color it as a link,
            // which is what leads to launchMapsForGroupLocation.
            if (group.latitude != null && group.longitude != null) {
                container.setOnClickListener(DetailClickListener(this@GroupDetailFragment, 0))
                countText.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary))
            }
        }
    }

    override fun showGroupSizeLimitReachedError() {
        Snackbar.make(binding.scrollView, getString(R.string.groups_error_state_size_limit), Snackbar.LENGTH_LONG).show()
    }

    override fun showInvitation(group: Group) {
        // The inviter line is filled only when the group carries an invitation. The buttons and
        // the container are shown either way.
        group.getInvitation()?.run {
            binding.invitation.text.text = getString(R.string.groups_overview_invitation_inviter_message, inviterFirstName, inviterLastName)
        }
        binding.invitation.buttons.visibility = View.VISIBLE
        binding.invitation.root.visibility = View.VISIBLE
    }

    override fun showJoinContainer() {
        // Restores the join button and text after showJoinProgress. showNoInternetError and
        // showServerError call this to undo a failed join.
        with(binding.join) {
            progressBar.visibility = View.GONE
            joinButton.visibility = View.VISIBLE
            text.visibility = View.VISIBLE
            root.visibility = View.VISIBLE
        }
    }

    override fun showJoinProgress() {
        // The container itself is made visible too, so progress shows even if the container was
        // hidden.
        with(binding.join) {
            joinButton.visibility = View.GONE
            text.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            root.visibility = View.VISIBLE
        }
    }

    override fun showJustJoined() {
        with(binding.basicInfo.titleText) {
            visibility = View.VISIBLE
        }
    }

    override fun showLeaderboardAction() {
        binding.iconLabel2.visibility = View.VISIBLE
    }

    override fun showMemberListLoading() {
        binding.memberCompactView.visibility = View.VISIBLE
        with(memberListCompactView) {
            binding.progressBar.visibility = View.VISIBLE
        }
    }

    /**
     * The card is always shown here, even for an empty list. This differs from showContacts.
     */
    override fun showMembers(memberList: List<GroupMember>, offerEditAndShowMore: Boolean) {
        binding.memberCompactView.visibility = View.VISIBLE
        with(memberListCompactView) {
            binding.progressBar.visibility = View.GONE
            binding.emptyState.visibility = View.VISIBLE
            // Editing and show-more are tied together: when they are offered, the compact list
            // gets false, and the CTA below follows the same flag.
            submitMembers(memberList, !offerEditAndShowMore, presenter)
            this@GroupDetailFragment.binding.memberCompactView.setCtaVisible(offerEditAndShowMore)
        }
    }

    override fun showNoInternetError() {
        // Restores the join container before offering a retry, so the join button is usable again.
        showJoinContainer()
        showSnackbar(R.string.groups_network_error, R.string.groups_error_state_details_retry, retryListener)
    }

    override fun showReactInProgress() {
        // Hides the invitation buttons while a response is sent. showErrorOnUserReactToInvite or
        // showInvitation brings them back.
        with(binding.invitation) {
            buttons.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        }
    }

    override fun showRemoveMembersScreen(group: Group) {
        startActivityForResult(GroupMemberListFragment.createRemoveMembersIntent(activity, group), REQUEST_CODE_EDIT_MEMBERSLIST)
    }

    override fun showServerError() {
        showJoinContainer()
        showSnackbar(R.string.groups_join_failed_long, R.string.groups_error_state_details_retry, retryListener)
    }

    override fun showShareDialog(shareIntent: Intent) {
        startActivity(Intent.createChooser(shareIntent, getString(R.string.groups_share_method_text)))
    }

    override fun showSocialAction() {
        binding.iconLabel3.visibility = View.VISIBLE
    }

    override fun showStatistics(distanceMeters: Long?, members: Float?) {
        with(binding.statistics) {
            root.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            firstStatistics.valueContainer.visibility = View.VISIBLE
            // A null distance shows a dash instead of a formatted value with zero fraction digits.
            val distanceString = distanceMeters?.let {
                DistanceFormatter.formatDistance(distanceMeters, FractionDigits.ZERO, requireContext())
            } ?: "-"
            firstStatistics.valueText.text = distanceString
            // Math.round on a Float gives an Int. For example, 2.5 becomes 3 and 0.4 becomes 0,
            // and a null count also counts as 0.
            val membersNumber: Int = members?.let { Math.round(it) } ?: 0
            //only display the statistics cell if we have at least a single member
            if (membersNumber > 0) {
                secondStatistics.valueContainer.visibility = View.VISIBLE
                secondStatistics.valueText.text = membersNumber.toString()
            } else {
                secondStatistics.valueContainer.visibility = View.GONE;
            }
        }
    }

    override fun showStatisticsLoading() {
        // Both value containers stay hidden until showStatistics fills them.
        with(binding.statistics) {
            root.visibility = View.VISIBLE
            progressBar.visibility = View.VISIBLE
            firstStatistics.valueContainer.visibility = View.GONE
            secondStatistics.valueContainer.visibility = View.GONE
        }
    }

    override fun showTermsOfServiceScreen(group: Group, forUninvitedUser: Boolean) {
        startActivityForResult(ToSActivity.createIntent(requireContext(), forUninvitedUser, false, group),
                REQUEST_CODE_EDIT_MEMBERS_FIND_CONTACTS)
    }

    /**
     * The intent is kept as pending so that onResume can start it if the fragment is not resumed
     * now. onActivityResult clears it, or finishes the screen when the ToS screen is cancelled.
     */
    override fun showTermsOfServiceUpdateScreen(group: Group) {
        pendingTosIntent = ToSActivity.createIntent(requireContext(), false, true, group)
        if (resumed) {
            startActivityForResult(pendingTosIntent, REQUEST_CODE_ACTIVATE_TOS_SCREEN)
        }
    }

    override fun showUserTooYoungScreen() {
        // show() returns the dialog, so the positive button exists and can be recolored after the
        // dialog is displayed.
        val button = AlertDialog.Builder(requireContext())
            .setMessage(R.string.groups_ar_join_too_young)
            .setPositiveButton(R.string.groups_ar_join_too_young_dialog_ok, null)
            .show().getButton(AlertDialog.BUTTON_POSITIVE)
        val textColor = ContextCompat.getColor(requireContext(), R.color.primary)
        button.setTextColor(textColor)
    }

    override fun startPhotoPicker() {
        PhotoPickerUtils.openPhotoPicker(this, getString(R.string.groups_avatar_chooser_title), true)
    }

    /**
     * Applies every stored flag to the items that exist. Items not yet inflated are skipped by the
     * safe calls.
     */
    override fun updateMenuItemsVisibility() {
        leaveMenuItem?.isVisible = leaveVisible
        shareMenuItem?.isVisible = shareVisible
        // The report item is hidden no matter what the presenter requests.
        reportMenuItem?.isVisible = false
        editMenuItem?.isVisible = editVisible
        editMembersMenuItem?.isVisible = editMembersVisible
        inviteMenuItem?.isVisible = inviteVisible
        learnMoreMenuItem?.isVisible = learnMoreVisible
    }

    // looks up the presenter in the holder fragment, adding the holder and creating the presenter when missing
    private val presenter: DetailContract.Presenter by lazy {
        val fragmentManager = childFragmentManager
        // The holder lives in the child fragment manager under this fixed tag, so every lazy
        // lookup from this fragment searches the same place.
        var holderFragment = fragmentManager.findFragmentByTag("rt-mvp-presenter")
        if (holderFragment == null) {
            val newHolderFragment = PresenterHolderFragment()
            holderFragment = newHolderFragment
            // The new holder is used right away through holderFragment, without waiting for the
            // transaction to attach it.
            FragmentTransactions.addFragment(fragmentManager, 0, newHolderFragment, "rt-mvp-presenter", 1)
        }
        // A fragment of another type under the same tag is rejected with an exception, not
        // replaced.
        if (holderFragment !is PresenterHolderFragment) {
            throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
        }
        // The lookup and the store below both use GroupDetailPresenter as the key.
        var storedPresenter = holderFragment.presenters[GroupDetailPresenter::class.java] as DetailContract.Presenter?
        if (storedPresenter == null) {
            // A group in the arguments selects the constructor that takes the group and the
            // just-joined flag. Without one, the presenter is built from the slug argument
            // instead.
            val group: Group? = arguments?.getParcelable(ARG_GROUP)
            val memberListInteractor = MemberListInteractorImpl(context, UserServiceLocator.getUserRepo())
            val detailInteractor = GroupDetailInteractor(context)
            storedPresenter = if (group != null) {
                // A missing just-joined flag counts as false, and a missing ui source becomes an
                // empty string.
                GroupDetailPresenter(group, arguments?.getBoolean(ARG_JUST_JOINED) ?: false,
                        memberListInteractor, detailInteractor,
                        AndroidSchedulers.mainThread(), GroupsRepository(requireContext(),
                        userRepo.userId().toString()), MemberRepository(requireContext(), userRepo.userId().toString()), arguments?.getString(UI_SOURCE)
                        ?: "")
            } else {
                GroupDetailPresenter(arguments?.getString(ARG_GROUP_SLUG),
                        memberListInteractor, detailInteractor,
                        AndroidSchedulers.mainThread(), GroupsRepository(requireContext(),
                        userRepo.userId().toString()), MemberRepository(requireContext(), userRepo.userId().toString()), arguments?.getString(UI_SOURCE)
                        ?: "")
            }
            holderFragment.presenters[GroupDetailPresenter::class.java] = storedPresenter
        }
        storedPresenter
    }

    /**
     * Assigned in onCreateView. Using it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentGroupDetailBinding

    private var leaveVisible: Boolean = false
    private var leaveMenuItem: MenuItem? = null

    private var shareVisible: Boolean = false
    private var shareMenuItem: MenuItem? = null

    private var editMenuItem: MenuItem? = null

    private var learnMoreVisible: Boolean = false
    private var learnMoreMenuItem: MenuItem? = null

    /**
     * Intent of a ToS update screen that is waiting to be started. It is set by
     * showTermsOfServiceUpdateScreen, started by onResume and cleared by a non-cancelled result.
     */
    private var pendingTosIntent: Intent? = null

    /**
     * Fetched when the fragment is constructed. The presenter factory reads the user id from it.
     */
    private val userRepo = UserServiceLocator.getUserRepo()

    /**
     * Built once with the fragment, so every snackbar that uses these listeners shares the same
     * instance.
     */
    private val retryListener = DetailClickListener(this, 1)

    private val avatarUploadRetryListener = DetailClickListener(this, 2)

    private lateinit var memberListCompactView: GroupMemberListCompactView
    private lateinit var contactsListCompactView: GroupMemberListCompactView

    /**
     * All action snackbars are anchored to the scroll view through SnackbarUtil.
     */
    private fun showSnackbar(messageId: Int, actionId: Int, actionClickedListener: View.OnClickListener) {
        SnackbarUtil.showActionSnackbar(binding.scrollView, messageId, actionId, actionClickedListener)
    }

    companion object {
        /**
         * Every request code is distinct, so onActivityResult can tell the results apart. Codes
         * not listed here fall through to the photo picker handler.
         */
        private const val REQUEST_CODE_EDIT_GROUP = 900
        private const val REQUEST_CODE_EDIT_MEMBERSLIST = 901
        private const val REQUEST_CODE_GROUP_EVENTS = 902
        private const val REQUEST_CODE_ACTIVATE_TOS_SCREEN = 8765
        private const val REQUEST_CODE_EDIT_MEMBERS_FIND_CONTACTS = 9876

        /**
         * Argument keys shared by createIntent, the presenter factory and showEditGroupScreen.
         */
        private const val ARG_GROUP_SLUG = "groupSlug"
        private const val ARG_GROUP = "group"
        private const val ARG_JUST_JOINED = "justJoined"
        private const val ARG_EDIT_GROUP = "groupToEdit"
        private const val UI_SOURCE = "ui_source"

        /**
         * Always supplies a group, so a screen opened this way builds its presenter with the group
         * constructor. The imageUploadFailed flag is read back in onCreateView.
         */
        fun createIntent(context: Context, group: Group, justJoined: Boolean, imageUploadFailed: Boolean = false, uiSource: String?): Intent {
            val arguments = Bundle()
            arguments.putParcelable(ARG_GROUP, group)
            arguments.putBoolean(ARG_JUST_JOINED, justJoined)
            arguments.putBoolean("imageUploadFailed", imageUploadFailed)
            arguments.putString(UI_SOURCE, uiSource)
            return GroupsSingleFragmentActivity.createIntent(context, GroupDetailFragment::class.java, arguments, R.string.groups_detail_title, R.style.Theme_Dradatro_Groups_Cards)
        }
    }
}
