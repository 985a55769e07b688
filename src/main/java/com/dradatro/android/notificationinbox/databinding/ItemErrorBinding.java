/*
 * Binds the item_error layout, whose LinearLayout root is the only view kept. The inflate
 * overloads inflate it unattached, add it to the parent when asked, and pass it to bind, which
 * only checks for null and casts.
 */
package com.dradatro.android.notificationinbox.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.dradatro.android.notificationinbox.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemErrorBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    public ItemErrorBinding(@NonNull LinearLayout linearLayout) {
        this.rootLayout = linearLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ItemErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is honoured by addView after inflating, and true with a null parent
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.item_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemErrorBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            // With no child views to look up, the null check is the only validation. The cast
            // below throws if the root is not a LinearLayout.
            throw new NullPointerException("rootView");
        }
        return new ItemErrorBinding((LinearLayout) rootView);
    }
}
