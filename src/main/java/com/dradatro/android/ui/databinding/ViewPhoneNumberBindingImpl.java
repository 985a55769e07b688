/*
 * Data binding over several root views: p is called with the views, 5 and viewIdMap, slots 0 to 3
 * of its result go to the parent constructor and slot 4, where viewIdMap places phone_input, is
 * read as the input field. Each root view is tagged with this object under the dataBinding id. One
 * dirtyFlags word, guarded by this object's lock, is the only state: k sets it to 1 before calling
 * s, c clears it, h reports whether it is non-zero, and r returns false for every input.
 */
package com.dradatro.android.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.layout.RtTextInputLayout;

public class ViewPhoneNumberBindingImpl extends ViewPhoneNumberBinding {
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.phone_input, 4);
    }

    public ViewPhoneNumberBindingImpl(final DataBindingComponent dataBindingComponent, final View[] views) {
        this(dataBindingComponent, views, ViewDataBinding.p(dataBindingComponent, views, 5, viewIdMap));
    }

    private ViewPhoneNumberBindingImpl(final DataBindingComponent dataBindingComponent, final View[] views, final Object[] bindings) {
        super(dataBindingComponent, views[0], (ImageView) bindings[1], (TextView) bindings[0], (RtTextInputLayout) bindings[3], (TextView) bindings[2]);
        // All bits set until the closing k() call sets 1.
        this.dirtyFlags = -1L;
        final TextInputEditText phoneInputText = (TextInputEditText) bindings[4];
        // The four passed views have their tags cleared before the roots are tagged.
        this.icon.setTag(null);
        this.label.setTag(null);
        this.phoneInput.setTag(null);
        this.errorText.setTag(null);
        for (final View view : views) {
            view.setTag(com.dradatro.android.zendesk.R.id.dataBinding, this);
        }
        this.k();
    }

    @Override
    public final void c() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void k() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.s();
    }

    @Override
    public final boolean r(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }
}
