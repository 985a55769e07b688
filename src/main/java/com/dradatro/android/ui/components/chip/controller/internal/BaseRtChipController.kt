package com.dradatro.android.ui.components.chip.controller.internal

import com.dradatro.android.ui.components.chip.RtChip
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Base implementation of a chip controller
 */
public abstract class BaseRtChipController {

    /**
     * All chips the controller is aware of
     */
    val chips = arrayListOf<RtChip>()

    /**
     * Add a [RtChip] to the controller
     *
     * @param [chip] the chip that is added
     */
    fun addChip(chip: RtChip) {
        /**
         * Call to setup the chip in the subclasses
         */
        onChipUpdated(chip)
        /**
         * Add the chip to the list
         */
        chips.add(chip)

        val listener = Disposables.fromAction {
            /**
             * Removes the chip again once disposed
             */
            chips.remove(chip)
        }

        // The chip is already in chips when bindChip runs, so an Invalidator change made during
        // binding also updates this chip.
        val chipBinding = bindChip(chip)
        CompositeDisposable(listener, chipBinding)
    }

    /**
     * Called right before a [RtChip] is added to the controller and whenever the chips are invalidated
     */
    open fun onChipUpdated(chip: RtChip) = Unit

    /**
     * Bind a chip to the controller
     *
     * @param [chip] the chip that is added
     *
     * @return a [Disposable] for the binding
     */
    abstract fun bindChip(chip: RtChip): Disposable

    /**
     * A delegate utility that updates all chips again whenever its value changes
     */
    class Invalidator<T>(
        t: T,
        private val controller: BaseRtChipController
    ) : ObservableProperty<T>(t) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: T,
            newValue: T
        ) {
            // Runs after every assignment, even when the new value equals the old one, and
            // re-applies onChipUpdated to every chip currently in the list.
            for (chip in controller.chips) {
                controller.onChipUpdated(chip)
            }
        }
    }

    /** A property delegate that re-applies [onChipUpdated] to every chip on each assignment. */
    protected fun <T> invalidator(initialValue: T): Invalidator<T> = Invalidator(initialValue, this)
}
