/*
 * Turns calls on WorkoutCreatorMainContract.View into action objects: each interface method wraps
 * its arguments in a small ViewAction and hands it to dispatch, inherited from ViewProxy, which
 * decides delivery. Each action implements three methods: execute casts the received object to the
 * View and makes the matching call, getSubject returns an integer id, and isSticky returns a flag.
 * The four actions that set screen state (continue button, unlocked parts, selected parts, workout
 * minutes) are sticky and return a subject equal to a View SUBJECT_ constant. One-off commands
 * such as the explanation, upselling and navigation are non-sticky with subject 0.
 */
package com.dradatro.android.results.modules.workoutcreator;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

import java.util.List;

public class WorkoutCreatorMainContract$ViewViewProxy
  extends ViewProxy<WorkoutCreatorMainContract.View>
  implements WorkoutCreatorMainContract.View
{
  public void disableDurationRestriction()
  {
    // The byte 0 only selects the package-visible constructor, and its value is never read; each
    // method below uses the same pattern.
    dispatch(new DisableDurationRestriction((byte) 0));
  }
  
  /**
   * Returns the proxy itself, so a caller asking for the view gets the object that turns each call
   * into a dispatched action.
   */
  public WorkoutCreatorMainContract.View getView()
  {
    return this;
  }
  
  public void setContinueButtonRes(int drawableRes)
  {
    dispatch(new SetContinueButtonRes(drawableRes, (byte) 0));
  }
  
  public void setDurationRestriction(int durationRestriction)
  {
    dispatch(new SetDurationRestriction(durationRestriction, (byte) 0));
  }
  
  public void setSelectedBodyParts(List<String> selectedBodyParts)
  {
    dispatch(new SetSelectedBodyParts(selectedBodyParts, (byte) 0));
  }
  
  public void setUnlockedBodyParts(List<String> bodyParts)
  {
    dispatch(new SetUnlockedBodyParts(bodyParts, (byte) 0));
  }
  
  public void setWorkoutMinutes(int workoutMinutes)
  {
    dispatch(new SetWorkoutMinutes(workoutMinutes, (byte) 0));
  }
  
  public void showEmptyBodyPartsExplanation()
  {
    dispatch(new ShowEmptyBodyPartsExplanation((byte) 0));
  }
  
  public void showUpselling()
  {
    dispatch(new ShowUpselling((byte) 0));
  }
  
  public void startWorkoutDetail()
  {
    dispatch(new StartWorkoutDetail((byte) 0));
  }
  
  public void unlockAllBodyParts()
  {
    dispatch(new UnlockAllBodyParts((byte) 0));
  }
  
  /**
   * Carries no data; execute just calls disableDurationRestriction on the view it receives.
   */
  static class DisableDurationRestriction
    implements ViewProxy.ViewAction
  {
    private DisableDurationRestriction() {}
    
    /**
     * The unused byte gives this constructor a signature distinct from the private one, which lets
     * the enclosing class construct the action; the same pairing appears in every action class
     * here.
     */
    DisableDurationRestriction(byte ignored)
    {
      this();
    }
    
    /**
     * The cast is unchecked, so passing anything that is not a WorkoutCreatorMainContract.View
     * throws ClassCastException; every execute here follows this pattern.
     */
    @Override
    public final void execute(Object view)
    {
      ((WorkoutCreatorMainContract.View)view).disableDurationRestriction();
    }
    
    @Override
    public final int getSubject()
    {
      // Subject 0 has no SUBJECT_ constant in the View; all five non-sticky actions return it.
      return 0;
    }
    
    @Override
    public final boolean isSticky()
    {
      return false;
    }
  }
  
  static class SetContinueButtonRes
    implements ViewProxy.ViewAction
  {
    private final int continueButtonRes;
    
    private SetContinueButtonRes(int continueButtonRes)
    {
      this.continueButtonRes = continueButtonRes;
    }
    
    SetContinueButtonRes(int continueButtonRes, byte ignored)
    {
      this(continueButtonRes);
    }
    
    @Override
    public final void execute(Object view)
    {
      ((WorkoutCreatorMainContract.View)view).setContinueButtonRes(continueButtonRes);
    }
    
    @Override
    public final int getSubject()
    {
      // Equals View.SUBJECT_BUTTON_ENABLED (1).
      return 1;
    }
    
    @Override
    public final boolean isSticky()
    {
      return true;
    }
  }
  
  static class SetDurationRestriction
    implements ViewProxy.ViewAction
  {
    private final int durationRestriction;
    
    private SetDurationRestriction(int restriction)
    {
      durationRestriction = restriction;
    }
    
    SetDurationRestriction(int restriction, byte ignored)
    {
      this(restriction);
    }
    
    @Override
    public final void execute(Object view)
    {
      ((WorkoutCreatorMainContract.View)view).setDurationRestriction(durationRestriction);
    }
    
    @Override
    public final int getSubject()
    {
      // This setter carries a value but is non-sticky with subject 0, the same as the one-off
      // commands, unlike the other four value setters.
      return 0;
    }
    
    @Override
    public final boolean isSticky()
    {
      return false;
    }
  }
  
  static class SetSelectedBodyParts
    implements ViewProxy.ViewAction
  {
    private final List<String> selectedBodyParts;
    
    private SetSelectedBodyParts(List<String> bodyParts)
    {
      // Stores the caller's list reference without copying it, so changes made to that list after
      // dispatch are visible when execute runs.
      selectedBodyParts = bodyParts;
    }
    
    SetSelectedBodyParts(List bodyParts, byte ignored)
    {
      this(bodyParts);
    }
    
    @Override
    public final void execute(Object view)
    {
      ((WorkoutCreatorMainContract.View)view).setSelectedBodyParts(selectedBodyParts);
    }
    
    @Override
    public final int getSubject()
    {
      // Equals View.SUBJECT_SELECTED_PARTS (3).
      return 3;
    }
    
    @Override
    public final boolean isSticky()
    {
      return true;
    }
  }
  
  static class SetUnlockedBodyParts
    implements ViewProxy.ViewAction
  {
    private final List<String> unlockedBodyParts;
    
    private SetUnlockedBodyParts(List<String> bodyParts)
    {
      // Keeps the caller's list reference as is, the same as SetSelectedBodyParts.
      unlockedBodyParts = bodyParts;
    }
    
    SetUnlockedBodyParts(List bodyParts, byte ignored)
    {
      this(bodyParts);
    }
    
    @Override
    public final void execute(Object view)
    {
      ((WorkoutCreatorMainContract.View)view).setUnlockedBodyParts(unlockedBodyParts);
    }
    
    @Override
    public final int getSubject()
    {
      // Equals View.SUBJECT_UNLOCKED_PARTS (2), which UnlockAllBodyParts also returns, so both
      // unlock actions share one subject.
      return 2;
    }
    
    @Override
    public final boolean isSticky()
    {
      return true;
    }
  }
  
  static class SetWorkoutMinutes
    implements ViewProxy.ViewAction
  {
    private final int workoutMinutes;
    
    private SetWorkoutMinutes(int minutes)
    {
      workoutMinutes = minutes;
    }
    
    SetWorkoutMinutes(int minutes, byte ignored)
    {
      this(minutes);
    }
    
    @Override
    public final void execute(Object view)
    {
      ((WorkoutCreatorMainContract.View)view).setWorkoutMinutes(workoutMinutes);
    }
    
    @Override
    public final int getSubject()
    {
      // Equals View.SUBJECT_WORKOUT_MINUTES (4).
      return 4;
    }
    
    @Override
    public final boolean isSticky()
    {
      return true;
    }
  }
  
  static class ShowEmptyBodyPartsExplanation
    implements ViewProxy.ViewAction
  {
    private ShowEmptyBodyPartsExplanation() {}
    
    ShowEmptyBodyPartsExplanation(byte ignored)
    {
      this();
    }
    
    @Override
    public final void execute(Object view)
    {
      ((WorkoutCreatorMainContract.View)view).showEmptyBodyPartsExplanation();
    }
    
    @Override
    public final int getSubject()
    {
      return 0;
    }
    
    @Override
    public final boolean isSticky()
    {
      return false;
    }
  }
  
  static class ShowUpselling
    implements ViewProxy.ViewAction
  {
    private ShowUpselling() {}
    
    ShowUpselling(byte ignored)
    {
      this();
    }
    
    @Override
    public final void execute(Object view)
    {
      ((WorkoutCreatorMainContract.View)view).showUpselling();
    }
    
    @Override
    public final int getSubject()
    {
      return 0;
    }
    
    @Override
    public final boolean isSticky()
    {
      return false;
    }
  }
  
  static class StartWorkoutDetail
    implements ViewProxy.ViewAction
  {
    private StartWorkoutDetail() {}
    
    StartWorkoutDetail(byte ignored)
    {
      this();
    }
    
    @Override
    public final void execute(Object view)
    {
      ((WorkoutCreatorMainContract.View)view).startWorkoutDetail();
    }
    
    @Override
    public final int getSubject()
    {
      return 0;
    }
    
    @Override
    public final boolean isSticky()
    {
      return false;
    }
  }
  
  static class UnlockAllBodyParts
    implements ViewProxy.ViewAction
  {
    private UnlockAllBodyParts() {}
    
    UnlockAllBodyParts(byte ignored)
    {
      this();
    }
    
    @Override
    public final void execute(Object view)
    {
      ((WorkoutCreatorMainContract.View)view).unlockAllBodyParts();
    }
    
    @Override
    public final int getSubject()
    {
      // Shares subject 2 with SetUnlockedBodyParts and, like it, is sticky.
      return 2;
    }
    
    @Override
    public final boolean isSticky()
    {
      return true;
    }
  }
}
