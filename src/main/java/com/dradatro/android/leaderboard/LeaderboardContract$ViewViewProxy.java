/*
 * Implements LeaderboardContract.View by turning each call into an action object handed to
 * dispatch, rather than touching a real view. Each action stores the call's arguments in final
 * fields. Its execute casts the given Object to LeaderboardContract.View and makes the same call
 * with those arguments. Every action reports subject 0 and is not persistent, and getView returns
 * the proxy itself.
 */
package com.dradatro.android.leaderboard;

import android.content.Intent;

import com.dradatro.android.leaderboard.view.adapter.RankAdapter;
import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.network.leaderboard.data.domainobjects.RankItem;

public class LeaderboardContract$ViewViewProxy extends ViewProxy implements LeaderboardContract.View {
  @Override
  public void cleanData() {
    this.dispatch(new CleanData());
  }

  @Override
  public void closeLeaderboard() {
    this.dispatch(new CloseLeaderboard());
  }

  @Override
  public void disableMenuItems() {
    this.dispatch(new DisableMenuItems());
  }

  @Override
  public void enableMenuOptions() {
    this.dispatch(new EnableMenuOptions());
  }

  /**
   * Returns the proxy itself rather than a wrapped view, so calls made on the result go through
   * dispatch.
   */
  @Override
  public Object getView() {
    return this;
  }

  /**
   * The Intent is held in the action unchanged until execute passes it on.
   */
  @Override
  public void openIntent(Intent intent) {
    this.dispatch(new OpenIntent(intent));
  }

  @Override
  public void setCurrentUser(RankItem currentUser) {
    this.dispatch(new SetCurrentUser(currentUser));
  }

  /**
   * Arguments go to the action as iconRes, titleRes, message, the same order execute uses when
   * calling back.
   */
  @Override
  public void showEmptyStateBanner(int iconRes, int titleRes, String message) {
    this.dispatch(new ShowEmptyStateBanner(iconRes, titleRes, message));
  }

  @Override
  public void showEmptyStateFullscreen(int imageRes, int titleRes, int messageRes, int buttonRes) {
    this.dispatch(new ShowEmptyStateFullscreen(imageRes, titleRes, messageRes, buttonRes));
  }

  @Override
  public void showFilterButton() {
    this.dispatch(new ShowFilterButton());
  }

  /**
   * The adapter and both strings are captured at call time and forwarded together in a single
   * action.
   */
  @Override
  public void showList(RankAdapter adapter, String sortByText, String rankText) {
    this.dispatch(new ShowList(adapter, sortByText, rankText));
  }

  @Override
  public void showLoading() {
    this.dispatch(new ShowLoading());
  }

  /**
   * The private constructor means only the enclosing proxy creates these actions, through its
   * matching method.
   */
  public static class CleanData implements ViewAction {
    private CleanData() {
    }

    /**
     * Throws ClassCastException if the passed object does not implement LeaderboardContract.View.
     */
    @Override
    public void execute(Object view) {
      ((LeaderboardContract.View) view).cleanData();
    }

    /**
     * Subject 0 is shared by every action in this proxy, so no action is told apart by subject.
     */
    @Override
    public int getSubject() {
      return 0;
    }

    /**
     * This is false for every action in this proxy.
     */
    @Override
    public boolean isPersistent() {
      return false;
    }
  }

  /**
   * Same shape as CleanData: no state, and execute forwards closeLeaderboard.
   */
  public static class CloseLeaderboard implements ViewAction {
    private CloseLeaderboard() {
    }

    @Override
    public void execute(Object view) {
      ((LeaderboardContract.View) view).closeLeaderboard();
    }

    @Override
    public int getSubject() {
      return 0;
    }

    @Override
    public boolean isPersistent() {
      return false;
    }
  }

  public static class DisableMenuItems implements ViewAction {
    private DisableMenuItems() {
    }

    @Override
    public void execute(Object view) {
      ((LeaderboardContract.View) view).disableMenuItems();
    }

    @Override
    public int getSubject() {
      return 0;
    }

    @Override
    public boolean isPersistent() {
      return false;
    }
  }

  public static class EnableMenuOptions implements ViewAction {
    private EnableMenuOptions() {
    }

    @Override
    public void execute(Object view) {
      ((LeaderboardContract.View) view).enableMenuOptions();
    }

