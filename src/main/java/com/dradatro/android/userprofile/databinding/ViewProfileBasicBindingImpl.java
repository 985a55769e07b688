/*
 * Binds a compact profile header (image, name, member-since, country and premium badge) from one
 * profile UI model. The setter records dirty bit 0x1 and requests a rebind; invalidateAll records
 * 0x2 for a full rebind. executeBindings clears the bits under the lock, reads the model's fields
 * once, and writes every view when either bit is set.
 */
package com.dradatro.android.userprofile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dradatro.android.groupsui.BR;
import com.dradatro.android.userprofile.profiledialog.viewmodel.ProfileDialogUiModel;

public class ViewProfileBasicBindingImpl extends ViewProfileBasicBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ViewProfileBasicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Locates the six layout views by their binding tags, since no included layouts or id map
        // are declared.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewProfileBasicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root LinearLayout is index 0; the premium badge is index 2 even though it is the
        // last constructor argument.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (ImageView) bindings[2]
            );
        this.profileImage.setTag(null);
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.memberSinceText.setTag(null);
        this.countryText.setTag(null);
        this.premiumBadge.setTag(null);

        setRootTag(root);
        // Schedules an initial full bind so the views reflect the null model before one is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, since the full bit already covers the single model
                // group.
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
        // Only variable id 3 belongs to this layout; any other id returns false.
        if (3 == variableId) {
            setProfileDialogUiModel((ProfileDialogUiModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfileDialogUiModel(@Nullable ProfileDialogUiModel ProfileDialogUiModel) {
        this.mProfileDialogUiModel = ProfileDialogUiModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits together means a bit set by a concurrent setter survives for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProfileDialogUiModel profileDialogUiModel = mProfileDialogUiModel;
        String profileDialogUiModelMemberSince = null;
        boolean profileDialogUiModelShowMemberSince = false;
        String profileDialogUiModelName = null;
        String profileDialogUiModelCountry = null;
        int profileDialogUiModelShowMemberSinceViewConstantsVISIBLEViewConstantsINVISIBLE = 0;
        boolean profileDialogUiModelIsPremiumUser = false;

        // 0x3 covers both the model bit and the full bit, so either triggers the whole update;
        // with a null model the texts become null, member-since is hidden and the badge is GONE.
        if ((dirtyFlags & 0x3L) != 0) {
                if (profileDialogUiModel != null) {
                    profileDialogUiModelMemberSince = profileDialogUiModel.memberSince;
                    profileDialogUiModelShowMemberSince = profileDialogUiModel.showMemberSince;
                    profileDialogUiModelIsPremiumUser = profileDialogUiModel.isPremiumUser;
                    profileDialogUiModelCountry = profileDialogUiModel.country;
                    profileDialogUiModelName = profileDialogUiModel.name;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(profileDialogUiModelShowMemberSince) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // INVISIBLE keeps the member-since view's space in the layout, unlike the badge
                // below.
                profileDialogUiModelShowMemberSinceViewConstantsVISIBLEViewConstantsINVISIBLE = ((profileDialogUiModelShowMemberSince) ? (View.VISIBLE) : (View.INVISIBLE));
        }

        if ((dirtyFlags & 0x3L) != 0) {
                BR.bindProfileImage(this.profileImage, profileDialogUiModel);
                TextViewBindingAdapter.setText(this.nameText, profileDialogUiModelName);
                BR.bindNameView(this.nameText, profileDialogUiModel);
                TextViewBindingAdapter.setText(this.memberSinceText, profileDialogUiModelMemberSince);
                this.memberSinceText.setVisibility(profileDialogUiModelShowMemberSinceViewConstantsVISIBLEViewConstantsINVISIBLE);
                TextViewBindingAdapter.setText(this.countryText, profileDialogUiModelCountry);
            // GONE removes the badge from the layout entirely when the user is not premium.
            this.premiumBadge.setVisibility(profileDialogUiModelIsPremiumUser ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
