/*
 * Animates a PhotoView's outline corner radius between 0 and the given radius during a transition.
 * Each capture checks whether the view's current outline is empty: an empty outline at the start
 * means the animation starts from the radius, and an empty outline at the end means it ends at 0.
 * createAnimator then drives OutlineRadiusProperty between the two captured ints, and each step
 * installs a new rounded outline provider while clipping to it.
 */
package com.dradatro.android.ui.interactiveimageview

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Outline
import android.transition.Transition
import android.transition.TransitionValues
import android.util.Property
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import com.github.chrisbanes.photoview.PhotoView

class ChangeOutlineRadius(
        view: PhotoView,
        private val radius: Int
) : Transition() {

    private val noRadius = 0

    init {
        // Only this view is captured and animated by the transition.
        addTarget(view)
    }

    companion object {

        /**
         * Keys under which both capture methods store the radius; createAnimator reads the same
         * key.
         */
        val TRANSITION_PROPERTIES = arrayOf("ChangeOutlineRadius:radius")

        object OutlineRadiusProperty : Property<View, Int>(Int::class.java, "outlineRadius") {
            override fun get(view: View): Int {
                return 0
            }

            override fun set(view: View, value: Int) {
                view.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        // The rounded rect uses the view's size when the outline is requested, so
                        // it follows size changes during the animation.
                        outline.setRoundRect(0, 0, view.width, view.height, value.toFloat())
                    }
                }
            }
        }

    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        val values = transitionValues.values
        val view = transitionValues.view
        val outline = Outline()

        view.outlineProvider.getOutline(view, outline)
        // With a radius of 16, an empty outline at the end stores 0; otherwise it stores 16.
        values["ChangeOutlineRadius:radius"] = if (outline.isEmpty) noRadius else radius
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        val values = transitionValues.values
        val view = transitionValues.view
        val outline = Outline()

        view.outlineProvider.getOutline(view, outline)
        // The reverse of the end capture: with a radius of 16, an empty outline at the start
        // stores 16 and a non-empty one stores 0.
        values["ChangeOutlineRadius:radius"] = if (outline.isEmpty) radius else noRadius
    }

    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues, endValues: TransitionValues): Animator {
        val view = endValues.view
        val outlineAnimation = ObjectAnimator.ofInt(
                view, OutlineRadiusProperty, startValues.values["ChangeOutlineRadius:radius"] as Int, endValues.values["ChangeOutlineRadius:radius"] as Int
        )

        // Without clipping to the outline, the changing radius would not round the drawn image.
        view.clipToOutline = true

        return outlineAnimation
    }

    override fun getTransitionProperties(): Array<String> {
        return TRANSITION_PROPERTIES
    }
}
