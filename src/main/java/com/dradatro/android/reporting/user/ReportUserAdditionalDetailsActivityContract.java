/*
 * Defines how to launch the additional-details screen for reporting a user and how to read its
 * answer. The intent carries the reported user's name and guid and the localization strings fixed
 * at construction. The result is just the activity's result code, boxed as an Integer.
 */
package com.dradatro.android.reporting.user;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.dradatro.android.reporting.ReportingLocalizationStrings;

public final class ReportUserAdditionalDetailsActivityContract extends ActivityResultContract {
    public final ReportingLocalizationStrings reportingLocalizationStrings;
    public final ReportUserInfo userInfo;

    public ReportUserAdditionalDetailsActivityContract(ReportUserInfo reportUserInfo, ReportingLocalizationStrings reportingLocalizationStrings) {
        this.userInfo = reportUserInfo;
        this.reportingLocalizationStrings = reportingLocalizationStrings;
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        ((Number) input).intValue();
        Intent intent = new Intent(context, ReportUserAdditionalDetailsActivity.class);
        intent.putExtra("userName", this.userInfo.getUserName());
        intent.putExtra("userGuid", this.userInfo.getUserGuid());
        // The strings object must be storable in an Intent extra for putExtra to accept it.
        intent.putExtra("reportingLocalizationStrings", this.reportingLocalizationStrings);
        return intent;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        // The returned Intent is ignored, so any data the activity sends back is lost; callers can
        // tell outcomes apart only by resultCode.
        return Integer.valueOf(resultCode);
    }
}
