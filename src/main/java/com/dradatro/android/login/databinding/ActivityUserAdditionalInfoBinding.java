/*
 * Declares what the additional-info screen binding provides: final references to seven views of
 * the inflated layout, plus two variables, the user name and the handling activity, that a
 * subclass turns into view state. The constructor receives views the subclass has already located
 * and passes zero to the base class, so no observable fields are watched. Every update therefore
 * arrives through the two abstract setters.
 */
package com.dradatro.android.login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.login.additionalinfo.UserAdditionalInfoActivity;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.valuepicker.RtValuePicker;

public abstract class ActivityUserAdditionalInfoBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout avatarContainer;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final RtButton doneButton;

    @NonNull
    public final RtValuePicker heightPicker;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final RtValuePicker weightPicker;

    /**
     * Protected so the subclass's setters can store the value and its binding pass can read it;
     * the setter annotations allow null for both.
     */
    protected String  userName;
    protected UserAdditionalInfoActivity activity;

    protected ActivityUserAdditionalInfoBinding(DataBindingComponent bindingComponent, View root, FrameLayout avatarContainer, ImageView avatarImage, RtButton doneButton, RtValuePicker heightPicker, TextView messageView, TextView subtitleView, RtValuePicker weightPicker) {
        super(bindingComponent, root, 0);
        this.avatarContainer = avatarContainer;
        this.avatarImage = avatarImage;
        this.doneButton = doneButton;
        this.heightPicker = heightPicker;
        this.messageView = messageView;
        this.subtitleView = subtitleView;
        this.weightPicker = weightPicker;
    }

    /**
     * Implementations store the name and schedule a rebind that reformats the title text.
     */
    public abstract void setUserName(@Nullable String userName);

    /**
     * Implementations store the activity and schedule a rebind that points the click listeners at
     * it.
     */
    public abstract void setActivity(@Nullable UserAdditionalInfoActivity activity);

}
