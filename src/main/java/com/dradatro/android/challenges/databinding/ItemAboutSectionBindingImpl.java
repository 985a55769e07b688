/*
 * Fills the title and description TextViews of a section row from a nullable Section. Five views
 * are mapped into an array, passed to the superclass in constructor order, have their tags
 * cleared, and then the invalidate-all bit is set. setSection or setVariable marks bit 0x1 and
 * asks for a rebind. executeBindings takes and clears the bits under the lock, reads both strings
 * once from the section, and writes them to the two text views together.
 */
package com.dradatro.android.challenges.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradatro.android.challenges.R;

public class ItemAboutSectionBindingImpl extends ItemAboutSectionBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the guidelines are found by id, in slots 3 and 4; the root is slot 0, the title
        // slot 1 and the description slot 2.
        sViewsWithIds.put(R.id.guidelineRight, 3);
        sViewsWithIds.put(R.id.guidelineLeft, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemAboutSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemAboutSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is passed as the left guideline and slot 3 as the right, matching the order of
        // the superclass parameters rather than the order of the indices.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets the dirty bits to 0x2 so the first pass fills both texts even when no section was
        // set.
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
        // Only this one id is accepted; the cast throws ClassCastException if the value is not a
        // Section.
        if (24 == variableId) {
            setSection((com.dradatro.android.events.data.challenge.Section) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSection(@Nullable com.dradatro.android.events.data.challenge.Section Section) {
        this.section = Section;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dradatro.android.events.data.challenge.Section section = this.section;
        java.lang.String descriptionSectionDescription = null;
        java.lang.String sectionTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null section both strings stay null, so a pass clears both text views instead
            // of leaving earlier text.
            if (section != null) {
                // read section.title
                sectionTitle = section.getTitle();
                // read section.description
                descriptionSectionDescription = section.getDescription();
            }
        }
        // The same 0x3 mask covers the section bit 0x1 and the invalidate-all bit 0x2, so both
        // texts are always written together and never only one of them.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, descriptionSectionDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, sectionTitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): section
        flag 1 (0x2L): null
    flag mapping end*/
}
