/*
 * Groups the navigation feature's contracts. The Interactor supplies navigation data as an RxJava
 * Observable, the Presenter takes a Scheduler at start-up plus selection and bar-visibility
 * events, and the View is what the presenter drives.
 */
package com.dradatro.android.navigation;

import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.navigation.model.Navigation;
import com.dradatro.android.navigation.model.NavigationItem;
import com.dradatro.android.navigation.presenter.NavigationPresenter;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.List;

public interface NavigationContract {

    public interface Interactor {
        Observable<Navigation> getNavigation();
    }

    public interface Presenter {
        void initialize(Scheduler scheduler);

        void onBottomNavigationBarVisibilityChanged(boolean isVisible, boolean animated, boolean pauseWhenHiding);

        /**
         * There are two overloads: one selects by index alone and returns a boolean, and the other
         * also gets the item id and a reselection flag.
         */
        boolean onNavigationItemSelected(int index);

        void onNavigationItemSelected(String itemId, int position, boolean isReselected);
    }

    public interface View extends BaseView {
        void notifyItemSelected(int position, String itemId, boolean isReselected);

        void hideBar(boolean animated);

        void selectItem(int position, String itemId, boolean performAction);

        void setCallback(NavigationCallback navigationCallback);

        void setNavigationItems(List<? extends NavigationItem> list);

        void setNavigationItemsTitleState(Navigation.TitleState titleState);

        void showBar(boolean animated);
    }
}
