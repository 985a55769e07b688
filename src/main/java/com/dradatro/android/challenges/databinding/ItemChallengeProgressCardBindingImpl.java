/*
 * Binds a ProgressItem onto a challenge progress card. The item's strings go to the participants,
 * description, badge and title views, and the item's showPes flag picks black or white text colors
 * and a white or primary badge background. Setting the item or invalidating marks bits in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * object lock and, if bit 0x1 or 0x2 was set, reads the item once and pushes every value to the
 * views. Whether the item has a challenge decides whether the content group or the error group is
 * shown.
 */
package com.dradatro.android.challenges.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import bolts.AppLinks;

import com.dradatro.android.challenges.R$color;
import com.dradatro.android.challenges.R$id;
import com.dradatro.android.challenges.progresscard.viewmodel.ProgressItem;
import com.dradatro.android.events.data.Challenge;

public class ItemChallengeProgressCardBindingImpl extends ItemChallengeProgressCardBinding {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps four view ids to slots 8–11 of the 12-slot bindings array that the private constructor
     * reads from; slots 0–7 are filled without this table.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R$id.guidelineRight, 8);
        sViewsWithIds.put(R$id.guidelineLeft, 9);
        sViewsWithIds.put(R$id.imageBackground, 10);
        sViewsWithIds.put(R$id.errorIcon, 11);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    // dirty flag
    public long mDirtyFlags = -1L;

    public ItemChallengeProgressCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds a 12-entry view array (indices 0–11) and hands it to the private constructor,
        // which casts each slot to the view type the base class expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemChallengeProgressCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 fits onFieldChange, which returns false for every call.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (com.dradatro.android.ui.components.imageview.RtImageView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.view.View) bindings[10]
            , (com.dradatro.android.ui.components.imageview.RtImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.dradatro.android.ui.components.badge.RtBadge) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Tags of the views bound from slots 0–7 are set to null here; the id-mapped views in
        // slots 8–11 are left as they are.
        this.contentGroup.setTag(null);
        this.errorGroup.setTag(null);
        this.participantsText.setTag(null);
        this.bannerImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.descriptionText.setTag(null);
        this.badge.setTag(null);
        this.titleText.setTag(null);
        // invalidateAll replaces the initial -1 dirty value with 0x2 and schedules the first bind.
        // The views are therefore filled even if setItem is never called, with every value taken
        // as for a null item.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is assigned rather than OR-ed, so a pending 0x1 from setItem is dropped;
                // both bits fall under the same 0x3 mask in executeBindings, so the next pass is
                // the same either way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit counts as pending, including the initial -1 before the
            // constructor's invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 18 is the only variable id this binding accepts; any other id changes nothing and
        // returns false. A non-null value that is not a ProgressItem makes the cast throw
        // ClassCastException.
        if (18 == variableId) {
            setItem((com.dradatro.android.challenges.progresscard.viewmodel.ProgressItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.dradatro.android.challenges.progresscard.viewmodel.ProgressItem Item) {
        // The field is written outside the lock and only the flag update is synchronized;
        // executeBindings reads this.item after taking the flags, so it sees the item as of that
        // read.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 18 are notified before the rebind is scheduled.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared inside one synchronized block. A setItem or
        // invalidateAll that arrives while the views are being updated therefore sets its bit
        // again and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProgressItem item = this.item;
        Challenge challenge = null;
        String itemName = null;
        String itemDescription = null;
        String itemParticipantPercentage = null;
        boolean itemShowPes = false;
        String challengeBannerUrl = null;
        String challengeTitle = null;
        boolean challengeNull = false;
        boolean challengeNotNull = false;
        int itemNameTvColor = 0;
        int itemDescTvColor = 0;
        int badgeIndicatorBgColor = 0;
        int challengeTitleTvColor = 0;
        int challengeNullVisibility = 0;
        int challengeNotNullVisibility = 0;

        // Either bit 0x1 (item set) or bit 0x2 (invalidate) leads to a full recompute; with
        // neither bit set, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {

                    // With a null item every string stays null, itemShowPes stays false and
                    // challenge stays null. The result is empty texts, white text colors, a
                    // primary badge background, the error group visible and the content group
                    // gone.
                    if (item != null) {
                        // read item.challenge
                        challenge = item.getChallenge();
                        // read item.name
                        itemName = item.getName();
                        // read item.description
                        itemDescription = item.getDescription();
                        // read item.participantPercentage
                        itemParticipantPercentage = item.getParticipantPercentage();
                        // read item.showPesInsteadOfParticipantsPercentage
                        itemShowPes = item.getShowPesInsteadOfParticipantsPercentage();
                    }
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemShowPes) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                }

            // Without a challenge the banner URL and title stay null, so the title is cleared
            // rather than kept from an earlier item.
            if (challenge != null) {
                // read challenge.bannerUrl
                challengeBannerUrl = challenge.getBannerUrl();
                // read challenge.title
                challengeTitle = challenge.getTitle();
            }

                    // read item.challenge == null
                    challengeNull = challenge == null;
                    // read item.challenge != null
                    challengeNotNull = challenge != null;
                    // For example, itemShowPes true gives black badge, description and title text
                    // on a white badge background, while false gives white text on a primary
                    // badge. Each color is resolved through getColorFromResource against the view
                    // passed in.
                    itemNameTvColor = getColorFromResource(badge, itemShowPes ? R$color.black : R$color.white);
                    itemDescTvColor = itemShowPes ? getColorFromResource(descriptionText, R$color.black) : getColorFromResource(descriptionText, R$color.white);
                    badgeIndicatorBgColor = getColorFromResource(badge, itemShowPes ? R$color.white : R$color.primary);
                    challengeTitleTvColor = itemShowPes ? getColorFromResource(titleText, R$color.black) : getColorFromResource(titleText, R$color.white);
            if((dirtyFlags & 0x3L) != 0) {
                if(challengeNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(challengeNotNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // challengeNull and challengeNotNull are negations, so exactly one group is
                // VISIBLE. A null challenge shows errorGroup and hides contentGroup, and a
                // non-null challenge does the reverse.
                challengeNullVisibility = challengeNull ? View.VISIBLE : View.GONE;
                challengeNotNullVisibility = challengeNotNull ? View.VISIBLE : View.GONE;
        }

        // All view writes come after every value has been computed and sit under the same mask
        // check, so each pass updates the whole card.
        if ((dirtyFlags & 0x3L) != 0) {
            this.contentGroup.setVisibility(challengeNotNullVisibility);
            this.errorGroup.setVisibility(challengeNullVisibility);
            TextViewBindingAdapter.setText(this.participantsText, itemParticipantPercentage);
            // Passes the banner view, the challenge's banner URL (null without a challenge) and
            // itemShowPes to AppLinks.a.
            AppLinks.a(this.bannerImage, challengeBannerUrl, itemShowPes);
            TextViewBindingAdapter.setText(this.descriptionText, itemDescription);
            this.descriptionText.setTextColor(itemDescTvColor);
            // The badge background is replaced by a color drawable built from the resolved color.
            ViewBindingAdapter.setBackground(this.badge, Converters.convertColorToDrawable(badgeIndicatorBgColor));
            TextViewBindingAdapter.setText(this.badge, itemName);
            this.badge.setTextColor(itemNameTvColor);
            TextViewBindingAdapter.setText(this.titleText, challengeTitle);
            this.titleText.setTextColor(challengeTitleTvColor);
        }
    }
}
