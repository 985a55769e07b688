/*
 * Bundles five capability values and a finishOnLast flag in final fields, and passes them between
 * Android components as a Parcelable. Three preset instances are provided, and the seven-argument
 * constructor lets a bitmask override finishOnLast with false. writeToParcel and the nested
 * Creator must stay in step, field for field, for a rule set to survive a round trip.
 */
package com.dradatro.android.results.features.workout;

import android.os.Parcel;
import android.os.Parcelable;

public final class WorkoutRuleSet implements Parcelable {

    public static final Parcelable.Creator<WorkoutRuleSet> CREATOR = new Creator();
    /**
     * DEFAULT and ALTERNATIVE differ only in finishOnLast, true versus false.
     */
    public static final WorkoutRuleSet DEFAULT = new WorkoutRuleSet(Capability.ManualSwipe.INSTANCE, Capability.SWIPE_DEFAULT, Capability.SWIPE_DEFAULT, Capability.SWIPE_ALL, Capability.ManualSwipe.INSTANCE, true);
    public static final WorkoutRuleSet ALTERNATIVE = new WorkoutRuleSet(Capability.ManualSwipe.INSTANCE, Capability.SWIPE_DEFAULT, Capability.SWIPE_DEFAULT, Capability.SWIPE_ALL, Capability.ManualSwipe.INSTANCE, false);
    /**
     * Mask 32 forces finishOnLast to false, so the false passed here is not what decides it; pause
     * and round use AutoSwipe, and back uses NONE.
     */
    public static final WorkoutRuleSet AUTO_SWIPE = new WorkoutRuleSet(Capability.ManualSwipe.INSTANCE, Capability.AutoSwipe.INSTANCE, Capability.AutoSwipe.INSTANCE, Capability.SWIPE_ALL, Capability.NONE, false, 32);
    public final Capability backCapability;
    public final boolean finishOnLast;
    public final Capability finishCapability;
    public final Capability pauseCapability;
    public final Capability roundCapability;
    public final Capability swipeCapability;

    public int describeContents() {
        return 0;
    }

    /**
     * Stores the references as given; no argument is checked for null.
     */
    public WorkoutRuleSet(Capability swipeCapability, Capability pauseCapability, Capability roundCapability, Capability finishCapability, Capability backCapability, boolean finishOnLast) {
        this.swipeCapability = swipeCapability;
        this.pauseCapability = pauseCapability;
        this.roundCapability = roundCapability;
        this.finishCapability = finishCapability;
        this.backCapability = backCapability;
        this.finishOnLast = finishOnLast;
    }

    // bit 32 of the mask replaces finishOnLast with its default value false
    public WorkoutRuleSet(Capability swipeCapability, Capability pauseCapability, Capability roundCapability, Capability finishCapability, Capability backCapability, boolean finishOnLast, int defaultsMask) {
        // Example: mask 32 gives 32 & 32 = 32, so finishOnLast becomes false even if true was
        // passed; mask 0 keeps the argument.
        this(swipeCapability, pauseCapability, roundCapability, finishCapability, backCapability, (defaultsMask & 32) != 0 ? false : finishOnLast);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Order here is the read order in createFromParcel: swipe, pause, round, finish, back,
        // then finishOnLast as 1 or 0.
        parcel.writeParcelable(this.swipeCapability, flags);
        parcel.writeParcelable(this.pauseCapability, flags);
        parcel.writeParcelable(this.roundCapability, flags);
        parcel.writeParcelable(this.finishCapability, flags);
        parcel.writeParcelable(this.backCapability, flags);
        parcel.writeInt(this.finishOnLast ? 1 : 0);
    }

    public static final class Creator implements Parcelable.Creator {
        public Object createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the five reads fill the constructor
            // parameters in written order; any nonzero int becomes true.
            return new WorkoutRuleSet((Capability) parcel.readParcelable(WorkoutRuleSet.class.getClassLoader()), (Capability) parcel.readParcelable(WorkoutRuleSet.class.getClassLoader()), (Capability) parcel.readParcelable(WorkoutRuleSet.class.getClassLoader()), (Capability) parcel.readParcelable(WorkoutRuleSet.class.getClassLoader()), (Capability) parcel.readParcelable(WorkoutRuleSet.class.getClassLoader()), parcel.readInt() != 0);
        }

        public Object[] newArray(int i) {
            return new WorkoutRuleSet[i];
        }
    }
}
