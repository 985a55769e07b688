/*
 * Renders the profile dialog from four UI models using dirty bits. Each setter stores its model,
 * sets one bit (profile 0x1, friendship 0x2, state 0x4, error 0x8) and requests a rebind;
 * invalidateAll sets the full-rebind bit 0x10. executeBindings takes and clears the bits under the
 * lock, derives texts and visibilities for each dirty group, then writes them to the views. Models
 * are held as plain fields, so a change inside a model only shows after its setter or
 * invalidateAll is called again.
 */
package com.dradatro.android.userprofile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.dradatro.android.groupsui.BR;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;
import com.dradatro.android.userprofile.profiledialog.viewmodel.ErrorUiModel;
import com.dradatro.android.userprofile.profiledialog.viewmodel.FriendshipUiModel;
import com.dradatro.android.userprofile.profiledialog.viewmodel.FriendshipVisibility;
import com.dradatro.android.userprofile.profiledialog.viewmodel.ProfileDialogUiModel;
import com.dradatro.android.userprofile.profiledialog.viewmodel.State;
import com.dradatro.android.userprofile.profiledialog.viewmodel.UiModel;

import kotlin.NoWhenBranchMatchedException;

public class ActivityProfileDialogBindingImpl extends ActivityProfileDialogBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final MaterialCardView mboundView0;
    @NonNull
    public final TextView mboundView8;

    public ActivityProfileDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds the ten layout views (binding indices 0 to 9) before delegating; with no includes
        // and no id map, each view is located by its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityProfileDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order: 0 is the root card, 1 the progress bar, 2 the content layout, 3 to 6 the
        // image and texts, 7 the button, 8 the hint text, 9 the empty-state view.
        super(bindingComponent, root, 0
            , (RtButton) bindings[7]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[5]
            , (RtEmptyStateView) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (ProgressBar) bindings[1]
            );
        // Binding tags were only needed for the lookup above, so each resolved view has its tag
        // cleared.
        this.friendshipButton.setTag(null);
        this.profileImage.setTag(null);
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        this.emptyStateView.setTag(null);
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.subtitleText.setTag(null);
        this.descriptionText.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Schedules a first full bind so every view reflects the initial null models.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: earlier bits are dropped because 0x10 already covers
                // every group.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-rebind bit, means the views are stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable ids are 3 profile, 4 state, 5 friendship and 6 error; any other id reports
        // false, and a value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (3 == variableId) {
            setProfileDialogUiModel((ProfileDialogUiModel) variable);
        }
        else if (5 == variableId) {
            setFriendshipUiModel((FriendshipUiModel) variable);
        }
        else if (4 == variableId) {
            setUiModel((UiModel) variable);
        }
        else if (6 == variableId) {
            setErrorUiModel((ErrorUiModel) variable);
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
            // The lock guards only mDirtyFlags; the model field above is written outside it.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with the same id that setVariable uses for this model.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setFriendshipUiModel(@Nullable FriendshipUiModel FriendshipUiModel) {
        this.mFriendshipUiModel = FriendshipUiModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setUiModel(@Nullable UiModel UiModel) {
        this.mUiModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setErrorUiModel(@Nullable ErrorUiModel ErrorUiModel) {
        this.mErrorUiModel = ErrorUiModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock, so a setter racing with this pass
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProfileDialogUiModel profileDialogUiModel = mProfileDialogUiModel;
        FriendshipUiModel friendshipUiModel = mFriendshipUiModel;
        UiModel uiModel = mUiModel;
        ErrorUiModel errorUiModel = mErrorUiModel;
        String profileDialogUiModelMemberSince = null;
        String profileDialogUiModelCountry = null;
        String profileDialogUiModelName = null;
        int memberSinceVisibility = 0;
        String friendshipUiModelHintText = null;
        int hintTextVisibility = 0;
        int errorVisibility = 0;
        int loadingVisibility = 0;
        int showDataVisibility = 0;

        // 0x11 means the profile bit or the full-rebind bit; a null profile model leaves all three
        // texts null and hides member-since.
        if ((dirtyFlags & 0x11L) != 0) {
            boolean profileDialogUiModelShowMemberSince = false;
            if (profileDialogUiModel != null) {
                profileDialogUiModelShowMemberSince = profileDialogUiModel.showMemberSince;
                profileDialogUiModelMemberSince = profileDialogUiModel.memberSince;
                profileDialogUiModelCountry = profileDialogUiModel.country;
                profileDialogUiModelName = profileDialogUiModel.name;
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if (profileDialogUiModelShowMemberSince) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // INVISIBLE keeps the subtitle's space in the layout when member-since is hidden.
            memberSinceVisibility = profileDialogUiModelShowMemberSince ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            if (friendshipUiModel != null) {
                friendshipUiModelHintText = friendshipUiModel.hintText;
            }
            // Only null hides the hint; an empty string still counts as present and stays VISIBLE.
            boolean hasHintText = friendshipUiModelHintText != null;
            if ((dirtyFlags & 0x12L) != 0) {
                if (hasHintText) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            hintTextVisibility = hasHintText ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // A null model or null state makes all three checks false: content INVISIBLE, error
            // and progress GONE. For example State.LOADING gives progress VISIBLE, content
            // INVISIBLE and error GONE.
            State uiModelState = uiModel != null ? uiModel.state : null;
            boolean isError = uiModelState == State.ERROR;
            boolean isLoading = uiModelState == State.LOADING;
            boolean isShowData = uiModelState == State.SHOW_DATA;
            if ((dirtyFlags & 0x14L) != 0) {
                if (isError) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x14L) != 0) {
                if (isLoading) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x14L) != 0) {
                if (isShowData) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            errorVisibility = isError ? View.VISIBLE : View.GONE;
            loadingVisibility = isLoading ? View.VISIBLE : View.GONE;
            // Content uses INVISIBLE rather than GONE, so it keeps occupying its space while
            // loading or in error.
            showDataVisibility = isShowData ? View.VISIBLE : View.INVISIBLE;
        }

        if ((dirtyFlags & 0x12L) != 0) {
            RtButton friendshipButton = this.friendshipButton;
            if (friendshipUiModel != null) {
                int buttonVisibility;
                // VISIBLE_SECONDARY shows the button like VISIBLE and also selects raised type 1
                // below; every other value uses type 0.
                switch (friendshipUiModel.buttonVisibility) {
                    case VISIBLE_SECONDARY:
                    case VISIBLE:
                        buttonVisibility = View.VISIBLE;
                        break;
                    case GONE:
                        buttonVisibility = View.GONE;
                        break;
                    case INVISIBLE:
                        buttonVisibility = View.INVISIBLE;
                        break;
                    default:
                        // An enum value with no case here throws instead of leaving the button
                        // unchanged.
                        throw new NoWhenBranchMatchedException();
                }
                friendshipButton.setVisibility(buttonVisibility);
                friendshipButton.setRaisedType(friendshipUiModel.buttonVisibility == FriendshipVisibility.VISIBLE_SECONDARY ? 1 : 0);
                friendshipButton.setText(friendshipUiModel.buttonText);
                friendshipButton.setShowProgress(friendshipUiModel.requestInProgress);
                friendshipButton.setEnabled(friendshipUiModel.buttonEnabled);
            }
            // Runs even for a null friendship model, which clears and hides the hint while the
            // button keeps its last state.
            TextViewBindingAdapter.setText(this.mboundView8, friendshipUiModelHintText);
            this.mboundView8.setVisibility(hintTextVisibility);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            BR.bindProfileImage(this.profileImage, profileDialogUiModel);
            TextViewBindingAdapter.setText(this.titleText, profileDialogUiModelName);
            BR.bindNameView(this.titleText, profileDialogUiModel);
            TextViewBindingAdapter.setText(this.subtitleText, profileDialogUiModelMemberSince);
            this.subtitleText.setVisibility(memberSinceVisibility);
            TextViewBindingAdapter.setText(this.descriptionText, profileDialogUiModelCountry);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.contentLayout.setVisibility(showDataVisibility);
            // The error visibility written here can be overridden by the error-model block below,
            // which runs later.
            this.emptyStateView.setVisibility(errorVisibility);
            this.progressBar.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            RtEmptyStateView emptyStateView = this.emptyStateView;
            if (errorUiModel != null) {
                emptyStateView.setTitle(errorUiModel.title);
                emptyStateView.setMainMessage(errorUiModel.message);
                emptyStateView.setCtaButtonText(errorUiModel.ctaButtonText);
                // iconResId must name an existing drawable, or ContextCompat.getDrawable throws
                // Resources.NotFoundException.
                emptyStateView.setIconDrawable(ContextCompat.getDrawable(emptyStateView.getContext(), errorUiModel.iconResId));
                // The call-to-action button shows only when its text is non-null.
                emptyStateView.setCtaButtonVisibility(errorUiModel.ctaButtonText != null);
            } else {
                // With no error model the empty state is hidden; when the state and error bits are
                // both dirty, as on a full rebind, this GONE replaces VISIBLE from an ERROR state
                // because it is applied second.
                emptyStateView.setVisibility(View.GONE);
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
