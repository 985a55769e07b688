/*
 * Binds the user profile edit screen's views to a UserProfileEditActivity, which here only
 * receives clicks on the avatar image and on the birth date, height and weight layouts. The views
 * are collected once by mapBindings into a 34-slot array, and the superclass constructor receives
 * them as named fields. setActivity and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings later reads and clears those bits under the lock. When either low bit
 * was set, it points the four reusable listener objects at the current activity and attaches them
 * to their views.
 */
package com.dradatro.android.userprofile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.layout.RtTextInputLayout;
import com.dradatro.android.ui.layout.DynamicChildMarginLinearLayout;
import com.dradatro.android.ui.layout.NoTouchFrameLayout;
import com.dradatro.android.ui.picker.GenderPickerView;
import com.dradatro.android.ui.scrollview.ObservableScrollView;
import com.dradatro.android.userprofile.R$id;
import com.dradatro.android.userprofile.edit.UserProfileEditActivity;

public class ActivityUserProfileEditBindingImpl extends ActivityUserProfileEditBinding {
    /**
     * Maps a view's resource id to its slot in the bindings array, for views that mapBindings must
     * find by id; only slots 6 to 33 appear, within the 34 slots requested in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * The four listener fields are created on first use and reused on later rebinds; only their
     * value field is retargeted.
     */
    public OnClickListenerImpl2 avatarClickListener;
    public OnClickListenerImpl1 birthDateClickListener;
    /**
     * Bit value 1 marks a changed activity and bit value 2 a full invalidation; zero means nothing
     * is waiting to be rebound.
     */
    public long mDirtyFlags;
    public OnClickListenerImpl3 heightClickListener;
    public final FrameLayout rootContainer;
    public OnClickListenerImpl weightClickListener;

