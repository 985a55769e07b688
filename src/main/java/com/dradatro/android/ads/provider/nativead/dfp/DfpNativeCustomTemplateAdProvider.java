/*
 * Loads DFP native custom-template ads for every configured ad unit id, one after another, and
 * keeps them in an array indexed by ad unit position. loadAdsInternally builds one
 * PublisherAdRequest from the optional targeting fields plus fixed language and flag values, then
 * starts loadAd at index 0. Each success or failure callback stores or reports its result and
 * starts the next index, reusing the same request down the chain. getAd reads the array that those
 * callbacks fill.
 */
package com.dradatro.android.ads.provider.nativead.dfp;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.Pinkamena;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.dradatro.android.ads.manager.NativeAdManager;
import com.dradatro.android.ads.provider.nativead.NativeAdProvider;
import com.dradatro.android.ads.utils.AdUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DfpNativeCustomTemplateAdProvider extends NativeAdProvider {

    /**
     * Template id passed to forCustomTemplateAd for every ad unit.
     */
    private String templateId;
    /**
     * One slot per ad unit id, rebuilt on every load so earlier ads are dropped; a slot stays null
     * until its ad arrives, and stays null if that load fails.
     */
    private NativeCustomTemplateAd[] ads;

    /**
     * Optional targeting inputs that the constructor leaves unset; loadAdsInternally skips any
     * that is null, and age is sent only when birthday is set.
     */
    private Date birthday = null;
    private String gender;
    private int age;
    private Location location = null;
    private List<String> testDevices = new ArrayList<>();
    private String appVersion;
    private Map<String, String> customTargeting;

    /**
     * @param adUnitIds  ad unit id array from which the ads should be loaded
     * @param templateId template id which is used to load the custom ad
     */
    public DfpNativeCustomTemplateAdProvider(String[] adUnitIds, String templateId) {
        super(adUnitIds);
        this.templateId = templateId;

        this.birthday = null;
        this.age = 0;
        this.location = null;
        this.appVersion = null;
        this.gender = null;
    }

    @Override
    protected final void loadAdsInternally(Context context, NativeAdManager.AdLoadedListener adLoadedListener) {
        try {
            // Sized before any load starts so callbacks can write by index; an empty id array
            // makes loadAd fail on adUnitIds[0], which the catch below logs.
            ads = new NativeCustomTemplateAd[adUnitIds.length];
            PublisherAdRequest.Builder requestBuilder = new PublisherAdRequest.Builder();

            if (testDevices != null) {
                for (String deviceId : testDevices) {
                    requestBuilder.addTestDevice(deviceId);
                }
            }
            if (birthday != null) {
                requestBuilder.setBirthday(birthday);
                requestBuilder.addCustomTargeting("Age", String.valueOf(age));
            }
            if (gender != null) {
                int genderId;
                // Case-insensitive, so "M" or "m" becomes male and "F" or "f" female; anything
                // else, such as "x", sets an unknown gender and adds no Sex targeting.
                if ("m".equalsIgnoreCase(gender)) {
                    genderId = PublisherAdRequest.GENDER_MALE;
                } else if ("f".equalsIgnoreCase(gender)) {
                    genderId = PublisherAdRequest.GENDER_FEMALE;
                } else {
                    genderId = PublisherAdRequest.GENDER_UNKNOWN;
                }
                requestBuilder.setGender(genderId);

                if (genderId != PublisherAdRequest.GENDER_UNKNOWN) {
                    // Only m or f reach this line, so the value is always male or female.
                    requestBuilder.addCustomTargeting("Sex", "m".equalsIgnoreCase(gender) ? "male" : "f".equalsIgnoreCase(gender) ? "female" : null);
                }
            }
            if (location != null) {
                requestBuilder.setLocation(location);
            }
            if (appVersion != null) {
                requestBuilder.addCustomTargeting("AppVersion", appVersion);
            }
            if (customTargeting != null) {
                for (Map.Entry<String, String> entry : customTargeting.entrySet()) {
                    // Entries with null values are skipped; null keys are not checked.
                    if (entry.getValue() != null) {
                        requestBuilder.addCustomTargeting(entry.getKey(), entry.getValue());
                    }
                }
            }
            // Language and SupportsiAd are added to every request, after any custom entries.
            requestBuilder.addCustomTargeting("Language", AdUtils.getLanguage(context));
            requestBuilder.addCustomTargeting("SupportsiAd", "false");

            loadAd(context, 0, requestBuilder.build(), adLoadedListener);

        } catch (Exception e) {
            // Any exception while building the request or starting the first load is logged and
            // swallowed, so the listener hears nothing.
            Log.e("NativeAdProvider", "advertiseInternally", e);
        }
    }

    /**
     * Load a single ad
     *
     * @param context            Android context
     * @param adUnitIdIndex      position of the ad unit ID which should be loaded
     * @param request            PublisherAdRequest describing the request
     * @param adLoadedListener listener which gets notified when the ad is loaded or failed to load
     */
    private void loadAd(final Context context, final int adUnitIdIndex, final PublisherAdRequest request, final NativeAdManager.AdLoadedListener adLoadedListener) {
        // Each call builds a fresh loader for just the ad unit at adUnitIdIndex.
        final AdLoader.Builder loaderBuilder = new AdLoader.Builder(context, adUnitIds[adUnitIdIndex]);
        loaderBuilder.forCustomTemplateAd(templateId, new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener() {

            @Override
            public void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd) {
                // Stored before notifying, so a listener that calls getAd(adUnitIdIndex) sees the
                // new ad.
                ads[adUnitIdIndex] = nativeCustomTemplateAd;
                if (adLoadedListener != null) {
                    adLoadedListener.onAdLoaded(adUnitIdIndex);
                }

                // The next unit starts only after this one finishes, so loads run one at a time:
                // with three ids, index 0, then 1, then 2, and the chain ends at ads.length.
                if (adUnitIdIndex + 1 < ads.length) {
                    loadAd(context, adUnitIdIndex + 1, request, adLoadedListener);
                }
            }
        }, new NativeCustomTemplateAd.OnCustomClickListener() {

            @Override
            public void onCustomClick(NativeCustomTemplateAd nativeCustomTemplateAd, String s) {

            }
        });
        // Asks for image asset URLs instead of downloaded images.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setReturnUrlsForImageAssets(true)
                .build();
        loaderBuilder.withNativeAdOptions(adOptions);
        loaderBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (adLoadedListener != null) {
                    // The failure is reported with this provider and the index, then the chain
                    // goes on, so one failed unit does not stop the later ones.
                    adLoadedListener.onAdLoadingError(DfpNativeCustomTemplateAdProvider.this, adUnitIdIndex, errorCode);
                }

                if (adUnitIdIndex + 1 < ads.length) {
                    loadAd(context, adUnitIdIndex + 1, request, adLoadedListener);
                }
            }
        });
        loaderBuilder.build();
        Pinkamena.DianePie();
    }

    @Override
    public final Object getAd(int position) {
        // Returns null before the first load, for an index outside the array, or for a slot whose
        // ad failed or has not arrived yet.
        return ads != null && position < ads.length && position >= 0 ? ads[position] : null;
    }
}
