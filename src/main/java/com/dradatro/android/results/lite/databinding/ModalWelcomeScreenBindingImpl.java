/*
 * Concrete binding for the welcome modal. The constructor maps the inflated views into an
 * eight-slot array, hands six of them to the parent and keeps the root layout and background image
 * itself. A dirty-flag word records what must be rebound: setMale and invalidateAll set bits and
 * request a rebind. executeBindings clears the flags under the lock and, when bit 0x1 or 0x2 is
 * set, loads the male or female welcome background into backgroundImage.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pushwoosh.R;

public class ModalWelcomeScreenBindingImpl extends ModalWelcomeScreenBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(2131428773, 3);
        sViewsWithIds.put(2131428769, 4);
        sViewsWithIds.put(2131428771, 5);
        sViewsWithIds.put(2131428770, 6);
        sViewsWithIds.put(2131428772, 7);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final com.dradatro.android.ui.components.imageview.RtImageView backgroundImage;

    public ModalWelcomeScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 8 entries from the root, and the private constructor casts
        // each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ModalWelcomeScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields are passed, matching onFieldChange, which observes nothing and always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.dradatro.android.ui.components.button.RtButton) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags of the two kept views are cleared after the lookup.
        this.rootLayout.setTag(null);
        this.backgroundImage = (com.dradatro.android.ui.components.imageview.RtImageView) bindings[1];
        this.backgroundImage.setTag(null);
        setRootTag(root);
        // Sets the first dirty bit, so the first rebind loads a background even if setMale is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // executeBindings tests this bit together with setMale's 0x1 through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from setMale or invalidateAll, means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26 is the same id that setMale passes to notifyPropertyChanged; any other id returns
        // false as not handled.
        if (26 == variableId) {
            // A value that is not a Boolean makes this cast throw ClassCastException.
            setMale((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMale(@Nullable Boolean Male) {
        this.mMale = Male;
        synchronized(this) {
            // Bit 0x1 marks mMale as changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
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
            // Flags are copied and cleared under the lock, so a setMale that arrives during
            // binding sets a fresh bit for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the check and the drawable choice see the same value.
        java.lang.Boolean male = mMale;
        android.graphics.drawable.Drawable maleBackgroundImageMaleAndroidDrawableDrawableWelcomeScreenBackgroundFemale = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // a null value counts as false
                boolean maleJavaLangObjectNull = safeUnbox(male);
                if((dirtyFlags & 0x3L) != 0) {
                    if(maleJavaLangObjectNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                // Example: setMale(true) sets 0x1, the mask matches, safeUnbox gives true and the
                // male drawable loads; setMale(false) or setMale(null) loads the female one.
                maleBackgroundImageMaleAndroidDrawableDrawableWelcomeScreenBackgroundFemale = maleJavaLangObjectNull ? getDrawableFromResource(backgroundImage, com.dradatro.android.results.lite.R.drawable.welcome_screen_background_male) : getDrawableFromResource(backgroundImage, com.dradatro.android.results.lite.R.drawable.welcome_screen_background_female);
        }
        // With neither bit set, the image is left as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.backgroundImage, maleBackgroundImageMaleAndroidDrawableDrawableWelcomeScreenBackgroundFemale);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2, and all
     * access is synchronized on this.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
