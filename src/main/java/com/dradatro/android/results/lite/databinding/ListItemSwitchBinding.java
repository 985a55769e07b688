/*
 * Binds a ConstraintLayout list row containing an icon, a SwitchCompat and two TextViews. bind
 * checks the four children one by one in a fixed order. It either returns a binding holding all of
 * them or throws naming the first one missing, so it never returns a partly filled binding.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

public final class ListItemSwitchBinding implements ViewBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView switchDescription;

    @NonNull
    public final SwitchCompat switchView;

    @NonNull
    public final TextView switchWorkoutSettings;

    public ListItemSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull SwitchCompat switchView, @NonNull TextView switchWorkoutSettings, @NonNull TextView switchDescription) {
        this.rootView = rootView;
        this.icon = icon;
        this.switchView = switchView;
        this.switchWorkoutSettings = switchWorkoutSettings;
        this.switchDescription = switchDescription;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ListItemSwitchBinding bind(@NonNull View rootView) {
        // i always holds the id currently being looked up, and each success moves it to the next
        // id. When the nested checks fall through, i is the id that was not found: with icon and
        // switchView present but text absent, i stays at R.id.text.
        int i = R.id.icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (imageView != null) {
            i = R.id.switchView;
            SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(rootView, i);
            if (switchCompat != null) {
                // The view with id text becomes the switchWorkoutSettings field and
                // textDescription becomes switchDescription, matching the constructor's parameter
                // order.
                i = R.id.text;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (textView != null) {
                    i = R.id.textDescription;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (textView2 != null) {
                        return new ListItemSwitchBinding((ConstraintLayout) rootView, imageView, switchCompat, textView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
