/*
 * Binds the registration screen layout to two variables, a RegistrationFragment and an elevated
 * flag, plus an included toolbar binding. The constructor maps views into a 25-slot array and
 * passes them to the superclass. Setters and invalidateAll OR bits into mDirtyFlags and request a
 * rebind. executeBindings then copies and clears those bits under the lock and updates only the
 * views whose inputs are marked. The fragment supplies the click handlers for avatar, birth date,
 * country and join through four reusable listener objects, and elevated sets the join card's
 * elevation. The toolbar binding is invalidated, given the lifecycle owner and executed together
 * with this one.
 */
package com.dradatro.android.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.dradatro.android.login.R$dimen;
import com.dradatro.android.login.R$id;
import com.dradatro.android.themes.R$layout;

public class FragmentRegistrationBindingImpl extends FragmentRegistrationBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 25 matches the slot count passed to mapBindings in the public constructor, so
        // every slot index used below must stay under 25.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
        // The include is declared under the root view, index 0, and its binding is placed in slot
        // 6, which the constructor casts to the toolbar binding.
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar_binding"},
            new int[] {6},
            new int[] {R$layout.include_toolbar_binding});
        // Each entry maps a view id to its slot in the bindings array; ids take slots 7 to 24, and
        // slots 0 to 6 are filled by the root, the include and the views the constructor clears
        // tags on.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R$id.scroll_view, 7);
        sViewsWithIds.put(R$id.content, 8);
        sViewsWithIds.put(R$id.missing_data_title, 9);
        sViewsWithIds.put(R$id.missing_data_subtitle, 10);
        sViewsWithIds.put(R$id.avatar_container, 11);
        sViewsWithIds.put(R$id.first_name_input_layout, 12);
        sViewsWithIds.put(R$id.first_name, 13);
        sViewsWithIds.put(R$id.last_name_input_layout, 14);
        sViewsWithIds.put(R$id.last_name, 15);
        sViewsWithIds.put(R$id.gender_picker, 16);
        sViewsWithIds.put(R$id.divider, 17);
        sViewsWithIds.put(R$id.email_layout, 18);
        sViewsWithIds.put(R$id.email, 19);
        sViewsWithIds.put(R$id.password_layout, 20);
        sViewsWithIds.put(R$id.password, 21);
        sViewsWithIds.put(R$id.password_strength_indicator, 22);
        sViewsWithIds.put(R$id.loading_curtain, 23);
        sViewsWithIds.put(R$id.loading_progress, 24);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    public OnClickListenerImpl mFragmentOnCountryClickedAndroidViewViewOnClickListener;
    public OnClickListenerImpl1 mFragmentOnJoinClickedAndroidViewViewOnClickListener;
    public OnClickListenerImpl2 mFragmentOnBirthDateContainerClickedAndroidViewViewOnClickListener;
    public OnClickListenerImpl3 mFragmentOnAvatarClickedAndroidViewViewOnClickListener;

    public FragmentRegistrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 25-element array using both
        // tables; the private constructor then reads views out of that array by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentRegistrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only field 0, the toolbar binding, is
        // observed, which is why onFieldChange handles a single case.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (com.dradatro.android.ui.components.valuepicker.RtValuePicker) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (com.dradatro.android.ui.components.valuepicker.RtValuePicker) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.view.View) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[19]
            , (com.dradatro.android.ui.components.layout.RtTextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.dradatro.android.ui.components.layout.RtTextInputLayout) bindings[12]
            , (com.dradatro.android.ui.picker.GenderPickerView) bindings[16]
            , (com.dradatro.android.themes.databinding.IncludeToolbarBindingBinding) bindings[6]
            , (com.dradatro.android.ui.components.button.RtButton) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (com.dradatro.android.ui.components.layout.RtTextInputLayout) bindings[14]
            , (com.dradatro.android.ui.layout.NoTouchFrameLayout) bindings[23]
            , (android.widget.ProgressBar) bindings[24]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[21]
            , (com.dradatro.android.ui.components.layout.RtTextInputLayout) bindings[20]
            , (com.dradatro.android.login.registration.view.PasswordStrengthIndicator) bindings[22]
            , (android.widget.ScrollView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings found these views by their layout tags; nulling the tags afterwards leaves
        // the views' own tag free for other use.
        this.mboundView0.setTag(null);
        this.avatarIcon.setTag(null);
        this.birthDate.setTag(null);
        this.country.setTag(null);
        this.joinCard.setTag(null);
        this.join.setTag(null);
        setRootTag(root);
        // Marking everything dirty here makes the first executeBindings apply both the listeners
        // and the elevation even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks tested in executeBindings (0xa and 0xc), so one full
                // invalidate reruns the elevation and listener blocks; plain assignment replaces
                // any pending bits because 0x8 already covers them.
                mDirtyFlags = 0x8L;
        }
        // The toolbar is invalidated too, so its own bindings are redone in the same pass through
        // executeBindingsOn.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work counts as pending if this binding has dirty bits or the included toolbar binding
        // reports pending work of its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 21 selects elevated and id 1 selects fragment, matching the ids each setter notifies;
        // the cast for id 21 unboxes, so a null there throws, and an unknown id returns false
        // without changing anything.
        if (21 == variableId) {
            setElevated((boolean) variable);
        }
        else if (1 == variableId) {
            setFragment((com.dradatro.android.login.registration.RegistrationFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.dradatro.android.login.registration.RegistrationFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x4 is caught only by mask 0xc, so a new fragment re-binds the four click
            // listeners but leaves the card elevation alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setElevated(boolean Elevated) {
        this.mElevated = Elevated;
        synchronized(this) {
            // Bit 0x2 is caught only by mask 0xa. For example, setElevated(true) reruns only the
            // elevation block, which reads the dimension and sets it on the join card.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding is forwarded the same owner so both bindings observe the same
        // lifecycle.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar binding registered by the superclass constructor; any other
        // id is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((com.dradatro.android.themes.databinding.IncludeToolbarBindingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.dradatro.android.themes.databinding.IncludeToolbarBindingBinding IncludeToolbar, int fieldId) {
        // Only fieldId 0 marks bit 0x1. Neither mask in executeBindings tests that bit, so its
        // effect is to leave a pending bind, and the toolbar itself is rebound by
        // executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs while views are being
            // updated sets fresh bits for the next pass rather than having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean elevated = mElevated;
        float joinElevation = 0.0f;
        com.dradatro.android.login.registration.RegistrationFragment fragment = mFragment;
        android.view.View.OnClickListener fragmentOnCountryClickedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener fragmentOnJoinClickedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener fragmentOnBirthDateContainerClickedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener fragmentOnAvatarClickedAndroidViewViewOnClickListener = null;

        // Mask 0xa is elevated (0x2) or full invalidate (0x8).
        if ((dirtyFlags & 0xaL) != 0) {
            if (elevated) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
            if (elevated) {
                // When elevated is false, joinElevation keeps its 0.0f default, so
                // setElevated(false) flattens the card to zero elevation.
                joinElevation = this.joinCard.getResources().getDimension(R$dimen.registration_button_elevation);
            }
        }
        // Mask 0xc is fragment (0x4) or full invalidate (0x8). With a null fragment all four local
        // listeners stay null, and the block below then removes the listeners from the views.
        if ((dirtyFlags & 0xcL) != 0) {
            if (fragment != null) {
                // read fragment::onCountryClicked(android.view.View)
                if (mFragmentOnCountryClickedAndroidViewViewOnClickListener == null) {
                    // Each listener object is created once, on the first bind with a non-null
                    // fragment; later binds only repoint its value, so a new fragment adds no
                    // allocation.
                    mFragmentOnCountryClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                mFragmentOnCountryClickedAndroidViewViewOnClickListener.value = fragment;
                fragmentOnCountryClickedAndroidViewViewOnClickListener = mFragmentOnCountryClickedAndroidViewViewOnClickListener;
                // read fragment::onJoinClicked(android.view.View)
                if (mFragmentOnJoinClickedAndroidViewViewOnClickListener == null) {
                    mFragmentOnJoinClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                mFragmentOnJoinClickedAndroidViewViewOnClickListener.value = fragment;
                fragmentOnJoinClickedAndroidViewViewOnClickListener = mFragmentOnJoinClickedAndroidViewViewOnClickListener;
                // read fragment::onBirthDateContainerClicked(android.view.View)
                if (mFragmentOnBirthDateContainerClickedAndroidViewViewOnClickListener == null) {
                    mFragmentOnBirthDateContainerClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                }
                mFragmentOnBirthDateContainerClickedAndroidViewViewOnClickListener.value = fragment;
                fragmentOnBirthDateContainerClickedAndroidViewViewOnClickListener = mFragmentOnBirthDateContainerClickedAndroidViewViewOnClickListener;
                // read fragment::onAvatarClicked(android.view.View)
                if (mFragmentOnAvatarClickedAndroidViewViewOnClickListener == null) {
                    mFragmentOnAvatarClickedAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                }
                mFragmentOnAvatarClickedAndroidViewViewOnClickListener.value = fragment;
                fragmentOnAvatarClickedAndroidViewViewOnClickListener = mFragmentOnAvatarClickedAndroidViewViewOnClickListener;
            }
        }
        // The listeners are applied under the same mask even when null, so a fragment reset to
        // null detaches every click handler.
        if ((dirtyFlags & 0xcL) != 0) {
            this.avatarIcon.setOnClickListener(fragmentOnAvatarClickedAndroidViewViewOnClickListener);
            this.birthDate.setOnClickListener(fragmentOnBirthDateContainerClickedAndroidViewViewOnClickListener);
            this.country.setOnClickListener(fragmentOnCountryClickedAndroidViewViewOnClickListener);
            this.join.setOnClickListener(fragmentOnJoinClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.joinCard.setCardElevation(joinElevation);
        }
        // The toolbar runs its pending bindings after this layout's own views are updated.
        executeBindingsOn(includeToolbar);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The binding assigns value just before attaching this listener to a view, so any click it
         * handles calls a fragment that was non-null at the last bind.
         */
        public com.dradatro.android.login.registration.RegistrationFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            value.onCountryClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        public com.dradatro.android.login.registration.RegistrationFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            value.onJoinClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        public com.dradatro.android.login.registration.RegistrationFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            value.onBirthDateContainerClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        public com.dradatro.android.login.registration.RegistrationFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            value.onAvatarClicked(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): elevated
        flag 2 (0x4L): fragment
        flag 3 (0x8L): null
        flag 4 (0x10L): elevated is false
        flag 5 (0x20L): elevated is true
    flag mapping end*/
}
