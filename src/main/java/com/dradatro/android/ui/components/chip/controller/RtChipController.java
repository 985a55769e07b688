/*
 * Contract for objects that take control of an RtChip and return an RxJava Disposable.
 */
package com.dradatro.android.ui.components.chip.controller;

import com.dradatro.android.ui.components.chip.RtChip;

import io.reactivex.disposables.Disposable;

public interface RtChipController {
    Disposable control(RtChip rtChip);
}
