/*
 * Butter Knife binding that first lets the superclass bind its own fields, then assigns the
 * progress bar, two texts and two content groups of AutoProgressItemFragment from the inflated
 * view. unbind sets those fields back to null. target2 holds the fragment between the two calls.
 */
package com.dradatro.android.results.features.workout.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.ui.VerticalProgressView;

public class AutoProgressItemFragment_ViewBinding extends RepetitionBasedItemFragment_ViewBinding {
    public AutoProgressItemFragment target2;

    @UiThread
    public AutoProgressItemFragment_ViewBinding(AutoProgressItemFragment autoProgressItemFragment, View view) {
        super(autoProgressItemFragment, view);
        this.target2 = autoProgressItemFragment;
        // progressView is required, so binding fails if the layout lacks it. The other four are
        // optional and stay null when absent, which is why the fragment null-checks them.
        autoProgressItemFragment.progressView = (VerticalProgressView) Utils.findRequiredViewAsType(view, R.id.view_vertical_progress, "field 'progressView'", VerticalProgressView.class);
        autoProgressItemFragment.getReadyText = (TextView) Utils.findOptionalViewAsType(view, R.id.text_get_ready, "field 'getReadyText'", TextView.class);
        autoProgressItemFragment.countdownText = (TextView) Utils.findOptionalViewAsType(view, R.id.text_countdown, "field 'countdownText'", TextView.class);
        autoProgressItemFragment.contentContainerLayout = (ViewGroup) Utils.findOptionalViewAsType(view, R.id.content_container_layout, "field 'contentContainerLayout'", ViewGroup.class);
        autoProgressItemFragment.itemContent = (ViewGroup) Utils.findOptionalViewAsType(view, R.id.item_content, "field 'itemContent'", ViewGroup.class);
    }

    @Override // com.dradatro.android.results.features.workout.items.RepetitionBasedItemFragment_ViewBinding, butterknife.Unbinder
    public void unbind() {
        AutoProgressItemFragment autoProgressItemFragment = this.target2;
        if (autoProgressItemFragment != null) {
            this.target2 = null;
            autoProgressItemFragment.progressView = null;
            autoProgressItemFragment.getReadyText = null;
            autoProgressItemFragment.countdownText = null;
            autoProgressItemFragment.contentContainerLayout = null;
            autoProgressItemFragment.itemContent = null;
            // This class's fields are cleared before the superclass unbinds its own.
            super.unbind();
            return;
        }
        // Reached on a second unbind, because the first call sets target2 to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
