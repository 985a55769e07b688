package com.dradatro.android.results.features.trainingplan.obretro

import com.dradatro.android.results.features.trainingplan.obretro.viewmodel.ObreTroContainerViewModel

/**
 * The CTA of ObreTroActivity saves what its week setup page holds.
 */
fun ObreTroContainerViewModel.onCtaClicked(activity: ObreTroActivity) {
    val fragment = activity.supportFragmentManager.findFragmentByTag(ObreTroFragment::class.java.simpleName) as? ObreTroFragment
    fragment?.viewModel?.value?.save()
}
