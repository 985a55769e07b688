/*
 * Shows a bottom sheet that lets the user pick an on-device account to sign in with, and reports
 * the outcome to a suspended caller. selectAccount stores the caller's continuation in the
 * companion and then shows the fragment. The fragment builds its views in setup and collects two
 * view-model flows while it is resumed. Each non-null state redraws the shared title, description,
 * account and call-to-action views. The caller is resumed with CloseBottomSheet when there is no
 * account, or with AccountSelect after a LoginSuccess event, and the sheet is then dismissed.
 */
package com.dradatro.android.login.sso.adidas

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.login.databinding.FragmentAdidasMobileSsoBottomSheetBinding
import com.dradatro.android.login.databinding.LayoutAdidasAppBinding
import com.dradatro.android.login.databinding.LayoutErrorCtaBinding
import com.dradatro.android.login.sso.adidas.usecase.AdidasSsoAppNameUseCase
import com.dradatro.android.results.lite.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.sso.adidas.SsoClickListener
import login.sso.adidas.SsoItemClickListener
import login.sso.adidas.SsoShowListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AdidasMobileSsoBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Scoped to this fragment and built by a factory that calls a no-argument constructor, so it
     * lasts across configuration changes and gets no constructor arguments.
     */
    internal val viewModel: AdidasMobileSsoBottomSheetViewModel by viewModels {
        GenericViewModelFactory(AdidasMobileSsoBottomSheetViewModel::class.java) {
            AdidasMobileSsoBottomSheetViewModel()
        }
    }
    /**
     * Only read here, to force the sheet to STATE_EXPANDED after a state is drawn; while it is
     * null, that expand step is skipped.
     */
    var bottomSheetView: View? = null
    /**
     * Created once per fragment and reused for the multiple-account list; each
     * MultipleDeviceAccount state replaces its rows through update.
     */
    val accountAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentAdidasMobileSsoBottomSheetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, for the bottom-sheet theme
        // to apply to it.
        setStyle(STYLE_NORMAL, R.style.RtBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent and then bound, so the binding root is the view this method
        // returns.
        binding = FragmentAdidasMobileSsoBottomSheetBinding.bind(
            inflater.inflate(
                R.layout.fragment_adidas_mobile_sso_bottom_sheet,
                null, false
            )
        )
        // Listeners and flow collectors are attached before the view is returned, so they are in
        // place when the sheet first shows.
        binding.setup()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set here because the dialog window exists once the view is created; the safe calls make
        // this a no-op if there is no dialog.
        dialog?.window?.attributes?.windowAnimations = R.style.BottomSheetDialogAnimation
    }

    private fun FragmentAdidasMobileSsoBottomSheetBinding.setup() {
        dialog?.setOnShowListener(SsoShowListener(this@AdidasMobileSsoBottomSheetFragment))
        // Each button gets its own SsoClickListener with the fragment and a different integer: the
        // close icon 0, ctaOther 1, and the error buttons below 2 and 3.
        closeIcon.setOnClickListener(
            SsoClickListener(
                this@AdidasMobileSsoBottomSheetFragment,
                0
            )
        )

        ctaOther.setOnClickListener(
            SsoClickListener(
                this@AdidasMobileSsoBottomSheetFragment,
                1
            )
        )

        // Update UI based on ViewState
        lifecycleScope.launchWhenResumed {
            // launchWhenResumed suspends collection while the fragment is below RESUMED; null
            // states are dropped, so the loader stays visible until the first real state arrives.
            viewModel.state.filterNotNull().collect { state ->
                when (state) {
                    is AdidasMobileSsoBottomSheetViewModel.ViewState.SingleDeviceAccount -> {
                        val profile = state.profile
                        // Binds the app-badge views from this sheet's own root, so they are looked
                        // up by id inside this layout.
                        val appBinding = LayoutAdidasAppBinding.bind(binding.root)
                        title.text =
                            requireContext().getString(R.string.login_with_adidas_bottom_sheet_title)
                        description.text =
                            requireContext().getString(R.string.login_with_adidas_bottom_sheet_description)

                        closeIcon.isVisible = true
                        singleAccountViewGroup.isVisible = true
                        accountList.isVisible = false

                        showOtherButton()

                        loadAvatar(avatarProfile, profile.avatarUrl)

                        // Shown when either name part is present, and a missing part is formatted
                        // as an empty string; for example, firstName "Ana" with a null lastName
                        // gives cci_name("Ana", "").
                        name.isVisible =
                            !profile.firstName.isNullOrEmpty() || !profile.lastName.isNullOrEmpty()
                        name.text = requireContext().getString(
                            R.string.cci_name,
                            profile.firstName ?: "",
                            profile.lastName ?: ""
                        )

                        email.text = profile.email

                        val useCase = AdidasSsoAppNameUseCase(profile.packageName)

                        // With no entry for the profile's package, neither badge group is shown
                        // and no icon is loaded. With an entry, both icons are loaded, even though
                        // only the matching group is made visible.
                        useCase.appsByPackage[useCase.packageName]?.let { app ->
                            when (app.appNameResId) {
                                R.string.adidas_app_name -> {
                                    appBinding.adidasAppViewGroup.isVisible = true
                                }

                                R.string.confirmed_app_name -> {
                                    appBinding.confirmedAppViewGroup.isVisible = true
                                }
                            }
                            RtImageLoader.loadImageChecked(
                                ImageBuilder.create(requireContext())
                                    .apply { resourceId = R.drawable.ic_adidas_black },
                            ).into(appBinding.adidasIcon)

                            RtImageLoader.loadImageChecked(
                                ImageBuilder.create(requireContext())
                                    .apply { resourceId = R.drawable.ic_confirmed },
                            ).into(appBinding.confirmedIcon)
                        }

                        // Rebound on each single-account state, so a click always uses the profile
                        // from the latest state.
                        ctaContinue.setOnClickListener {
                            viewModel.onAccountClick(profile)
                        }
                        bottomSheetView?.let { bottomSheetView ->
                            BottomSheetBehavior.from(bottomSheetView).state =
                                BottomSheetBehavior.STATE_EXPANDED
                        }
                    }

                    is AdidasMobileSsoBottomSheetViewModel.ViewState.MultipleDeviceAccount -> {
                        val profiles = state.profiles

                        title.text =
                            requireContext().getString(R.string.login_with_adidas_bottom_sheet_title)

                        description.text =
                            requireContext().getString(R.string.login_with_adidas_bottom_sheet_multiple_accounts_description)

                        closeIcon.isVisible = true
                        singleAccountViewGroup.isVisible = false
                        accountList.isVisible = true

                        showOtherButton()

                        accountList.layoutManager = LinearLayoutManager(context)
                        accountList.adapter = accountAdapter
                        // Each profile becomes one list row, and update replaces any rows left
                        // from an earlier state.
                        accountAdapter.update(profiles.map {
                            AdidasMobileSsoAccountListItem(
                                it
                            )
                        })
                        // The item click listener is set in a separate coroutine on the main
                        // dispatcher, not inline in the collector.
                        lifecycleScope.launch(Dispatchers.Main) {
                            accountAdapter.setOnItemClickListener(SsoItemClickListener(this@AdidasMobileSsoBottomSheetFragment))
                        }

                        bottomSheetView?.let { bottomSheetView ->
                            BottomSheetBehavior.from(bottomSheetView).state =
                                BottomSheetBehavior.STATE_EXPANDED
                        }

                    }

                    is AdidasMobileSsoBottomSheetViewModel.ViewState.NoDeviceAccount -> {
                        // Resumes the waiting selectAccount caller with CloseBottomSheet before
                        // dismissing; if no caller is waiting, the safe call skips the resume.
                        resumeContinuation?.resume(
                            Event.CloseBottomSheet
                        )
                        dismiss()
                    }

                    is AdidasMobileSsoBottomSheetViewModel.ViewState.NetworkError -> {
                        // The three error states share the error CTA layout: NetworkError shows
                        // only Try again, TokenExchangeError shows only Login and hides the close
                        // icon, and UnknownError shows both.
                        closeIcon.isVisible = true
                        title.text =
                            requireContext().getString(R.string.error_bottom_sheet_no_internet_title)
                        description.text =
                            requireContext().getString(R.string.error_bottom_sheet_no_internet_description)
                        LayoutErrorCtaBinding.bind(root).apply {
                            ctaTryAgain.isVisible = true
                            ctaLogin.isVisible = false
                        }
                        hideAccountViews()
                    }

                    is AdidasMobileSsoBottomSheetViewModel.ViewState.TokenExchangeError -> {
                        closeIcon.isVisible = false
                        title.text =
                            requireContext().getString(R.string.error_bottom_sheet_cant_login_title)
                        description.text =
                            requireContext().getString(R.string.error_bottom_sheet_cant_login_description)
                        LayoutErrorCtaBinding.bind(root).apply {
                            ctaTryAgain.isVisible = false
                            ctaLogin.isVisible = true
                            // Only this state recolours the Login button, to a black background
                            // with white text.
                            ctaLogin.setBackgroundColor(requireContext().getColor(R.color.black))
                            ctaLogin.setTextColor(requireContext().getColor(R.color.white))
                        }
                        hideAccountViews()
                    }

                    is AdidasMobileSsoBottomSheetViewModel.ViewState.UnknownError -> {
                        closeIcon.isVisible = true
                        title.text =
                            requireContext().getString(R.string.error_bottom_sheet_generic_title)
                        description.text =
                            requireContext().getString(R.string.error_bottom_sheet_generic_description)
                        LayoutErrorCtaBinding.bind(root).apply {
                            ctaTryAgain.isVisible = true
                            ctaLogin.isVisible = true
                        }
                        hideAccountViews()
                    }
                }
                // Runs after every state branch, so the loader is hidden once any state has been
                // drawn.
                binding.loader.isVisible = false
            }
        }

        // Observe ViewEvents
        lifecycleScope.launchWhenResumed {
            // Only LoginSuccess is acted on here; any other event is ignored.
            viewModel.eventFlow.collect { event ->
                if (event == AdidasMobileSsoBottomSheetViewModel.ViewEvent.LoginSuccess) {
                    // Resumes the caller with AccountSelect, then closes the sheet.
                    resumeContinuation?.resume(Event.AccountSelect)
                    dismiss()
                }
            }
        }

        // The error CTA listeners are attached once here, whichever state later makes those
        // buttons visible.
        LayoutErrorCtaBinding.bind(binding.root).apply {
            ctaTryAgain.setOnClickListener(
                SsoClickListener(
                    this@AdidasMobileSsoBottomSheetFragment,
                    2
                )
            )
            ctaLogin.setOnClickListener(
                SsoClickListener(
                    this@AdidasMobileSsoBottomSheetFragment,
                    3
                )
            )
        }
    }

    /**
     * Loads url into view with a circle crop and the placeholder avatar as the error drawable; it
     * is used for both the single-account avatar and the loading-animation avatar.
     */
    fun loadAvatar(view: ImageView, url: String?) {
        RtImageLoader.loadImageChecked(
            ImageBuilder.create(requireContext()).apply {
                this.url = url
                errorResId = R.drawable.img_user_profile_avatar_placeholder
                transformations.add(CircleCrop())
            }
        ).into(view)
    }

    /**
     * Called by the error states so that only the title, description and error buttons remain
     * visible.
     */
    fun hideAccountViews() {
        binding.animationViewGroup.isVisible = false
        binding.singleAccountViewGroup.isVisible = false
        binding.accountList.isVisible = false
        binding.ctaOther.isVisible = false
    }

    /**
     * Switches to the loading layout: it hides the close icon, the account views and ctaOther,
     * shows the animation group with the avatar, expands the sheet, and returns the binding.
     */
    fun showLoadingState(avatarUrl: String?): FragmentAdidasMobileSsoBottomSheetBinding {
        binding.title.text =
            requireContext().getString(R.string.login_bottom_sheet_title)

        binding.description.text =
            requireContext().getString(R.string.login_bottom_sheet_description)

        binding.closeIcon.isVisible = false

        binding.animationViewGroup.isVisible = true
        binding.singleAccountViewGroup.isVisible = false
        binding.accountList.isVisible = false
        binding.closeIcon.isVisible = false
        binding.ctaOther.isVisible = false

        loadAvatar(binding.avatarProfileAnimation, avatarUrl)

        bottomSheetView?.let { bottomSheetView ->
            BottomSheetBehavior.from(bottomSheetView).state = BottomSheetBehavior.STATE_EXPANDED
        }
        return binding
    }

    /**
     * Called by both account states, so error buttons and the loading animation left from an
     * earlier state are hidden and ctaOther is shown.
     */
    fun showOtherButton() {
        LayoutErrorCtaBinding.bind(binding.root).apply {
            ctaTryAgain.isVisible = false
            ctaLogin.isVisible = false
        }
        binding.animationViewGroup.isVisible = false
        binding.ctaOther.isVisible = true
    }

    /**
     * These fields are shared by every instance, so only one selectAccount caller can be waiting
     * at a time.
     */
    companion object {
        // Resumed with the user's choice when the sheet closes.
        var resumeContinuation: Continuation<Event>? = null

        /**
         * Cleared by the view model when it ends; nothing in this version sets it.
         */
        var tokenSetProvider: Any? = null

        /**
         * Switches to the main thread to show the fragment there, then suspends until the sheet
         * resumes the stored continuation. The context must be an AppCompatActivity, or the cast
         * throws. If a sheet with this tag is already present, no new sheet is added, but the
         * continuation is still replaced, so the existing sheet resumes this newer caller.
         */
        suspend fun selectAccount(fragmentContext: Context): Event = withContext(Dispatchers.Main) {
            suspendCoroutine<Event> { continuation ->
                resumeContinuation = continuation
                with(fragmentContext as AppCompatActivity) {
                    if (supportFragmentManager.findFragmentByTag("mobile_sso_bottom_sheet_tag") == null) {
                        AdidasMobileSsoBottomSheetFragment().apply {
                            // Not cancelable, so back presses and taps outside the sheet do not
                            // close it.
                            isCancelable = false
                            show(
                                this@with.supportFragmentManager,
                                "mobile_sso_bottom_sheet_tag"
                            )
                        }
                    }
                }
            }
        }
    }
}
