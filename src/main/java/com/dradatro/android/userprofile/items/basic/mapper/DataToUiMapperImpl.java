/*
 * Each method builds its result independently; the only shared state is the Context, which
 * supplies strings, drawables, the package name and date formatting. Output text therefore follows
 * the device's default locale and resource configuration.
 */
package com.dradatro.android.userprofile.items.basic.mapper;

import android.content.Context;
import android.text.format.DateUtils;

import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.userprofile.R$drawable;
import com.dradatro.android.userprofile.R$string;
import com.dradatro.android.userprofile.data.ProfileData;
import com.dradatro.android.userprofile.items.basic.viewmodel.BasicProfileCountryUiModel;
import com.dradatro.android.userprofile.items.basic.viewmodel.BasicProfileDateUiModel;
import com.dradatro.android.userprofile.items.basic.viewmodel.BasicProfileUiModel;
import com.dradatro.android.userprofile.items.basic.viewmodel.ErrorUiModel;
import com.dradatro.android.userprofile.repo.ProfileError;

import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

/**
 * A rather simple mapper that converts a ProfileData model to a UiModel and a ProfileError to an ErrorUiModel
 */
public final class DataToUiMapperImpl implements DataToUiMapper {
    /**
     * Needed for resource lookups in every method except mapDataToUiModel.
     */
    public final Context context;

    public DataToUiMapperImpl(Context context) {
        this.context = context;
    }

    @Override
    public BasicProfileUiModel mapDataToUiModel(ProfileData data) {
        // Joins first and last name with one space. A null part appears as the text "null", and an
        // empty last name leaves a trailing space.
        return new BasicProfileUiModel(data.firstName + " " + data.lastName, data.avatarUrl, data.backgroundUrl);
    }

    @Override
    public BasicProfileCountryUiModel mapCountryUiModel(ProfileData data) {
        // An empty language with the country code makes a region-only Locale, so getDisplayCountry
        // returns the country's name in the default locale's language rather than a bare code.
        String countryName = new Locale("", data.countryCode)
                .getDisplayCountry();

        String countryCode = data.countryCode;

        // Builds the flag drawable name from a fixed prefix plus the suffix derived from the code,
        // then resolves it by name at runtime. getIdentifier returns 0 when no drawable has that
        // name, and that 0 is passed on unchanged.
        int drawable = context.getResources().getIdentifier(
                new StringBuilder()
                        .append("ic_profile_flags_")
                        .append(ResultsUtils.toResourceSuffix(countryCode))
                        .toString(),
                "drawable",
                context.getPackageName()
        );

        return new BasicProfileCountryUiModel(countryName, drawable);
    }

    @Override
    public BasicProfileDateUiModel mapDateUiModel(ProfileData data) {
        // createdAt is a nullable Long in epoch milliseconds. When present, it is formatted as a
        // date with an abbreviated month and the year, and inserted into the member-since string
        // resource.
        String memberSince = data.createdAt != null ? context.getResources().getString(
                R$string.user_profile_overview_member_since,
                DateUtils.formatDateTime(
                        context, data.createdAt.longValue(),
                        DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
                )
        ) : null;

        // Mirrors the check above, so the flag is false exactly when memberSince is null.
        boolean showMemberSince = data.createdAt != null;

        return new BasicProfileDateUiModel(memberSince, showMemberSince);
    }

    @Override
    public ErrorUiModel mapErrorToUiModel(ProfileError error) {
        int image;
        String title;
        String message;
        String buttonText;

        // Error types in declaration order: network error, user not found, other error
        switch (error.getType().ordinal()) {
            // The mapping depends on ordinal(), so reordering or inserting enum constants silently
            // changes which texts each error type gets.
            case 0:
                image = R$drawable.ic_no_wifi;
                title = context.getString(R$string.user_profile_basic_network_error_title);
                message = context.getString(R$string.user_profile_basic_network_error_message);
                buttonText = context.getString(R$string.user_profile_basic_error_cta);

                break;
            case 1:
                image = R$drawable.ic_ghost_neutral;
                title = context.getString(R$string.user_profile_basic_user_not_found_error_title);
                message = context.getString(R$string.user_profile_basic_user_not_found_error_message);
                // The user-not-found case is the only one with no button text; the other two share
                // the same call-to-action string.
                buttonText = null;

                break;
            case 2:
                image = R$drawable.ic_ghost_neutral;
                title = context.getString(R$string.user_profile_basic_other_error_title);
                message = context.getString(R$string.user_profile_basic_other_error_message);
                buttonText = context.getString(R$string.user_profile_basic_error_cta);

                break;
            default:
                // Reached only if the error type has a fourth or later constant.
                throw new NoWhenBranchMatchedException();
        }

        return new ErrorUiModel(image, title, message, buttonText);
    }
}
