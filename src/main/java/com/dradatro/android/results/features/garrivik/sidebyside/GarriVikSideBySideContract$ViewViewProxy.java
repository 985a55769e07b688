/*
 * Wraps each call on the side-by-side comparison View into an action object and passes it to the
 * inherited dispatch rather than reaching a concrete view. The before and after sides have
 * matching actions for picture file, date and weight, plus one for each full-screen open, so every
 * value is sent as its own separate action. Actions without arguments are created fresh on each
 * call and only replay that call. Every action reports subject 0 and is not persistent, and
 * getView returns the proxy itself.
 */
package com.dradatro.android.results.features.garrivik.sidebyside;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

import java.io.File;

/**
 * Proxy for GarriVikSideBySideContract.View: every call is wrapped in a ViewAction and passed
 * to dispatch. Each execute casts its target to that View, so running one against another type
 * throws ClassCastException.
 */
public class GarriVikSideBySideContract$ViewViewProxy
	extends ViewProxy< GarriVikSideBySideContract.View >
	implements GarriVikSideBySideContract.View
{
	public static class ShowShareDialog
		implements ViewAction
	{
		@Override
		public void execute(Object view)
		{
			((GarriVikSideBySideContract.View)view).showShareDialog();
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

	public static class ShowComparisonText
		implements ViewAction
	{
		/**
		 * Filled from showComparisonText's diffWeight argument; the text is stored as given, with
		 * no formatting here.
		 */
		public final String comparisonText;

		public ShowComparisonText(
			final String comparisonText)
		{
			this.comparisonText = comparisonText;
		}

		@Override
		public void execute(Object view)
		{
			((GarriVikSideBySideContract.View)view).showComparisonText(comparisonText);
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

	public static class ShowAfterWeight
		implements ViewAction
	{
		/**
		 * A String, not a number, so whatever formatting the weight has is done before this call.
		 */
		public final String afterWeight;

		public ShowAfterWeight(
			final String afterWeight)
		{
			this.afterWeight = afterWeight;
		}

		@Override
		public void execute(Object view)
		{
			((GarriVikSideBySideContract.View)view).showAfterWeight(afterWeight);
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

	public static class ShowAfterPic
		implements ViewAction
	{
		/**
		 * The File reference is stored without checking that it exists, so a missing or null file
		 * reaches showAfterPic as passed.
		 */
		public final File afterPicFile;

		public ShowAfterPic(
			final File afterPicFile)
		{
			this.afterPicFile = afterPicFile;
		}

		@Override
		public void execute(Object view)
		{
			((GarriVikSideBySideContract.View)view).showAfterPic(afterPicFile);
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

	public static class ShowAfterDate
		implements ViewAction
	{
		public final String afterDate;

		public ShowAfterDate(
			final String afterDate)
		{
			this.afterDate = afterDate;
		}

		@Override
		public void execute(Object view)
		{
			((GarriVikSideBySideContract.View)view).showAfterDate(afterDate);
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
	 * Has no fields; it is the after side's no-argument alternative to ShowAfterPic, and the
	 * before side has no matching action.
	 */
	public static class ShowEmptyStateForAfterPic
		implements ViewAction
	{
		@Override
		public void execute(Object view)
		{
			((GarriVikSideBySideContract.View)view).showEmptyStateForAfterPic();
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

	public static class ShowBeforeWeight
		implements ViewAction
	{
		/**
		 * Mirrors afterWeight for the other side; the two classes differ only in which View method
		 * execute calls.
		 */
		public final String beforeWeight;

		public ShowBeforeWeight(
			final String beforeWeight)
		{
			this.beforeWeight = beforeWeight;
		}

		@Override
		public void execute(Object view)
		{
			((GarriVikSideBySideContract.View)view).showBeforeWeight(beforeWeight);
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

	public static class ShowBeforePic
		implements ViewAction
	{
		public final File beforePicFile;

		public ShowBeforePic(
			final File beforePicFile)
		{
			this.beforePicFile = beforePicFile;
		}

		@Override
		public void execute(Object view)
		{
			((GarriVikSideBySideContract.View)view).showBeforePic(beforePicFile);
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

	public static class ShowBeforeDate
		implements ViewAction
	{
		public final String beforeDate;

		public ShowBeforeDate(
			final String beforeDate)
		{
			this.beforeDate = beforeDate;
		}

		@Override
		public void execute(Object view)
		{
			((GarriVikSideBySideContract.View)view).showBeforeDate(beforeDate);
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
	 * picPath and caption are both String, so their order in the constructor and in execute must
	 * stay fixed; a swap compiles and sends the path as the caption.
	 */
	public static class OpenFullScreenBeforePic
		implements ViewAction
	{
		public final String picPath;

		/**
		 * Filled from openFullScreenBeforePic's imageType argument, so despite its name it holds
		 * whatever the caller passed as imageType.
		 */
		public final String caption;

		/**
		 * Taken from progressPicPosition and passed on without a range check.
		 */
		public final int position;

		public OpenFullScreenBeforePic(
			final String picPath,
			final String caption,
			final int position)
		{
			this.picPath = picPath;
			this.caption = caption;
			this.position = position;
		}

		@Override
		public void execute(Object view)
		{
			((GarriVikSideBySideContract.View)view).openFullScreenBeforePic(picPath, caption, position);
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
	 * Same three fields as OpenFullScreenBeforePic; only the View method named in execute differs.
	 */
	public static class OpenFullScreenAfterPic
		implements ViewAction
	{
		public final String picPath;

		public final String caption;

		public final int position;

		public OpenFullScreenAfterPic(
			final String picPath,
			final String caption,
			final int position)
		{
			this.picPath = picPath;
			this.caption = caption;
			this.position = position;
		}

		@Override
		public void execute(Object view)
		{
			((GarriVikSideBySideContract.View)view).openFullScreenAfterPic(picPath, caption, position);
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
	 * This and OpenCamera carry no data; each call to the matching proxy method dispatches a new
	 * instance.
	 */
	public static class RequestCameraPermission
		implements ViewAction
	{
		@Override
		public void execute(Object view)
		{
			((GarriVikSideBySideContract.View)view).requestCameraPermission();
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

	public static class OpenCamera
		implements ViewAction
	{
		@Override
		public void execute(Object view)
		{
			((GarriVikSideBySideContract.View)view).openCamera();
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
	public void showShareDialog()
	{
		dispatch( new ShowShareDialog() );
	}

	@Override
	public void showComparisonText(
		final String diffWeight)
	{
		// The argument diffWeight becomes the action's comparisonText field.
		dispatch( new ShowComparisonText(diffWeight) );
	}

	@Override
	public void showAfterWeight(
		final String afterProgressPicWeight)
	{
		// Builds the after-side weight action; the before side uses ShowBeforeWeight, and mixing
		// the two still compiles because both take a String.
		dispatch( new ShowAfterWeight(afterProgressPicWeight) );
	}

	@Override
	public void showAfterPic(
		final File afterPicFile)
	{
		dispatch( new ShowAfterPic(afterPicFile) );
	}

	@Override
	public void showAfterDate(
		final String afterProgressPicTimestamp)
	{
		// The timestamp string becomes afterDate unchanged.
		dispatch( new ShowAfterDate(afterProgressPicTimestamp) );
	}

	@Override
	public void showEmptyStateForAfterPic()
	{
		dispatch( new ShowEmptyStateForAfterPic() );
	}

	@Override
	public void showBeforeWeight(
		final String beforeProgressPicWeight)
	{
		dispatch( new ShowBeforeWeight(beforeProgressPicWeight) );
	}

	@Override
	public void showBeforePic(
		final File beforePicFile)
	{
		dispatch( new ShowBeforePic(beforePicFile) );
	}

	@Override
	public void showBeforeDate(
		final String beforeProgressPicTimestamp)
	{
		dispatch( new ShowBeforeDate(beforeProgressPicTimestamp) );
	}

	@Override
	public void openFullScreenBeforePic(
		final String filePath,
		final String imageType,
		final int progressPicPosition)
	{
		// filePath, imageType and progressPicPosition map in order to picPath, caption and
		// position.
		dispatch( new OpenFullScreenBeforePic(filePath, imageType, progressPicPosition) );
	}

	@Override
	public void openFullScreenAfterPic(
		final String filePath,
		final String imageType,
		final int progressPicPosition)
	{
		// Same mapping as openFullScreenBeforePic, but wrapped in the after-side action.
		dispatch( new OpenFullScreenAfterPic(filePath, imageType, progressPicPosition) );
	}

	@Override
	public void requestCameraPermission()
	{
		dispatch( new RequestCameraPermission() );
	}

	@Override
	public void openCamera()
	{
		dispatch( new OpenCamera() );
	}

	@Override
	public GarriVikSideBySideContract.View getView()
	{
		// Returns the proxy itself, so calls made through the result are dispatched as well.
		return this;
	}

}
