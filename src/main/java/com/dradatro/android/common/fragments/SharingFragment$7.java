/*
 * Runs on its own thread to fetch a link-share URL for the current image from the project
 * configuration. It then switches to the UI thread to hide the spinner, and either reports an
 * error to the fragment or opens the SDK's link share dialog.
 */
package com.dradatro.android.common.fragments;

import android.net.Uri;
import android.view.View;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.sharing.SharingService;

public class SharingFragment$7 extends Thread {
    public final SharingFragment fragment;

    public SharingFragment$7(SharingFragment sharingFragment) {
        this.fragment = sharingFragment;
    }

    @Override
    public void run() {
        ProjectConfiguration configuration = ProjectConfiguration.getInstance();
        SharingService.FetchLinkShareUrlListener listener = new SharingService.FetchLinkShareUrlListener() {
            @Override
            public void onError() {
                // The callback may arrive after the screen has closed, so the UI is touched only
                // while the activity exists and is not finishing.
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    fragment.getActivity().runOnUiThread(() -> {
                        fragment.loadingContainer.setVisibility(View.INVISIBLE);
                        // The fragment's onError skips exactly this "Sharing aborted" message, so
                        // this failure shows no toast.
                        fragment.onError(new Exception("Sharing aborted"));
                    });
                }
            }

            @Override
            public void onUrlFetched(final String shortLink) {
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    fragment.getActivity().runOnUiThread(() -> {
                        fragment.loadingContainer.setVisibility(View.INVISIBLE);
                        // The dialog shares fragment.linkUrl, which the fragment set from the
                        // loaded post before starting this thread.
                        ShareLinkContent content = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(fragment.linkUrl))
                                .build();
                        ShareDialog.show(fragment.getActivity(), content);
                    });
                }
            }
        };
        String imageUrl = this.fragment.sharingOptions.imageUrl;
        configuration.getLinkShareUrl(listener, imageUrl, null);

    }
}
