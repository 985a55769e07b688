/*
 * Contract for turning profile data and profile errors into the UI models of the basic profile
 * section, split into separate name/images, country and member-since models so each part can be
 * built on its own.
 */
package com.dradatro.android.userprofile.items.basic.mapper;

import com.dradatro.android.userprofile.data.ProfileData;
import com.dradatro.android.userprofile.items.basic.viewmodel.BasicProfileCountryUiModel;
import com.dradatro.android.userprofile.items.basic.viewmodel.BasicProfileDateUiModel;
import com.dradatro.android.userprofile.items.basic.viewmodel.BasicProfileUiModel;
import com.dradatro.android.userprofile.items.basic.viewmodel.ErrorUiModel;
import com.dradatro.android.userprofile.repo.ProfileError;

public interface DataToUiMapper {
    BasicProfileUiModel mapDataToUiModel(ProfileData profileData);
    BasicProfileCountryUiModel mapCountryUiModel(ProfileData profileData);
    BasicProfileDateUiModel mapDateUiModel(ProfileData profileData);
    ErrorUiModel mapErrorToUiModel(ProfileError profileError);
}
