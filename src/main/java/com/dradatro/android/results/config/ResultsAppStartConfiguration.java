/*
 * Supplies the app-start settings that shared startup code reads through AppStartConfiguration:
 * the login-tour and main activities, whether extra registration steps are needed, and the
 * what's-new pages. Each method stands alone and reads only the application context, the shared
 * User settings or the default locale.
 */
package com.dradatro.android.results.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;

import com.dradatro.android.common.AppStartConfiguration;
import com.dradatro.android.common.R;
import com.dradatro.android.common.models.RegistrationBenefit;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.ui.fragments.BasicRegistrationAdditionsFragment;
import com.dradatro.android.common.whatsnew.WhatsNewFragment;
import com.dradatro.android.common.whatsnew.WhatsNewFragment.ArgumentBuilder;
import com.dradatro.android.common.whatsnew.WhatsNewModel;
import com.dradatro.android.results.activities.LoginTourActivity;
import com.dradatro.android.results.activities.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ResultsAppStartConfiguration implements AppStartConfiguration {
    protected final Context context;
    private final String flavorName;

    public ResultsAppStartConfiguration(Context context) {
        // Keeps the application context, so a passed activity is not retained; the flavor string
        // is still read from the passed context.
        this.context = context.getApplicationContext();
        this.flavorName = context.getString(R.string.flavor_name);
    }

    @DrawableRes
    private int getLanguageDrawableRes(String language) {
        // Looks up a drawable by name at run time, e.g. language "pl" gives img_whats_new_lang_pl;
        // getIdentifier returns 0 when the package has no such drawable.
        return this.context.getResources().getIdentifier("img_whats_new_lang_" + language, "drawable", this.context.getPackageName());
    }

    @Override
    public Class<LoginTourActivity> getLoginTourActivityClass() {
        return LoginTourActivity.class;
    }

    @Override
    public ArrayList<Intent> getAppStartIntents(Activity activity) {
        // Callers get null here, not an empty list.
        return null;
    }

    @Override
    public Class<MainActivity> getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public ArrayList<RegistrationBenefit> getRegistrationBenefits() {
        return new ArrayList<>();
    }

    @Override
    public boolean shouldShowRegistrationAdditions() {
        User user = User.getInstance();
        // True when any of three setup gaps remains: the height is still the default, the weight
        // is still the default, or the terms are not accepted. A user with custom height and
        // weight who has accepted the terms gets false and skips the additions.
        return user.isDefaultHeight.get().booleanValue() || user.isDefaultWeight.get().booleanValue() || !user.agbAccepted.get().booleanValue();
    }

    @Override
    public ArrayList<String> getRegistrationAdditionFragmentNames() {
        ArrayList<String> registrationAdditionFragmentList = new ArrayList<>();
        // Only one addition step is listed, named by its fully qualified class name.
        registrationAdditionFragmentList.add(BasicRegistrationAdditionsFragment.class.getName());
        return registrationAdditionFragmentList;
    }

    @Override
    public int getVersionThreshold() {
        return 5;
    }

    @Override
    public ArrayList<WhatsNewModel> getWhatsNewModels() {
        ArrayList<WhatsNewModel> result = new ArrayList<>();
        List<String> translationHelpLanguages = Arrays.asList("pl", "cs");
        // Readable name of the default language, used to fill the translation page's title and
        // description formats.
        String language = Locale.getDefault().getDisplayLanguage();

        // Only some locales get the automatic translation page
        boolean showTranslationPage = true;
        // Hides the page unless the language code is pl or cs, or the whole locale is zh_TW. pl_PL
        // passes on its code and zh_TW only on the full string, while zh_CN and de_DE fail both
        // tests.
        if (!translationHelpLanguages.contains(Locale.getDefault().getLanguage().toLowerCase()) && !Locale.getDefault().toString().toLowerCase().equals("zh_tw")) {
            showTranslationPage = false;
        }
        if (showTranslationPage) {
            String lang = Locale.getDefault().getLanguage().toLowerCase();
            result.add(new WhatsNewModel(WhatsNewFragment.class, new ArgumentBuilder().setTitleText(String.format(this.context.getString(R.string.whats_new_automatic_translation_header), new Object[]{language})).setTitleDescription(String.format(this.context.getString(R.string.whats_new_automatic_translation_description), new Object[]{language})).setBackgroundResId(getLanguageDrawableRes(lang)).build()));
        }
        Intent athleteChallengesPlayStoreIntent = new Intent(this.context, MainActivity.class);
        // The button on the challenges page starts MainActivity with this extra keyed
        // current_item.
        athleteChallengesPlayStoreIntent.putExtra("current_item", 106);
        // Pages keep insertion order: the optional translation page, then this features page, then
        // the challenges page with its button.
        result.add(new WhatsNewModel(WhatsNewFragment.class, new ArgumentBuilder().setTitleResId(R.string.whats_new_results_features).setDescResId(R.string.whats_new_athlete_features_description).setBackgroundResId(R.drawable.icon_dradatro_results_whats_new).build()));
        result.add(new WhatsNewModel(WhatsNewFragment.class, new ArgumentBuilder().setTitleResId(R.string.whats_new_athlete_challenges_header).setDescResId(R.string.whats_new_athlete_challenges_description).setBackgroundResId(R.drawable.img_whats_new).setButtonIntent(athleteChallengesPlayStoreIntent).setButtonTextResId(R.string.whats_new_athlete_challenges_check_out_now).build()));
        return result;
    }
}
