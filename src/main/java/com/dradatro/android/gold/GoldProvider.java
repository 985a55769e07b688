/*
 * Loads the Gold section metadata from a bundled JSON resource on a background thread and
 * publishes it, and answers SKU queries from the project configuration. Creating the single
 * instance through getInstance starts LoadMetaDataTask at once. metaData stays null until
 * onPostExecute stores the parsed result and posts it as a sticky EventBus event, so subscribers
 * that register later still receive it. Parsing builds sections with their Android app entries and
 * region-filtered benefits, sorts them, and moves the section listing this app's package to the
 * front. SKU lookups don't depend on the metadata.
 */
package com.dradatro.android.gold;

import android.content.Context;
import android.os.AsyncTask;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.R;
import com.dradatro.android.gold.data.GoldBenefit;
import com.dradatro.android.gold.data.GoldMetaData;
import com.dradatro.android.gold.data.GoldSection;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.user.User;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoldProvider
{

    /**
     * Created lazily in getInstance, with a second check inside the class lock so concurrent first
     * calls construct only one provider.
     */
    public static GoldProvider instance;

    public GoldMetaData metaData;
    public String yearlySku;
    public String monthlySku;

    public GoldProvider(Context context) {
        // Only the application context reaches the task, which can outlive the caller; the
        // thread-pool executor runs this load alongside other AsyncTasks instead of queuing it
        // behind them.
        new LoadMetaDataTask(context.getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static GoldProvider getInstance(Context context) {
        if(instance == null) {
            synchronized(GoldProvider.class) {
                if(instance == null) {
                    instance = new GoldProvider(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String getSku(int period) {
        // Period 0 selects the yearly SKU and every other value, such as 1, the monthly one; each
        // is read from ProjectConfiguration on its first request and cached in its field.
        if(period == 0) {
            if(yearlySku == null) {
                yearlySku = ProjectConfiguration.getInstance().getGoldSkuYearly();
            }
            return yearlySku;
        } else {
            if(monthlySku == null) {
                monthlySku = ProjectConfiguration.getInstance().getGoldSkuMonthly();
            }
            return monthlySku;
        }
    }

    public boolean isGoldSku(String sku){
        // Linear search over the configured SKUs, comparing each against the argument; an
        // unmatched argument returns false.
        String[] skus = getAllSkus();
        for (String s: skus) {
            if(s.equals(sku)){
                return true;
            }
        }
        return false;
    }

    public String[] getAllSkus() {
        // Read from ProjectConfiguration on every call, unlike the two cached SKUs.
        return ProjectConfiguration.getInstance().getAllGoldSkus();
    }

    public class LoadMetaDataTask extends AsyncTask<Void, Void, GoldMetaData>
    {
        public Context context;

        public LoadMetaDataTask(Context context)
        {
            this.context = context;
        }

        @Override
        public GoldMetaData doInBackground(Void... params)
        {
            // read json file
            InputStream inputStream = context.getResources().openRawResource(R.raw.goldsections_metadata);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line;
            String jsonString = null;

            try
            {
                // Lines are joined without separators, which JSON tolerates because newlines
                // between tokens are only whitespace.
                while ((line = reader.readLine()) != null)
                {
                    sb.append(line);
                }

                jsonString = sb.toString();
            }
            catch (IOException e)
            {
                //Leave jsonString null
            }
            finally
            {
                try
                {
                    // Closing the reader also closes the raw resource stream beneath it.
                    inputStreamReader.close();
                }
                catch (IOException e)
                {
                    //Ignore
                }
            }

            // create JSONObject and parse metadata from json file
            GoldMetaData tmpMetaData = null;
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // The document must be an object with an integer "version" and a "sections" array;
                // a missing key or wrong type throws JSONException, and the whole load then
                // returns null.
                tmpMetaData = new GoldMetaData(jsonObject.getInt("version"));

                JSONArray sectionObjects = jsonObject.getJSONArray("sections");
                for (int i = 0; i < sectionObjects.length(); i++)
                {
                    JSONObject sectionObject = sectionObjects.getJSONObject(i);
                    String sectionKey = sectionObject.getString("key");

                    // create GoldSection from JSONObject
                    GoldSection section = new GoldSection(sectionKey, sectionObject.getString("displayName"), sectionObject.getInt("sortOrder"), context);

                    // parse the app keys for that section
                    JSONArray appKeyObjects = sectionObject.getJSONArray("appKeys");
                    for(int j=0; j < appKeyObjects.length(); j++) {
                        JSONObject appKeyObject = appKeyObjects.getJSONObject(j);

                        // Entries for other platforms are skipped, and the break below stops after
                        // the first android entry, so only that entry's values are used.
                        if(!appKeyObject.getString("platform").equals("android")) {
                            continue;
                        }

                        JSONArray values = appKeyObject.getJSONArray("values");
                        for( int k=0; k < values.length(); k++) {
                            JSONObject value = values.getJSONObject(k);

                            // add AppKey to GoldSection
                            GoldSection.ApplicationSection appSection = new GoldSection.ApplicationSection(
                                    value.getString("id"), value.getInt("launchPriority"),
                                    value.has("linkToStore") && value.getBoolean("linkToStore")
                            );
                            section.applicationSections.add(appSection);
                        }

                        break;
                    }

                    // parse the benefits for that section
                    JSONArray benefitObjects = sectionObject.getJSONArray("benefits");
                    for(int k=0; k < benefitObjects.length(); k++) {
                        JSONObject benefitObject = benefitObjects.getJSONObject(k);

                        // create GoldBenefit
                        ArrayList<String> validRegions = null;
                        // Regions are lowercased with Locale.US, so matching ignores case and is
                        // unaffected by the device locale; "DE" is stored as "de" and matches a
                        // user country of "De".
                        if(benefitObject.has("validRegions")) {
                            JSONArray validRegionsJson = benefitObject.getJSONArray("validRegions");
                            validRegions = new ArrayList<>();
                            for( int l=0; l < validRegionsJson.length(); l++) {
                                String country = validRegionsJson.getString(l);
                                validRegions.add(country.toLowerCase(Locale.US));
                            }
                        }
                        GoldBenefit benefit = new GoldBenefit(benefitObject.getString("key"), sectionKey, benefitObject.getInt("sortOrder"), validRegions, context);

                        // only add the GoldBenefit if the region matches, if not skip it
                        if(benefit.validRegions != null) {
                            String currentCountry = User.getInstance().countryCode.getValue();
                            if (benefit.validRegions.contains(currentCountry.toLowerCase(Locale.US))) {
                                section.benefits.add(benefit);
                            }
                        } else {
                            section.benefits.add(benefit);
                        }
                    }

                    // add GoldSection to GoldMetaData
                    tmpMetaData.sectionsByKey.put(section.key, section);
                    // Each section is stored both by key and in list order; a repeated key
                    // replaces the map entry, yet both sections stay in the list.
                    tmpMetaData.sections.add(section);
                }
            }
            catch (JSONException e)
            {
                return null;
            }

            // search for the default (preselected section) and set the preselect to it
            GoldSection preSelectedSection = null;
            String packageName = context.getPackageName();
            // Sections and benefits are ordered by their own natural ordering before the
            // preselected section is chosen.
            Collections.sort(tmpMetaData.sections);
            for(GoldSection section : tmpMetaData.sections) {
                Collections.sort(section.benefits);
                // preselect the first section that contains this app
                if(preSelectedSection == null) {
                    for (GoldSection.ApplicationSection appSection : section.applicationSections) {
                        if(appSection.id.equals(packageName)) {
                            preSelectedSection = section;
                            preSelectedSection.preSelected = true;
                            break;
                        }
                    }
                }

                // check for empty sections and set the flag accordingly
                section.hasApplications = !section.applicationSections.isEmpty();
            }

            // set the default as first position (sorted)
            if(preSelectedSection != null) {
                tmpMetaData.sectionsByKey.remove(preSelectedSection);
                // Moving the preselected section to index 0 overrides its sorted position: sorted
                // [A, B, C] with B preselected becomes [B, A, C].
                tmpMetaData.sections.remove(preSelectedSection);
                tmpMetaData.sectionsByKey.put(preSelectedSection.key, preSelectedSection);
                tmpMetaData.sections.add(0, preSelectedSection);
            }

            return tmpMetaData;
        }

        @Override
        public void onPostExecute(GoldMetaData goldMetaData)
        {
            super.onPostExecute(goldMetaData);
            // This runs on the main thread; a null result from a JSON error leaves metaData as it
            // was, posts nothing and only logs.
            if (goldMetaData != null) {
                metaData = goldMetaData;
                EventBus.getDefault().postSticky(metaData);
            } else {
                Log.e("GoldProvider", "Error loading json metadata");
            }
        }
    }
}
