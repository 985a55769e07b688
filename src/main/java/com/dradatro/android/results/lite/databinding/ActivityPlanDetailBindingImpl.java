/*
 * Binds a layout with an included toolbar binding, a button, a card and a RecyclerView, and binds
 * no variables of its own. Its dirty state is its own flags plus the toolbar's. l resets both, and
 * k is true if either has pending changes. f clears its own flags and then calls the toolbar
 * binding, so the included layout is processed through this parent.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R$id;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.themes.databinding.IncludeToolbarBindingBinding;
import com.dradatro.android.ui.components.button.RtButton;

public class ActivityPlanDetailBindingImpl extends ActivityPlanDetailBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIds;
    public long dirtyFlags;
    public final ConstraintLayout constraintLayout;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        // Slot 1 is filled by the include_toolbar_binding layout inside the root at slot 0; the
        // three view ids below fill slots 2 to 4.
        includedLayouts.setIncludes(0, new String[]{"include_toolbar_binding"}, new int[]{1}, new int[]{R.layout.include_toolbar_binding});
        viewIds = new SparseIntArray();
        viewIds.put(2131427958, 2);
        viewIds.put(2131427953, 3);
        viewIds.put(2131429350, 4);
    }

    public ActivityPlanDetailBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includedLayouts, viewIds));
    }

    private ActivityPlanDetailBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The superclass is told there is 1 observed field, the toolbar binding, which q handles
        // as field 0.
        super(bindingComponent, view, 1, (RtButton) objects[3], (CardView) objects[2], (IncludeToolbarBindingBinding) objects[1], (RecyclerView) objects[4]);

        dirtyFlags = -1L;
        IncludeToolbarBindingBinding toolbarBinding = toolbar;
        if (toolbarBinding != null) {
            toolbarBinding.l = this;
        }
        constraintLayout = (ConstraintLayout) objects[0];
        constraintLayout.setTag(null);
        view.setTag(R$id.dataBinding, this);
        l();
    }

    @Override
    public void f() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        toolbar.g();
    }

    @Override
    public boolean k() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        // Reports dirty when the toolbar binding has pending changes, even if this binding's own
        // flags are clear.
        if (toolbar.k()) {
            return true;
        }
        return false;
    }

    @Override
    public void l() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        toolbar.l();
        t();
    }

    @Override
    public boolean q(int index, Object obj, int j) {
        // Field 0 is the toolbar: change id 0 sets flag value 1 and returns true. Any other field
        // or id returns false and leaves the flags unchanged.
        switch (index) {
            case 0:
                IncludeToolbarBindingBinding include_toolbar_binding = (IncludeToolbarBindingBinding) obj;
                if (j == 0) {
                    synchronized (this) {
                        dirtyFlags |= 1L;
                    }
                    return true;
                }
        }
        return false;
    }
}
