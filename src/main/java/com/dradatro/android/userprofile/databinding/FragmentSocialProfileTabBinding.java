/*
 * Binds a LinearLayout root to its tabContent child LinearLayout. bind looks the child up by id,
 * fails fast when it is absent, and then keeps both views as public fields for callers.
 */
package com.dradatro.android.userprofile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

public final class FragmentSocialProfileTabBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final LinearLayout tabContent;

    public FragmentSocialProfileTabBinding(LinearLayout rootView, LinearLayout tabContent) {
        this.rootView = rootView;
        this.tabContent = tabContent;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static FragmentSocialProfileTabBinding bind(View rootView) {
        int id = R.id.tabContent;
        LinearLayout tabContent = ViewBindings.findChildViewById(rootView, id);
        // A missing child throws with the full resource name of the id, so the mismatched layout
        // can be identified from the message.
        if (tabContent == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the root itself to be a LinearLayout; any other view type throws
        // ClassCastException.
        return new FragmentSocialProfileTabBinding((LinearLayout) rootView, tabContent);
    }
}
