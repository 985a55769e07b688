/*
 * Binds the views of BaseUserProfileFragment by resource id into its package-visible fields.
 * Clicks on the avatar image go to onAvatarClicked and clicks on the gender row go to
 * onGenderClicked. The constructor does every lookup at once on the UI thread. unbind reverses it
 * by nulling the fields and removing both listeners, and it may be called only once.
 */
package com.dradatro.android.results.settings.preferences;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.common.R;

public class BaseUserProfileFragment_ViewBinding implements Unbinder {
    private BaseUserProfileFragment target;
    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View imageView;
    private View genderView;

    @UiThread
    public BaseUserProfileFragment_ViewBinding(BaseUserProfileFragment target, View source) {
        this.target = target;
        // findRequiredView throws if the id is missing from the layout, and the description text
        // goes into the exception message.
        View view = Utils.findRequiredView(source, R.id.other_image, "field 'image' and method 'onAvatarClicked'");
        target.image = Utils.castView(view, R.id.other_image, "field 'image'", ImageView.class);
        imageView = view;
        // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap calls
        // onAvatarClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onAvatarClicked();
            }
        });
        // Each typed lookup also checks the view class and throws if it differs.
        target.premiumImage = Utils.findRequiredViewAsType(source, R.id.other_premium_image, "field 'premiumImage'", ImageView.class);
        target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.other_first_name_edittext, "field 'firstNameEditText'", EditText.class);
        target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.other_last_name_edittext, "field 'lastNameEditText'", EditText.class);
        target.genderLabelTextView = Utils.findRequiredViewAsType(source, R.id.other_gender_value, "field 'genderLabelTextView'", TextView.class);
        target.eMailTextView = Utils.findRequiredViewAsType(source, R.id.other_mail_value, "field 'eMailTextView'", TextView.class);
        target.countryTextView = Utils.findRequiredViewAsType(source, R.id.other_country_value, "field 'countryTextView'", TextView.class);
        target.heightTextView = Utils.findRequiredViewAsType(source, R.id.other_height_value, "field 'heightTextView'", TextView.class);
        target.weightTextView = Utils.findRequiredViewAsType(source, R.id.other_weight_value, "field 'weightTextView'", TextView.class);
        target.countryContainer = Utils.findRequiredViewAsType(source, R.id.other_country_container, "field 'countryContainer'", ViewGroup.class);
        target.heightContainer = Utils.findRequiredViewAsType(source, R.id.other_height_container, "field 'heightContainer'", ViewGroup.class);
        target.weightContainer = Utils.findRequiredViewAsType(source, R.id.other_weight_container, "field 'weightContainer'", ViewGroup.class);
        // The gender row is only wired for clicks; it is never stored on the fragment.
        View view2 = Utils.findRequiredView(source, R.id.other_gender_container, "method 'onGenderClicked'");
        genderView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onGenderClicked();
            }
        });
    }

    @CallSuper
    public void unbind() {
        BaseUserProfileFragment target = this.target;
        // A second call throws, because the first call has already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.image = null;
        target.premiumImage = null;
        target.firstNameEditText = null;
        target.lastNameEditText = null;
        target.genderLabelTextView = null;
        target.eMailTextView = null;
        target.countryTextView = null;
        target.heightTextView = null;
        target.weightTextView = null;
        target.countryContainer = null;
        target.heightContainer = null;
        target.weightContainer = null;
        // Removing the listeners stops the views from calling back into the fragment.
        this.imageView.setOnClickListener(null);
        this.imageView = null;
        this.genderView.setOnClickListener(null);
        this.genderView = null;
    }
}
