/*
 * Binds a QuestionData value onto a question screen with a collapsing toolbar. setQuestionData
 * stores the value and marks it dirty, and executeBindings later copies its title, description,
 * icon and page counter into the views. Dirty state is one long shared by the setter,
 * invalidateAll and executeBindings under the object's lock: bit 1 means the data changed and bit
 * 2 means a full refresh was asked for. The constructor hands the views found by mapBindings to
 * the base class and ends with invalidateAll so the first bind happens.
 */
package com.dradatro.android.results.lite.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dradatro.android.results.features.fitnesstest.questions.data.Pages;
import com.dradatro.android.results.features.fitnesstest.questions.data.QuestionData;
import com.dradatro.android.results.lite.R;

public class FragmentFitnessTestQuestionBindingImpl extends FragmentFitnessTestQuestionBinding  {

    /**
     * Maps layout view ids to their slots in the bindings array for views found by id rather than
     * by binding tag; slots 5, 6 and 7 are filled this way.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Bit 1 is set by setQuestionData and bit 2 by invalidateAll; executeBindings reads and clears
     * both as one step under the lock.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(2131427521, 5);
        VIEWS_WITH_IDS.put(2131429509, 6);
        VIEWS_WITH_IDS.put(2131427935, 7);
    }

    public FragmentFitnessTestQuestionBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Walks the view tree into an array of 8 slots: slots 0 to 4 are the views whose tags are
        // cleared below, and slots 5 to 7 come from VIEWS_WITH_IDS.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, null, VIEWS_WITH_IDS));
    }

    private FragmentFitnessTestQuestionBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (AppBarLayout) bindings[5], (CollapsingToolbarLayout) bindings[1],
                (NestedScrollView) bindings[7], (LinearLayout) bindings[6], (CoordinatorLayout) bindings[0],
                (TextView) bindings[3], (TextView) bindings[2], (Toolbar) bindings[4]);
        // Marks everything dirty while the base-class fields are set up; invalidateAll at the end
        // replaces this with bit 2.
        this.dirtyFlags = -1;
        // The tags only marked these views for mapBindings, so they are cleared once the views are
        // held in fields.
        this.collapsingToolbar.setTag((Object)null);
        this.coordinatorLayout.setTag((Object)null);
        this.descriptionText.setTag((Object)null);
        this.titleText.setTag((Object)null);
        this.toolbar.setTag((Object)null);
        // Lets the library find this binding again from its root view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long flags;
        int currentPage;
        int descriptionResId;
        int pageCount;
        int iconResId;
        int titleResId;
        Drawable drawable;
        synchronized (this) {
            // Reading and zeroing the flags together means a setQuestionData call during this bind
            // re-marks the state for the next pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        QuestionData questionData = this.questionData;
        String headline = null;
        // Bit 1 (new data) and bit 2 (invalidateAll) both cause every view to be rebound.
        if ((flags & 3) != 0) {
            // A null QuestionData or null pages binds zeros. For example, pages with current 2 and
            // total 5 pass 2 and 5 as the two format arguments of the headline string.
            if (questionData != null) {
                iconResId = questionData.iconResId;
                titleResId = questionData.titleResId;
                descriptionResId = questionData.descriptionResId;
                Pages pages = questionData.pages;
                if (pages != null) {
                    currentPage = pages.current;
                    pageCount = pages.total;
                } else {
                    currentPage = 0;
                    pageCount = 0;
                }
            } else {
                currentPage = 0;
                descriptionResId = 0;
                pageCount = 0;
                iconResId = 0;
                titleResId = 0;
            }
            // The icon drawable is resolved through the root view's context.
            drawable = this.mRoot.getContext().getDrawable(iconResId);
            headline = this.collapsingToolbar.getResources().getString(R.string.questionnaire_headline, Integer.valueOf(currentPage), Integer.valueOf(pageCount));
        } else {
            drawable = null;
            titleResId = 0;
            descriptionResId = 0;
        }
        // Views are written only when a dirty bit was set, so a pass with no flags leaves them as
        // they are.
        if ((flags & 3) != 0) {
            this.collapsingToolbar.setTitle(headline);
            this.descriptionText.setText(descriptionResId);
            this.titleText.setText(titleResId);
            this.toolbar.setNavigationIcon(drawable);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone is enough because executeBindings treats bits 1 and 2 the same way.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // com.dradatro.android.results.lite.databinding.FragmentFitnessTestQuestionBinding
    public void setQuestionData(QuestionData questionData) {
        // The field is written before the flag is set, so the bind that consumes the flag reads
        // the new value.
        this.questionData = questionData;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Tells property-change listeners about the change before the rebind is scheduled.
        notifyPropertyChanged(19);
        requestRebind();
    }
}
