package com.dradatro.android.results.features.workout.data

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.results.features.workout.duringworkout.WorkoutRuleSet
import com.dradatro.android.results.features.workout.duringworkout.WorkoutType

class WorkoutInput(
  var workoutData: WorkoutData,
  var ruleSet: WorkoutRuleSet,
  var workoutType: WorkoutType) : Parcelable {
  companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<WorkoutInput> = Creator()
  }

  class Creator : Parcelable.Creator<WorkoutInput> {
          /**
           * Create a new instance of the Parcelable class, instantiating it
           * from the given Parcel whose data had previously been written by
           * Parcelable.writeToParcel().
           *
           * @param source The Parcel to read the object's data from.
           * @return Returns a new instance of the Parcelable class.
           */
          override fun createFromParcel(source: Parcel): WorkoutInput {
            // The reads must follow the same order as writeToParcel: workoutData, then the rule
            // set, then workoutType. The `!!` throws if a null was written.
            return WorkoutInput(
              source.readParcelable(WorkoutInput::class.java.classLoader)!!,
              WorkoutRuleSet.CREATOR.createFromParcel(source),
              source.readParcelable(WorkoutInput::class.java.classLoader)!!
            )
          }

          /**
           * Create a new array of the Parcelable class.
           *
           * @param size Size of the array.
           * @return Returns an array of the Parcelable class, with every entry
           * initialized to null.
           */
          override fun newArray(size: Int): Array<WorkoutInput?> {
            return arrayOfNulls(size)
          }
  }

  /**
   * Callers that don't pass a rule set get WorkoutRuleSet.manualSwipe.
   */
  constructor(workoutData: WorkoutData, workoutType: WorkoutType): this(workoutData, WorkoutRuleSet.manualSwipe, workoutType)

  /**
   * Describe the kinds of special objects contained in this Parcelable's
   * marshaled representation.
   *
   * @return A bitmask indicating the set of special object types marshaled
   * by the Parcelable.
   */
  override fun describeContents(): Int {
    // Returns 0 because no file descriptors are written directly by this class.
    return 0
  }

  /**
   * Flatten this object in to a Parcel.
   *
   * @param dest Parcel in which the object should be written.
   * @param flags Additional flags about how the object should be written.
   * May be [Parcelable.PARCELABLE_WRITE_RETURN_VALUE].
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(workoutData, flags)
    // The rule set is written inline between the two parcelables. Changing this order breaks
    // createFromParcel.
    ruleSet.writeToParcel(dest, flags)
    dest.writeParcelable(workoutType, flags)
  }
}
