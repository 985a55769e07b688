/*
 * Implements the header binding, copying a HeaderViewModel's title, subtitle and sub-header text
 * into three text views and hiding each one whose text is empty. setHeaderModel stores the model,
 * marks bit 1 dirty and asks for a rebind, while invalidateAll marks bit 2. executeBindings takes
 * and clears the flags under the lock and reads the model only when bit 1 or 2 is set. The model's
 * values are read once per rebind and none of its fields are observed. A changed model therefore
 * shows only after setHeaderModel or invalidateAll is called again.
 */
package com.dradatro.android.adidascommunity.databinding;

import com.dradatro.android.adidascommunity.BR;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.CallbackRegistry;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dradatro.android.adidascommunity.participants.base.list.data.HeaderViewModel;
import com.dradatro.android.zendesk.R;

public class ViewParticipantsListHeaderBindingImpl extends ViewParticipantsListHeaderBinding {
    public long mDirtyFlags = -1;

    public ViewParticipantsListHeaderBindingImpl(View view, DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, null));
    }

    private ViewParticipantsListHeaderBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot 0 is the LinearLayout root; the title is slot 1, the subtitle slot 2 and the detail
        // text slot 3.
        super(dataBindingComponent, view, (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        this.subtitleText.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.detailText.setTag(null);
        this.titleText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final void setHeaderModel(HeaderViewModel headerViewModel) {
        this.headerModel = headerViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.headerModel);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HeaderViewModel model = this.headerModel;
        long changedFlags = dirtyFlags & 3L;
        String title = null;
        String subtitle = null;
        String detail = null;
        int titleVisibility = 0;
        int subtitleVisibility = 0;
        int detailVisibility = 0;
        if (changedFlags != 0L) {
            // A null model leaves all three strings null, and TextUtils.isEmpty treats null as
            // empty, so every text view is hidden.
            if (model != null) {
                title = model.getTitle();
                subtitle = model.getSubtitle();
                detail = model.getSubHeaderText();
            }
            // For example, a title of "Runners" with an empty subtitle and a null sub-header gives
            // the title 0 (VISIBLE) and the other two 8 (GONE).
            boolean titleEmpty = TextUtils.isEmpty(title);
            boolean subtitleEmpty = TextUtils.isEmpty(subtitle);
            boolean detailEmpty = TextUtils.isEmpty(detail);
            if (changedFlags != 0L) {
                dirtyFlags |= titleEmpty ? 32L : 16L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= subtitleEmpty ? 128L : 64L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= detailEmpty ? 8L : 4L;
            }
            // Empty texts are hidden.
            titleVisibility = titleEmpty ? 8 : 0;
            subtitleVisibility = subtitleEmpty ? 8 : 0;
            detailVisibility = detailEmpty ? 8 : 0;
        }
        // Mask 3 means bit 1 from setHeaderModel or bit 2 from invalidateAll. Texts are set even
        // when empty, so a hidden view does not keep the previous model's string.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            this.subtitleText.setVisibility(subtitleVisibility);
            TextViewBindingAdapter.setText(this.detailText, detail);
            this.detailText.setVisibility(detailVisibility);
            TextViewBindingAdapter.setText(this.titleText, title);
            this.titleText.setVisibility(titleVisibility);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.headerModel == variableId) {
            // A value of a type other than HeaderViewModel throws ClassCastException; null is
            // accepted and hides all three texts.
            setHeaderModel((com.dradatro.android.adidascommunity.participants.base.list.data.HeaderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
