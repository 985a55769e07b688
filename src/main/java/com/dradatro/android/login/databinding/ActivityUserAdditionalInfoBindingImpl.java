/*
 * Wires the additional-info layout to its two variables. The constructor maps the view tree into a
 * ten-slot array, takes views out by index, tags the root with this binding and marks everything
 * dirty. Setters set one bit in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears the flags under the lock and refreshes only what changed: bits 0x1 and 0x4 rebuild the
 * four click listeners from the activity, and bits 0x2 and 0x4 reformat the title with the user
 * name. Each nested listener holds an activity reference, forwards a click to one handler and is
 * reused between passes.
 */
package com.dradatro.android.login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradatro.android.login.BR;
import com.dradatro.android.login.R;
import com.dradatro.android.login.additionalinfo.UserAdditionalInfoActivity;
import com.dradatro.android.ui.components.imageview.RtImageView;

public class ActivityUserAdditionalInfoBindingImpl extends ActivityUserAdditionalInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions get the fixed slots 6 to 9 in the array
        // mapBindings fills; slots 0 to 5 hold the root and the views the bindings act on.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_container, 6);
        sViewsWithIds.put(R.id.avatar_image, 7);
        sViewsWithIds.put(R.id.subtitle, 8);
        sViewsWithIds.put(R.id.message, 9);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final RtImageView avatarView;
    @NonNull
    private final TextView titleView;
    // listeners
    private OnClickListenerImpl3 avatarClickListener;
    /**
     * Listener fields start null and are created on the first pass that has an activity, then kept
     * for later passes.
     */
    private OnClickListenerImpl2 WeightInputFieldimpl2;
    private OnClickListenerImpl1 HeightInputFieldimpl1;
    private OnClickListenerImpl doneClickListener;
    // 0x1: activity, 0x2: user name, 0x4: full rebind
    private long mDirtyFlags = -1L;


    public ActivityUserAdditionalInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten matches the slot indices 0 through 9 that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityUserAdditionalInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast depends on the slot the map assigns, e.g. slot 5 must be the done button and
        // slot 3 the height picker; the base constructor takes views in its own parameter order,
        // not slot order.
        super(bindingComponent, root, (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.dradatro.android.ui.components.button.RtButton) bindings[5]
            , (com.dradatro.android.ui.components.valuepicker.RtValuePicker) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.dradatro.android.ui.components.valuepicker.RtValuePicker) bindings[4]
            );
        this.doneButton.setTag(null);
        this.heightPicker.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView = (com.dradatro.android.ui.components.imageview.RtImageView) bindings[1];
        this.avatarView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.weightPicker.setTag(null);
        // Storing this binding on the root view under the library's dataBinding id lets code
        // holding only the root view look the binding up.
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        // Schedules the first pass even if no setter is ever called, so the title is formatted and
        // the listeners (null while no activity is set) are applied.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x4 alone satisfies both the 0x5 and 0x6 masks
                // in executeBindings, so every section reruns.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.userName == variableId) {
            setUserName((String) variable);
        }
        else if (BR.handler == variableId) {
            setActivity((UserAdditionalInfoActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the base constructor is given a count of
        // zero, so there is never a field change to react to.
        return false;
    }

    @Override
    public final void setUserName(@Nullable String userName) {
        // The field is written before the bit is set, so a pass that sees bit 0x2 also reads the
        // new name.
        this.userName = userName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.userName);
        // Bits only accumulate until executeBindings takes them, so several setter calls made
        // before a pass are handled together.
        super.requestRebind();
    }
    @Override
    public final void setActivity(@Nullable UserAdditionalInfoActivity activity) {
        this.activity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        // Copying and zeroing the flags inside the lock means a setter running during this pass
        // sets a fresh bit and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read into locals once, so the whole pass works on one snapshot.
        java.lang.String userName = this.userName;
        com.dradatro.android.login.additionalinfo.UserAdditionalInfoActivity activity = this.activity;
        java.lang.String titleViewAndroidStringAdditionalInfoTitleNameUserName = null;

        // 0x5 covers the activity bit and the full-rebind bit. For example, after setUserName
        // alone the flags are 0x2, 0x2 & 0x5 is 0, and the listeners are left as they were.
        if ((dirtyFlags & 0x5L) != 0) {

                // listener forwarding to activity.onDoneClicked(android.view.View)
                android.view.View.OnClickListener doneClickListenerActivityOnDoneClickedAndroidViewViewNull = null;

                // With a null activity all four locals stay null, and the setOnClickListener calls
                // below clear each view's listener.
                if (activity != null) {
                    if (doneClickListener == null) {
                        doneClickListener = new OnClickListenerImpl();
                    }
                    // Activity is non-null inside this branch, so the assignment stores it in the
                    // listener and the expression yields the listener itself.
                    doneClickListenerActivityOnDoneClickedAndroidViewViewNull = (doneClickListener.activity = activity) == null ? null : doneClickListener;
                }

                // listener forwarding to activity.onHeightClicked(android.view.View)
                android.view.View.OnClickListener heightPickerActivityOnHeightClickedAndroidViewViewNull = null;

                if (activity != null) {
                    if (HeightInputFieldimpl1 == null) {
                        HeightInputFieldimpl1 = new OnClickListenerImpl1();
                    }
                    heightPickerActivityOnHeightClickedAndroidViewViewNull = (HeightInputFieldimpl1.activity = activity) == null ? null : HeightInputFieldimpl1;
                }

                // listener forwarding to activity.onAvatarClicked(android.view.View)
                android.view.View.OnClickListener avatarViewActivityOnAvatarClickedAndroidViewViewNull = null;

                if (activity != null) {
                    if (avatarClickListener == null) {
                        avatarClickListener = new OnClickListenerImpl3();
                    }
                    avatarViewActivityOnAvatarClickedAndroidViewViewNull = (avatarClickListener.activity = activity) == null ? null : avatarClickListener;
                }

                // listener forwarding to activity.onWeightClicked(android.view.View)
                android.view.View.OnClickListener weightPickerActivityOnWeightClickedAndroidViewViewNull = null;

                if (activity != null) {
                    if (WeightInputFieldimpl2 == null) {
                        WeightInputFieldimpl2 = new OnClickListenerImpl2();
                    }
                    weightPickerActivityOnWeightClickedAndroidViewViewNull = (WeightInputFieldimpl2.activity = activity) == null ? null : WeightInputFieldimpl2;
                }

            // All four views are updated whenever this block runs, so replacing the activity
            // redirects clicks and clearing it detaches them.
            this.doneButton.setOnClickListener(doneClickListenerActivityOnDoneClickedAndroidViewViewNull);
            this.heightPicker.setOnClickListener(heightPickerActivityOnHeightClickedAndroidViewViewNull);
            this.avatarView.setOnClickListener(avatarViewActivityOnAvatarClickedAndroidViewViewNull);
            this.weightPicker.setOnClickListener(weightPickerActivityOnWeightClickedAndroidViewViewNull);
        }
        // 0x6 covers the user-name bit and full rebind. For example, flags of 0x1 from setActivity
        // alone give 0x1 & 0x6 = 0, so the title is not reformatted.
        if ((dirtyFlags & 0x6L) != 0) {
                    // The string resource is the format pattern and the user name its argument;
                    // the pattern is looked up from the title view's resources on each pass.
                    titleViewAndroidStringAdditionalInfoTitleNameUserName = java.lang.String.format(titleView.getResources().getString(R.string.additional_info_title_name), userName);
            }
        if ((dirtyFlags & 0x6L) != 0) {
            // Guarded by the same mask as the formatting, so the title view only receives a value
            // computed in this pass.
            android.databinding.adapters.TextViewBindingAdapter.ˏ(this.titleView, titleViewAndroidStringAdditionalInfoTitleNameUserName);
        }
    }
    /**
     * Forwards done-button clicks; executeBindings fills in activity before the listener is
     * attached to any view.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        com.dradatro.android.login.additionalinfo.UserAdditionalInfoActivity activity;

        @Override
        public void onClick(android.view.View arg0) {
                    activity.onDoneClicked(arg0);
        }
    }
    /**
     * Forwards height-picker clicks to the activity stored during the last pass.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        com.dradatro.android.login.additionalinfo.UserAdditionalInfoActivity activity;

        @Override
        public void onClick(android.view.View arg0) {
                    activity.onHeightClicked(arg0);
        }
    }
    /**
     * Forwards weight-picker clicks to the activity stored during the last pass.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        com.dradatro.android.login.additionalinfo.UserAdditionalInfoActivity activity;

        @Override
        public void onClick(android.view.View arg0) {
                    activity.onWeightClicked(arg0);
        }
    }
    /**
     * Forwards avatar clicks to the activity stored during the last pass.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        com.dradatro.android.login.additionalinfo.UserAdditionalInfoActivity activity;

        @Override
        public void onClick(android.view.View arg0) {
                    activity.onAvatarClicked(arg0);
        }
    }
}
