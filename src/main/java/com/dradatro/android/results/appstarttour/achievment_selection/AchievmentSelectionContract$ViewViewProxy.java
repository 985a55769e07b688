/*
 * Proxies the achievement-selection view: navigateForward wraps the call in a NavigateForward
 * action and hands it to the inherited dispatch, and the action replays the call on the view it is
 * executed against.
 */
package com.dradatro.android.results.appstarttour.achievment_selection;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class AchievmentSelectionContract$ViewViewProxy 
    extends ViewProxy<AchievmentSelectionContract.View> 
    implements AchievmentSelectionContract.View 
{
    
    static class NavigateForward 
        implements ViewProxy.ViewAction 
    {

        @Override
        public int getSubject() {
            return 0;
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        /**
         * Casts the given object to the contract View, so running the action on any other type
         * throws ClassCastException.
         */
        @Override
        public void execute(Object view) {
            ((AchievmentSelectionContract.View) view).navigateForward();
        }

    }

    public AchievmentSelectionContract.View getView() {
        return this;
    }

    public void navigateForward() {
        dispatch(new NavigateForward());
    }

}
