package com.dradatro.android.notificationsettings.internal.view

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Base of the notification settings screens; a non-zero layout id is inflated as the content view.
 */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId)
