package com.dradatro.android.challenges.about.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.dradatro.android.challenges.about.model.AboutModel;
import com.dradatro.android.challenges.base.ChallengeViewModel;
import com.dradatro.android.challenges.tracking.TrackingInteractor;
import com.dradatro.android.events.data.Challenge;
import com.dradatro.android.events.data.challenge.AdditionalInfo;
import com.dradatro.android.events.data.challenge.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the sections and the header of a challenge's about page. Sections from the
 * challenge's additional info come before the general ones.
 */
public final class AboutViewModel extends ChallengeViewModel {
    public final Challenge challenge;
    public final AboutModel aboutModel;
    public final MutableLiveData<List<Section>> sections = new MutableLiveData<>();
    public final MutableLiveData<String> header = new MutableLiveData<>();

    /**
     * @param application The Application instance.
     * @param challenge   The challenge the about page is shown for.
     * @param aboutModel  model for the about page.
     */
    public AboutViewModel(
        Application application,
        Challenge challenge,
        AboutModel aboutModel,
        TrackingInteractor trackingInteractor
    ) {
        super(application);
        this.challenge = challenge;
        this.aboutModel = aboutModel;

        // The view is tracked once, when this view model is constructed.
        trackingInteractor.trackAboutView();

        // LiveData.setValue must run on the main thread, so this constructor has to run there too.
        sections.setValue(getSections(challenge));

        header.setValue(getHeader(challenge));
    }

    /**
     * Without additional info, only the general sections are returned. If additional info is
     * present, its section list must not be null, or addAll throws.
     */
    private List<Section> getSections(Challenge challenge) {
        final List<Section> sections = new ArrayList<>();
        final AdditionalInfo additionalInfo = challenge.getAdditionalInfo();
        if (additionalInfo != null) {
            sections.addAll(additionalInfo.sections);
        }
        sections.addAll(aboutModel.getChallengeGeneralAboutInformation());

        return sections;
    }

    // The challenge's own title wins over the general header.
    private String getHeader(Challenge challenge) {
        final AdditionalInfo additionalInfo = challenge.getAdditionalInfo();
        // Only a null title falls back to the general header. An empty title is still returned as
        // it is.
        if (additionalInfo != null && additionalInfo.title != null) {
            return additionalInfo.title;
        }
        return aboutModel.getChallengeGeneralHeader();
    }
}
