/*
 * Parcelable view state that adds only the current page index to the base state. currentPage is
 * written after the superclass state and read back in the same order.
 */
package com.dradatro.android.common.ui.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class PagerSlidingTabStrip$SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<PagerSlidingTabStrip$SavedState> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new PagerSlidingTabStrip$SavedState(in, null);
        }

        @Override
        public Object[] newArray(int size) {
            return new PagerSlidingTabStrip$SavedState[size];
        }
    };
    public int currentPage;

    /**
     * The second argument is never read; createFromParcel passes null for it.
     */
    public PagerSlidingTabStrip$SavedState(Parcel in, PagerSlidingTabStrip$1 layoutListener) {
        super(in);
        this.currentPage = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.currentPage);
    }
}
