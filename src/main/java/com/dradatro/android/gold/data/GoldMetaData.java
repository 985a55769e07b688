package com.dradatro.android.gold.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The gold sections of the metadata file, in display order and by key.
 */
public class GoldMetaData {
    public final int version;
    public final List<GoldSection> sections = new ArrayList<>();
    public final Map<String, GoldSection> sectionsByKey = new HashMap<>();

    public GoldMetaData(int version) {
        this.version = version;
    }
}
