package com.dradatro.android.common.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dradatro.android.sharing.running.activity.ActivitySharingParams;
import com.dradatro.android.sharing.screen.view.SharingActivity;

/**
 * The image share of an activity that SharingFragment lays over its host: opens the sharing
 * screen (use case 1, activity) with the "imageShareParams" argument.
 */
public class ShareFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySharingParams params = getArguments() == null ? null : getArguments().getParcelable("imageShareParams");
        if (savedInstanceState == null && params != null) {
            startActivity(SharingActivity.Companion.createIntent(requireContext(), 1, params));
        }
    }
}
