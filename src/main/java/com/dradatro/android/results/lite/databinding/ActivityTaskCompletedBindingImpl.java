/*
 * Binds a LinearLayout root holding an animation view and two text views, with no variables or
 * observed fields. After construction only l sets dirtyFlags, to 1, and f only clears them again,
 * since there is nothing to write to the views.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R$id;

import com.airbnb.lottie.LottieAnimationView;
import com.pushwoosh.R;

public class ActivityTaskCompletedBindingImpl extends ActivityTaskCompletedBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags;
    public final LinearLayout linearLayout;

    static {
        viewIds = new SparseIntArray();
        // Maps three layout ids to slots 1 to 3 of the mapBindings array: the title text at 1,
        // then the ids the constructor casts to the animation view and the second text view.
        viewIds.put(R.id.title, 1);
        viewIds.put(2131427837, 2);
        viewIds.put(2131427989, 3);
    }

    public ActivityTaskCompletedBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIds));
    }

    private ActivityTaskCompletedBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The superclass receives the slots out of order: animation from slot 2, text from slot 3
        // and title from slot 1.
        super(bindingComponent, view, 0, (LottieAnimationView) objects[2], (TextView) objects[3], (TextView) objects[1]);

        this.dirtyFlags = -1L;
        linearLayout = (LinearLayout) objects[0];
        linearLayout.setTag((Object) null);
        view.setTag(R$id.dataBinding, this);
        l();
    }

    @Override
    public void f() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean k() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void l() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        t();
    }

    @Override
    public boolean q(int i, Object viewModel, int j) {
        return false;
    }
}
