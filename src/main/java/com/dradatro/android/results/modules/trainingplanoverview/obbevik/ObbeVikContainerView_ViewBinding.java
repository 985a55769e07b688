/*
 * Binds the four child views of ObbeVikContainerView by id and sends taps on the open button to
 * onButtonClicked. unbind reverses these steps. The constructor fails if a required view is
 * missing or has the wrong type. It keeps the button so that unbind can detach its listener. A
 * second call to unbind finds target null and throws.
 */
package com.dradatro.android.results.modules.trainingplanoverview.obbevik;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ObbeVikContainerView_ViewBinding implements Unbinder {
    private ObbeVikContainerView target;
    private View openButtonView;

    @UiThread
    public ObbeVikContainerView_ViewBinding(final ObbeVikContainerView obbeVikContainerView, View view) {
        this.target = obbeVikContainerView;
        obbeVikContainerView.progressView = Utils.findRequiredViewAsType(view, 2132018036, "field 'progressView'", ObbeVikView.class);
        obbeVikContainerView.emptyText = Utils.findRequiredViewAsType(view, 2132018037, "field 'emptyText'", TextView.class);
        View buttonView = Utils.findRequiredView(view, 2132018038, "field 'openButton' and method 'onButtonClicked'");
        obbeVikContainerView.openButton = Utils.castView(buttonView, 2132018038, "field 'openButton'", Button.class);
        this.openButtonView = buttonView;
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled, so a double tap launches only once.
        buttonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                obbeVikContainerView.onButtonClicked();
            }
        });
        obbeVikContainerView.progressText = Utils.findRequiredViewAsType(view, 2132018035, "field 'progressText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ObbeVikContainerView obbeVikContainerView = this.target;
        if (obbeVikContainerView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        obbeVikContainerView.progressView = null;
        obbeVikContainerView.emptyText = null;
        obbeVikContainerView.openButton = null;
        obbeVikContainerView.progressText = null;
        // Detaching the listener stops the button from keeping the unbound view reachable.
        this.openButtonView.setOnClickListener(null);
        this.openButtonView = null;
    }
}
