/*
 * Binds the header fragment's four views with optional lookups. An id absent from the inflated
 * layout leaves its field null instead of failing. unbind nulls all four fields and the target.
 */
package com.dradatro.android.results.features.upselling.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;

public class NorviVioHeaderFragment_ViewBinding implements Unbinder {
    public NorviVioHeaderFragment target;

    @UiThread
    public NorviVioHeaderFragment_ViewBinding(NorviVioHeaderFragment norviVioHeaderFragment, View view) {
        this.target = norviVioHeaderFragment;
        // Only absence gives null; a view present under this id but of another type still fails
        // the cast check.
        norviVioHeaderFragment.image = Utils.findOptionalViewAsType(view, R.id.norviVioImage, "field 'image'", ImageView.class);
        norviVioHeaderFragment.textOverlay = Utils.findOptionalViewAsType(view, R.id.norviVioTextOverlay, "field 'textOverlay'", ViewGroup.class);
        norviVioHeaderFragment.header = Utils.findOptionalViewAsType(view, R.id.norviVioHeader, "field 'header'", TextView.class);
        norviVioHeaderFragment.headerSub = Utils.findOptionalViewAsType(view, R.id.norviVioHeaderSub, "field 'headerSub'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        NorviVioHeaderFragment norviVioHeaderFragment = this.target;
        // A second unbind call finds target already null and throws.
        if (norviVioHeaderFragment != null) {
            this.target = null;
            norviVioHeaderFragment.image = null;
            norviVioHeaderFragment.textOverlay = null;
            norviVioHeaderFragment.header = null;
            norviVioHeaderFragment.headerSub = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