    @Override
    public int getSubject() {
      return 0;
    }

    @Override
    public boolean isPersistent() {
      return false;
    }
  }

  public static class OpenIntent implements ViewAction {

    /**
     * Public and final, so the stored Intent can be read but not replaced after construction.
     */
    public final Intent intent;

    private OpenIntent(Intent intent) {
      this.intent = intent;
    }

    @Override
    public void execute(Object view) {
      ((LeaderboardContract.View) view).openIntent(this.intent);
    }

    @Override
    public int getSubject() {
      return 0;
    }

    @Override
    public boolean isPersistent() {
      return false;
    }
  }

  public static class SetCurrentUser implements ViewAction {
    /**
     * Captured at call time; a null RankItem is stored and passed on as is.
     */
    public final RankItem currentUser;

    private SetCurrentUser(RankItem currentUser) {
      this.currentUser = currentUser;
    }

    @Override
    public void execute(Object view) {
      ((LeaderboardContract.View) view).setCurrentUser(this.currentUser);
    }

    @Override
    public int getSubject() {
      return 0;
    }

    @Override
    public boolean isPersistent() {
      return false;
    }
  }

  /**
   * Fields are declared in a different order from the constructor parameters; execute uses the
   * constructor's order.
   */
  public static class ShowEmptyStateBanner implements ViewAction {
    public final int iconRes;
    public final String message;
    public final int titleRes;

    private ShowEmptyStateBanner(int iconRes, int titleRes, String message) {
      this.iconRes = iconRes;
      this.titleRes = titleRes;
      this.message = message;
    }

    @Override
    public void execute(Object view) {
      ((LeaderboardContract.View) view).showEmptyStateBanner(this.iconRes, this.titleRes, this.message);
    }

    @Override
    public int getSubject() {
      return 0;
    }

    @Override
    public boolean isPersistent() {
      return false;
    }
  }

  /**
   * Holds four int values for the full-screen empty state, passed back in imageRes, titleRes,
   * messageRes, buttonRes order.
   */
  public static class ShowEmptyStateFullscreen implements ViewAction {
    public final int buttonRes;
    public final int imageRes;
    public final int messageRes;
    public final int titleRes;

    private ShowEmptyStateFullscreen(int imageRes, int titleRes, int messageRes, int buttonRes) {
      this.imageRes = imageRes;
      this.titleRes = titleRes;
      this.messageRes = messageRes;
      this.buttonRes = buttonRes;
    }

    @Override
    public void execute(Object view) {
      ((LeaderboardContract.View) view).showEmptyStateFullscreen(this.imageRes, this.titleRes, this.messageRes, this.buttonRes);
    }

    @Override
    public int getSubject() {
      return 0;
    }

    @Override
    public boolean isPersistent() {
      return false;
    }
  }

  public static class ShowFilterButton implements ViewAction {
    private ShowFilterButton() {
    }

    @Override
    public void execute(Object view) {
      ((LeaderboardContract.View) view).showFilterButton();
    }

    @Override
    public int getSubject() {
      return 0;
    }

    @Override
    public boolean isPersistent() {
      return false;
    }
  }

  /**
   * Carries the RankAdapter reference itself, so execute hands the same adapter instance to the
   * view.
   */
  public static class ShowList implements ViewAction {
    public final RankAdapter adapter;
    public final String rankText;
    public final String sortByText;

    private ShowList(RankAdapter adapter, String sortByText, String rankText) {
      this.adapter = adapter;
      this.sortByText = sortByText;
      this.rankText = rankText;
    }

    @Override
    public void execute(Object view) {
      ((LeaderboardContract.View) view).showList(this.adapter, this.sortByText, this.rankText);
    }

    @Override
    public int getSubject() {
      return 0;
    }

    @Override
    public boolean isPersistent() {
      return false;
    }
  }

  /**
   * Carries no arguments; like the other no-argument actions, each call creates a new instance.
   */
  public static class ShowLoading implements ViewAction {
    private ShowLoading() {
    }

    @Override
    public void execute(Object view) {
      ((LeaderboardContract.View) view).showLoading();
    }

    @Override
    public int getSubject() {
      return 0;
    }

    @Override
    public boolean isPersistent() {
      return false;
    }
  }
}
