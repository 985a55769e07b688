package com.dradatro.android.results.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments. Its subclasses do not inflate their views: this inflates the layout
 * named after the class ("CrmInfoFragment" shows R.layout.fragment_crm_info) and binds the
 * subclass's ButterKnife fields to it.
 */
public class ResultsFragment extends Fragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final int layoutResId = getLayoutResId();
        if (layoutResId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(layoutResId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * The layout this fragment shows: by default the one named after the class, 0 when there is
     * none. Subclasses whose layout is named otherwise return it here.
     */
    protected int getLayoutResId() {
        return getResources().getIdentifier(getLayoutName(), "layout", requireContext().getPackageName());
    }

    /** Whether this fragment handled the back press (the activity passes it on first). */
    public boolean onBackPressed() {
        return false;
    }

    /** Whether this fragment takes the full width on a tablet in landscape. */
    public boolean isFullWidthTabletLandscape() {
        return false;
    }

    private String getLayoutName() {
        String name = getClass().getSimpleName();
        if (name.endsWith("Fragment")) {
            name = name.substring(0, name.length() - "Fragment".length());
        }
        return "fragment_" + name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").replaceAll("([A-Z])([A-Z][a-z])", "$1_$2").toLowerCase(java.util.Locale.US);
    }
}
