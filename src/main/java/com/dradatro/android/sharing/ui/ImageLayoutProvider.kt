package com.dradatro.android.sharing.ui

import android.view.View
import com.dradatro.android.sharing.data.SharingParameters

/**
 * Base of the providers that bind the shared image's layout (inflated into the preview of the
 * background step) for one kind of sharing parameters.
 */
abstract class ImageLayoutProvider<S : SharingParameters>(val containerView: View)
