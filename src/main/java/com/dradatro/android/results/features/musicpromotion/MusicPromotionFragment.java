/*
 * Shows two music promotion links, and each one opens a fixed referral web address in whatever app
 * handles a view intent. The view binding class assigns the two text views and routes clicks on
 * two other views to the click handlers. onViewCreated then gives each text view a tinted icon.
 */
package com.dradatro.android.results.features.musicpromotion;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.common.ui.drawable.DrawableUtil;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.ui.R;

public class MusicPromotionFragment extends ResultsFragment
{
    @BindView(2131427943)
    TextView tvGooglePlay;

    @BindView(2131427945)
    TextView tvSpotify;

    /**
     * Parses the address into a view intent and starts it from this fragment.
     */
    private void openUrl(String url)
    {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * The icon is tinted with the accent colour and placed in the left slot; passing null for the
     * other three slots leaves them empty.
     */
    private void setCompoundDrawable(TextView view, @DrawableRes int iconResId)
    {
        view.setCompoundDrawablesWithIntrinsicBounds(DrawableUtil.getTintedDrawable(getActivity(), iconResId, R.color.accent), null, null, null);
    }

    @OnClick({2131427942})
    public void onGetOnGooglePlayClicked()
    {
        openUrl("https://referral.example/v1/referral/?key=YOUR_REFERRAL_KEY&target=vendor&target_link=http%3A%2F%2Fwww.vendor.example%2Fmusic%2Fpower-workout-vol-1&utm_source=results.lite&utm_medium=android&utm_campaign=apps_built_in_links&utm_content=music_vol1");
    }

    @OnClick({2131427944})
    public void onListenOnSpotifyClicked()
    {
        openUrl("https://referral.example/v1/referral/?key=YOUR_REFERRAL_KEY&target=vendor&target_link=https%3A%2F%2Fopen.spotify.com%2Fuser%2Fexampleuser%2Fplaylist%2F4iiZhtC5QrzPdCxmLtHK6N&utm_source=results.lite&utm_medium=android&utm_campaign=apps_built_in_links&utm_content=spotify");
    }

    /**
     * Relies on tvGooglePlay and tvSpotify already being bound at this point.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        setCompoundDrawable(this.tvGooglePlay, R.drawable.ic_playstore);
        setCompoundDrawable(this.tvSpotify, R.drawable.ic_spotify);
    }
}
