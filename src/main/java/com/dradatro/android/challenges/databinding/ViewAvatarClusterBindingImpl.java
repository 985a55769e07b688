/*
 * Binds an AvatarClusterUiModel to a name TextView and three avatar ImageViews in a
 * ConstraintLayout. The constructor maps six slots, passes the barrier, the three images and the
 * text view to the superclass, clears tags and sets the invalidate-all bit. setClusterModel or
 * setVariable sets bit 0x1 and requests a rebind. executeBindings takes the bits under the lock,
 * reads the name field and the avatars at positions 0, 1 and 2 from the model, and then passes
 * each avatar to AppLinks.a with its image view and sets the name text.
 */
package com.dradatro.android.challenges.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.AppLinks;

import com.dradatro.android.challenges.R;

public class ViewAvatarClusterBindingImpl extends ViewAvatarClusterBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the barrier is found by id, in slot 5; the root is slot 0, the three images are
        // slots 1 to 3 and the name text is slot 4.
        sViewsWithIds.put(R.id.barrier, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ViewAvatarClusterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array length, so slots 0 to 5 can be read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewAvatarClusterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in this order: barrier, first avatar (slot 3), name (slot
        // 4), second avatar (slot 2), third avatar (slot 1).
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.firstAvatarImage.setTag(null);
        this.nameText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondAvatarImage.setTag(null);
        this.thirdAvatarImage.setTag(null);
        setRootTag(root);
        // Sets the bits to 0x2 so the first pass fills the name and all three avatars even when no
        // model was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this id is handled; other ids return false and a value of the wrong type fails the
        // cast.
        if (21 == variableId) {
            setClusterModel((com.dradatro.android.challenges.participants.data.AvatarClusterUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClusterModel(@Nullable com.dradatro.android.challenges.participants.data.AvatarClusterUiModel ClusterModel) {
        // Only the reference is stored, so changes made inside the same model object later show up
        // only after another setClusterModel call or invalidateAll.
        this.clusterModel = ClusterModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String clusterNameText = null;
        com.dradatro.android.challenges.participants.data.Avatar secondAvatar = null;
        com.dradatro.android.challenges.participants.data.Avatar thirdAvatar = null;
        com.dradatro.android.challenges.participants.data.Avatar firstAvatar = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dradatro.android.challenges.participants.data.AvatarClusterUiModel clusterModel = this.clusterModel;


        if ((dirtyFlags & 0x3L) != 0) {



            // name is read as a field, while the avatars come from getAvatar with indices 2, 0 and
            // 1; a null model leaves all four values null.
            if (clusterModel != null) {
                // read clusterModel.name
                clusterNameText = clusterModel.name;
                // read clusterModel.avatar(2)
                thirdAvatar = clusterModel.getAvatar(2);
                // read clusterModel.avatar(0)
                firstAvatar = clusterModel.getAvatar(0);
                // read clusterModel.avatar(1)
                secondAvatar = clusterModel.getAvatar(1);
            }
        }
        // All four views are updated together under the 0x3 mask; the model bit 0x1 and the
        // invalidate-all bit 0x2 each trigger every call.
        if ((dirtyFlags & 0x3L) != 0) {
            // The first avatar goes to firstAvatarImage, and the index-1 and index-2 avatars go to
            // the second and third images below.
            AppLinks.a(this.firstAvatarImage, firstAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, clusterNameText);
            AppLinks.a(this.secondAvatarImage, secondAvatar);
            AppLinks.a(this.thirdAvatarImage, thirdAvatar);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clusterModel
        flag 1 (0x2L): null
    flag mapping end*/
}
