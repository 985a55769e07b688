/*
 * Binds a layout that has no binding expressions. The constructor resolves twenty view slots and
 * hands nineteen of them to the base class fields, and executeBindings only clears the dirty flag.
 * Views in slots 1 to 19 are found by id through VIEWS_WITH_IDS, while the root LinearLayout in
 * slot 0 is kept here. The only state is a single dirty bit set by invalidateAll; no setter or
 * observed field changes it.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.chip.RtChip;
import com.dradatro.android.zendesk.R;

public class FragmentObreTroBindingImpl extends FragmentObreTroBinding  {

    /**
     * Maps layout ids to slots 1 through 19 of the bindings array. One id is read from an imported
     * R class and the rest are literal values.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Only bit 1 is used: invalidateAll sets it and executeBindings clears it.
     */
    public long dirtyFlags;
    public final LinearLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(2131427520, 1);
        VIEWS_WITH_IDS.put(R.id.toolbar, 2);
        VIEWS_WITH_IDS.put(2131430292, 3);
        VIEWS_WITH_IDS.put(2131427935, 4);
        VIEWS_WITH_IDS.put(2131430336, 5);
        VIEWS_WITH_IDS.put(2131430344, 6);
        VIEWS_WITH_IDS.put(2131430345, 7);
        VIEWS_WITH_IDS.put(2131430346, 8);
        VIEWS_WITH_IDS.put(2131430347, 9);
        VIEWS_WITH_IDS.put(2131428044, 10);
        VIEWS_WITH_IDS.put(2131427731, 11);
        VIEWS_WITH_IDS.put(2131429651, 12);
        VIEWS_WITH_IDS.put(2131427728, 13);
        VIEWS_WITH_IDS.put(2131427729, 14);
        VIEWS_WITH_IDS.put(2131427733, 15);
        VIEWS_WITH_IDS.put(2131427732, 16);
        VIEWS_WITH_IDS.put(2131427730, 17);
        VIEWS_WITH_IDS.put(2131427727, 18);
        VIEWS_WITH_IDS.put(2131430306, 19);
    }

    public FragmentObreTroBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // The array has twenty slots: index 0 is the root, and 1 to 19 come from VIEWS_WITH_IDS.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 20, null, VIEWS_WITH_IDS));
    }

    private FragmentObreTroBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order. If they are
        // reordered, views pair with the wrong fields or a ClassCastException is thrown.
        super(dataBindingComponent, view, 0, (AppBarLayout) bindings[1], (TextView) bindings[18],
                (LinearLayout) bindings[13], (TextView) bindings[14], (TextView) bindings[17],
                (ConstraintLayout) bindings[11], (SeekBar) bindings[16], (SwitchCompat) bindings[15],
                (ScrollView) bindings[4], (View) bindings[10], (ImageView) bindings[12], (Toolbar) bindings[2],
                (TextView) bindings[3], (RtButton) bindings[19], (TextView) bindings[5], (RtChip) bindings[6],
                (RtChip) bindings[7], (RtChip) bindings[8], (RtChip) bindings[9]);
        this.dirtyFlags = -1;
        // The root is held here because the base constructor takes no root parameter. Its tag only
        // marked it for mapBindings, so it is cleared.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        // With no expressions, binding only clears the flag so that hasPendingBindings turns
        // false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // One bit covers the whole layout because nothing else is tracked.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
