/*
 * Keeps only one of the controller's chips checked and reports which chip and index that is. Each
 * bound chip's checked stream calls selectChip when the chip becomes checked. selectChip then
 * rewrites every chip's checked state and emits on both subjects. The updating flag stops those
 * rewrites from coming back in through the subscriptions.
 */
package com.dradatro.android.ui.components.chip.controller

import com.dradatro.android.ui.components.chip.RtChip
import com.dradatro.android.ui.components.chip.controller.internal.BaseRtChipController
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

public class ChoiceChipController : BaseRtChipController() {

    public val checkedChipSubject: PublishSubject<RtChip> = PublishSubject.create<RtChip>()
    public val checkedIndexSubject: PublishSubject<Int> = PublishSubject.create<Int>()

    /**
     * True except while selectChip is rewriting checked states; bindChip's filter drops emissions
     * while it is false.
     */
    private var updating = true

    override fun bindChip(chip: RtChip): Disposable {
        // 3 is the 'radio' selection mode
        check(chip.selectionMode == 3) {
            "Choice Chips must have selection mode 'radio' set"
        }
        // addChip has already put the chip into chips.
        return chip.checkedObservable
            .distinctUntilChanged()
            .filter { it }
            .filter { updating }
            .doOnDispose { chips.remove(chip) }
            .subscribe {
                selectChip(chip, true)
            }
    }

    public fun attachChips(vararg chips: RtChip) {
        chips.forEach() {
            addChip(it)
        }
    }

    /**
     * A null chip, or one not in chips, unchecks every chip and emits nothing.
     */
    public fun selectChip(chip: RtChip?, fireEvent: Boolean) {
        updating = false
        chips.forEachIndexed { index, currentChip ->
            currentChip.checked = currentChip == chip
            if (currentChip.checked && fireEvent) {
                checkedChipSubject.onNext(currentChip)
                checkedIndexSubject.onNext(index)
            }
        }
        updating = true
    }

    /**
     * -1 clears the selection; any other index must lie within chips.
     */
    public fun selectChipAt(index: Int, fireEvent: Boolean) {
        if (index == -1) {
            selectChip(null, fireEvent)
        } else {
            selectChip(chips[index], fireEvent)
        }
    }
}
