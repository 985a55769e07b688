/*
 * Holds weight-derived force values as observables that depend on User.weight, plus SHA-1 hashing
 * of text into lowercase hexadecimal.
 */
package com.dradatro.android.common.util;

import com.dradatro.android.common.settings.User;

import gueei.binding.DependentObservable;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ComputationUtil {
  // Both values are derived from the user's weight; -1 when no weight is available.
  private static final DependentObservable<Float> flatResistanceForce = new DependentObservable(Float.class, User.getInstance().weight) {
    public Float calculate(Object... obs) throws Exception {
      // Example: a weight of 70 gives (70 + 8) * 9.81 * 0.005 ≈ 3.83.
      if (obs.length > 0 && obs[0] instanceof Float) {
        return Float.valueOf((((Float) obs[0]).floatValue() + 8.0f) * 9.81f * 0.005f);
      }
      return Float.valueOf(-1.0f);
    }

    @Override
    public Object calculateValue(Object[] args) throws Exception {
      return calculate(args);
    }
  };
  private static final DependentObservable<Float> inclineResistanceForce = new DependentObservable(Float.class, User.getInstance().weight) {
    public Float calculate(Object... obs) throws Exception {
      if (obs.length > 0 && obs[0] instanceof Float) {
        // Example: a weight of 70 gives (70 + 14) * 9.81 * (0.0046 * cos 0.04 + sin 0.04) ≈ 824.04
        // * 0.0446 ≈ 36.7.
        return Float.valueOf((((Float) obs[0]).floatValue() + 14.0f) * 9.81f * (0.0046f * (float) Math.cos(0.04d) + (float) Math.sin(0.04d)));
      }
      return Float.valueOf(-1.0f);
    }

    @Override
    public Object calculateValue(Object[] args) throws Exception {
      return calculate(args);
    }
  };

  /**
   * Hashes the UTF-8 bytes of the text; the 20-byte digest becomes 40 hex characters.
   */
  public static String sha1(String strToHash) throws NoSuchAlgorithmException, UnsupportedEncodingException {
    MessageDigest sha1Digest = MessageDigest.getInstance("SHA-1");
    byte[] buffer = strToHash.getBytes("UTF-8");
    sha1Digest.update(buffer, 0, buffer.length);
    return toHexString(sha1Digest.digest());
  }

  /**
   * Writes each byte as two lowercase hex digits, high nibble first; an empty array gives "".
   */
  public static String toHexString(byte[] buffer) {
    StringBuffer strBuffer = new StringBuffer();
    int i = 0;
    while (true) {
      int nibbleCount = 0;
      if (i >= buffer.length) {
        return strBuffer.toString();
      }
      // Masking after the shift drops the sign bits added by the int promotion, so byte 0xAF (-81)
      // yields 10, written 'a', and its low nibble 15 becomes 'f'.
      int halfbyte = (buffer[i] >>> 4) & 15;
      do {
        if (halfbyte < 0 || halfbyte > 9) {
          strBuffer.append((char) ((halfbyte - 10) + 97));
        } else {
          strBuffer.append((char) (halfbyte + 48));
        }
        halfbyte = buffer[i] & 15;
        nibbleCount++;
      } while (nibbleCount < 2);
      i++;
    }
  }
}
