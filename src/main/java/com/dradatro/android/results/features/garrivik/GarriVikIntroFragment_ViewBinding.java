/*
 * Binds a GarriVikIntroFragment's layout views to its fields and sends clicks on the take-picture
 * view to the fragment, then undoes all of this in unbind. The constructor looks up the two images
 * and the button in the source view. It keeps the button so that unbind can detach its listener.
 * Unbind may run only once, and it leaves the fragment's image fields null.
 */
package com.dradatro.android.results.features.garrivik;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;

public class GarriVikIntroFragment_ViewBinding implements Unbinder {
    private GarriVikIntroFragment target;
    private View takePictureButton;

    @UiThread
    public GarriVikIntroFragment_ViewBinding(final GarriVikIntroFragment target, View source) {
        this.target = target;
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.garri_vik_intro_left_image, "field 'leftImage'", ImageView.class);
        target.rightImage = Utils.findRequiredViewAsType(source, R.id.garri_vik_intro_right_image, "field 'rightImage'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.garri_vik_intro_take_picture, "method 'onTakePictureClicked'");
        takePictureButton = view;
        // ButterKnife's DebouncingOnClickListener ignores repeat clicks until the main thread has
        // run the re-enable it posts after each accepted click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTakePictureClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local so that the field can be cleared before the views are
        // released.
        GarriVikIntroFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.leftImage = null;
            target.rightImage = null;
            this.takePictureButton.setOnClickListener(null);
            this.takePictureButton = null;
            return;
        }
        // A second unbind finds the target already null and throws here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
