/*
 * Turns a comma-separated deep-link string such as "20min,upper_body,legs" into a
 * WorkoutCreatorDeepLinkEvent that holds a duration in minutes and a set of body part keys. The
 * first token gives the duration once "min" is stripped. Each later token has its hyphens turned
 * into underscores and is kept only if it matches a known key, and "full_body" replaces everything
 * gathered so far. Null input is logged and returns null, while a bad token is logged and skipped
 * instead of failing the whole link.
 */
package com.dradatro.android.results.modules.workoutcreator;

import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.events.WorkoutCreatorDeepLinkEvent;

import java.util.HashSet;

public class WorkoutCreatorUtil
{
    public static WorkoutCreatorDeepLinkEvent parseDeepLink(String deepLink)
    {
        if(deepLink == null)
        {
            Logger.e("WorkoutCreatorUtil", "Failed to parse deep link data for workout creator configuration : '" + deepLink + "'");
            return null;
        }

        WorkoutCreatorDeepLinkEvent workoutCreatorDeepLinkEvent = new WorkoutCreatorDeepLinkEvent();

        // A string made only of commas splits to an empty array, so both length checks guard the
        // index reads below.
        String[] keys = deepLink.split(",");
        //e.g. 20min,upper_body,legs

        if (keys.length > 0)
        {
            // the first value is the duration (e.g. 90min -> 90)
            String durationInMinutesString = keys[0].replace("min", "");
            try
            {
                // Only the literal "min" is removed, so a token like "1h" or "90 mins" fails here
                // and is logged, and the event's duration is left untouched.
                workoutCreatorDeepLinkEvent.duration = Integer.parseInt(durationInMinutesString);
            }
            catch (NumberFormatException e)
            {
                Logger.e("WorkoutCreatorUtil", "Failed to parse deep link data for workout creator duration configuration : '" + durationInMinutesString + "'");
            }
        }

        // The set drops duplicates, so "20min,legs,legs" stores legs once; it is assigned even
        // when no body part tokens follow, giving an empty set for "20min".
        HashSet<String> bodyPartMap = new HashSet<>();
        if (keys.length > 1)
        {
            for (int i = 1; i < keys.length; i++)
            {
                // Lets hyphenated keys match, e.g. "abs-core" becomes "abs_core".
                String bodyPartKey = keys[i].replaceAll("-", "_");

                if ("full_body".equals(bodyPartKey))
                {
                    // For "20min,arms,full_body,legs" the result holds only full_body, because
                    // arms is cleared and legs is never read.
                    bodyPartMap.clear();
                    bodyPartMap.add(bodyPartKey);
                    // full_body body part overrides all other selected body parts.
                    break;
                }
                else
                {
                    boolean isKnownBodyPartKey = "abs_core".equals(bodyPartKey) ||
                            "arms".equals(bodyPartKey) ||
                            "butt".equals(bodyPartKey) ||
                            "full_body".equals(bodyPartKey) ||
                            "legs".equals(bodyPartKey) ||
                            "upper_body".equals(bodyPartKey);

                    if (isKnownBodyPartKey)
                    {
                        bodyPartMap.add(bodyPartKey);
                    }
                    else
                    {
                        // Unknown keys are skipped one by one, so the valid keys around them still
                        // get through.
                        Logger.e("WorkoutCreatorUtil", "Failed to find body part key '" + bodyPartKey + "' from workout configuration deep link.");
                    }
                }
            }
        }

        workoutCreatorDeepLinkEvent.bodyParts = bodyPartMap;

        return workoutCreatorDeepLinkEvent;
    }
}
