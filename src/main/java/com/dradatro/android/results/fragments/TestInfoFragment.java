/*
 * Shows push and user identifiers on an info screen. Once the view exists, onViewCreated fills
 * four text views from the app manifest metadata, from Pushwoosh and from the stored user, then
 * shows a toast telling the user to long-press a value to copy it.
 */
package com.dradatro.android.results.fragments;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pushwoosh.PushManager;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.results.R;

public class TestInfoFragment extends ResultsFragment
{

    @BindView(R.id.pwAppId)
    protected TextView pwAppId;
    @BindView(R.id.pwHwid)
    protected TextView pwHwid;
    @BindView(R.id.pushToken)
    protected TextView pushToken;
    @BindView(R.id.uidt)
    protected TextView uidt;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Any failure while reading the metadata, including a null metaData bundle, is caught and
        // ignored. pwAppId then keeps its layout text, while the other three values below are
        // still filled.
        try
        {
            ApplicationInfo ai = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            pwAppId.setText(aBundle.getString("PW_APPID"));
        }
        catch (Exception e)
        {
        }

        pwHwid.setText(PushManager.getPushwooshHWID(getActivity()));
        pushToken.setText(PushManager.getPushToken(getActivity()));
        uidt.setText(User.getInstance().uidt.get());

        Toast.makeText(getActivity(), "Long-press on the values to select & copy them", Toast.LENGTH_LONG).show();
    }
}
