/*
 * Storage calls for samples: look up sample info, apply new, updated and deleted batches under a
 * sync version, clear all, and bulk insert.
 */
package com.dradatro.android.network.sample.legacy.interfaces;

import java.util.HashMap;
import java.util.LinkedList;

public interface DbInterface {

    HashMap getSampleInfoMap(LinkedList switchedDataSet);

    boolean updateSamples(LinkedList newSamples, LinkedList updatedSamples,
                          LinkedList deletedSamples, long newSyncVersion);

    void clearSamples();

    void insertSamples(LinkedList samples);
}
