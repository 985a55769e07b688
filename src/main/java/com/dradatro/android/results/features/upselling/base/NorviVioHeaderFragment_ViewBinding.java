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
        int i = R.id.norviVioImage;
        norviVioHeaderFragment.image = Utils.findOptionalViewAsType(view, i, "field 'image'", ImageView.class);
        int i2 = R.id.norviVioTextOverlay;
        norviVioHeaderFragment.textOverlay = Utils.findOptionalViewAsType(view, i2, "field 'textOverlay'", ViewGroup.class);
        int i3 = R.id.norviVioHeader;
        norviVioHeaderFragment.header = Utils.findOptionalViewAsType(view, i3, "field 'header'", TextView.class);
        int i4 = R.id.norviVioHeaderSub;
        norviVioHeaderFragment.headerSub = Utils.findOptionalViewAsType(view, i4, "field 'headerSub'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // Nulls the fields so the fragment stops referencing views after unbind. Calling unbind a
        // second time throws.
        NorviVioHeaderFragment norviVioHeaderFragment = this.target;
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
