/*
 * Radio-group listener that holds one fragment and passes every checked-change event, with its
 * group and id, to that fragment's onWorkoutCountChanged. The constructor is private, so instances
 * come only from the static create method.
 */
package com.dradatro.android.results.modules.obretro;

import android.widget.RadioGroup;

import java.lang.invoke.LambdaForm$Hidden;

final class ObreTroFragment$$Lambda$1 implements RadioGroup.OnCheckedChangeListener {
    private final ObreTroFragment fragment;

    private ObreTroFragment$$Lambda$1(ObreTroFragment obreTroFragment) {
        this.fragment = obreTroFragment;
    }

    public static ObreTroFragment$$Lambda$1 create(ObreTroFragment obreTroFragment) {
        return new ObreTroFragment$$Lambda$1(obreTroFragment);
    }

    @Override
    @LambdaForm$Hidden
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        this.fragment.onWorkoutCountChanged(radioGroup, i);
    }
}
