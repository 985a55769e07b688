/*
 * Connects the empty-state call-to-action button to the web view fragment, so that a tap reloads
 * the page.
 */
package app.webview.listeners;

import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;
import com.dradatro.android.ui.webview.WebViewFragment;

public final class EmptyStateCtaListener implements RtEmptyStateView.OnCtaButtonClickListener {
    public final WebViewFragment fragment;

    public EmptyStateCtaListener(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override // com.dradatro.android.ui.components.emptystate.RtEmptyStateView.OnCtaButtonClickListener
    public final void onCtaButtonClicked() {
        int i = WebViewFragment.defaultErrorCode;
        // Each tap calls the fragment's reload with false, however often the button is pressed.
        this.fragment.reload(false);
    }
}
