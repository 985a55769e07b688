package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.layout.compactview.RtCompactView;
import com.dradatro.android.ui.components.slidingcards.RtSlidingCardsView;

/**
 * No bind method here. Instances come only from the constructor, with the ScrollView as root.
 */
public final class FragmentDeveloperSettingsBinding implements ViewBinding {
    public final RtButton closeButton;
    public final RtCompactView compactView;
    public final RtButton openButton;
    public final EditText secondInputField;
    public final RtSlidingCardsView slidingCardsView;
    public final RtButton tertiaryButton;
    public final SwitchCompat optionSwitch;
    public final ScrollView scrollView;
    public final TextView statusText;
    public final ComposeView composeView;
    public final RtButton debugButton;
    public final RtButton refreshButton;
    public final RtButton primaryButton;
    public final RtButton saveButton;
    public final EditText inputField;
    public final RtButton secondaryButton;
    public final RtButton exportButton;
    public final RtButton footerButton;
    public final TextView headerText;
    public final TextView summaryText;
    public final RtButton testButton;
    public final TextView infoText;
    public final SwitchCompat featureSwitch;
    public final RtButton importButton;
    public final RtButton clearButton;
    public final RtButton logButton;
    public final TextView versionText;
    public final RtButton resetButton;
    public final RtButton syncButton;

    /**
     * Sixteen RtButtons, five TextViews, two EditTexts and two SwitchCompats are matched to fields
     * only by position, and assignment order differs from field order. Reordering arguments of one
     * type compiles but binds the wrong views.
     */
    public FragmentDeveloperSettingsBinding(ScrollView scrollView, RtButton rtButton, RtSlidingCardsView rtSlidingCardsView, EditText editText, RtButton rtButton2, RtButton rtButton3, TextView textView, TextView textView2, EditText editText2, SwitchCompat switchCompat, RtButton rtButton4, RtButton rtButton5, RtButton rtButton6, RtButton rtButton7, RtButton rtButton8, RtButton rtButton9, RtButton rtButton10, TextView textView3, ComposeView composeView, RtCompactView rtCompactView, RtButton rtButton11, RtButton rtButton12, TextView textView4, RtButton rtButton13, RtButton rtButton14, RtButton rtButton15, SwitchCompat switchCompat2, TextView textView5, RtButton rtButton16) {
        this.scrollView = scrollView;
        this.closeButton = rtButton;
        this.slidingCardsView = rtSlidingCardsView;
        this.inputField = editText;
        this.secondaryButton = rtButton2;
        this.saveButton = rtButton3;
        this.summaryText = textView;
        this.versionText = textView2;
        this.secondInputField = editText2;
        this.optionSwitch = switchCompat;
        this.importButton = rtButton4;
        this.compactView = rtCompactView;
        this.testButton = rtButton5;
        this.primaryButton = rtButton6;
        this.openButton = rtButton7;
        this.syncButton = rtButton8;
        this.clearButton = rtButton9;
        this.refreshButton = rtButton10;
        this.infoText = textView3;
        this.composeView = composeView;
        this.debugButton = rtButton11;
        this.exportButton = rtButton12;
        this.headerText = textView4;
        this.resetButton = rtButton13;
        this.footerButton = rtButton14;
        this.logButton = rtButton15;
        this.featureSwitch = switchCompat2;
        this.statusText = textView5;
        this.tertiaryButton = rtButton16;
    }

    @Override
    public final View getRoot() {
        return this.scrollView;
    }
}
