package com.dradatro.android.ui.components.chip.controller

import android.animation.LayoutTransition
import com.dradatro.android.ui.components.chip.RtChip
import com.dradatro.android.ui.components.chip.controller.internal.BaseRtChipController
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

public class FilterChipController : BaseRtChipController() {

    public val selectedChipsSubject: PublishSubject<List<RtChip>> = PublishSubject.create<List<RtChip>>()

    // While false, toggles emit no selection (a caller that checks chips itself turns it off).
    public var notifyListeners = true

    override fun bindChip(chip: RtChip): Disposable {
        // 2 is the 'toggle' selection mode
        check(chip.selectionMode == 2) {
            "Filter Chips must have selection mode 'toggle' set"
        }
        check(chip.rightIcon == null) { "Filter Chips cannot have right drawables" }
        // addChip has already put the chip into chips.
        // Appearing and disappearing animations are turned off for views inside the chip.
        chip.layoutTransition = LayoutTransition().apply {
            disableTransitionType(LayoutTransition.APPEARING)
            disableTransitionType(LayoutTransition.DISAPPEARING)
        }
        return chip.checkedObservable
            .distinctUntilChanged()
            .filter { notifyListeners }
            .doOnDispose { chips.remove(chip) }
            .subscribe {
                // Each toggle emits the whole set of checked chips in bind order, possibly an
                // empty list.
                selectedChipsSubject.onNext(chips.filter { it.checked })
            }
    }
}
