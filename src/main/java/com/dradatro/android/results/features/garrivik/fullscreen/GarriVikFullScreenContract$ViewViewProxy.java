package com.dradatro.android.results.features.garrivik.fullscreen;

import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;

import java.util.List;

/**
 * Stands in for GarriVikFullScreenContract.View: each View call is wrapped in a ViewAction and
 * handed to dispatch instead of reaching a concrete view. Each execute casts its target to that
 * View, so running one against any other type throws ClassCastException.
 */
public class GarriVikFullScreenContract$ViewViewProxy
	extends ViewProxy< GarriVikFullScreenContract.View >
	implements GarriVikFullScreenContract.View
{
	/**
	 * The list and the position travel in one action because setGarriVik takes both in a single
	 * call.
	 */
	public static class SetGarriVik
		implements ViewAction
	{
		/**
		 * The caller's list reference is stored as it is, so changes the caller makes to that list
		 * before execute runs are what the view receives.
		 */
		public final List<? extends ProgressPic.Row> garriVik;

		/**
		 * No range check is made here, so a value such as -1 reaches setGarriVik unchanged.
		 */
		public final int position;

		public SetGarriVik(
			final List<? extends ProgressPic.Row> garriVik,
			final int position)
		{
			this.garriVik = garriVik;
			this.position = position;
		}

		@Override
		public void execute(Object view)
		{
			((GarriVikFullScreenContract.View)view).setGarriVik(garriVik, position);
		}

		@Override
		public int getSubject()
		{
			// Subject 0 is returned by every action in this class.
			return 0;
		}

		@Override
		public boolean isPersistent()
		{
			// Every action in this class returns false here; none is marked persistent.
			return false;
		}
	}

	/**
	 * Unlike SetGarriVik, this carries no position, so only the list reaches updateGarriVik.
	 */
	public static class UpdateGarriVik
		implements ViewAction
	{
		public final List<? extends ProgressPic.Row> garriVik;

		public UpdateGarriVik(
			final List<? extends ProgressPic.Row> garriVik)
		{
			this.garriVik = garriVik;
		}

		@Override
		public void execute(Object view)
		{
			((GarriVikFullScreenContract.View)view).updateGarriVik(garriVik);
		}

		@Override
		public int getSubject()
		{
			return 0;
		}

		@Override
		public boolean isPersistent()
		{
			return false;
		}
	}

	/**
	 * Carries only the list, like UpdateGarriVik, but calls updateGarriVikAfterDeletion;
	 * keep the two apart when editing either.
	 */
	public static class UpdateGarriVikAfterDeletion
		implements ViewAction
	{
		/**
		 * The list reference is kept as it was passed, the same as in the other two list actions.
		 */
		public final List<? extends ProgressPic.Row> garriVik;

		public UpdateGarriVikAfterDeletion(
			final List<? extends ProgressPic.Row> garriVik)
		{
			this.garriVik = garriVik;
		}

		@Override
		public void execute(Object view)
		{
			((GarriVikFullScreenContract.View)view).updateGarriVikAfterDeletion(garriVik);
		}

		@Override
		public int getSubject()
		{
			return 0;
		}

		@Override
		public boolean isPersistent()
		{
			return false;
		}
	}

	/**
	 * Carries a single int, like SetPagerPosition, but it calls setCurrentItemPosition; mixing the
	 * two up still compiles and only changes which View method runs.
	 */
	public static class SetCurrentItemPosition
		implements ViewAction
	{
		public final int currentItemPosition;

		public SetCurrentItemPosition(
			final int currentItemPosition)
		{
			this.currentItemPosition = currentItemPosition;
		}

		@Override
		public void execute(Object view)
		{
			((GarriVikFullScreenContract.View)view).setCurrentItemPosition(currentItemPosition);
		}

		@Override
		public int getSubject()
		{
			return 0;
		}

		@Override
		public boolean isPersistent()
		{
			return false;
		}
	}

	/**
	 * This class and the next two each carry one flag for their own setter, so setting all three
	 * visibilities takes three separate dispatches.
	 */
	public static class SetSetAsBeforeAfterPicVisible
		implements ViewAction
	{
		public final boolean beforeAfterPicVisible;

		public SetSetAsBeforeAfterPicVisible(
			final boolean beforeAfterPicVisible)
		{
			this.beforeAfterPicVisible = beforeAfterPicVisible;
		}

		@Override
		public void execute(Object view)
		{
			((GarriVikFullScreenContract.View)view).setSetAsBeforeAfterPicVisible(beforeAfterPicVisible);
		}

		@Override
		public int getSubject()
		{
			return 0;
		}

		@Override
		public boolean isPersistent()
		{
			return false;
		}
	}

	public static class SetSetAsBeforePicVisible
		implements ViewAction
	{
		public final boolean beforePicVisible;

		public SetSetAsBeforePicVisible(
			final boolean beforePicVisible)
		{
			this.beforePicVisible = beforePicVisible;
		}

		@Override
		public void execute(Object view)
		{
			((GarriVikFullScreenContract.View)view).setSetAsBeforePicVisible(beforePicVisible);
		}

		@Override
		public int getSubject()
		{
			return 0;
		}

		@Override
		public boolean isPersistent()
		{
			return false;
		}
	}

	public static class SetSetAsAfterPicVisible
		implements ViewAction
	{
		public final boolean afterPicVisible;

		public SetSetAsAfterPicVisible(
			final boolean afterPicVisible)
		{
			this.afterPicVisible = afterPicVisible;
		}

		@Override
		public void execute(Object view)
		{
			((GarriVikFullScreenContract.View)view).setSetAsAfterPicVisible(afterPicVisible);
		}

		@Override
		public int getSubject()
		{
			return 0;
		}

		@Override
		public boolean isPersistent()
		{
			return false;
		}
	}

	public static class ShowShareImageDialog
		implements ViewAction
	{
		/**
		 * The boxed Long is never unboxed here, so a null id reaches showShareImageDialog
		 * unchanged.
		 */
		public final Long progressPicId;

		public ShowShareImageDialog(
			final Long progressPicId)
		{
			this.progressPicId = progressPicId;
		}

		@Override
		public void execute(Object view)
		{
			((GarriVikFullScreenContract.View)view).showShareImageDialog(progressPicId);
		}

		@Override
		public int getSubject()
		{
			return 0;
		}

		@Override
		public boolean isPersistent()
		{
			return false;
		}
	}

	/**
	 * Has no fields, so each showDeletionDialog call creates a fresh instance that only replays
	 * the call.
	 */
	public static class ShowDeletionDialog
		implements ViewAction
	{
		@Override
		public void execute(Object view)
		{
			((GarriVikFullScreenContract.View)view).showDeletionDialog();
		}

		@Override
		public int getSubject()
		{
			return 0;
		}

		@Override
		public boolean isPersistent()
		{
			return false;
		}
	}

	public static class SetPagerPosition
		implements ViewAction
	{
		public final int pagerPosition;

		public SetPagerPosition(
			final int pagerPosition)
		{
			this.pagerPosition = pagerPosition;
		}

		@Override
		public void execute(Object view)
		{
			((GarriVikFullScreenContract.View)view).setPagerPosition(pagerPosition);
		}

		@Override
		public int getSubject()
		{
			return 0;
		}

		@Override
		public boolean isPersistent()
		{
			return false;
		}
	}

	/**
	 * Has no state; each finish call on the proxy dispatches a new instance of it rather than
	 * ending anything directly.
	 */
	public static class Finish
		implements ViewAction
	{
		@Override
		public void execute(Object view)
		{
			((GarriVikFullScreenContract.View)view).finish();
		}

		@Override
		public int getSubject()
		{
			return 0;
		}

		@Override
		public boolean isPersistent()
		{
			return false;
		}
	}

	@Override
	public void setGarriVik(
		final List<? extends ProgressPic.Row> garriVik,
		final int position)
	{
		// Wraps the arguments without checking them, so a null list or an out-of-range position is
		// passed on as it is.
		dispatch( new SetGarriVik(garriVik, position) );
	}

	@Override
	public void updateGarriVik(
		final List<? extends ProgressPic.Row> garriVik)
	{
		dispatch( new UpdateGarriVik(garriVik) );
	}

	@Override
	public void updateGarriVikAfterDeletion(
		final List<? extends ProgressPic.Row> garriVik)
	{
		// This must build an UpdateGarriVikAfterDeletion and not an UpdateGarriVik; both take the
		// same argument, so the compiler would not catch a swap.
		dispatch( new UpdateGarriVikAfterDeletion(garriVik) );
	}

	@Override
	public void setCurrentItemPosition(
		final int currentItemPosition)
	{
		dispatch( new SetCurrentItemPosition(currentItemPosition) );
	}

	@Override
	public void setSetAsBeforeAfterPicVisible(
		final boolean beforeAfterPicVisible)
	{
		dispatch( new SetSetAsBeforeAfterPicVisible(beforeAfterPicVisible) );
	}

	@Override
	public void setSetAsBeforePicVisible(
		final boolean beforePicVisible)
	{
		dispatch( new SetSetAsBeforePicVisible(beforePicVisible) );
	}

	@Override
	public void setSetAsAfterPicVisible(
		final boolean afterPicVisible)
	{
		dispatch( new SetSetAsAfterPicVisible(afterPicVisible) );
	}

	/**
	 * java.lang.Long here is the same type as the Long in the View interface; only the spelling
	 * differs.
	 */
	@Override
	public void showShareImageDialog(
		final java.lang.Long progressPicId)
	{
		dispatch( new ShowShareImageDialog(progressPicId) );
	}

	@Override
	public void showDeletionDialog()
	{
		dispatch( new ShowDeletionDialog() );
	}

	@Override
	public void setPagerPosition(
		final int pagerPosition)
	{
		// Builds SetPagerPosition and not SetCurrentItemPosition, although both carry just one
		// int.
		dispatch( new SetPagerPosition(pagerPosition) );
	}

	@Override
	public void finish()
	{
		dispatch( new Finish() );
	}

	@Override
	public GarriVikFullScreenContract.View getView()
	{
		// Returns the proxy and not a wrapped view, so calls made through the result are
		// dispatched too.
		return this;
	}

}
