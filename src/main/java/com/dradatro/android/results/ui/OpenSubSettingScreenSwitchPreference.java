package com.dradatro.android.results.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

import com.dradatro.android.results.features.onboarding.suggestedplan.DispatchingClickListener;

/**
 * A settings switch with a sub screen: a tap on the row opens the sub settings screen (the
 * preference's fragment, else its intent), the switch beside it turns the setting on and off.
 */
public class OpenSubSettingScreenSwitchPreference extends SwitchPreferenceCompat {

    public OpenSubSettingScreenSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenSubSettingScreenSwitchPreference(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.itemView.setOnClickListener(new DispatchingClickListener(this, 16));
        View switchView = holder.findViewById(androidx.preference.R.id.switchWidget);
        if (switchView != null) {
            switchView.setClickable(true);
        }
    }

    public void openSubSettingScreen() {
        PreferenceManager.OnPreferenceTreeClickListener listener = getPreferenceManager().getOnPreferenceTreeClickListener();
        if (listener != null && listener.onPreferenceTreeClick(this)) {
            return;
        }
        if (getIntent() != null) {
            getContext().startActivity(getIntent());
        }
    }
}
