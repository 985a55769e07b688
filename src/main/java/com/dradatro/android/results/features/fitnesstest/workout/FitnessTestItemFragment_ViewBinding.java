/*
 * Connects FitnessTestItemFragment's view fields to views looked up by id in the inflated layout.
 * It also wires the pencil and content-layout clicks to onPencilClicked and onBaseContentClicked.
 * The constructor runs the base binding first. unbind clears every field it set, detaches both
 * listeners and then calls the base unbind; a second call throws.
 */
package com.dradatro.android.results.features.fitnesstest.workout;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.features.workout.items.AutoProgressItemFragment_ViewBinding;
import com.dradatro.android.results.ui.AwesomeNumberPicker;
import com.dradatro.android.results.ui.VerticalProgressView;

public class FitnessTestItemFragment_ViewBinding extends AutoProgressItemFragment_ViewBinding
{
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private FitnessTestItemFragment target;

    /**
     * Kept so unbind can detach the listeners after the fragment's own fields are cleared.
     */
    private View pencilView;
    private View contentView;

    @UiThread
    public FitnessTestItemFragment_ViewBinding(final FitnessTestItemFragment fragment, View source)
    {
        super(fragment, source);
        this.target = fragment;

        // Every lookup is required: findRequiredView throws if the id is absent, and the typed
        // variant also checks the view's class.
        fragment.root = Utils.findRequiredView(source, 2131427852, "field 'root'");
        fragment.repetitionQuestion = Utils.findRequiredView(source, 2131427851, "field 'repetitionQuestion'");
        fragment.picker = Utils.findRequiredViewAsType(source, 2131427849, "field 'picker'", AwesomeNumberPicker.class);
        fragment.pauseProgressView = Utils.findRequiredViewAsType(source, 2131427847, "field 'pauseProgressView'", VerticalProgressView.class);
        fragment.pauseDuration = Utils.findRequiredViewAsType(source, 2131427844, "field 'pauseDuration'", TextView.class);
        fragment.pauseCaption = Utils.findRequiredViewAsType(source, 2131427843, "field 'pauseCaption'", TextView.class);
        fragment.pauseBackground = Utils.findRequiredView(source, 2131427846, "field 'pauseBackground'");
        fragment.pauseMessage = Utils.findRequiredView(source, 2131427845, "field 'pauseMessage'");


        View view;

        view = Utils.findRequiredView(source, 2131427848, "field 'pencil' and method 'onPencilClicked'");
        fragment.pencil = view;
        pencilView = view;
        // DebouncingOnClickListener ignores rapid repeated clicks before forwarding one to the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                fragment.onPencilClicked();
            }
        });

        fragment.collapsedShadow = Utils.findRequiredView(source, 2131427841, "field 'collapsedShadow'");
        fragment.playVideoButton = Utils.findRequiredView(source, 2131427850, "field 'playVideoButton'");
        view = Utils.findRequiredView(source, 2131429076, "field 'contentLayout' and method 'onBaseContentClicked'");
        fragment.contentLayout = view;
        contentView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                fragment.onBaseContentClicked();
            }
        });

        fragment.basePlayIcon = Utils.findRequiredView(source, 2131429081, "field 'basePlayIcon'");

    }

    @Override
    public void unbind()
    {
        FitnessTestItemFragment fragment = this.target;
        // Guards against clearing the same binding twice.
        if (fragment == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        fragment.root = null;
        fragment.repetitionQuestion = null;
        fragment.picker = null;
        fragment.pauseProgressView = null;
        fragment.pauseDuration = null;
        fragment.pauseCaption = null;
        fragment.pauseBackground = null;
        fragment.pauseMessage = null;
        fragment.pencil = null;
        fragment.collapsedShadow = null;
        fragment.playVideoButton = null;
        fragment.contentLayout = null;

        fragment.basePlayIcon = null;

        // Removing the listeners stops the views from holding the fragment after unbind.
        pencilView.setOnClickListener(null);
        pencilView = null;
        contentView.setOnClickListener(null);
        contentView = null;

        // The base unbind runs last, after this class's fields are released.
        super.unbind();
    }


}
