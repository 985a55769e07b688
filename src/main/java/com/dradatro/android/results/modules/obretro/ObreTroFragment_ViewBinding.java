/*
 * Connects an ObreTroFragment to views inside a given root view. The constructor looks up each
 * required view by id, stores it in the fragment's fields, and attaches click listeners that
 * forward to the fragment's handler methods. Three of the clicked views are also kept here so
 * unbind can detach their listeners. Construction comes first, and unbind may run only once: a
 * second call throws because the target reference is already cleared.
 */
package com.dradatro.android.results.modules.obretro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ObreTroFragment_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind, which uses null here as its already-cleared
     * marker.
     */
    private ObreTroFragment target;
    /**
     * Clicked views are held here because unbind must remove each listener, and two of these views
     * have no fragment field to reach them through.
     */
    private View startButtonView;
    private View cardioButtonView;
    private View cardioToggleContainerView;

    @UiThread
    public ObreTroFragment_ViewBinding(final ObreTroFragment target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the field when the id is missing from source, so
        // a layout mismatch shows up at bind time instead of as a later null.
        target.title = Utils.findRequiredViewAsType(source, 2132018099, "field 'title'", TextView.class);
        target.cardioSeekBar = Utils.findRequiredViewAsType(source, 2132018110, "field 'cardioSeekBar'", SeekBar.class);
        target.cardioTime = Utils.findRequiredViewAsType(source, 2132018111, "field 'cardioTime'", TextView.class);
        target.cardioSwitch = Utils.findRequiredViewAsType(source, 2132018109, "field 'cardioSwitch'", SwitchCompat.class);
        target.button2 = Utils.findRequiredViewAsType(source, 2132018104, "field 'button2'", RadioButton.class);
        target.button3 = Utils.findRequiredViewAsType(source, 2132018105, "field 'button3'", RadioButton.class);
        target.button4 = Utils.findRequiredViewAsType(source, 2132018106, "field 'button4'", RadioButton.class);
        target.button5 = Utils.findRequiredViewAsType(source, 2132018107, "field 'button5'", RadioButton.class);
        target.workoutCountGroup = Utils.findRequiredViewAsType(source, 2132018103, "field 'workoutCountGroup'", RadioGroup.class);
        // The start button is both a field and a click target, so it is found once untyped, cast
        // for the field, and the same view gets the listener.
        View view = Utils.findRequiredView(source, 2132018100, "field 'startButton' and method 'onStartButtonClicked'");
        target.startButton = Utils.castView(view, 2132018100, "field 'startButton'", Button.class);
        this.startButtonView = view;
        // The debouncing listener filters rapid repeated clicks before calling doClick, so the
        // fragment's handler does not run several times for one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStartButtonClicked(v);
            }
        });
        target.cardioIcon = Utils.findRequiredViewAsType(source, 2132018112, "field 'cardioIcon'", ImageView.class);
        // This view is only a click target and has no fragment field, so only the listener
        // reference is kept.
        view = Utils.findRequiredView(source, 2132018114, "method 'onCardioButtonClick'");
        this.cardioButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCardioButtonClick();
            }
        });
        view = Utils.findRequiredView(source, 2132018108, "method 'onCardioToggleContainerClick'");
        this.cardioToggleContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCardioToggleContainerClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local because the field is nulled before the fragment's fields are cleared.
        ObreTroFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.title = null;
        target.cardioSeekBar = null;
        target.cardioTime = null;
        target.cardioSwitch = null;
        target.button2 = null;
        target.button3 = null;
        target.button4 = null;
        target.button5 = null;
        target.workoutCountGroup = null;
        target.startButton = null;
        target.cardioIcon = null;
        // Removing each listener drops the anonymous listener that captures the fragment, so the
        // views no longer hold a path back to it.
        this.startButtonView.setOnClickListener(null);
        this.startButtonView = null;
        this.cardioButtonView.setOnClickListener(null);
        this.cardioButtonView = null;
        this.cardioToggleContainerView.setOnClickListener(null);
        this.cardioToggleContainerView = null;
    }
}
