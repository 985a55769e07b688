/*
 * Supplies, through one shared instance, the feedback form and field identifiers that the
 * InAppFeedbackFormConfig contract asks for. Each identifier is chosen once, in the static
 * initializer, from one of two constants depending on whether BuildUtil reports a debug build. A
 * debug build and a release build therefore submit to different form and field ids. Every getter
 * just returns the matching static field.
 */
package com.dradatro.android.results.zendesk;

import com.dradatro.android.util.BuildUtil;
import com.dradatro.android.zendesk.InAppFeedbackFormConfig;

public final class TrainingInAppFeedbackFormConfig implements InAppFeedbackFormConfig
{

	/**
	 * This instance is built before the static block runs. Its getters read the statics only when
	 * called, so they still see the assigned values.
	 */
	public static final TrainingInAppFeedbackFormConfig INSTANCE = new TrainingInAppFeedbackFormConfig();

	public static final long ticketFormId;
	public static final long appNameFieldId;
	public static final long osPlatformFieldId;
	public static final long appVersionFieldId;
	public static final long userRatingFieldId;
	public static final long userFeedbackFieldId;
	public static final long uidtFieldId;
	public static final long approvalForCommunicationFieldId;

	/**
	 * BuildUtil.isDebugBuild is queried once per field here, and the chosen values stay fixed for
	 * the life of the class.
	 */
	static
	{
		ticketFormId = BuildUtil.isDebugBuild() ? 360001044480L : 360001193900L;
		appNameFieldId = BuildUtil.isDebugBuild() ? 360015184079L : 360015693600L;
		osPlatformFieldId = BuildUtil.isDebugBuild() ? 360015215900L : 360015693640L;
		appVersionFieldId = BuildUtil.isDebugBuild() ? 360015184099L : 360015693620L;
		userRatingFieldId = BuildUtil.isDebugBuild() ? 360015184119L : 360015652459L;
		userFeedbackFieldId = BuildUtil.isDebugBuild() ? 360015184139L : 360015693660L;
		uidtFieldId = BuildUtil.isDebugBuild() ? 360015109879L : 360015693580L;
		approvalForCommunicationFieldId = BuildUtil.isDebugBuild() ? 360015215920L : 360015652439L;
	}

	@Override
	public long getAppNameFieldId()
	{
		return appNameFieldId;
	}

	@Override
	public long getAppVersionFieldId()
	{
		return appVersionFieldId;
	}

	@Override
	public long getApprovalForCommunicationFieldId()
	{
		return approvalForCommunicationFieldId;
	}

	@Override
	public long getOsPlatformFieldId()
	{
		return osPlatformFieldId;
	}

	@Override
	public long getTicketFormId()
	{
		return ticketFormId;
	}

	@Override
	public long getUidtFieldId()
	{
		return uidtFieldId;
	}

	@Override
	public long getUserFeedbackFieldId()
	{
		return userFeedbackFieldId;
	}

	@Override
	public long getUserRatingFieldId()
	{
		return userRatingFieldId;
	}
}
