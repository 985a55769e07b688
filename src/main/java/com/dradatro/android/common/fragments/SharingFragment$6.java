/*
 * Handles a tap on one entry in the share-app list. The tapped view's tag carries the ShareApp,
 * which goes to an explicit listener when one is attached; otherwise it becomes a pending share
 * intent that waits for the sharing service to load the post text. Either way, a host
 * SharingActivity then has its share sheet scrolled back and slid to one third of its drag range.
 */
package com.dradatro.android.common.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.dradatro.android.common.R;
import com.dradatro.android.common.sharing.ShareApp;
import com.dradatro.android.common.sharing.util.SharingUtil;
import com.dradatro.android.common.ui.activities.SharingActivity;
import com.dradatro.android.common.view.ShareLayout;
import com.dradatro.android.results.util.ResultsUtils;

public class SharingFragment$6 implements View.OnClickListener {
    public final SharingFragment fragment;

    public SharingFragment$6(SharingFragment sharingFragment) {
        this.fragment = sharingFragment;
    }

    @Override
    public void onClick(View v) {
        Intent pendingShareIntent;
        // Every app view that uses this listener must carry its ShareApp as its tag, or the cast
        // throws.
        ShareApp app = (ShareApp) v.getTag();
        SharingFragment.OnExplicitShareSelectedListener explicitShareListener = this.fragment.explicitShareListener;
        if (explicitShareListener != null) {
            explicitShareListener.onExplicitShareSelected(app);
        } else if (!ResultsUtils.isNetworkAvailable(this.fragment.getActivity())) {
            Toast.makeText(this.fragment.getActivity(), R.string.no_network, Toast.LENGTH_SHORT).show();
        } else {
            // The intent is only stored here, not started: the fragment's
            // PredefinedSharingTextLoadedEvent handler adds the text and launches it once the
            // service has answered.
            pendingShareIntent = SharingUtil.createShareIntent(this.fragment.getActivity(), app, this.fragment.sharingInfo, this.fragment.sharingOptions);
            this.fragment.loadingContainer.setVisibility(View.VISIBLE);
            this.fragment.pendingShareIntent = pendingShareIntent;
            this.fragment.startSharingService();
        }
        if (this.fragment.getActivity() instanceof SharingActivity) {
            // scroll the share layout back and slide its panel to a third of the layout height
            ShareLayout shareLayout = ((SharingActivity) this.fragment.getActivity()).shareLayout;
            shareLayout.scrollableView.scrollTo(0, 0);
            float top = shareLayout.getPaddingTop() + shareLayout.topOffset;
            // Example: paddingTop 0, topOffset 100 and dragRange 900 give finalTop = (int) (300 +
            // 100) = 400.
            int finalTop = (int) (shareLayout.dragRange * 0.33333334F + top);
            ViewDragHelper dragHelper = shareLayout.dragHelper;
            View dragView = shareLayout.sheetView;
            if (dragHelper.smoothSlideViewTo(dragView, dragView.getLeft(), finalTop)) {
                ViewCompat.postInvalidateOnAnimation(shareLayout);
            }
        }
    }
}
