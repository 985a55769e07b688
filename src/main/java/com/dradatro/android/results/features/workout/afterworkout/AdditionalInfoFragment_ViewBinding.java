/*
 * Wires an AdditionalInfoFragment's layout: it assigns thirteen view fields on the fragment,
 * including the image, note, scroll view and summary stub, and installs click listeners on eleven
 * views. Location buttons 1 to 3 all call onSelectLocationButtonClicked and feeling buttons 1 to 5
 * all call onSelectFeelingButtonClicked, and each call receives the clicked view, the only thing
 * in the call that tells those buttons apart. The binding keeps its own reference to every clicked
 * view, because eight of them have no fragment field, and unbind uses those references to detach
 * listeners. unbind then leaves target null, so it can run only once.
 */
package com.dradatro.android.results.features.workout.afterworkout;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;

public class AdditionalInfoFragment_ViewBinding implements Unbinder {
    public AdditionalInfoFragment target;
    /**
     * viewAddImage through viewFeeling5 hold the views that got click listeners, kept here so
     * unbind can detach them even where the fragment has no field for the view.
     */
    public View viewAddImage;
    public View viewLocationReset;
    public View viewFeelingReset;
    public View viewLocation1;
    public View viewLocation2;
    public View viewLocation3;
    public View viewFeeling1;
    public View viewFeeling2;
    public View viewFeeling3;
    public View viewFeeling4;
    public View viewFeeling5;

