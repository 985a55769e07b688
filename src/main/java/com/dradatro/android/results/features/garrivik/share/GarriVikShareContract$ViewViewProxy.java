/*
 * Wraps the share View's two calls, setupSwitch and dismiss, into action objects and passes each
 * one to the inherited dispatch. getView returns the proxy itself, and both actions report subject
 * 0 and are not persistent.
 */
package com.dradatro.android.results.features.garrivik.share;

import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.mvp.view.proxy.ViewProxy;

/**
 * Proxy for GarriVikShareContract.View; each call becomes a ViewAction passed to dispatch.
 */
public class GarriVikShareContract$ViewViewProxy
	extends ViewProxy< GarriVikShareContract.View >
	implements GarriVikShareContract.View
{
	public static class SetupSwitch
		implements ViewAction
	{
		/**
		 * Boxed Float, so null is stored and passed on as it is.
		 */
		public final Float initialValue;

		public final boolean checked;

		/**
		 * titleResId and summaryResId are both int, and checked and enabled are both boolean, so
		 * swapping either pair in the constructor or in execute compiles but sends the values to
		 * the wrong parameters.
		 */
		public final int titleResId;

		public final int summaryResId;

		public final SettingObservable<Boolean> setting;

		public final boolean enabled;

		public SetupSwitch(
			final Float initialValue,
			final boolean checked,
			final int titleResId,
			final int summaryResId,
			final SettingObservable<Boolean> setting,
			final boolean enabled)
		{
			this.initialValue = initialValue;
			this.checked = checked;
			this.titleResId = titleResId;
			this.summaryResId = summaryResId;
			this.setting = setting;
			this.enabled = enabled;
		}

		/**
		 * Arguments are replayed in the same order setupSwitch declares them; that order is the
		 * only thing that ties each field to its parameter.
		 */
		@Override
		public void execute(Object view)
		{
			((GarriVikShareContract.View)view).setupSwitch(initialValue, checked, titleResId, summaryResId, setting, enabled);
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

	public static class Dismiss
		implements ViewAction
	{
		@Override
		public void execute(Object view)
		{
			((GarriVikShareContract.View)view).dismiss();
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
	 * The interface names these parameters comment, shareComment, icon and so on; Java binds them
	 * by position, so initialValue here is the interface's first parameter.
	 */
	@Override
	public void setupSwitch(
		final java.lang.Float initialValue,
		final boolean checked,
		final int titleResId,
		final int summaryResId,
		final SettingObservable<Boolean> setting,
		final boolean enabled)
	{
		dispatch( new SetupSwitch(initialValue, checked, titleResId, summaryResId, setting, enabled) );
	}

	@Override
	public void dismiss()
	{
		dispatch( new Dismiss() );
	}

	@Override
	public GarriVikShareContract.View getView()
	{
		return this;
	}

}
