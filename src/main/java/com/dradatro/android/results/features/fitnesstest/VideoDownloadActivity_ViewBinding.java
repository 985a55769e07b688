/*
 * Binds VideoDownloadActivity's three view fields from a root view and clears them again in
 * unbind.
 */
package com.dradatro.android.results.features.fitnesstest;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class VideoDownloadActivity_ViewBinding implements Unbinder
{

	public VideoDownloadActivity target;

	@UiThread
	public VideoDownloadActivity_ViewBinding(VideoDownloadActivity target, View source)
	{
		this.target = target;
		// Each lookup throws if the id is missing or the view has another type, naming the field
		// in the message.
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", MaterialProgressBar.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.loadingVideos, "field 'title'", TextView.class);
		target.sizeText = Utils.findRequiredViewAsType(source, R.id.sizeTotal, "field 'sizeText'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		VideoDownloadActivity target = this.target;
		// unbind may run only once; a second call throws because target was nulled by the first.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Nulls the activity's fields so they no longer reference the views.
		target.progressBar = null;
		target.title = null;
		target.sizeText = null;
	}
}