    /**
     * Must run on the main thread, as the annotation states, since it reads views and sets
     * listeners on them.
     */
    @UiThread
    public AdditionalInfoFragment_ViewBinding(final AdditionalInfoFragment additionalInfoFragment, View view) {
        this.target = additionalInfoFragment;
        // Each required lookup throws if its id is missing, and the AsType variant also throws if
        // the view is not of the given class; the quoted text names the field in that error.
        additionalInfoFragment.image = (ImageView) Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
        // The add-image button is looked up once and used twice: cast for the buttonAddImage
        // field, and kept untyped as the click target.
        View findRequiredView = Utils.findRequiredView(view, R.id.buttonAddImage, "field 'buttonAddImage' and method 'onAddImageButtonClicked'");
        additionalInfoFragment.buttonAddImage = (ImageView) Utils.castView(findRequiredView, R.id.buttonAddImage, "field 'buttonAddImage'", ImageView.class);
        this.viewAddImage = findRequiredView;
        // onAddImageButtonClicked takes no argument, unlike the reset and select handlers below,
        // which receive the clicked view.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                additionalInfoFragment.onAddImageButtonClicked();
            }
        });
        additionalInfoFragment.containerLocation = (ViewGroup) Utils.findRequiredViewAsType(view, R.id.containerLocation, "field 'containerLocation'", ViewGroup.class);
        additionalInfoFragment.containerLocationSelected = Utils.findRequiredView(view, R.id.containerLocationSelected, "field 'containerLocationSelected'");
        additionalInfoFragment.locationSelectedText = (TextView) Utils.findRequiredViewAsType(view, R.id.locationSelectedText, "field 'locationSelectedText'", TextView.class);
        // The reset button is stored without a cast, so any view type is accepted for
        // locationSelectedResetButton.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.locationSelectedResetButton, "field 'locationSelectedResetButton' and method 'onResetLocationClicked'");
        additionalInfoFragment.locationSelectedResetButton = findRequiredView2;
        this.viewLocationReset = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                additionalInfoFragment.onResetLocationClicked(view);
            }
        });
        additionalInfoFragment.containerFeeling = (ViewGroup) Utils.findRequiredViewAsType(view, R.id.containerFeeling, "field 'containerFeeling'", ViewGroup.class);
        additionalInfoFragment.containerFeelingSelected = Utils.findRequiredView(view, R.id.containerFeelingSelected, "field 'containerFeelingSelected'");
        additionalInfoFragment.feelingSelectedText = (TextView) Utils.findRequiredViewAsType(view, R.id.feelingSelectedText, "field 'feelingSelectedText'", TextView.class);
        // Same pattern as the location reset: one lookup feeds the fragment field, the saved
        // reference and the listener.
        View findRequiredView3 = Utils.findRequiredView(view, R.id.feelingSelectedResetButton, "field 'feelingSelectedResetButton' and method 'onResetFeelingClicked'");
        additionalInfoFragment.feelingSelectedResetButton = findRequiredView3;
        this.viewFeelingReset = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                additionalInfoFragment.onResetFeelingClicked(view);
            }
        });
        additionalInfoFragment.scrollView = (ScrollView) Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        additionalInfoFragment.note = (EditText) Utils.findRequiredViewAsType(view, R.id.note, "field 'note'", EditText.class);
        // The ViewStub is bound as is; whatever it later inflates is not bound here.
        additionalInfoFragment.summaryStub = (ViewStub) Utils.findRequiredViewAsType(view, R.id.summary_stub, "field 'summaryStub'", ViewStub.class);
        // The three location buttons have no fragment fields; they exist here only as click
        // sources for one shared handler.
        View findRequiredView4 = Utils.findRequiredView(view, R.id.buttonLocation1, "method 'onSelectLocationButtonClicked'");
        this.viewLocation1 = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                additionalInfoFragment.onSelectLocationButtonClicked(view);
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, R.id.buttonLocation2, "method 'onSelectLocationButtonClicked'");
        this.viewLocation2 = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                additionalInfoFragment.onSelectLocationButtonClicked(view);
            }
        });
        View findRequiredView6 = Utils.findRequiredView(view, R.id.buttonLocation3, "method 'onSelectLocationButtonClicked'");
        this.viewLocation3 = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                additionalInfoFragment.onSelectLocationButtonClicked(view);
            }
        });
        // The five feeling buttons follow the same scheme, all sharing
        // onSelectFeelingButtonClicked with the clicked view as its argument.
        View findRequiredView7 = Utils.findRequiredView(view, R.id.buttonFeeling1, "method 'onSelectFeelingButtonClicked'");
        this.viewFeeling1 = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                additionalInfoFragment.onSelectFeelingButtonClicked(view);
            }
        });
        View findRequiredView8 = Utils.findRequiredView(view, R.id.buttonFeeling2, "method 'onSelectFeelingButtonClicked'");
        this.viewFeeling2 = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                additionalInfoFragment.onSelectFeelingButtonClicked(view);
            }
        });
        View findRequiredView9 = Utils.findRequiredView(view, R.id.buttonFeeling3, "method 'onSelectFeelingButtonClicked'");
        this.viewFeeling3 = findRequiredView9;
        findRequiredView9.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                additionalInfoFragment.onSelectFeelingButtonClicked(view);
            }
        });
        View findRequiredView10 = Utils.findRequiredView(view, R.id.buttonFeeling4, "method 'onSelectFeelingButtonClicked'");
        this.viewFeeling4 = findRequiredView10;
        findRequiredView10.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                additionalInfoFragment.onSelectFeelingButtonClicked(view);
            }
        });
        View findRequiredView11 = Utils.findRequiredView(view, R.id.buttonFeeling5, "method 'onSelectFeelingButtonClicked'");
        this.viewFeeling5 = findRequiredView11;
        findRequiredView11.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                additionalInfoFragment.onSelectFeelingButtonClicked(view);
            }
        });
    }

    /**
     * Removing listeners drops the anonymous classes, each of which holds the fragment through the
     * captured constructor parameter.
     */
    @CallSuper
    public void unbind() {
        AdditionalInfoFragment additionalInfoFragment = this.target;
        if (additionalInfoFragment != null) {
            // target is nulled first, so a later call reaches the exception at the end instead of
            // nulling fields twice.
            this.target = null;
            additionalInfoFragment.image = null;
            additionalInfoFragment.buttonAddImage = null;
            additionalInfoFragment.containerLocation = null;
            additionalInfoFragment.containerLocationSelected = null;
            additionalInfoFragment.locationSelectedText = null;
            additionalInfoFragment.locationSelectedResetButton = null;
            additionalInfoFragment.containerFeeling = null;
            additionalInfoFragment.containerFeelingSelected = null;
            additionalInfoFragment.feelingSelectedText = null;
            additionalInfoFragment.feelingSelectedResetButton = null;
            additionalInfoFragment.scrollView = null;
            additionalInfoFragment.note = null;
            // All thirteen fragment fields are nulled before any listener is removed; nothing
            // between them reads the fields, so the order between the two groups has no effect.
            additionalInfoFragment.summaryStub = null;
            // Each saved view has its listener set to null before the reference itself is dropped,
            // since the reference is the only handle on the eight buttons without fragment fields.
            this.viewAddImage.setOnClickListener(null);
            this.viewAddImage = null;
            this.viewLocationReset.setOnClickListener(null);
            this.viewLocationReset = null;
            this.viewFeelingReset.setOnClickListener(null);
            this.viewFeelingReset = null;
            this.viewLocation1.setOnClickListener(null);
            this.viewLocation1 = null;
            this.viewLocation2.setOnClickListener(null);
            this.viewLocation2 = null;
            this.viewLocation3.setOnClickListener(null);
            this.viewLocation3 = null;
            this.viewFeeling1.setOnClickListener(null);
            this.viewFeeling1 = null;
            this.viewFeeling2.setOnClickListener(null);
            this.viewFeeling2 = null;
            this.viewFeeling3.setOnClickListener(null);
            this.viewFeeling3 = null;
            this.viewFeeling4.setOnClickListener(null);
            this.viewFeeling4 = null;
            this.viewFeeling5.setOnClickListener(null);
            this.viewFeeling5 = null;
            return;
        }
        // Thrown when unbind runs again on the same binding, after target was already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
