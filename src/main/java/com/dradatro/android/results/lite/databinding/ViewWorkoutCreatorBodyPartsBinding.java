/*
 * Abstract holder for the eleven views of a body-part layout: six BodyPartSelectionCheckBox, four
 * AnimatedLineView and one ImageView, kept as public final fields that are assigned once in the
 * constructor.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.dradatro.android.results.features.workoutcreator.ui.BodyPartSelectionCheckBox;
import com.dradatro.android.results.ui.AnimatedLineView;

public abstract class ViewWorkoutCreatorBodyPartsBinding extends ViewDataBinding {
    public final BodyPartSelectionCheckBox checkBoxArms;
    public final AnimatedLineView lineBottom;
    public final BodyPartSelectionCheckBox checkBoxBack;
    public final AnimatedLineView lineLeft;
    public final AnimatedLineView lineTop;
    public final BodyPartSelectionCheckBox checkBoxLegs;
    public final AnimatedLineView lineRight;
    public final BodyPartSelectionCheckBox checkBoxGlutes;
    public final BodyPartSelectionCheckBox checkBoxChest;
    public final ImageView imageBody;
    public final BodyPartSelectionCheckBox checkBoxCore;


    /**
     * The parameter order differs from the field order (lineTop comes before checkBoxBack,
     * imageBody is fifth), and callers pass views by position, so reordering parameters would
     * quietly swap views of the same type.
     */
    public ViewWorkoutCreatorBodyPartsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BodyPartSelectionCheckBox checkBoxArms
        , AnimatedLineView lineBottom
        , AnimatedLineView lineTop
        , BodyPartSelectionCheckBox checkBoxBack
        , ImageView imageBody
        , BodyPartSelectionCheckBox checkBoxLegs
        , AnimatedLineView lineLeft
        , BodyPartSelectionCheckBox checkBoxGlutes
        , BodyPartSelectionCheckBox checkBoxChest
        , AnimatedLineView lineRight
        , BodyPartSelectionCheckBox checkBoxCore
    ) {
        // The binding component, the root and the local field count go to ViewDataBinding before
        // any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBoxArms = checkBoxArms;
        this.lineBottom = lineBottom;
        this.checkBoxBack = checkBoxBack;
        this.lineLeft = lineLeft;
        this.lineTop = lineTop;
        this.checkBoxLegs = checkBoxLegs;
        this.lineRight = lineRight;
        this.checkBoxGlutes = checkBoxGlutes;
        this.checkBoxChest = checkBoxChest;
        this.imageBody = imageBody;
        this.checkBoxCore = checkBoxCore;
    }
}
