/*
 * Allows rule processing only while the fragment is non-null, not detached, attached to an
 * activity and visible; any failed check makes canProcess return false.
 */
package com.dradatro.android.common.behaviour2.queue;

import androidx.fragment.app.Fragment;

import com.dradatro.android.common.behaviour2.rules.BaseRule;

public class FragmentBehaviourQueueHandler extends BehaviourQueueHandler {
  public Fragment fragment;

  public FragmentBehaviourQueueHandler(Fragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean canProcess(BaseRule rule) {
    return fragment != null
        && !fragment.isDetached()
        && fragment.getActivity() != null
        && fragment.isVisible();
  }
}
