package com.dradatro.android.common.util;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeoLocationUtil
{
    public class AddressComponent
    {
        /*
         * example:
         * "address_components": [
                    {
                       "long_name": "Jatteriesta",
                       "short_name": "Jatteriesta",
                       "types": [ "locality", "political" ]
                    },
                    {
                       "long_name": "Kruth",
                       "short_name": "Kruth",
                       "types": [ "administrative_area_level_8", "political" ]
                    },
                    {
                       "long_name": "Bas-Rhin",
                       "short_name": "Bas-Rhin",
                       "types": [ "administrative_area_level_6", "political" ]
                    },
                    {
                       "long_name": "Alsace",
                       "short_name": "Alsace",
                       "types": [ "administrative_area_level_5", "political" ]
                    },
                    {
                       "long_name": "France",
                       "short_name": "FR",
                       "types": [ "country", "political" ]
                    }
                 ],
         */

        @SerializedName("long_name")
        public String longName;
        @SerializedName("short_name")
        public String shortName;
        /**
         * A component carries several type tags, so test whether the list contains a tag rather
         * than reading one position.
         */
        @SerializedName("types")
        public List<String> types;
    }

    public class GeoLocationResult
    {
        /*
         * example:
         * {
                 "formatted_address": "Jatteriesta, 68820 Kruth, France",
                 "address_components": [...],
                 "geometry": {...},
                 "types": [...]
           }
         */

        @SerializedName("formatted_address")
        public String formattedAddress;
        /**
         * Only the address and its components are mapped; geometry and types in the reply are
         * dropped during parsing.
         */
        @SerializedName("address_components")
        public List<AddressComponent> addressComponents;
    }

    public class GeoLocationResponse
    {
        /*
         * example:
         * {
                 "status": "",
                 "results": [],
           }
         */

        @SerializedName("status")
        public String status;
        /**
         * If results is absent from the JSON, Gson leaves this null rather than an empty list.
         */
        @SerializedName("results")
        public List<GeoLocationResult> results;
    }
}
