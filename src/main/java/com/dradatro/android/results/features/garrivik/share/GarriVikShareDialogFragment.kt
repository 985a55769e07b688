/*
 * Bottom sheet where the user chooses whether weight and body fat go on a shared progress picture,
 * then picks the app to share with. onCreateDialog inflates the sheet and gets or creates a
 * GarriVikSharePresenter held in a child PresenterHolderFragment. It then hands over the
 * "progressPicId" argument and lists every activity that accepts an "image/png" send intent. A tap
 * on an app row calls presenter.onShareAppClicked with the ShareApp stored in the row's tag.
 * setupSwitch is the view method that fills the weight or the body fat switch.
 */
package com.dradatro.android.results.features.garrivik.share

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dradatro.android.common.sharing.ShareApp
import com.dradatro.android.common.util.DradatroBaseApplication
import com.dradatro.android.common.util.binding.SettingObservable
import com.dradatro.android.formatter.HeightWeightFormatter
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.results.features.garrivik.util.GarriVikUtil
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentGarriVikShareBinding
import com.dradatro.android.ui.spannabletext.Spanny
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.DeviceUtil
import java.util.Collections

class GarriVikShareDialogFragment : BottomSheetDialogFragment(), GarriVikShareContract.View {

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Set in onCreateDialog; any use before the dialog exists throws.
     */
    lateinit var presenter: GarriVikSharePresenter

    /**
     * Bound in onCreateDialog, so setupSwitch must not run before the dialog is created.
     */
    lateinit var binding: FragmentGarriVikShareBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Inflated without a parent; setContentView below places it inside the sheet container.
        val sheetView = View.inflate(context, R.layout.fragment_progress_pics_share, null)
        binding = FragmentGarriVikShareBinding.bind(sheetView)

        // setup Mvp details
        var fragment = childFragmentManager.findFragmentByTag("rt-mvp-presenter")
        if (fragment == null) {
            fragment = PresenterHolderFragment()
            childFragmentManager.beginTransaction().add(fragment, "rt-mvp-presenter").commit()
        }
        if (fragment !is PresenterHolderFragment) {
            throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
        }
        var sharePresenter =
            fragment.presenters[GarriVikSharePresenter::class.java] as GarriVikSharePresenter?
        if (sharePresenter == null) {
            sharePresenter = GarriVikSharePresenter(UserServiceLocator.getUserRepo3())
            fragment.registerPresenter(sharePresenter)
        }
        presenter = sharePresenter
        sharePresenter.onViewAttached(this)

        // rowId is set only when the argument exists; otherwise the presenter keeps its own value.
        arguments?.takeIf { args -> args.containsKey("progressPicId") }?.apply {
            presenter.rowId = getLong("progressPicId")
        }
        dialog.setContentView(sheetView)
        // The sheet's parent exists only after setContentView, so this must follow it.
        val behavior = BottomSheetBehavior.from(sheetView.parent as View)
        // The sheet opens collapsed, showing 400 dp of content.
        behavior.setPeekHeight(DeviceUtil.dpToPx(requireContext(), 400f))
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        // Passes true only when the "progressPicId" argument is present.
        presenter.updateSwitches(arguments?.takeIf { args -> args.containsKey("progressPicId") } != null)

        // App share buttons
        val shareAppsLayout = binding.garriVikShareAppsLayout
        // One listener serves all rows and reads the ShareApp from the tag set on each row below.
        val shareAppClickListener = View.OnClickListener { view ->
            presenter.onShareAppClicked(view.tag as ShareApp)
        }
        // Clears any rows left from an earlier creation of the dialog before rebuilding them.
        shareAppsLayout.removeAllViews()
        val context = shareAppsLayout.context
        val intent = Intent(Intent.ACTION_SEND, null)
        val packageManager = context.packageManager
        intent.type = "image/png"
        val resolveInfos = packageManager.queryIntentActivities(intent, 0)
        val shareApps = ArrayList<ShareApp>()
        for (info in resolveInfos) {
            // how often the user already shared with this app, used for sorting
            val usageCount = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("ShareAppUsage." + info.activityInfo.packageName, 0)
            val icon = info.loadIcon(packageManager)
            val packageName = info.activityInfo.packageName
            val label = info.loadLabel(packageManager).toString()
            shareApps.add(ShareApp(usageCount, icon, packageName, label))
        }
        // Uses ShareApp's own ordering, which receives the usage count as its first value.
        Collections.sort(shareApps)
        for (shareApp in shareApps) {
            // Inflated with attachToRoot false so that addView adds it exactly once.
            val itemView = LayoutInflater.from(shareAppsLayout.context)
                .inflate(R.layout.list_item_share_app, shareAppsLayout, false) as ViewGroup
            itemView.findViewById<TextView>(R.id.list_item_share_app_label).text = shareApp.label
            itemView.findViewById<ImageView>(R.id.list_item_share_app_icon).setImageDrawable(shareApp.icon)
            itemView.tag = shareApp
            itemView.setOnClickListener(shareAppClickListener)
            shareAppsLayout.addView(itemView)
        }
        return dialog
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onDestroyView() {
        // The presenter is destroyed with the view, before super.onDestroyView runs.
        presenter.destroy()
        super.onDestroyView()
    }

    /**
     * The value picks the branch: non-null fills the format resource with the formatted value and
     * binds the switch to the setting; null shows the label with a smaller "not available" line
     * and disables the switch, unchecked.
     */
    override fun setupSwitch(
        value: Float?,
        isMetric: Boolean,
        label: Int,
        format: Int,
        userSettingObservable: SettingObservable<Boolean>,
        isWeightValue: Boolean
    ) {
        // isWeightValue selects both the target switch and the formatter.
        val switch = if (isWeightValue) binding.garriVikShareWeightSwitch else binding.garriVikShareBodyFatSwitch
        if (value != null) {
            // Weight uses GarriVikUtil.formatWeight; body fat is formatted as a percent.
            val valueFormatted = if (isWeightValue) GarriVikUtil.formatWeight(value, isMetric) else HeightWeightFormatter.formatPercent(
                value, DradatroBaseApplication.getInstance(), isMetric
            )
            switch.text = getString(format, valueFormatted)
            switch.isChecked = userSettingObservable.get()
            // The listener is added after isChecked is set, so the initial state is not written
            // back to the setting.
            switch.setOnCheckedChangeListener { _, isChecked ->
                userSettingObservable.set(isChecked)
            }
        } else {
            val spanny = Spanny(getString(label))
            spanny.appendText(System.getProperty("line.separator"))
            // The second line is drawn at 0.9 of the normal text size.
            spanny.appendWithSpan(getString(R.string.not_available), RelativeSizeSpan(0.9f))
            switch.text = spanny
            switch.isChecked = false
            switch.isEnabled = false
        }
    }
}
