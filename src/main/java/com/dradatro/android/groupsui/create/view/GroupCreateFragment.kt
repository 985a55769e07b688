/*
 * Hosts the group create or edit form and acts as the view for its presenter. onCreate restores
 * the group and edit flag from saved state or arguments and builds the presenter; onViewCreated
 * attaches it and onDestroyView detaches it. The done menu item submits trimmed field values and
 * doubles as the progress indicator by swapping in an action view. Picked photos come back through
 * the picker callback and are handed to the presenter as a path. On success the screen either
 * returns the updated group to its caller or opens the details screen, then finishes.
 */
package com.dradatro.android.groupsui.create.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.groupsdata.repo.GroupsRepository
import com.dradatro.android.groupsui.RtGroups
import com.dradatro.android.groupsui.create.CreateContract
import com.dradatro.android.groupsui.create.presenter.CheckIsValidUrlUseCaseImpl
import com.dradatro.android.groupsui.create.presenter.GroupCreatePresenter
import com.dradatro.android.groupsui.databinding.FragmentGroupCreateBinding
import com.dradatro.android.groupsui.detail.view.GroupDetailsActivity
import com.dradatro.android.groupsui.util.GroupsImageHelper
import com.dradatro.android.groupsui.util.GroupsTracker
import com.dradatro.android.groupsui.util.LegacyGroupsMapper
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.photopicker.PhotoInfo
import com.dradatro.android.photopicker.PhotoPickerInterface
import com.dradatro.android.photopicker.PhotoPickerUtils
import com.dradatro.android.photopicker.RtPhotoPicker
import com.dradatro.android.results.lite.R
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers

