/*
 * Binds the additional-info layout's views to a UserAdditionalInfoActivity and a user name. The
 * constructor maps the inflated views into fields, marks everything dirty and calls ˎ().
 * setActivity and setUserName each store a value, set one dirty bit and call ˎ(). executeBindings
 * then takes and clears the bits under the lock and updates only the views those bits cover: bit 1
 * tracks the activity, bit 2 the user name, and bit 4 is the initial full-refresh marker. Each
 * view click is forwarded by a small nested listener class to one activity method.
 */
package com.dradatro.android.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradatro.android.common.R;
import com.dradatro.android.common.logincomponent.additionalinfo.UserAdditionalInfoActivity;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.imageview.RtImageView;

public class ActivityUserAdditionalInfoBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view resource ids to slots 6–11 of the array built by mapBindings; the static block
     * below fills it once per class load.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final FrameLayout avatarContainer;
    public final ImageView avatarImage;
    public final RtButton doneButton;
    public final FrameLayout heightContainer;
    public final TextView heightValue;
    /**
     * Pending-update bits, read and written only inside synchronized(this): 1 = activity, 2 =
     * userName, 4 = full refresh. The constructor replaces the -1 start value with 4.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout rootView;
    private final RtImageView avatarButton;
    private final TextView titleView;
    public final TextView messageView;
    public final TextView subtitleView;
    public final FrameLayout weightContainer;
    public final TextView weightValue;
    /**
     * Cached listeners are created on the first executeBindings that sees a non-null activity.
     * Later passes reuse them and only retarget their activity field, so each view keeps the same
     * listener instance.
     */
    private OnClickListenerImpl doneListener;
    private OnClickListenerImpl1 heightListener;
    private OnClickListenerImpl2 weightListener;
    private OnClickListenerImpl3 avatarListener;
    private UserAdditionalInfoActivity activity;
    private String userName;

    static {
        viewsWithIds.put(R.id.avatar_container, 6);
        viewsWithIds.put(R.id.avatar_image, 7);
        viewsWithIds.put(R.id.subtitle, 8);
        viewsWithIds.put(R.id.message, 9);
        viewsWithIds.put(R.id.height_value, 10);
        viewsWithIds.put(R.id.weight_value, 11);
    }

    private ActivityUserAdditionalInfoBinding(DataBindingComponent dataBindingComponent, View root) {
        super(dataBindingComponent, root, 0);
        // Twelve slots hold indices 0–11. Slots 0–5 are views without an entry in viewsWithIds,
        // and slots 6–11 are the id-mapped ones.
        Object[] bindings = mapBindings(dataBindingComponent, root, 12, includedLayouts, viewsWithIds);
        this.avatarContainer = (FrameLayout) bindings[6];
        this.avatarImage = (ImageView) bindings[7];
        this.doneButton = (RtButton) bindings[5];
        // Only the views at slots 0–5 have their tag reset to null after being read; the id-mapped
        // views keep theirs.
        this.doneButton.setTag(null);
        this.heightContainer = (FrameLayout) bindings[3];
        this.heightContainer.setTag(null);
        this.heightValue = (TextView) bindings[10];
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.avatarButton = (RtImageView) bindings[1];
        this.avatarButton.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.messageView = (TextView) bindings[9];
        this.subtitleView = (TextView) bindings[8];
        this.weightContainer = (FrameLayout) bindings[4];
        this.weightContainer.setTag(null);
        this.weightValue = (TextView) bindings[11];
        setRootTag(root);
        // Assigning exactly 4 makes the first executeBindings run every block, because 4 & 5 = 4
        // and 4 & 6 = 4 are both non-zero.
        synchronized(this) {
            this.dirtyFlags = 4;
        }
        ˎ();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any set bit counts as pending until executeBindings resets the field to 0.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public final void setActivity(UserAdditionalInfoActivity activity) {
        this.activity = activity;
        // ORs in bit 1 so that a user-name update still pending under bit 2 is kept.
        synchronized(this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.ˎ();
    }
    /**
     * Bit 2 is read only by the title blocks (mask 6), so changing just the name leaves the click
     * listeners as they are.
     */
    public final void setUserName(String userName) {
        this.userName = userName;
        synchronized(this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(4);
        super.ˎ();
    }
    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen under the same lock the setters use. A setter that runs after
        // this point leaves its bit set for the next pass instead of having it erased.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OnClickListenerImpl doneButtonAndroidViewViewOnClickListenerActivity = null;
        OnClickListenerImpl1 heightContainerAndroidViewViewOnClickListenerActivity = null;
        UserAdditionalInfoActivity activity = this.activity;
        OnClickListenerImpl2 weightContainerAndroidViewViewOnClickListenerActivity = null;
        OnClickListenerImpl3 avatarButtonAndroidViewViewOnClickListenerActivity = null;
        String string = null;
        String titleViewResourcesGetStringAdditionalInfoTitleNameUserName = null;
        String userName = this.userName;

        // Example: if only setUserName ran, the flags are 2, and 2 & 5 = 0, so this block is
        // skipped and the installed listeners stay as they were.
        if ((dirtyFlags & 5) != 0) {

            // With a null activity, all four listener locals stay null, and the install block
            // below passes null to every clickable view.
            if(activity != null) {
                // read activity::onDoneClicked
                {
                    if (this.doneListener == null) {
                        doneButtonAndroidViewViewOnClickListenerActivity = new OnClickListenerImpl();
                        this.doneListener = doneButtonAndroidViewViewOnClickListenerActivity;
                    }
                    else
                        doneButtonAndroidViewViewOnClickListenerActivity = this.doneListener;
                    doneButtonAndroidViewViewOnClickListenerActivity.activity = activity;
                }
            }
            if(activity != null) {
                // read activity::onHeightClicked
                {
                    if (this.heightListener == null) {
                        heightContainerAndroidViewViewOnClickListenerActivity = new OnClickListenerImpl1();
                        this.heightListener = heightContainerAndroidViewViewOnClickListenerActivity;
                    }
                    else
                        heightContainerAndroidViewViewOnClickListenerActivity = this.heightListener;
                    heightContainerAndroidViewViewOnClickListenerActivity.activity = activity;
                }
            }
            if(activity != null) {
                // read activity::onAvatarClicked
                {
                    if (this.avatarListener == null) {
                        avatarButtonAndroidViewViewOnClickListenerActivity = new OnClickListenerImpl3();
                        this.avatarListener = avatarButtonAndroidViewViewOnClickListenerActivity;
                    }
                    else
                        avatarButtonAndroidViewViewOnClickListenerActivity = this.avatarListener;
                    avatarButtonAndroidViewViewOnClickListenerActivity.activity = activity;
                }
            }
            if(activity != null) {
                // read activity::onWeightClicked
                {
                    if (this.weightListener == null) {
                        weightContainerAndroidViewViewOnClickListenerActivity = new OnClickListenerImpl2();
                        this.weightListener = weightContainerAndroidViewViewOnClickListenerActivity;
                    }
                    else
                        weightContainerAndroidViewViewOnClickListenerActivity = this.weightListener;
                    weightContainerAndroidViewViewOnClickListenerActivity.activity = activity;
                }
            }
        }
        // The title is rebuilt on a name change or on the first pass, for example flags 2 give 2 &
        // 6 = 2. The resource string is used as the format pattern and userName as its only
        // argument.
        if ((dirtyFlags & 6) != 0) {

                // read string/additional_info_title_name
                string = this.titleView.getResources().getString(R.string.additional_info_title_name);
                // read String.format(string/additional_info_title_name, userName)
                titleViewResourcesGetStringAdditionalInfoTitleNameUserName = String.format(string, userName);
        }
        // Uses the same mask as the listener setup above, so the locals it installs were all
        // computed in this pass.
        if ((dirtyFlags & 5) != 0) {

            this.doneButton.setOnClickListener(doneButtonAndroidViewViewOnClickListenerActivity);
            this.heightContainer.setOnClickListener(heightContainerAndroidViewViewOnClickListenerActivity);
            this.avatarButton.setOnClickListener(avatarButtonAndroidViewViewOnClickListenerActivity);
            this.weightContainer.setOnClickListener(weightContainerAndroidViewViewOnClickListenerActivity);
        }
        if ((dirtyFlags & 6) != 0) {

            TextViewBindingAdapter.ॱ(this.titleView, titleViewResourcesGetStringAdditionalInfoTitleNameUserName);
        }
    }

    /**
     * Only a root whose tag equals this layout marker string is accepted. Any other tag, including
     * null, throws RuntimeException before any view is mapped.
     */
    public static ActivityUserAdditionalInfoBinding bind(View root, DataBindingComponent dataBindingComponent) {
        if (!"layout/activity_user_additional_info_0".equals(root.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        return new ActivityUserAdditionalInfoBinding(dataBindingComponent, root);
    }

    /**
     * Installed on the done button only after executeBindings has assigned its activity field. The
     * four nested classes differ only in which activity method they call.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        UserAdditionalInfoActivity activity;
        @Override
        public void onClick(View arg0) {
            this.activity.onDoneClicked(arg0); 
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener{
        UserAdditionalInfoActivity activity;
        @Override
        public void onClick(View arg0) {
            this.activity.onHeightClicked(arg0); 
        }
    }

    public static class OnClickListenerImpl2 implements View.OnClickListener{
        UserAdditionalInfoActivity activity;
        @Override
        public void onClick(View arg0) {
            this.activity.onWeightClicked(arg0); 
        }
    }

    public static class OnClickListenerImpl3 implements View.OnClickListener{
        UserAdditionalInfoActivity activity;
        @Override
        public void onClick(View arg0) {
            this.activity.onAvatarClicked(arg0); 
        }
    }
}
