package com.dradatro.android.network.sample.legacy.data.communication;

import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.sample.legacy.data.base.SampleAttributes;
import com.dradatro.android.network.sample.legacy.data.errors.SampleError;

/**
 * Communication response structure for samples, carrying sample attributes, sample meta info
 * and sample errors.
 */
public final class SampleStructure extends CommunicationStructure<SampleAttributes, Attributes, SampleMetaInfo, SampleError> {

  /**
   * Calls the superclass default; the type arguments fix attributes, meta and errors to the sample
   * classes.
   */
  public SampleStructure() {
    super();
  }

  /**
   * Passes the list flag straight to the superclass.
   */
  public SampleStructure(boolean listResponse) {
    super(listResponse);
  }
}