@Instrumented
class GroupCreateFragment : Fragment(), CreateContract.View, PhotoPickerInterface,
    View.OnClickListener, TraceFieldInterface {

    /**
     * Assigned in onCreateView; every view callback reads it, so those callbacks are only valid
     * after that point.
     */
    internal lateinit var binding: FragmentGroupCreateBinding
    /**
     * Built in onCreate, attached in onViewCreated and detached in onDestroyView.
     */
    internal var presenter: GroupCreatePresenter? = null
    /**
     * Captured when the menu is inflated; progress and the edit title are applied to it, and each
     * such call is skipped while it is null.
     */
    private var doneMenuItem: MenuItem? = null
    private var group: Group? = null
    private var editMode: Boolean = false
    /**
     * Name text-change subscription, disposed in onDestroyView.
     */
    private var subscription: Disposable? = null

    // no trace is kept, TraceMachine is called with a null trace
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun getMaxPhotoCount() = 2500

    /**
     * Forwards results to the picker utility with this fragment as the callback, so a chosen photo
     * can reach onPhotoSelected.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PhotoPickerUtils.handleActivityResult(this, requestCode, resultCode, data, this)
    }

    override fun getPickerTitle() = "temp_group_avatar_"

    /**
     * Only the avatar image is handled; it asks the presenter, which calls back startPhotoPicker.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.image -> presenter?.pickPhoto()
        }
    }

    override fun onCreate(state: Bundle?) {
        TraceMachine.startTracing("GroupCreateFragment")
        try {
            // A NoSuchFieldError from tracing is swallowed so screen creation continues.
            TraceMachine.enterMethod(null, "GroupCreateFragment#onCreate", null)
        } catch (e: NoSuchFieldError) {
        }

        super.onCreate(state)
        setHasOptionsMenu(true)

        val userRepo: UserRepo = UserServiceLocator.getUserRepo3()
        // Saved state takes priority over arguments so a recreated fragment keeps its mode; with
        // neither, group stays null and editMode false, which means create mode.
        if(state != null) {
            group = state.getParcelable("groupToEdit")
            editMode = state.getBoolean("editMode")
        } else(this.arguments?.let {
            group = it.getParcelable("groupToEdit")
            editMode = it.getBoolean("editMode")
        })

        // The main-thread scheduler makes presenter results arrive on the UI thread; the
        // repository is built for the current user's id as a string.
        presenter = GroupCreatePresenter(
            group,
            editMode,
            AndroidSchedulers.mainThread(),
            GroupsRepository(requireContext(), userRepo.userId.invoke().toString()),
            CheckIsValidUrlUseCaseImpl(),
            GroupsTracker(requireContext(), TrackingProvider.getInstance().tracker)
        )

        TraceMachine.exitMethod();
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.groups_menu_create, menu)
        doneMenuItem = menu.findItem(R.id.groups_menu_create_done)
        // In edit mode the submit item reads as save instead of its default title.
        if (editMode) {
            doneMenuItem?.setTitle(R.string.groups_save)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            TraceMachine.enterMethod(null, "GroupCreateFragment#onCreateView", null);
        } catch (e: NoSuchFieldError) {
        }

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_group_create, container, false)
        // Link and description are enabled only when the name has more than two characters: "ab"
        // disables them, "abc" enables them, and null text counts as zero.
        subscription = binding.name.textChanges().subscribe {
            binding.seeMoreLink.isEnabled = it?.length ?: 0 > 2
            binding.description.isEnabled = it?.length ?: 0 > 2
        }

        binding.image.setOnClickListener(this)

        binding.name.editText?.let {
            // Replaces any existing filters, capping the name at 36 characters.
            it.filters = arrayOf(InputFilter.LengthFilter(36))
        }

        binding.description.editText?.let {
            it.filters = arrayOf(InputFilter.LengthFilter(250))
            it.maxLines = 10
            // Stops parents from intercepting touches so the description can scroll inside its
            // field; returning false leaves normal handling to the text field.
            it.setOnTouchListener(View.OnTouchListener { v, _ ->
                v.parent.requestDisallowInterceptTouchEvent(true)
                false
            })
        }

        val view: View = binding.root;
        TraceMachine.exitMethod();
        return view;
    }

    /**
     * Detaches the presenter before disposing the text subscription; the presenter itself is not
     * destroyed here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.onViewDetached()
        subscription?.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.groups_menu_create_done) {
            doneMenuItem = item
            // Values are trimmed first, so a name of only spaces counts as empty and fails the
            // three-character check.
            presenter!!.createOrEditGroup(
                binding.name.getText().toString().trim(),
                binding.description.getText().toString().trim(),
                binding.seeMoreLink.getText().toString().trim()
            )

            //hide keyboard
            activity!!.currentFocus?.let {
                var imm: InputMethodManager = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }

        }
        // The base result is returned even when the done item was handled.
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Writes the same keys onCreate reads, so the mode and group survive recreation.
     */
    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        state.putParcelable("groupToEdit", group)
        state.putBoolean("editMode", editMode)
    }

    override fun onStart() {
        super.onStart()
        // The screen name comes from the arguments only, not from saved state.
        if(arguments != null && arguments?.getBoolean("editMode") == true) {
            TrackingProvider.getInstance().tracker.reportScreenView(requireActivity(), "groups_edit")
        } else {
            TrackingProvider.getInstance().tracker.reportScreenView(requireActivity(), "groups_create")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching after the view exists lets presenter callbacks use binding.
        presenter!!.onViewAttached(this)
    }

    override fun fillFields(group: Group) {
        // Sets the save title when the menu item already exists; in edit mode onCreateOptionsMenu
        // sets it otherwise.
        doneMenuItem?.setTitle(R.string.groups_save)
        GroupsImageHelper.loadCircleAvatar(binding.image, group.getLogoUrl(), R.drawable.img_camera_with_background)
        binding.name.setText(group.getName())
        binding.description.setText(group.getDescription())
        binding.seeMoreLink.setText(group.getCreatedAt())
    }

    override fun hideProgress() {
        // Collapses and removes the progress action view, restoring the plain done item.
        doneMenuItem?.collapseActionView()
        doneMenuItem?.actionView = null;
    }

    override fun onPhotoSelected(uri: Uri?, photoInfo: PhotoInfo?) {
        // A null uri is ignored; the path is stored on the presenter so the next save uploads it.
        uri?.let {
            GroupsImageHelper.loadCircleAvatar(binding.image, it.path, R.drawable.img_camera_with_background)
            presenter!!.photoPath = it.path
        }
    }

    override fun openGroupDetails(group: Group, photoUploadFailed: Boolean) {
        // Skips navigation when the host activity is gone or already finishing.
        if(activity == null || activity!!.isFinishing) return

        // Edit mode returns the updated group and upload flag to the caller; create mode opens the
        // details screen, and both then finish this activity.
        if(editMode) {
            var result = Intent().apply {
                putExtra("updatedGroup", group)
                putExtra("photoUploadFailed", photoUploadFailed)
            }
            activity!!.setResult(Activity.RESULT_OK, result)
        } else {
            activity!!.startActivity(
                GroupDetailsActivity.createIntent(
                    activity!!, LegacyGroupsMapper.toDomainGroup(group),
                    RtGroups.resolveTrackingName("GROUPS_OVERVIEW"))
            )
        }
        activity!!.finish()
    }

    override fun showAdidasRunnersNameError() {
        Snackbar.make(binding.root, getString(R.string.groups_error_state_name_not_allowed), Snackbar.LENGTH_INDEFINITE).apply {
            // The snackbar stays until dismissed; its action runs the same handler as tapping the
            // avatar image.
            setAction(getString(R.string.groups_error_state_details_retry)) { onClick(binding.image) }
        }.show()
    }

    override fun showLinkValidationFailure() {
        binding.seeMoreLink.error = getString(R.string.groups_administration_see_more_link_input_error)
    }

    override fun showNameValidationFailure() {
        // The minimum of 3 is passed into the message and matches the presenter's name check.
        binding.name.error = getString(R.string.groups_name_validation_minimum, 3)
    }

    override fun showNoInternetError() {
        Snackbar.make(binding.root, getString(R.string.groups_network_error), Snackbar.LENGTH_INDEFINITE).apply {
            // Retry rereads the current fields and resubmits; the presenter's error path has
            // already reset its saving flag, so the guard lets this call through.
            setAction(getString(R.string.groups_error_state_details_retry)) {
                presenter?.createOrEditGroup(
                    binding.name.getText().toString().trim(),
                    binding.description.getText().toString().trim(),
                    binding.seeMoreLink.getText().toString().trim()
                )
            }
        }.show()
    }

    override fun showProgress() {
        doneMenuItem?.let {
            // Swaps the done item for a progress layout until hideProgress collapses it.
            it.setActionView(R.layout.action_view_progress)
            it.expandActionView()
        }
    }

    override fun showServerError() {
        Snackbar.make(binding.root, getString(R.string.groups_server_error), Snackbar.LENGTH_INDEFINITE).apply {
            setAction(getString(R.string.groups_error_state_details_retry)) {
                presenter?.createOrEditGroup(
                    binding.name.getText().toString().trim(),
                    binding.description.getText().toString().trim(),
                    binding.seeMoreLink.getText().toString().trim()
                )
            }
        }.show()
    }

    override fun startPhotoPicker() {
        // Offers camera or gallery as sources, with the avatar chooser title.
        RtPhotoPicker.startFragmentPicker(
            this,
            RtPhotoPicker.Source.CAMERA_OR_GALLERY,
            true,
            getString(R.string.groups_avatar_chooser_title)
        )
    }
}
