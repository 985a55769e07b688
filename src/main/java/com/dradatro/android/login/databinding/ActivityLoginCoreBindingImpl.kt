/*
 * Binds a LoginViewState onto the login screen views. setViewState stores the state, sets a dirty
 * bit and asks for a rebind. executeBindings later reads and clears the dirty bits under the
 * instance lock, then pushes the state's images, crop type, visibilities, guideline percent,
 * providers and loading flags onto the views. The secondary constructor maps the root's views into
 * a 12-slot array, and the superclass receives typed view references from fixed indices in it.
 * Callers only update flags under the lock, and the deferred execution applies every field
 * together.
 */
package com.dradatro.android.login.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import bolts.AppLinks
import com.dradatro.android.login.LoginViewState
import com.dradatro.android.login.R
import com.dradatro.android.login.contract.LoginProvider
import com.dradatro.android.login.view.LoginViewsContainer
import com.dradatro.android.ui.RevealColorView
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.layout.NoTouchFrameLayout
import com.dradatro.android.ui.video.TextureVideoView

/**
 * Each index must match the slot that mapBindings assigned to that view. Slot 0 is the root
 * ConstraintLayout, which the init block reads.
 */
class ActivityLoginCoreBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : ActivityLoginCoreBinding(bindingComponent, root, 0, bindings[1] as RtImageView, bindings[2] as TextureVideoView, bindings[8] as Guideline,
        bindings[9] as Guideline, bindings[5] as Guideline, bindings[11] as FrameLayout, bindings[3] as LoginViewsContainer, bindings[4] as ImageView,
        bindings[6] as NoTouchFrameLayout, bindings[7] as ProgressBar, bindings[10] as RevealColorView) {
    /**
     * Bit 1 marks a changed viewState and bit 2 marks a full rebind. The initial -1 is replaced by
     * 2 when the init block calls invalidateAll.
     */
    private var dirtyFlags = -1L
    private val rootLayout: ConstraintLayout

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewsWithIds)
    )

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Sets the flags to 2, replacing any other pending bits, so the next executeBindings
            // reapplies every field.
            dirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * No observed field is tracked, so a field change never triggers a rebind.
     */
    override fun onFieldChange(localFieldId: Int, userInputValue: Any, fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, userInputValue: Any?): Boolean {
        var variableSet = false
        // Only variable id 28 (viewState) is accepted. Any other id returns false and leaves the
        // binding unchanged.
        if (28 == variableId) {
            setViewState(userInputValue as LoginViewState?)
            variableSet = true
        }
        return variableSet
    }

    override fun setViewState(value: LoginViewState?) {
        viewState = value
        // The flag update runs under the same lock that executeBindings uses to read and clear the
        // flags, so a state set while bindings are running is not lost.
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(28)
        super.requestRebind()
    }

    override fun executeBindings() {
        var loginViewStateBackgroundImage = 0
        var loginViewStateBackgroundVideoVisible = false
        var loginViewStateBackgroundImageVisible = false
        var loginViewStateBackgroundImageCropType = 0
        var loginViewStateFloatPercent = 0.0f
        var loginViewStateLoadingVisible = false
        var loginViewStateLogo = 0
        var loginViewStateProviders: List<LoginProvider>? = null
        var loginViewStateLogoVisibility = 0
        // This local copy of the flags shadows the field.
        var dirtyFlags: Long
        // Takes a snapshot of the flags and clears them in one locked step, so changes arriving
        // during the view updates below leave fresh dirty bits for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val viewState = viewState
        // Masks the bits this binding uses. For example, after setViewState the flags are 1, and 1
        // and 3 gives 1. After invalidateAll the flags are 2, and 2 and 3 gives 2. Either result
        // is nonzero and triggers the updates.
        val value = dirtyFlags and 3
        // With a null viewState the locals keep their zero and false defaults, and those defaults
        // are still applied below.
        if (value.toLong() != 0L && viewState != null) {
            loginViewStateBackgroundImage = viewState.backgroundImage
            loginViewStateBackgroundVideoVisible = viewState.isVideoVisible()
            loginViewStateBackgroundImageVisible = !viewState.isVideoVisible()
            loginViewStateBackgroundImageCropType = viewState.backgroundImageCropType
            loginViewStateFloatPercent = viewState.guidelinePercent
            loginViewStateLoadingVisible = viewState.loadingVisible
            loginViewStateLogo = viewState.logo
            loginViewStateProviders = viewState.providers
            loginViewStateLogoVisibility = viewState.logoVisibility
        }
        if (value.toLong() != 0L) {
            backgroundImage.setImageResource(loginViewStateBackgroundImage)
            AppLinks.G1(backgroundImage, loginViewStateBackgroundImageVisible)
            backgroundImage.setCropType(loginViewStateBackgroundImageCropType)
            AppLinks.G1(videoView, loginViewStateBackgroundVideoVisible)
            // The guideline percent is written into its layout params and the params are assigned
            // back, so the guideline picks up the new position.
            val viewsLayoutParam: ConstraintLayout.LayoutParams = viewsGuideline.layoutParams as ConstraintLayout.LayoutParams
            viewsLayoutParam.guidePercent = loginViewStateFloatPercent
            viewsGuideline.layoutParams = viewsLayoutParam
            loginViewsContainer.setProviders(loginViewStateProviders)
            logoImage.setImageResource(loginViewStateLogo)
            AppLinks.F1(logoImage, loginViewStateLogoVisibility)
            AppLinks.G1(noTouchContainer, loginViewStateLoadingVisible)
            AppLinks.G1(progressBar, loginViewStateLoadingVisible)
        }
    }

    companion object {
        /**
         * Maps the ids of views that are held in slots 8 to 11 but not driven by the state.
         */
        private val viewsWithIds = SparseIntArray()
        init {
            viewsWithIds.put(R.id.guideline_left, 8)
            viewsWithIds.put(R.id.guideline_right, 9)
            viewsWithIds.put(R.id.reveal, 10)
            viewsWithIds.put(R.id.login_flow_fragment_container, 11)
        }
    }

    /**
     * Clears the tags on the bound views, sets the root tag and calls invalidateAll, so the first
     * pass applies the full state.
     */
    init {
        backgroundImage.setTag(null as Any?)
        videoView.setTag(null as Any?)
        viewsGuideline.setTag(null as Any?)
        loginViewsContainer.setTag(null as Any?)
        logoImage.setTag(null as Any?)
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.setTag(null as Any?)
        noTouchContainer.setTag(null as Any?)
        progressBar.setTag(null as Any?)
        setRootTag(root)
        invalidateAll()
    }
}