    /**
     * Each listener class forwards its click to one activity handler through value, which
     * executeBindings assigns before attaching the listener, so no listener is attached with value
     * unset.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        public UserProfileEditActivity value;

        @Override
        public void onClick(View view) {
            this.value.onWeightClicked(view);
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        public UserProfileEditActivity value;

        @Override
        public void onClick(View view) {
            this.value.onBirthDateContainerClicked(view);
        }
    }

    public static class OnClickListenerImpl2 implements View.OnClickListener {
        public UserProfileEditActivity value;

        @Override
        public void onClick(View view) {
            this.value.onAvatarClicked(view);
        }
    }

    public static class OnClickListenerImpl3 implements View.OnClickListener {
        public UserProfileEditActivity value;

        @Override
        public void onClick(View view) {
            this.value.onHeightClicked(view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R$id.scroll_view, 6);
        sViewsWithIds.put(R$id.content, 7);
        sViewsWithIds.put(R$id.avatar_container, 8);
        sViewsWithIds.put(R$id.first_name_input_layout, 9);
        sViewsWithIds.put(R$id.first_name, 10);
        sViewsWithIds.put(R$id.last_name_input_layout, 11);
        sViewsWithIds.put(R$id.last_name, 12);
        sViewsWithIds.put(R$id.gender_picker, 13);
        sViewsWithIds.put(R$id.divider, 14);
        sViewsWithIds.put(R$id.profile_details_layout, 15);
        sViewsWithIds.put(R$id.email_input_layout, 16);
        sViewsWithIds.put(R$id.email, 17);
        sViewsWithIds.put(R$id.email_unconfirmed_state, 18);
        sViewsWithIds.put(R$id.email_sender_button, 19);
        sViewsWithIds.put(R$id.email_confirmation_underline, 20);
        sViewsWithIds.put(R$id.country_layout, 21);
        sViewsWithIds.put(R$id.spinner_country, 22);
        sViewsWithIds.put(R$id.country_underline, 23);
        sViewsWithIds.put(R$id.country_error, 24);
        sViewsWithIds.put(R$id.birthdate_caption, 25);
        sViewsWithIds.put(R$id.birthdate_value, 26);
        sViewsWithIds.put(R$id.birthdate_underline, 27);
        sViewsWithIds.put(R$id.birthdate_error, 28);
        sViewsWithIds.put(R$id.height_value, 29);
        sViewsWithIds.put(R$id.weight_value, 30);
        sViewsWithIds.put(R$id.loading_curtain, 31);
        sViewsWithIds.put(R$id.loading_progress, 32);
        sViewsWithIds.put(R$id.editProfileProgress, 33);
    }

    public ActivityUserProfileEditBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Asks for 34 slots, one per binding position 0 to 33, and passes null for included
        // layouts.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 34, null, sViewsWithIds));
    }

    // bindings holds the layout's views, indexed by their binding position
    private ActivityUserProfileEditBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (FrameLayout) bindings[8], (ImageView) bindings[2], (TextView) bindings[25], (TextView) bindings[28], (FrameLayout) bindings[3], (View) bindings[27], (TextView) bindings[26], (DynamicChildMarginLinearLayout) bindings[7], (TextView) bindings[24], (LinearLayout) bindings[21], (View) bindings[23], (View) bindings[14], (NoTouchFrameLayout) bindings[33], (AppCompatEditText) bindings[17], (View) bindings[20], (RtTextInputLayout) bindings[16], (RtButton) bindings[19], (LinearLayout) bindings[18], (AppCompatEditText) bindings[10], (RtTextInputLayout) bindings[9], (GenderPickerView) bindings[13], (FrameLayout) bindings[4], (TextView) bindings[29], (AppCompatEditText) bindings[12], (RtTextInputLayout) bindings[11], (View) bindings[31], (ProgressBar) bindings[32], (LinearLayout) bindings[15], (LinearLayout) bindings[1], (ObservableScrollView) bindings[6], (AppCompatSpinner) bindings[22], (FrameLayout) bindings[5], (TextView) bindings[30]);
        // All bits start set, but invalidateAll below overwrites them with 2, so the first
        // executeBindings attaches listeners if an activity has been set by then.
        this.mDirtyFlags = -1;
        // Clears the tags on the click-bound views and the root container, so these views carry no
        // tag left from locating them.
        this.avatarImage.setTag(null);
        this.birthdateLayout.setTag(null);
        this.heightLayout.setTag(null);
        this.rootContainer = (FrameLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.rootLayout.setTag(null);
        this.weightLayout.setTag(null);
        // Stores this binding on the root view under the data binding tag, so the library can find
        // the existing binding for that view.
        view.setTag(androidx.databinding.library.R$id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending bit 1 is dropped, but bit 2 alone still
            // makes executeBindings rebind the listeners because it masks with 3.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks anything dirty.
        return false;
    }

    @Override
    public void setActivity(UserProfileEditActivity userProfileEditActivity) {
        this.activity = userProfileEditActivity;
        synchronized (this) {
            // The bit is set before requestRebind so the scheduled executeBindings sees it;
            // passing a null activity also triggers a rebind, which removes the click listeners.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            // Reading and clearing under the lock means a setActivity call made during binding
            // leaves its bit set for the next pass instead of being lost.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        UserProfileEditActivity userProfileEditActivity = this.activity;
        // After setActivity alone, j is 1 and changed is 1; after invalidateAll, j is 2 and
        // changed is 2; with no pending bits changed is 0 and the views keep their current
        // listeners.
        long changed = j & 3;
        OnClickListenerImpl2 avatarListener = null;
        OnClickListenerImpl1 birthDateListener;
        OnClickListenerImpl3 heightListener;
        OnClickListenerImpl weightListener;
        // With a null activity all four listeners stay null, so a rebind clears the click handlers
        // rather than keeping ones that point at an earlier activity.
        if (changed != 0 && userProfileEditActivity != null) {
            weightListener = this.weightClickListener;
            if (weightListener == null) {
                weightListener = new OnClickListenerImpl();
                this.weightClickListener = weightListener;
            }
            weightListener.value = userProfileEditActivity;
            birthDateListener = this.birthDateClickListener;
            if (birthDateListener == null) {
                birthDateListener = new OnClickListenerImpl1();
                this.birthDateClickListener = birthDateListener;
            }
            birthDateListener.value = userProfileEditActivity;
            avatarListener = this.avatarClickListener;
            if (avatarListener == null) {
                avatarListener = new OnClickListenerImpl2();
                this.avatarClickListener = avatarListener;
            }
            avatarListener.value = userProfileEditActivity;
            heightListener = this.heightClickListener;
            if (heightListener == null) {
                heightListener = new OnClickListenerImpl3();
                this.heightClickListener = heightListener;
            }
            heightListener.value = userProfileEditActivity;
        } else {
            birthDateListener = null;
            weightListener = null;
            heightListener = null;
        }
        // Views are touched only when a bit was set, so a rebind with nothing pending leaves the
        // attached listeners in place.
        if (changed != 0) {
            this.avatarImage.setOnClickListener(avatarListener);
            this.birthdateLayout.setOnClickListener(birthDateListener);
            this.heightLayout.setOnClickListener(heightListener);
            this.weightLayout.setOnClickListener(weightListener);
        }
    }
}
