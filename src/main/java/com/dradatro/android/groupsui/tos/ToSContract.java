/*
 * Defines the terms-of-service screen's contract. The View lists the UI operations a presenter can
 * request, and the abstract Presenter lists the user actions it must handle, covering both first
 * acceptance and later updates.
 */
package com.dradatro.android.groupsui.tos;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.network.groups.domain.AdidasGroup;
import com.dradatro.android.network.groups.domain.Group;

public interface ToSContract {

    public interface View extends BaseView {
        void setResultAndFinish(int resultCode);

        void setupTosAccept(Integer tosId);

        void setupTosUpdate(Integer tosId);

        void reportUserLeftGroup(Group group);

        void showCTAError(Throwable throwable);
    }

    public abstract class Presenter extends BasePresenter<ToSContract.View> {

        public Presenter() {
            // Passes ToSContract.View.class to BasePresenter, so no subclass has to supply it.
            super(ToSContract.View.class);
        }

        public abstract void onAcceptClicked();

        public abstract void onDeclineClicked();

        public abstract void onAcceptToSUpdate(String groupId);

        public abstract void onDeclineToSUpdate(AdidasGroup group);

        public abstract void setupTosText(AdidasGroup group, boolean isTosUpdate);
    }
}
