/*
 * Shows two promotion rows, each with an accent-tinted icon at its start. A click on either row
 * opens its fixed link in whatever app handles the view intent. Fields and click handlers are
 * wired by the matching binding class before onViewCreated runs.
 */
package com.dradatro.android.results.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.common.ui.drawable.DrawableUtil;
import com.dradatro.android.login.R;

public class MusicPromotionFragment extends ResultsFragment {

    @BindView(R.id.music_promotion_tv_google_play)
    TextView tvGooglePlay;
    @BindView(R.id.music_promotion_tv_spotify)
    TextView tvSpotify;

    private void openUrl(String url) {
        // The implicit ACTION_VIEW intent lets the system pick the app for the parsed URI.
        final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
        startActivity(intent);
    }

    private void setCompoundDrawable(TextView textView, @DrawableRes int drawable) {
        // The icon is tinted with the accent color. It is placed at the start position with its
        // intrinsic bounds, and no top, end or bottom drawable is set.
        final Drawable physicalDrawable = DrawableUtil.getTintedDrawable(getActivity(), drawable, R.color.accent);
        textView.setCompoundDrawablesWithIntrinsicBounds(physicalDrawable, null, null, null);
    }

    @OnClick(R.id.music_promotion_view_get_on_google_play)
    public void onGetOnGooglePlayClicked() {
        final String url = "https://referral.example/v1/referral/?key=YOUR_REFERRAL_KEY&target=vendor&target_link=http%3A%2F%2Fwww.vendor.example%2Fmusic%2Fpower-workout-vol-1&utm_source=results.lite&utm_medium=android&utm_campaign=apps_built_in_links&utm_content=music_vol1";
        openUrl(url);
    }

    @OnClick(R.id.music_promotion_view_listen_on_spotify)
    public void onListenOnSpotifyClicked() {
        final String url = "https://referral.example/v1/referral/?key=YOUR_REFERRAL_KEY&target=vendor&target_link=https%3A%2F%2Fopen.spotify.com%2Fuser%2Fdigsterdeutschland%2Fplaylist%2F4iiZhtC5QrzPdCxmLtHK6N&utm_source=results.lite&utm_medium=android&utm_campaign=apps_built_in_links&utm_content=spotify";
        openUrl(url);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The two icons come from different resource classes, and both text views must already be
        // bound here.
        setCompoundDrawable(tvGooglePlay, com.dradatro.android.common.R.drawable.ic_action_google_play);
        setCompoundDrawable(tvSpotify, com.dradatro.android.ui.R.drawable.ic_spotify);
    }
}
