/*
 * Binds a RegistrationActivity to the registration layout and wires three click listeners, for the
 * avatar, the birth date picker and the join button, to activity methods. The constructor maps 21
 * views and sets the invalidate-all bit, and setActivity sets the activity bit; both then request
 * a rebind. executeBindings clears the flags and attaches the listeners when either bit was set.
 * With only two flag bits, the single mask 0x3 covers every pass that does any work.
 */
package com.dradatro.android.login.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dradatro.android.login.BR;
import com.dradatro.android.login.R;
import com.dradatro.android.login.registration.RegistrationActivity;

public class ActivityRegistrationBindingImpl extends ActivityRegistrationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seventeen id-only views fill slots 4 to 20. Slot 0 is the root FrameLayout, and slots 1
        // to 3 hold the avatar, the birth date picker and the join button, the only views with
        // bound listeners.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.content, 5);
        sViewsWithIds.put(R.id.avatar_container, 6);
        sViewsWithIds.put(R.id.first_name_input_layout, 7);
        sViewsWithIds.put(R.id.first_name, 8);
        sViewsWithIds.put(R.id.last_name_input_layout, 9);
        sViewsWithIds.put(R.id.last_name, 10);
        sViewsWithIds.put(R.id.gender_picker, 11);
        sViewsWithIds.put(R.id.divider, 12);
        sViewsWithIds.put(R.id.email_layout, 13);
        sViewsWithIds.put(R.id.email, 14);
        sViewsWithIds.put(R.id.password_layout, 15);
        sViewsWithIds.put(R.id.password, 16);
        sViewsWithIds.put(R.id.spacer, 17);
        sViewsWithIds.put(R.id.bottom_part, 18);
        sViewsWithIds.put(R.id.loading_curtain, 19);
        sViewsWithIds.put(R.id.loading_progress, 20);
    }
    /**
     * One reusable listener per clickable view, each holding the activity it forwards to.
     */
    private OnClickListenerImpl mAvatarClickListener;
    private OnClickListenerImpl1 mJoinClickListener;
    private OnClickListenerImpl2 mBirthDateClickListener;

    public ActivityRegistrationBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the highest slot index, 20, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityRegistrationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, so the slot numbers jump
        // around; for example, slot 6 is avatarContainer and slot 18 is bottomPart.
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (com.dradatro.android.ui.components.valuepicker.RtValuePicker) bindings[2]
            , (com.dradatro.android.ui.layout.DynamicChildMarginLinearLayout) bindings[18]
            , (com.dradatro.android.ui.layout.DynamicChildMarginLinearLayout) bindings[5]
            , (android.view.View) bindings[12]
            , (android.support.design.widget.TextInputEditText) bindings[14]
            , (com.dradatro.android.ui.components.layout.RtTextInputLayout) bindings[13]
            , (android.support.design.widget.TextInputEditText) bindings[8]
            , (com.dradatro.android.ui.components.layout.RtTextInputLayout) bindings[7]
            , (com.dradatro.android.ui.picker.GenderPickerView) bindings[11]
            , (com.dradatro.android.ui.components.button.RtButton) bindings[3]
            , (android.support.design.widget.TextInputEditText) bindings[10]
            , (com.dradatro.android.ui.components.layout.RtTextInputLayout) bindings[9]
            , (android.view.View) bindings[19]
            , (android.widget.ProgressBar) bindings[20]
            , (android.support.design.widget.TextInputEditText) bindings[16]
            , (com.dradatro.android.ui.components.layout.RtTextInputLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[0]
            , (com.dradatro.android.ui.scrollview.ObservableScrollView) bindings[4]
            , (android.view.View) bindings[17]
            );
        // Tags are cleared on the three clickable views and the root layout, the views found by
        // binding tag.
        this.avatar.setTag(null);
        this.birthDatePicker.setTag(null);
        this.joinButton.setTag(null);
        this.rootLayout.setTag(null);
        // Makes this binding retrievable from the root view.
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        // Here 0x2 is the invalidate-all bit, not a model bit as in the marketing consent
        // bindings. It passes the 0x3 mask, so the first pass attaches the listeners.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Same effect as construction: a full pass is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while either bit is pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.activity is accepted; any other id returns false without side effects.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((RegistrationActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Nothing is observed, so there are no field changes to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * A null activity clears all three click listeners on the next pass, because the listener
     * locals stay null.
     */
    @Override
    public void setActivity(@Nullable com.dradatro.android.login.registration.RegistrationActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    /**
     * Flags are read and zeroed in one locked step, so a setActivity during this pass sets 0x1
     * again and requests another rebind.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.dradatro.android.login.registration.RegistrationActivity activity = mActivity;
        com.dradatro.android.login.databinding.ActivityRegistrationBindingImpl.OnClickListenerImpl activityOnAvatarClickedAndroidViewViewOnClickListener = null;
        com.dradatro.android.login.databinding.ActivityRegistrationBindingImpl.OnClickListenerImpl1 activityOnJoinClickedAndroidViewViewOnClickListener = null;
        int androidDatabindingVariableDefaultInt0 = 0;
        com.dradatro.android.login.databinding.ActivityRegistrationBindingImpl.OnClickListenerImpl2 activityOnBirthDateContainerClickedAndroidViewViewOnClickListener = null;


        // Example: after setActivity the flags give 0x1 & 0x3 = 1, and after invalidateAll they
        // give 0x2 & 0x3 = 2; both cases enter.
        if ((dirtyFlags & 0x3L) != 0) {



                // Listeners are created on the first non-null activity and repointed on later
                // ones.
                if (activity != null) {
                    // read activity.onAvatarClicked(android.view.View)
                    if (mAvatarClickListener == null) {
                        mAvatarClickListener = new OnClickListenerImpl();
                    }
                    mAvatarClickListener.value = activity;
                    activityOnAvatarClickedAndroidViewViewOnClickListener = mAvatarClickListener;
                    // read activity.onJoinClicked(android.view.View)
                    if (mJoinClickListener == null) {
                        mJoinClickListener = new OnClickListenerImpl1();
                    }
                    mJoinClickListener.value = activity;
                    activityOnJoinClickedAndroidViewViewOnClickListener = mJoinClickListener;
                    // read activity.onBirthDateContainerClicked(android.view.View)
                    if (mBirthDateClickListener == null) {
                        mBirthDateClickListener = new OnClickListenerImpl2();
                    }
                    mBirthDateClickListener.value = activity;
                    activityOnBirthDateContainerClickedAndroidViewViewOnClickListener = mBirthDateClickListener;
                }
        }
        // All three setOnClickListener calls run together, so the views always get listeners for
        // the same activity, or null.
        if ((dirtyFlags & 0x3L) != 0) {

            this.avatar.setOnClickListener(activityOnAvatarClickedAndroidViewViewOnClickListener);
            this.birthDatePicker.setOnClickListener(activityOnBirthDateContainerClickedAndroidViewViewOnClickListener);
            this.joinButton.setOnClickListener(activityOnJoinClickedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity that avatar clicks go to; onClick forwards the view to onAvatarClicked.
         */
        RegistrationActivity value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAvatarClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Forwards join button clicks to onJoinClicked.
         */
        RegistrationActivity value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onJoinClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        /**
         * Forwards clicks on the birth date picker to onBirthDateContainerClicked.
         */
        RegistrationActivity value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBirthDateContainerClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
