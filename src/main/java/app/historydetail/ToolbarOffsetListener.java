/*
 * Switches a history detail toolbar between an expanded look and a collapsed look as its
 * AppBarLayout scrolls. On each offset change it works out whether the visible scroll height has
 * dropped below collapseThreshold. Only when that differs from the fragment's pending flag does it
 * store the new state and restyle the toolbar background, the status bar color, the status bar
 * icons and the action bar title color. Because of the flag, repeated offsets in the same state
 * skip this work.
 */
package app.historydetail;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.dradatro.android.results.features.history.HistoryDetailFragment;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.themes.ThemeUtil;

public final class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final ActionBar actionBar;
    public final int collapseThreshold;
    public final View decorView;
    public final HistoryDetailFragment fragment;
    public final String title;
    public final Window window;

    public ToolbarOffsetListener(HistoryDetailFragment historyDetailFragment, int collapseThreshold, Window window, View decorView, ActionBar actionBar, String title) {
        this.fragment = historyDetailFragment;
        this.collapseThreshold = collapseThreshold;
        this.window = window;
        this.decorView = decorView;
        this.actionBar = actionBar;
        this.title = title;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int defaultValue = HistoryDetailFragment.DEFAULT_VALUE;
        HistoryDetailFragment historyDetailFragment = this.fragment;
        historyDetailFragment.getClass();
        // verticalOffset runs from 0 when fully expanded down to minus the total scroll range, so
        // the sum is the height still scrollable. For example, with a range of 600, an offset of
        // -550 and a threshold of 100, 50 < 100 means collapsed.
        boolean collapsed = appBarLayout.getTotalScrollRange() + verticalOffset < this.collapseThreshold;
        if (collapsed != historyDetailFragment.getPendingFlag()) {
            historyDetailFragment.setPendingFlag(collapsed);
            if (collapsed) {
                historyDetailFragment.getBinding().toolbar.setBackground(ContextCompat.getDrawable(historyDetailFragment.requireContext(), R.drawable.toolbar_background));
            } else {
                historyDetailFragment.getBinding().toolbar.setBackground(null);
            }
            // -1 is 0xFFFFFFFF, opaque white, so expanded titles are white and the collapsed title
            // takes the theme's primary text color.
            int titleColor = collapsed ? ThemeUtil.resolveColor(android.R.attr.textColorPrimary, historyDetailFragment.requireContext()) : -1;
            // Likewise the status bar is white when collapsed and transparent when expanded.
            int color = !collapsed ? historyDetailFragment.getResources().getColor(com.dradatro.android.zendesk.R.color.transparent) : -1;
            this.window.setStatusBarColor(color);
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives dark icons over the white collapsed status bar.
            this.decorView.setSystemUiVisibility(collapsed ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
            ActionBar actionBar = this.actionBar;
            if (actionBar != null) {
                SpannableString spannableString = new SpannableString(this.title);
                // The span covers the whole title.
                spannableString.setSpan(new ForegroundColorSpan(titleColor), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                actionBar.setTitle(spannableString);
            }
        }
    }
}
