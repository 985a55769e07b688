/*
 * Renders a shareable before/after progress picture from two rows and two date flags stored by the
 * constructor. bind fills the fields that ButterKnife injects. When the after row is null, only
 * the before image and its own info text are shown. Otherwise both images are loaded from their
 * row files, each gets a timestamp badge, and the footer compares the two rows. The logo is drawn
 * in both cases.
 */
package com.dradatro.android.results.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dradatro.android.common.view.BaseRenderView;
import com.dradatro.android.results.R;
import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;
import com.dradatro.android.results.util.garriVik.GarriVikUtil;

public class SharingGarriVikView extends BaseRenderView
{

	@Bind(R.id.ivRight)
	ImageView rightImage;

	@Bind(R.id.tvAfterBadgeTitle)
	TextView afterBadgeText;

	@Bind(R.id.ivLeft)
	ImageView leftImage;

	@Bind(R.id.tvBeforeBadgeTitle)
	TextView beforeBadgeText;

	@Bind(R.id.tvText)
	TextView text;

	@Bind(R.id.ivLogo)
	ImageView logo;

	@Bind(R.id.flRight)
	ViewGroup rightSideContainer;

	@Bind(R.id.separator)
	View separator;

	/**
	 * Required by bind, which reads its image file and timestamp in both branches.
	 */
	ProgressPic.Row beforeRow;

	/**
	 * May be null, which switches bind to the single-image layout.
	 */
	ProgressPic.Row afterRow;

	boolean showFirstDate;

	boolean showSecondDate;

	/**
	 * showFirstDate and showSecondDate are only passed on to GarriVikUtil for the footer text.
	 */
	public SharingGarriVikView(Context context, ProgressPic.Row before, ProgressPic.Row after, boolean showFirstDate, boolean showSecondDate)
	{
		super(context);
		this.beforeRow = before;
		this.afterRow = after;
		this.showFirstDate = showFirstDate;
		this.showSecondDate = showSecondDate;

	}

	@Override
	public void prepare()
	{

	}

	@Override
	public void bind(final View view)
	{
		// Fills the @Bind fields by searching this view, not the view argument.
		ButterKnife.bind(this);
		Context context = getContext();
		boolean isOnlyBefore = afterRow == null;

		// decodeFile returns null when the file cannot be decoded, and a null bitmap leaves the
		// image view empty.
		Bitmap beforeBitmap = BitmapFactory.decodeFile(GarriVikUtil.getRowImageFile(beforeRow).getAbsolutePath());
		leftImage.setImageBitmap(beforeBitmap);
		String footerText;
		if (isOnlyBefore)
		{
			footerText = GarriVikUtil.getRowInfoText(beforeRow, showFirstDate, showSecondDate);
			// Hiding the right container, the separator and the before badge leaves only the left
			// image and the footer visible.
			rightSideContainer.setVisibility(View.GONE);
			separator.setVisibility(View.GONE);
			beforeBadgeText.setVisibility(View.GONE);
		}
		else
		{
			// Setting images from afterRow
			Bitmap afterBitmap = BitmapFactory.decodeFile(GarriVikUtil.getRowImageFile(afterRow).getAbsolutePath());
			rightImage.setImageBitmap(afterBitmap);

			// Set date and comparison text
			beforeBadgeText.setText(GarriVikUtil.formatDateTime(beforeRow.timestamp, true));
			afterBadgeText.setText(GarriVikUtil.formatDateTime(afterRow.timestamp, true));
			footerText = GarriVikUtil.getSideBySideInfo(beforeRow, afterRow, showFirstDate, showSecondDate, "progress_pics_sharing_info_none_");
		}

		text.setText(footerText);

		// inScaled false with a sample size of 1 decodes the logo at its stored pixel size, with
		// no density scaling.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		options.inScaled = false;
		Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), 2130838232, options);
		logo.setImageBitmap(logoBitmap);
	}

	@Override
	public int getLayoutResId()
	{
		return 2130968846;
	}

}
